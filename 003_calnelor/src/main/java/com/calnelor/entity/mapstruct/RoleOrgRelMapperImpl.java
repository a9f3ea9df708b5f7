/*
 * Copies a RoleOrgRel into a new object: relId, roleId, orgId, the defaultBindUser value and the
 * three creator fields pass from getter to setter. A null input gives null, and the role and org
 * references remain unset.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.RoleOrgRel;

public class RoleOrgRelMapperImpl implements RoleOrgRelMapper {

    @Override
    public RoleOrgRel clone(RoleOrgRel entity) {
        if ( entity == null ) {
            return null;
        }

        RoleOrgRel roleOrgRel = new RoleOrgRel();

        roleOrgRel.setRelId( entity.getRelId() );
        roleOrgRel.setRoleId( entity.getRoleId() );
        roleOrgRel.setOrgId( entity.getOrgId() );
        roleOrgRel.setDefaultBindUser( entity.getDefaultBindUser() );
        roleOrgRel.setCreaterId( entity.getCreaterId() );
        roleOrgRel.setCreaterName( entity.getCreaterName() );
        roleOrgRel.setCreateTime( entity.getCreateTime() );

        return roleOrgRel;
    }
}
