/*
 * Declares the MapStruct Resourceset clone, exposed as INSTANCE. Its eight ignored targets are
 * app, packageAppIds, the resources with their id and code collections, and three relation
 * collections. A clone therefore holds only the resourceset's own values.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.Resourceset;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.factory.Mappers;

@Mapper(unmappedTargetPolicy = ReportingPolicy.IGNORE)
public interface ResourcesetMapper {

    ResourcesetMapper INSTANCE = Mappers.getMapper(ResourcesetMapper.class);

    @Mapping(target = "packageAppIds", ignore=true)
    @Mapping(target = "app", ignore = true)
    @Mapping(target = "resourceCodes", ignore = true)
    @Mapping(target = "resourceIds", ignore = true)
    @Mapping(target = "resources", ignore = true)
    @Mapping(target = "resourcesetResourceRels", ignore = true)
    @Mapping(target = "roleResourcesetRels", ignore = true)
    @Mapping(target = "serviceResourcesetRels", ignore = true)
    Resourceset clone(Resourceset entity);

}
