/*
 * Before a CompanyTenantRelInvitation is first persisted, defaults switches to 0 and status to
 * pending, then fills the creater id, name and create time through CreaterListener; nothing runs
 * on update.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.CompanyTenantRelInvitation;

import javax.persistence.PrePersist;

/**
 * 公司租户关联邀请: 开关、状态(待处理)、创建人及创建时间
 */
public class TenantCompanyRelInvitationListener implements CreaterListener<CompanyTenantRelInvitation> {
    /**
     * 待处理
     */
    private static final int STATUS_PENDING = 0;

    @PrePersist
    public void prePersist(CompanyTenantRelInvitation entity) {
        if (entity.getSwitches() == null) {
            entity.setSwitches(0);
        }
        if (entity.getStatus() == null) {
            entity.setStatus(STATUS_PENDING);
        }
        this.beforeInsert(entity);
    }
}
