/*
 * Declares a shallow Account copy whose users value is skipped, with the implementation reached
 * through INSTANCE.
 */
package com.calnelor.entity.mapstruct;

import com.calnelor.entity.Account;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.ReportingPolicy;
import org.mapstruct.factory.Mappers;

/**
 * <pre>
 *  对象映射
 * </pre>
 */

@Mapper(unmappedTargetPolicy = ReportingPolicy.IGNORE)
public interface AccountMapper {

    /**
     * Mappers.getMapper loads the class named AccountMapperImpl in this package, so that class
     * name must stay in step with this interface.
     */
    AccountMapper INSTANCE = Mappers.getMapper(AccountMapper.class);

    @Mapping(target="users",ignore = true)
    Account clone(Account entity);
}
