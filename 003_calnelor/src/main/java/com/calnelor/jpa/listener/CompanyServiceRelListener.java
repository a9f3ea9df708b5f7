/*
 * Fills the audit fields of CompanyServiceRel. prePersist sets the status and creator fields only
 * when they are still null, then calls preUpdate so that a new row also gets its updater fields.
 * preUpdate runs on each update and overwrites the updater fields every time. When no user is
 * held, only the times and status are set.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.CompanyServiceRel;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import java.util.Calendar;
import java.util.Date;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

/**
 * 公司服务包关联: 状态、创建人/更新人及时间
 */
public class CompanyServiceRelListener {

    @PrePersist
    public void prePersist(CompanyServiceRel entity) {
        if (entity.getStatus() == null) {
            entity.setStatus(CompanyServiceRel.STATES_ENABLE);
        }
        final Date now = Calendar.getInstance().getTime();
        // Null when no user is bound to the current context; in that case the creator id and name
        // stay as they are.
        final IAuthorizedUser user = UserInfoHolder.get();
        if (user != null) {
            if (entity.getCreateId() == null && user.getId() != null) {
                // Converted with String.valueOf, so an id of 42 is stored as "42".
                entity.setCreateId(String.valueOf(user.getId()));
            }
            if (entity.getCreateUserName() == null) {
                entity.setCreateUserName(user.getUsername());
            }
        }
        if (entity.getCreateTime() == null) {
            entity.setCreateTime(now);
        }
        // preUpdate reads its own clock time, so updateTime can be slightly later than the
        // createTime set above.
        this.preUpdate(entity);
    }

    @PreUpdate
    public void preUpdate(CompanyServiceRel entity) {
        final IAuthorizedUser user = UserInfoHolder.get();
        if (user != null) {
            if (user.getId() != null) {
                entity.setUpdaterId(String.valueOf(user.getId()));
            }
            // Overwritten even when the username is null, whenever a user is present.
            entity.setUpdaterName(user.getUsername());
        }
        entity.setUpdateTime(Calendar.getInstance().getTime());
    }
}
