/*
 * Declares a ServicePackage copy operation reached through the shared INSTANCE. The IGNORE policy
 * lets target properties with no matching source pass without a build error.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.ServicePackage;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.factory.Mappers;

@Mapper(
        unmappedTargetPolicy = ReportingPolicy.IGNORE
)
public interface ServicePackageMapper {

    ServicePackageMapper INSTANCE = Mappers.getMapper( ServicePackageMapper.class );

    /**
     * These five targets keep whatever the no-argument constructor gives, so a clone carries
     * identifiers such as appId but none of these properties.
     */
    @Mappings({
            @Mapping(target="app", ignore=true),
            @Mapping(target="resourcesets", ignore=true),
            @Mapping(target="companyServiceRels", ignore=true),
            @Mapping(target="serviceResourcesetRels", ignore=true),
            @Mapping(target="tenantServiceRels", ignore=true)
    })
    ServicePackage clone(ServicePackage entity);
}
