/*
 * Copies an OrgUserRel into a new object, passing each of the twelve id, relation-type, audit and
 * flag values straight from getter to setter. The user and org references are not set, and a null
 * input returns null.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.OrgUserRel;

public class OrgUserRelMapperImpl implements OrgUserRelMapper {

    @Override
    public OrgUserRel clone(OrgUserRel entity) {
        if ( entity == null ) {
            return null;
        }

        OrgUserRel orgUserRel = new OrgUserRel();

        orgUserRel.setId( entity.getId() );
        orgUserRel.setTenantId( entity.getTenantId() );
        orgUserRel.setOrgStructId( entity.getOrgStructId() );
        orgUserRel.setUserId( entity.getUserId() );
        orgUserRel.setRelType( entity.getRelType() );
        orgUserRel.setCreaterId( entity.getCreaterId() );
        orgUserRel.setCreaterName( entity.getCreaterName() );
        orgUserRel.setCreateTime( entity.getCreateTime() );
        orgUserRel.setUpdaterId( entity.getUpdaterId() );
        orgUserRel.setUpdaterName( entity.getUpdaterName() );
        orgUserRel.setUpdateTime( entity.getUpdateTime() );
        // autoUserBindOrgRoleFlag is copied as well, so the clone keeps the source's flag value.
        orgUserRel.setAutoUserBindOrgRoleFlag( entity.getAutoUserBindOrgRoleFlag() );

        return orgUserRel;
    }
}
