/*
 * Fills defaults on an ExcelFileStore before insert and runs the OperatorListener hooks on insert
 * and update. A missing id gets a snowflake id, missing readTime and resultState get 0 and a
 * missing status gets 1; these defaults are set before beforeInsert runs.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.ExcelFileStore;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import java.util.Date;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

/**
 * excel文件 保存处理
 */
public class ExcelFileStorePersistenceListener implements OperatorListener<ExcelFileStore> {

    @PrePersist
    public void prePersist(ExcelFileStore entity) {
        if (null == entity.getId()) {
            entity.setId(SnowflakeGenerator.id());
        }
        if (entity.getReadTime() == null) {
            entity.setReadTime(0);
        }
        if (entity.getResultState() == null) {
            entity.setResultState(0);
        }
        if (entity.getStatus() == null) {
            entity.setStatus(1);
        }
        // Both dates are overwritten on every insert, even when the caller set them.
        entity.setCreateDate(new Date());
        entity.setUpdateTime(new Date());
        beforeInsert(entity);
    }

    @PreUpdate
    public void preUpdate(ExcelFileStore entity) {
        beforeUpdate(entity);
    }
}
