/*
 * Declares a MapStruct clone of OrgType with no ignored targets, reachable through the shared
 * INSTANCE field.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.OrgType;

import org.mapstruct.Mapper;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.factory.Mappers;

@Mapper(unmappedTargetPolicy = ReportingPolicy.IGNORE)
public interface OrgTypeMapper {

    OrgTypeMapper INSTANCE = Mappers.getMapper(OrgTypeMapper.class);

    OrgType clone(OrgType entity);

}
