/*
 * Copies a CompanyServiceRel into a new instance field by field, returning null for null input.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.CompanyServiceRel;

public class CompanyServiceRelMapperImpl implements CompanyServiceRelMapper {

    @Override
    public CompanyServiceRel clone(CompanyServiceRel entity) {
        if ( entity == null ) {
            return null;
        }

        CompanyServiceRel companyServiceRel = new CompanyServiceRel();

        // Only ids, remarks, status, operateReason and audit values come across from the relation
        // itself; the company and service package display fields keep the new object's defaults,
        // so code reading companyName from the clone sees that default, not the source's value.
        companyServiceRel.setId( entity.getId() );
        companyServiceRel.setTenantId( entity.getTenantId() );
        companyServiceRel.setCompanyId( entity.getCompanyId() );
        companyServiceRel.setServicePackageId( entity.getServicePackageId() );
        companyServiceRel.setRemarks( entity.getRemarks() );
        companyServiceRel.setStatus( entity.getStatus() );
        companyServiceRel.setOperateReason( entity.getOperateReason() );
        companyServiceRel.setCreateId( entity.getCreateId() );
        companyServiceRel.setCreateUserName( entity.getCreateUserName() );
        companyServiceRel.setCreateTime( entity.getCreateTime() );
        companyServiceRel.setUpdaterId( entity.getUpdaterId() );
        companyServiceRel.setUpdaterName( entity.getUpdaterName() );
        companyServiceRel.setUpdateTime( entity.getUpdateTime() );
        // Unlike company and servicePackage, the tenant object is handed over by reference, so the
        // clone and the source point to the Tenant returned by getTenant.
        companyServiceRel.setTenant( entity.getTenant() );
        companyServiceRel.setTenantCode( entity.getTenantCode() );
        companyServiceRel.setTenantName( entity.getTenantName() );

        return companyServiceRel;
    }
}
