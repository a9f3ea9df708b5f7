/*
 * Before a CompanyTenantRelOperation is first persisted, defaults its switches to 0, then lets the
 * inherited beforeInsert fill the creater id, creater name and create time.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.CompanyTenantRelOperation;

import javax.persistence.PrePersist;

/**
 * 公司租户关联操作记录: 开关、创建人及创建时间
 */
public class CompanyTenantRelOperationListener implements CreaterListener<CompanyTenantRelOperation> {

    @PrePersist
    public void prePersist(CompanyTenantRelOperation entity) {
        if (entity.getSwitches() == null) {
            entity.setSwitches(0);
        }
        this.beforeInsert(entity);
    }
}
