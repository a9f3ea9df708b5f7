package com.calnelor.dao;

import com.calnelor.entity.AccountPlatformRel;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * Description:
 *  AccountPlatformRel数据操作类
 */

public interface AccountPlatformRelDao extends JpaRepository<AccountPlatformRel, Long>, JpaSpecificationExecutor<AccountPlatformRel> {

}
