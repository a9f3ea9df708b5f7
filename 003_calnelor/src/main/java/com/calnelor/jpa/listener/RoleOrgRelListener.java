/*
 * Before a RoleOrgRel is first persisted, defaults defaultBindUser to false, then stamps the
 * creater id, name and create time through CreaterListener.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.RoleOrgRel;

import javax.persistence.PrePersist;

/**
 * 角色组织关系: 默认不自动绑定用户, 创建人和创建时间.
 */
public class RoleOrgRelListener implements CreaterListener<RoleOrgRel> {
    @PrePersist
    public void prePersist(RoleOrgRel entity) {
        if (entity.getDefaultBindUser() == null) {
            entity.setDefaultBindUser(Boolean.FALSE);
        }
        beforeInsert(entity);
    }
}
