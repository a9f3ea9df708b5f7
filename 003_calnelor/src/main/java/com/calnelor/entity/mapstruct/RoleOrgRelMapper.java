/*
 * Declares the MapStruct RoleOrgRel clone, exposed as INSTANCE. The role and org objects are
 * ignored, so a clone keeps only roleId and orgId to identify them.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.RoleOrgRel;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.factory.Mappers;

@Mapper(unmappedTargetPolicy = ReportingPolicy.IGNORE)
public interface RoleOrgRelMapper {

    RoleOrgRelMapper INSTANCE = Mappers.getMapper(RoleOrgRelMapper.class);

    @Mapping(target = "role", ignore = true)
    @Mapping(target = "org", ignore = true)
    RoleOrgRel clone(RoleOrgRel entity);

}
