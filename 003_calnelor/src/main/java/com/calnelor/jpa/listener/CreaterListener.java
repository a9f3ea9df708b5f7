/*
 * Default method that stamps the creater fields of an ICreater entity from the user in
 * UserInfoHolder; the entity listeners call it from their pre-persist callbacks.
 */
package com.calnelor.jpa.listener;

import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.tenant.security.core.domain.ICreater;

import java.util.Date;

/**
 * Fills the creater of an entity from the current user, and its create time.
 */
public interface CreaterListener<T extends ICreater> {
    default void beforeInsert(T entity) {
        IAuthorizedUser user = UserInfoHolder.get();
        if (user != null) {
            // Creater id and name are filled only when absent, so values the caller set survive;
            // with no current user both are left as they are.
            if (entity.getCreaterId() == null && user.getId() != null) {
                entity.setCreaterId(String.valueOf(user.getId()));
            }
            if (entity.getCreaterName() == null) {
                entity.setCreaterName(user.getUsername());
            }
        }
        // Unlike the creater fields, the create time is always overwritten, even when preset.
        entity.setCreateTime(new Date());
    }
}
