package com.calnelor.jpa.listener;

import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.tenant.security.core.domain.IOperator;

import java.util.Date;

/**
 * Fills the creater and the updater of an entity from the current user, and their times.
 */
public interface OperatorListener<T extends IOperator> extends CreaterListener<T> {
    default void beforeUpdate(T entity) {
        IAuthorizedUser user = UserInfoHolder.get();
        if (user != null) {
            if (user.getId() != null) {
                entity.setUpdaterId(String.valueOf(user.getId()));
            }
            entity.setUpdaterName(user.getUsername());
        }
        entity.setUpdateTime(new Date());
    }
}
