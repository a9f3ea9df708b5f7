/*
 * Before a ResourcesetResourceRel is first persisted, sets its create time to the current time
 * unless one is already set, then runs the beforeInsert hook.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.ResourcesetResourceRel;

import java.util.Calendar;
import java.util.Date;

import javax.persistence.PrePersist;

public class ResourcesetResourceRelListener implements CreaterListener<ResourcesetResourceRel> {
    @PrePersist
    public void prePersist(final ResourcesetResourceRel entity) {
        final Date now = Calendar.getInstance().getTime();
        if (null == entity.getCreateTime()) {
            entity.setCreateTime(now);
        }
        beforeInsert(entity);
    }

}
