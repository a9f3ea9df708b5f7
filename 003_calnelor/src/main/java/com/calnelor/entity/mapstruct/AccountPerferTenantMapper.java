/*
 * Maps a preferred-tenant request onto an AccountPerferTenant entity, either as a new object
 * through copy or by overwriting an existing one through update.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.api.model.AccountModel;
import com.calnelor.entity.AccountPerferTenant;

import org.mapstruct.Mapper;
import org.mapstruct.MappingTarget;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.factory.Mappers;

/**
 * 用户默认连接的租户
 */

@Mapper(unmappedTargetPolicy = ReportingPolicy.IGNORE)
public interface AccountPerferTenantMapper {

    AccountPerferTenantMapper INSTANCE = Mappers.getMapper( AccountPerferTenantMapper.class );

    AccountPerferTenant copy(AccountModel.Request.PerferTenantRequest request);

    void update( AccountModel.Request.PerferTenantRequest request, @MappingTarget AccountPerferTenant entity);
}
