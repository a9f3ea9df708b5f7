/*
 * Copies every listed OrgType property into a new OrgType, from orgTypeId through the audit fields
 * to ignoreValidEntityListener, passing each from getter to setter. A null input returns null.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.OrgType;

public class OrgTypeMapperImpl implements OrgTypeMapper {

    @Override
    public OrgType clone(OrgType entity) {
        if ( entity == null ) {
            return null;
        }

        OrgType orgType = new OrgType();

        orgType.setOrgTypeId( entity.getOrgTypeId() );
        orgType.setTenantId( entity.getTenantId() );
        orgType.setName( entity.getName() );
        orgType.setCode( entity.getCode() );
        orgType.setStatus( entity.getStatus() );
        orgType.setDeleted( entity.getDeleted() );
        orgType.setCreateTime( entity.getCreateTime() );
        orgType.setCreaterId( entity.getCreaterId() );
        orgType.setCreaterName( entity.getCreaterName() );
        orgType.setUpdaterId( entity.getUpdaterId() );
        orgType.setUpdaterName( entity.getUpdaterName() );
        orgType.setUpdateTime( entity.getUpdateTime() );
        // The listener flag travels with the copy too, so a clone keeps whatever value the source
        // held for it.
        orgType.setIgnoreValidEntityListener( entity.getIgnoreValidEntityListener() );

        return orgType;
    }
}
