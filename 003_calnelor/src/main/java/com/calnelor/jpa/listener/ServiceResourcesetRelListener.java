/*
 * On first persist of a ServiceResourcesetRel, keeps any create time already given, else sets the
 * current time, then calls the CreaterListener beforeInsert hook.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.ServiceResourcesetRel;

import java.util.Calendar;
import java.util.Date;

import javax.persistence.PrePersist;

public class ServiceResourcesetRelListener implements CreaterListener<ServiceResourcesetRel> {
    @PrePersist
    public void prePersist(ServiceResourcesetRel entity) {
        final Date now = Calendar.getInstance().getTime();
        if(null == entity.getCreateTime()) {
            entity.setCreateTime(now);
        }
        beforeInsert(entity);
    }

}
