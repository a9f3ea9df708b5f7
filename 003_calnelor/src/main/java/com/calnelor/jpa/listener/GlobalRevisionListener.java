/*
 * Hibernate Envers calls newRevision each time it creates a revision entity; this records the
 * current user's id and username on it as the revision's operator.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.GlobalRevisionEntity;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import org.hibernate.envers.RevisionListener;

/**
 * envers 版本监听: 版本的操作人取当前用户
 */
public class GlobalRevisionListener implements RevisionListener {
    @Override
    public void newRevision(Object revisionEntity) {
        // Revision entities of any other class are left untouched.
        if (!(revisionEntity instanceof GlobalRevisionEntity)) {
            return;
        }
        IAuthorizedUser authorizedUser = UserInfoHolder.get();
        // With no user in UserInfoHolder the operator fields keep whatever values they had.
        if (authorizedUser != null) {
            GlobalRevisionEntity globalRevisionEntity = (GlobalRevisionEntity) revisionEntity;
            globalRevisionEntity.setOperatorId(authorizedUser.getId());
            globalRevisionEntity.setOperatorName(authorizedUser.getUsername());
        }
    }
}
