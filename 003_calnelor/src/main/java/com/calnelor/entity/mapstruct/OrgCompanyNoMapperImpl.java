/*
 * Copies an OrgCompanyNo field by field into a freshly constructed OrgCompanyNo. Each of the
 * twelve getter values goes to its matching setter unchanged, so the id, org, company, tenant and
 * creator values match on both objects.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.OrgCompanyNo;

public class OrgCompanyNoMapperImpl implements OrgCompanyNoMapper {

    @Override
    public OrgCompanyNo clone(OrgCompanyNo entity) {
        // A null source gives a null result rather than an empty entity.
        if ( entity == null ) {
            return null;
        }

        OrgCompanyNo orgCompanyNo = new OrgCompanyNo();

        orgCompanyNo.setId( entity.getId() );
        orgCompanyNo.setOrgStructId( entity.getOrgStructId() );
        orgCompanyNo.setCompanyNo( entity.getCompanyNo() );
        orgCompanyNo.setCreaterId( entity.getCreaterId() );
        orgCompanyNo.setCreaterName( entity.getCreaterName() );
        orgCompanyNo.setCreateTime( entity.getCreateTime() );
        orgCompanyNo.setOrgName( entity.getOrgName() );
        orgCompanyNo.setOrgCode( entity.getOrgCode() );
        orgCompanyNo.setTenantId( entity.getTenantId() );
        orgCompanyNo.setCompanyId( entity.getCompanyId() );
        orgCompanyNo.setCompanyName( entity.getCompanyName() );
        orgCompanyNo.setCompanyCode( entity.getCompanyCode() );

        return orgCompanyNo;
    }
}
