/*
 * Declares the MapStruct OrgUserRel clone, shared as INSTANCE. The user and org references are
 * ignored, so a clone keeps only id values such as userId and orgStructId.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.OrgUserRel;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.factory.Mappers;

@Mapper(unmappedTargetPolicy = ReportingPolicy.IGNORE)
public interface OrgUserRelMapper {

    OrgUserRelMapper INSTANCE = Mappers.getMapper(OrgUserRelMapper.class);

    @Mapping(target = "user", ignore = true)
    @Mapping(target = "org", ignore = true)
    OrgUserRel clone(OrgUserRel entity);

}
