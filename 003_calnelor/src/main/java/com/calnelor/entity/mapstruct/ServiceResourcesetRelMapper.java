/*
 * Declares a ServiceResourcesetRel copy operation reached through INSTANCE that leaves the
 * servicePackage and resourceset targets unset.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.ServiceResourcesetRel;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.factory.Mappers;

@Mapper(
        unmappedTargetPolicy = ReportingPolicy.IGNORE
)
public interface ServiceResourcesetRelMapper {

    ServiceResourcesetRelMapper INSTANCE = Mappers.getMapper( ServiceResourcesetRelMapper.class );

    /**
     * Only these two targets are skipped; every other matching property is copied.
     */
    @Mappings({
            @Mapping(target="servicePackage", ignore=true),
            @Mapping(target="resourceset", ignore=true)})
    ServiceResourcesetRel clone(ServiceResourcesetRel entity);
}
