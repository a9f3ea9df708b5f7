/*
 * JPA callbacks for CompanyTenantRel: before the first persist they default switches to 0 and
 * stamp the create and update times. Each later update refreshes only the update time.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.CompanyTenantRel;

import java.util.Calendar;
import java.util.Date;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

/**
 * 公司租户关联关系: 开关、创建/更新时间
 */
public class CompanyTenantRelListener {

    @PrePersist
    public void prePersist(CompanyTenantRel entity) {
        if (entity.getSwitches() == null) {
            entity.setSwitches(0);
        }
        // One timestamp feeds both fields, so a new row with no preset create time gets equal
        // create and update times.
        final Date now = Calendar.getInstance().getTime();
        if (entity.getCreateTime() == null) {
            entity.setCreateTime(now);
        }
        entity.setUpdateTime(now);
    }

    @PreUpdate
    public void preUpdate(CompanyTenantRel entity) {
        entity.setUpdateTime(Calendar.getInstance().getTime());
    }
}
