/*
 * Declares the MapStruct Role clone, exposed as INSTANCE. Tenant, apps, appName and the org,
 * resourceset, app and user relation collections are ignored. The tag, tenant id and resourceset
 * sets are still mapped.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.Role;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.factory.Mappers;

@Mapper(unmappedTargetPolicy = ReportingPolicy.IGNORE)
public interface RoleMapper {

    RoleMapper INSTANCE = Mappers.getMapper(RoleMapper.class);

    @Mapping(target = "tenant", ignore = true)
    @Mapping(target = "roleOrgRels", ignore = true)
    @Mapping(target = "roleResourcesetRels", ignore = true)
    @Mapping(target = "roleAppRels", ignore = true)
    @Mapping(target = "roleUserRels", ignore = true)
    @Mapping(target = "apps", ignore = true)
    @Mapping(target = "appName", ignore = true)
    Role clone(Role entity);

}
