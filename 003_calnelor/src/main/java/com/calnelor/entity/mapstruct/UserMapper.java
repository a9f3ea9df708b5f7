/*
 * Declares a User copy operation reached through INSTANCE. The listed targets are left off the
 * copy, and the IGNORE policy keeps unmatched targets from failing the build.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.User;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.factory.Mappers;

@Mapper(
        unmappedTargetPolicy = ReportingPolicy.IGNORE
)
public interface UserMapper {

    /**
     * Mappers.getMapper loads UserMapperImpl from this package by the Impl suffix, so callers get
     * one shared, stateless instance.
     */
    UserMapper INSTANCE = Mappers.getMapper( UserMapper.class );

    /**
     * These twenty-one targets keep the values the User no-argument constructor gives. A clone
     * therefore has none of the account, resource, package, tag or org relation data listed here,
     * even when the source has it filled in.
     */
    @Mappings({
            @Mapping(target="tenant", ignore=true),
            @Mapping(target="account", ignore=true),
            @Mapping(target="accountEmail", ignore=true),
            @Mapping(target="accountTelPhone", ignore=true),
            @Mapping(target="accountUserName", ignore=true),
            @Mapping(target="orgRelType", ignore=true),
            @Mapping(target="filterParentIdSet", ignore=true),
            @Mapping(target="appResources", ignore=true),
            @Mapping(target="finalResources", ignore=true),
            @Mapping(target="adminPackages", ignore=true),
            @Mapping(target="adminResources", ignore=true),
            @Mapping(target="adminResourcesetIds", ignore=true),
            @Mapping(target="roleResources", ignore=true),
            @Mapping(target="roleResourcesetIds", ignore=true),
            @Mapping(target="roleUserRels", ignore=true),
            @Mapping(target="userTags", ignore=true),
            @Mapping(target="orgRoles", ignore=true),
            @Mapping(target="orgUserRels", ignore=true),
            @Mapping(target="orgVirtualNodeUserRels", ignore=true),
            @Mapping(target="tenantPackages", ignore=true),
            @Mapping(target="tenantResources", ignore=true)})
    User clone(User entity);
}
