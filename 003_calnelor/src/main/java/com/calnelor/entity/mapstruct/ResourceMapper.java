/*
 * Declares the MapStruct Resource clone, exposed as INSTANCE. It skips children, app and the
 * resourceset and API relation collections, so a clone carries parentId and appId but no linked
 * objects.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.Resource;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.factory.Mappers;

@Mapper(unmappedTargetPolicy = ReportingPolicy.IGNORE)
public interface ResourceMapper {

    ResourceMapper INSTANCE = Mappers.getMapper(ResourceMapper.class);

    @Mapping(target = "children", ignore = true)
    @Mapping(target = "resourcesetResourceRels", ignore = true)
    @Mapping(target = "resourceApiRels", ignore = true)
    @Mapping(target = "app", ignore = true)
    Resource clone(Resource entity);

}
