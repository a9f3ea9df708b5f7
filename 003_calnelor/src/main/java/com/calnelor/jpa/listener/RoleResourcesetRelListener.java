/*
 * Just before a RoleResourcesetRel is first persisted, fills an empty create time with the current
 * time, then calls the CreaterListener beforeInsert hook.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.RoleResourcesetRel;

import java.util.Calendar;
import java.util.Date;

import javax.persistence.PrePersist;

public class RoleResourcesetRelListener implements CreaterListener<RoleResourcesetRel> {
    @PrePersist
    public void prePersist(RoleResourcesetRel entity) {
        final Date now = Calendar.getInstance().getTime();
        if(null == entity.getCreateTime()) {
            entity.setCreateTime(now);
        }
        beforeInsert(entity);
    }

}
