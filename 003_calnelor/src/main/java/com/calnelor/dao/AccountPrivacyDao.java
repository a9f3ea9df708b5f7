/*
 * Spring Data repository for AccountPrivacy rows keyed by Long, with CRUD, paging and
 * Specification-based queries and no queries of its own.
 */
package com.calnelor.dao;

import com.calnelor.entity.AccountPrivacy;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface AccountPrivacyDao extends JpaRepository<AccountPrivacy, Long>, JpaSpecificationExecutor<AccountPrivacy> {

}
