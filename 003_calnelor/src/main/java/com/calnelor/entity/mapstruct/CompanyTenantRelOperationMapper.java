/*
 * Declares a shallow clone of CompanyTenantRelOperation that leaves its company object unset, so
 * the copy holds the company ids and names only as values.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.CompanyTenantRelOperation;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.factory.Mappers;

/**
 * 租户对应的关系 操作数据
 */

@Mapper(unmappedTargetPolicy = ReportingPolicy.IGNORE)
public interface CompanyTenantRelOperationMapper {

    CompanyTenantRelOperationMapper INSTANCE = Mappers.getMapper( CompanyTenantRelOperationMapper.class);

    @Mapping(target = "company", ignore = true)
    CompanyTenantRelOperation clone(CompanyTenantRelOperation source);
}
