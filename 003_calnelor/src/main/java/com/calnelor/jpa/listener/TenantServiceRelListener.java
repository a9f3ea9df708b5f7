/*
 * Before insert, defaults a TenantServiceRel's status and deleted flag to the entity's own enable
 * and not-deleted constants and stamps creater and updater. Before update, only the updater fields
 * and time are refreshed.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.TenantServiceRel;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

/**
 * 租户服务包关系: 默认启用、未删除, 创建人/修改人.
 */
public class TenantServiceRelListener implements OperatorListener<TenantServiceRel> {
    @PrePersist
    public void prePersist(TenantServiceRel entity) {
        if (entity.getStatus() == null) {
            entity.setStatus(TenantServiceRel.STATUS_ENABLE);
        }
        if (entity.getDeleted() == null) {
            entity.setDeleted(TenantServiceRel.UN_DELETED);
        }
        beforeInsert(entity);
        beforeUpdate(entity);
    }

    @PreUpdate
    public void preUpdate(TenantServiceRel entity) {
        beforeUpdate(entity);
    }
}
