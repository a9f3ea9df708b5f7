/*
 * Declares the MapStruct RoleAppRel clone, exposed as INSTANCE. The role and app objects are
 * ignored, so only their roleId and appId values carry over.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.RoleAppRel;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.factory.Mappers;

@Mapper(unmappedTargetPolicy = ReportingPolicy.IGNORE)
public interface RoleAppRelMapper {

    RoleAppRelMapper INSTANCE = Mappers.getMapper(RoleAppRelMapper.class);

    @Mapping(target = "role", ignore = true)
    @Mapping(target = "app", ignore = true)
    RoleAppRel clone(RoleAppRel entity);

}
