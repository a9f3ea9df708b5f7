/*
 * Makes a new Role from an existing one. Scalar values such as id, code, status, expiredDate and
 * the audit fields go straight from getter to setter, while each of the five set properties is
 * rebuilt as a new LinkedHashSet. A null input returns null, and the relations ignored in
 * RoleMapper are left unset.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.domain.resource.ResourceDto;
import com.calnelor.domain.resource.ResourcesetDto;
import com.calnelor.entity.Role;
import com.calnelor.tenant.security.core.domain.Tag;

import java.util.LinkedHashSet;
import java.util.Set;

public class RoleMapperImpl implements RoleMapper {

    @Override
    public Role clone(Role entity) {
        if ( entity == null ) {
            return null;
        }

        Role role = new Role();

        role.setId( entity.getId() );
        role.setType( entity.getType() );
        role.setTenantId( entity.getTenantId() );
        role.setCode( entity.getCode() );
        role.setName( entity.getName() );
        role.setRoleDesc( entity.getRoleDesc() );
        role.setCreaterId( entity.getCreaterId() );
        role.setCreaterName( entity.getCreaterName() );
        role.setCreateTime( entity.getCreateTime() );
        role.setUpdaterId( entity.getUpdaterId() );
        role.setUpdaterName( entity.getUpdaterName() );
        role.setUpdateTime( entity.getUpdateTime() );
        role.setStatus( entity.getStatus() );
        role.setExpiredDate( entity.getExpiredDate() );
        // Each set is copied into a new LinkedHashSet, which keeps the source set's iteration
        // order and holds the same element objects. A null set is skipped, leaving that property
        // as the constructor set it.
        Set<Tag> set = entity.getTags();
        if ( set != null ) {
            role.setTags( new LinkedHashSet<Tag>( set ) );
        }
        Set<Long> set1 = entity.getTenantIds();
        if ( set1 != null ) {
            role.setTenantIds( new LinkedHashSet<Long>( set1 ) );
        }
        Set<Long> set2 = entity.getResourcesetIds();
        if ( set2 != null ) {
            role.setResourcesetIds( new LinkedHashSet<Long>( set2 ) );
        }
        Set<ResourcesetDto> set3 = entity.getResourcesets();
        if ( set3 != null ) {
            role.setResourcesets( new LinkedHashSet<ResourcesetDto>( set3 ) );
        }
        Set<ResourceDto> set4 = entity.getResources();
        if ( set4 != null ) {
            role.setResources( new LinkedHashSet<ResourceDto>( set4 ) );
        }
        role.setUserCnt( entity.getUserCnt() );
        role.setDefaultBindUser( entity.getDefaultBindUser() );
        // The user value is passed on as is, unlike the sets above, which are rebuilt.
        role.setUser( entity.getUser() );
        role.setBindDate( entity.getBindDate() );
        role.setIgnoreValidEntityListener( entity.getIgnoreValidEntityListener() );

        return role;
    }
}
