package com.calnelor.dao;

import com.calnelor.entity.AccountPlatformRel;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.QueryByExampleExecutor;

/**
 * 租户与平台账户的关系
 *
 */
public interface AccountPlatformRelDao extends PagingAndSortingRepository<AccountPlatformRel,Long>, JpaSpecificationExecutor<AccountPlatformRel>,QueryByExampleExecutor<AccountPlatformRel> {
}
