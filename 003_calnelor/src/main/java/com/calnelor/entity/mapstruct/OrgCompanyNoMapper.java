/*
 * Declares a shallow clone of OrgCompanyNo, reached through INSTANCE, that copies its own
 * properties but leaves the org object unset.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.OrgCompanyNo;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.factory.Mappers;

/**
 * 映射
 */
@Mapper(unmappedTargetPolicy = ReportingPolicy.IGNORE)
public interface OrgCompanyNoMapper {

    OrgCompanyNoMapper INSTANCE = Mappers.getMapper( OrgCompanyNoMapper.class);

    /**
     * Because org is skipped, the copy starts with the org value a new OrgCompanyNo holds.
     */
    @Mapping(target = "org", ignore = true)
    OrgCompanyNo clone(OrgCompanyNo entity);

}
