/*
 * Declares a shallow clone of Company that skips orgs, companyNos, tenantRels, hostTenant, tagRels
 * and tags, with the implementation reached through INSTANCE.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.Company;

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
public interface CompanyMapper {

    CompanyMapper INSTANCE = Mappers.getMapper( CompanyMapper.class );

    /**
     * None of these six targets is set by clone, so the copy holds only the values a new Company
     * starts with for them.
     */
    @Mappings(value = {
            @Mapping(target = "orgs", ignore = true),
            @Mapping(target = "companyNos", ignore = true),
            @Mapping(target = "tenantRels", ignore = true),
            @Mapping(target = "hostTenant", ignore = true),
            @Mapping(target = "tagRels", ignore = true),
            @Mapping(target = "tags", ignore = true),
    })
    Company clone(Company entity);
}
