/*
 * Stamps SsoConf audit fields from the current user. On insert it sets a default status of 1 and
 * the created and modified time and operator; on update it sets the modified time and operator.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.SsoConf;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import java.util.Date;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

/**
 * sso配置 保存处理: 默认启用, 创建人/修改人及时间
 */
public class SsoConfListener {
    @PrePersist
    public void prePersist(SsoConf entity) {
        if (entity.getStatus() == null) {
            entity.setStatus(1);
        }
        Date now = new Date();
        // One Date and one operator value serve both the created and the modified fields on
        // insert.
        String operator = operator();
        if (entity.getCreatedAt() == null) {
            entity.setCreatedAt(now);
        }
        if (entity.getCreatedBy() == null) {
            entity.setCreatedBy(operator);
        }
        // Created values are kept when preset, but the modified pair is always overwritten, with a
        // null operator when no user or user id is known.
        entity.setModifiedAt(now);
        entity.setModifiedBy(operator);
    }

    @PreUpdate
    public void preUpdate(SsoConf entity) {
        entity.setModifiedAt(new Date());
        entity.setModifiedBy(operator());
    }

    private static String operator() {
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        return authorizedUser == null || authorizedUser.getId() == null ? null : authorizedUser.getId().toString();
    }
}
