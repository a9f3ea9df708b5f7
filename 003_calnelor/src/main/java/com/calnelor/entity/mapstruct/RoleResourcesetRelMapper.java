package com.calnelor.entity.mapstruct;

import com.calnelor.entity.RoleResourcesetRel;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.NullValuePropertyMappingStrategy;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.factory.Mappers;

@Mapper(unmappedTargetPolicy = ReportingPolicy.IGNORE)
public interface RoleResourcesetRelMapper {

    RoleResourcesetRelMapper INSTANCE = Mappers.getMapper(RoleResourcesetRelMapper.class);

    @Mapping(target = "role", ignore = true)
    @Mapping(target = "resourceset", ignore = true)
    @Mapping(target = "tenantId", nullValuePropertyMappingStrategy = NullValuePropertyMappingStrategy.IGNORE)
    RoleResourcesetRel clone(RoleResourcesetRel entity);

}
