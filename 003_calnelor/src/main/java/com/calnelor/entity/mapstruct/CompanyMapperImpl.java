/*
 * Produces a new Company from an existing one. Scalar properties are copied setter by setter, and
 * list and set properties are copied into new collections. relatedTenants is merged into whatever
 * collection the new object already exposes. The properties ignored on the interface are never
 * touched, so callers that need orgs, companyNos, tenantRels, hostTenant, tagRels or tags on the
 * copy must set them afterwards.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.domain.company.CompanyExtensionDto;
import com.calnelor.domain.company.Relation;
import com.calnelor.entity.Company;
import com.calnelor.entity.OrgStruct;
import com.calnelor.entity.Tenant;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CompanyMapperImpl implements CompanyMapper {

    @Override
    public Company clone(Company entity) {
        // A null source returns null rather than an empty Company, so callers get no object to
        // save or modify.
        if ( entity == null ) {
            return null;
        }

        Company company = new Company();

        // Every scalar, including identifiers, quotas, audit fields and the manager, proxy manager
        // and bank details, is passed through as its getter returns it with no validation or
        // conversion, so a null on the source stays null on the copy.
        company.setCompanyId( entity.getCompanyId() );
        company.setCompanyCode( entity.getCompanyCode() );
        company.setCompanyName( entity.getCompanyName() );
        company.setTaxNum( entity.getTaxNum() );
        company.setLocationArea( entity.getLocationArea() );
        company.setLocationCity( entity.getLocationCity() );
        company.setLocationAddr( entity.getLocationAddr() );
        company.setCompanyPhone( entity.getCompanyPhone() );
        company.setBusinessStartTime( entity.getBusinessStartTime() );
        company.setBusinessEndTime( entity.getBusinessEndTime() );
        company.setBusinessTimeLong( entity.getBusinessTimeLong() );
        company.setBusinessScope( entity.getBusinessScope() );
        company.setCompanyLogo( entity.getCompanyLogo() );
        company.setBusinessLicense( entity.getBusinessLicense() );
        company.setPlatManagerStatus( entity.getPlatManagerStatus() );
        company.setManagerLocation( entity.getManagerLocation() );
        company.setManagerName( entity.getManagerName() );
        company.setManagerCardType( entity.getManagerCardType() );
        company.setManagerIdCard( entity.getManagerIdCard() );
        company.setManagerPhone( entity.getManagerPhone() );
        company.setManagerIdCardStartTime( entity.getManagerIdCardStartTime() );
        company.setManagerIdCardEndTime( entity.getManagerIdCardEndTime() );
        company.setManagerIdCardTimeLong( entity.getManagerIdCardTimeLong() );
        company.setManagerIdCardFrontPhoto( entity.getManagerIdCardFrontPhoto() );
        company.setManagerIdCardBackPhoto( entity.getManagerIdCardBackPhoto() );
        company.setBankName( entity.getBankName() );
        company.setBankBranchName( entity.getBankBranchName() );
        company.setBankNo( entity.getBankNo() );
        company.setBankArea( entity.getBankArea() );
        company.setBankCity( entity.getBankCity() );
        company.setOperateReason( entity.getOperateReason() );
        company.setTraditionAuthenFlag( entity.getTraditionAuthenFlag() );
        company.setInspectionServiceFlag( entity.getInspectionServiceFlag() );
        company.setSpeedInspectionChannelFlag( entity.getSpeedInspectionChannelFlag() );
        company.setStatus( entity.getStatus() );
        company.setCquota( entity.getCquota() );
        company.setSquota( entity.getSquota() );
        company.setCeQuota( entity.getCeQuota() );
        company.setJuQuota( entity.getJuQuota() );
        company.setSeQuota( entity.getSeQuota() );
        company.setVehicleLimit( entity.getVehicleLimit() );
        company.setRegistLocationArea( entity.getRegistLocationArea() );
        company.setRegistLocationCity( entity.getRegistLocationCity() );
        company.setRegistLocationAddr( entity.getRegistLocationAddr() );
        company.setTaxpayerQualificationType( entity.getTaxpayerQualificationType() );
        company.setTaxpayerQualification( entity.getTaxpayerQualification() );
        company.setProxyManagerName( entity.getProxyManagerName() );
        company.setProxyManagerCardType( entity.getProxyManagerCardType() );
        company.setProxyManagerIdCard( entity.getProxyManagerIdCard() );
        company.setProxyManagerPhone( entity.getProxyManagerPhone() );
        company.setProxyManagerIdCardStartTime( entity.getProxyManagerIdCardStartTime() );
        company.setProxyManagerIdCardEndTime( entity.getProxyManagerIdCardEndTime() );
        company.setProxyManagerIdCardTimeLong( entity.getProxyManagerIdCardTimeLong() );
        company.setProxyManagerIdCardFrontPhoto( entity.getProxyManagerIdCardFrontPhoto() );
        company.setProxyManagerIdCardBackPhoto( entity.getProxyManagerIdCardBackPhoto() );
        company.setIdentificationType( entity.getIdentificationType() );
        company.setCreateTime( entity.getCreateTime() );
        company.setCreaterId( entity.getCreaterId() );
        company.setCreaterName( entity.getCreaterName() );
        company.setUpdaterId( entity.getUpdaterId() );
        company.setUpdaterName( entity.getUpdaterName() );
        company.setUpdateTime( entity.getUpdateTime() );
        company.setEffectiveDate( entity.getEffectiveDate() );
        company.setEffective( entity.getEffective() );
        // The extension list is wrapped in a new ArrayList, so adding or removing on either list
        // does not reach the other, while the CompanyExtensionDto elements themselves are shared;
        // a null list leaves the copy's default.
        List<CompanyExtensionDto> list = entity.getExtensions();
        if ( list != null ) {
            company.setExtensions( new ArrayList<CompanyExtensionDto>( list ) );
        }
        // LinkedHashSet keeps the source set's iteration order, and since the source is already a
        // set, three relations in give three relations out.
        Set<Relation<OrgStruct>> set = entity.getRelations();
        if ( set != null ) {
            company.setRelations( new LinkedHashSet<Relation<OrgStruct>>( set ) );
        }
        // The tenant and host tenant ids, names and codes are plain values copied directly,
        // whereas the hostTenant object itself is left unset by the ignore rule.
        company.setTenantId( entity.getTenantId() );
        company.setTenantName( entity.getTenantName() );
        company.setTenantCode( entity.getTenantCode() );
        company.setHostTenantId( entity.getHostTenantId() );
        company.setHostTenantName( entity.getHostTenantName() );
        company.setHostTenantCode( entity.getHostTenantCode() );
        // hostOrgs and tenants follow the same rule as extensions: a new list holding the same
        // elements, with the default kept when the source list is null.
        List<OrgStruct> list1 = entity.getHostOrgs();
        if ( list1 != null ) {
            company.setHostOrgs( new ArrayList<OrgStruct>( list1 ) );
        }
        company.setOrgStatus( entity.getOrgStatus() );
        List<Tenant> list2 = entity.getTenants();
        if ( list2 != null ) {
            company.setTenants( new ArrayList<Tenant>( list2 ) );
        }
        // relatedTenants has no setter call: the source elements are added into the collection
        // returned by the newly built Company, and only when that getter returns non-null. For
        // example, if a new Company exposes an empty set and the source holds two tenants, the
        // copy ends with those two; if the new Company's getter returns null, the source tenants
        // are dropped without any error.
        if ( company.getRelatedTenants() != null ) {
            Set<Tenant> set1 = entity.getRelatedTenants();
            if ( set1 != null ) {
                company.getRelatedTenants().addAll( set1 );
            }
        }

        return company;
    }
}
