/*
 * Copies a RoleUserRel into a new instance field by field, carrying the ids, tenant and creator
 * data but never setting role or user.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.RoleUserRel;

public class RoleUserRelMapperImpl implements RoleUserRelMapper {

    @Override
    public RoleUserRel clone(RoleUserRel entity) {
        // A null source returns null rather than an empty relation.
        if ( entity == null ) {
            return null;
        }

        RoleUserRel roleUserRel = new RoleUserRel();

        // Each value is assigned directly, so any mutable object it refers to is shared between
        // source and copy.
        roleUserRel.setId( entity.getId() );
        roleUserRel.setRoleId( entity.getRoleId() );
        roleUserRel.setUserId( entity.getUserId() );
        roleUserRel.setTenantId( entity.getTenantId() );
        roleUserRel.setCreaterId( entity.getCreaterId() );
        roleUserRel.setCreaterName( entity.getCreaterName() );
        roleUserRel.setCreateTime( entity.getCreateTime() );

        return roleUserRel;
    }
}
