/*
 * Before a SystemLog row is inserted, stamps it with the current time and with the id, username
 * and login id of the user held in UserInfoHolder.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.SystemLog;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import java.util.Date;

import javax.persistence.PrePersist;

/**
 * SystemLog操作处理。
 *
 */
public class SystemLogListener {


    @PrePersist
    public void prePersist(SystemLog entity) {
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        // With no current user, nothing is set, so the creation time and creator fields keep
        // whatever the caller gave.
        if (authorizedUser != null) {
            entity.setCreateTime(new Date());
            entity.setCreateUserId(String.valueOf(authorizedUser.getId()));
            entity.setCreateUserName(authorizedUser.getUsername());
            entity.setLoginId(authorizedUser.getLoginId());
        }

    }


}
