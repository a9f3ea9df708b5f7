/*
 * Declares a copy operation for RoleUserRel that is reached through INSTANCE and leaves role and
 * user off the copy.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.RoleUserRel;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.factory.Mappers;

@Mapper(
        unmappedTargetPolicy = ReportingPolicy.IGNORE
)
public interface RoleUserRelMapper {

    /**
     * Mappers.getMapper loads the class named with an Impl suffix in this package, which is
     * RoleUserRelMapperImpl.
     */
    RoleUserRelMapper INSTANCE = Mappers.getMapper( RoleUserRelMapper.class );

    @Mappings({
        @Mapping(target="role", ignore=true),
        @Mapping(target="user", ignore=true)})
    RoleUserRel clone(RoleUserRel entity);
}
