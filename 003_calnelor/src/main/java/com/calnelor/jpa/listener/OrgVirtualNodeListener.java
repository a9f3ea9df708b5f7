/*
 * JPA callbacks for OrgVirtualNode: a persist first fills a missing node id from
 * SnowflakeGenerator, then runs the insert and update hooks; an update runs only the update hook.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.OrgVirtualNode;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

public class OrgVirtualNodeListener implements OperatorListener<OrgVirtualNode> {
    @PrePersist
    public void prePersist(OrgVirtualNode entity) {
        if (entity.getOrgVirtualNodeId() == null) {
            entity.setOrgVirtualNodeId(SnowflakeGenerator.id());
        }
        beforeInsert(entity);
        beforeUpdate(entity);
    }

    @PreUpdate
    public void preUpdate(OrgVirtualNode entity) {
        beforeUpdate(entity);
    }
}
