/*
 * Declares a TenantServiceRel copy operation reached through INSTANCE that leaves the tenant and
 * servicePackage targets unset.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.TenantServiceRel;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.factory.Mappers;

@Mapper(
        unmappedTargetPolicy = ReportingPolicy.IGNORE
)
public interface TenantServiceRelMapper {

    TenantServiceRelMapper INSTANCE = Mappers.getMapper( TenantServiceRelMapper.class );

    /**
     * Every other property with a matching source is copied by the implementation.
     */
    @Mappings({
            @Mapping(target="tenant", ignore=true),
            @Mapping(target="servicePackage", ignore=true)})
    TenantServiceRel clone(TenantServiceRel entity);
}
