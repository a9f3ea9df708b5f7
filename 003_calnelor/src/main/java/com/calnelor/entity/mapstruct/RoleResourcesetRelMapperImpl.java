/*
 * Implements RoleResourcesetRelMapper by building a new RoleResourcesetRel and copying tenantId,
 * id, roleId, resousesetId, the creator fields and the customized value from the source. A null
 * source gives null.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.RoleResourcesetRel;

public class RoleResourcesetRelMapperImpl implements RoleResourcesetRelMapper {

    @Override
    public RoleResourcesetRel clone(RoleResourcesetRel entity) {
        if ( entity == null ) {
            return null;
        }

        RoleResourcesetRel roleResourcesetRel = new RoleResourcesetRel();

        roleResourcesetRel.setTenantId( entity.getTenantId() );
        roleResourcesetRel.setId( entity.getId() );
        roleResourcesetRel.setRoleId( entity.getRoleId() );
        // The resourceset id travels through getResousesetId and setResousesetId, spelled as the
        // entity names them.
        roleResourcesetRel.setResousesetId( entity.getResousesetId() );
        roleResourcesetRel.setCreaterId( entity.getCreaterId() );
        roleResourcesetRel.setCreaterName( entity.getCreaterName() );
        roleResourcesetRel.setCreateTime( entity.getCreateTime() );
        roleResourcesetRel.setCustomized( entity.getCustomized() );

        return roleResourcesetRel;
    }
}
