/*
 * Before insert, defaults a GreyscaleConfig's id to a snowflake id and enabled to true, then
 * stamps creater and updater through OperatorListener. Before update, only the updater stamp runs.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.GreyscaleConfig;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

/**
 * 灰度配置 保存处理
 */
public class GreyscaleConfigListener implements OperatorListener<GreyscaleConfig> {
    @PrePersist
    public void prePersist(GreyscaleConfig entity) {
        if (entity.getId() == null) {
            entity.setId(SnowflakeGenerator.id());
        }
        if (entity.getEnabled() == null) {
            entity.setEnabled(true);
        }
        beforeInsert(entity);
        // Calling beforeUpdate on insert too gives a new row its updater fields and update time
        // from the start.
        beforeUpdate(entity);
    }

    @PreUpdate
    public void preUpdate(GreyscaleConfig entity) {
        beforeUpdate(entity);
    }
}
