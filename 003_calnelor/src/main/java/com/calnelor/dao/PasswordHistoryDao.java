/*
 * Spring Data JPA repository for password history rows, keyed by a String id, with one query that
 * loads every history row of an account.
 */
package com.calnelor.dao;

import com.calnelor.entity.PasswordHistory;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface PasswordHistoryDao extends JpaRepository<PasswordHistory, String>,
        JpaSpecificationExecutor<PasswordHistory> {
    /**
     * Returns an unordered list, which is empty for an account with no history.
     */
    @Query("select ph from PasswordHistory ph where ph.accountId = :accountId")
    List<PasswordHistory> findByAccountId(@Param("accountId") long accountId);
}
