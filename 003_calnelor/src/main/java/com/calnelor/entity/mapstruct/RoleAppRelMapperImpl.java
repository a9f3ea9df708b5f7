/*
 * Copies a RoleAppRel's id, roleId, appId, createrId and createTime into a new RoleAppRel,
 * returning null for a null input. The role and app references stay unset.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.RoleAppRel;

public class RoleAppRelMapperImpl implements RoleAppRelMapper {

    @Override
    public RoleAppRel clone(RoleAppRel entity) {
        if ( entity == null ) {
            return null;
        }

        RoleAppRel roleAppRel = new RoleAppRel();

        roleAppRel.setId( entity.getId() );
        roleAppRel.setRoleId( entity.getRoleId() );
        roleAppRel.setAppId( entity.getAppId() );
        roleAppRel.setCreaterId( entity.getCreaterId() );
        roleAppRel.setCreateTime( entity.getCreateTime() );

        return roleAppRel;
    }
}
