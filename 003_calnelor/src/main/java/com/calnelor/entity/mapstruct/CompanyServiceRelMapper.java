/*
 * Declares a shallow clone of CompanyServiceRel, with the implementation reached through INSTANCE.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.CompanyServiceRel;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.factory.Mappers;

@Mapper(unmappedTargetPolicy = ReportingPolicy.IGNORE)
public interface CompanyServiceRelMapper {

    CompanyServiceRelMapper INSTANCE = Mappers.getMapper(CompanyServiceRelMapper.class);

    /**
     * The company and servicePackage objects and the display fields appName, servicePackageCode,
     * servicePackageName, companyName and taxNum are not copied, so the clone carries ids, status,
     * remarks, audit fields and tenant fields only.
     */
    @Mappings(value = {
            @Mapping(target = "company", ignore = true),
            @Mapping(target = "servicePackage", ignore = true),
            @Mapping(target = "appName", ignore = true),
            @Mapping(target = "servicePackageCode", ignore = true),
            @Mapping(target = "servicePackageName", ignore = true),
            @Mapping(target = "companyName", ignore = true),
            @Mapping(target = "taxNum", ignore = true)
    })
    CompanyServiceRel clone(CompanyServiceRel entity);

}
