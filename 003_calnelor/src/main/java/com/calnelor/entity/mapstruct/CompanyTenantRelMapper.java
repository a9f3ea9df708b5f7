/*
 * Declares a shallow clone of CompanyTenantRel, with the implementation reached through INSTANCE.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.CompanyTenantRel;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.factory.Mappers;

/**
 * <pre>
 *  对象映射
 * </pre>
 */

@Mapper(unmappedTargetPolicy = ReportingPolicy.IGNORE)
public interface CompanyTenantRelMapper {

    CompanyTenantRelMapper INSTANCE = Mappers.getMapper( CompanyTenantRelMapper.class );

    /**
     * company, tenant, relatedCompany, relatedTenant, relatedOrgs and orgs are skipped, so the
     * clone keeps the related ids, names, codes and tax numbers as plain values but none of the
     * linked objects.
     */
    @Mappings(value = {
            @Mapping(target = "company", ignore = true),
            @Mapping(target = "tenant", ignore = true),
            @Mapping(target = "relatedCompany", ignore = true),
            @Mapping(target = "relatedTenant", ignore = true),
            @Mapping(target = "relatedOrgs", ignore = true),
            @Mapping(target = "orgs", ignore = true),
    })
    CompanyTenantRel clone(CompanyTenantRel entity);

}
