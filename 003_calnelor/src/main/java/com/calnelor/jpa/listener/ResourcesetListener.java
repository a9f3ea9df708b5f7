/*
 * Before insert, gives a Resourceset a snowflake id and status 1 when absent and stamps creater
 * and updater through OperatorListener; before update it refreshes only the updater fields and
 * time.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.Resourceset;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

/**
 * 功能集: 默认id、状态, 创建人/修改人.
 */
public class ResourcesetListener implements OperatorListener<Resourceset> {
    @PrePersist
    public void prePersist(Resourceset entity) {
        if (entity.getResourcesetId() == null) {
            entity.setResourcesetId(SnowflakeGenerator.id());
        }
        if (entity.getStatus() == null) {
            entity.setStatus(1);
        }
        beforeInsert(entity);
        beforeUpdate(entity);
    }

    @PreUpdate
    public void preUpdate(Resourceset entity) {
        beforeUpdate(entity);
    }
}
