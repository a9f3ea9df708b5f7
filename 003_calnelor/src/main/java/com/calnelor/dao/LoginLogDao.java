/*
 * Repository for login log rows keyed by account. It reads an account's logs and moves the stored
 * login forward only when a newer login time arrives.
 */
package com.calnelor.dao;

import com.calnelor.entity.LoginLog;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface LoginLogDao extends JpaRepository<LoginLog, Long>, JpaSpecificationExecutor<LoginLog> {
    /**
     * Read-only transaction, so the logs come back without any write work.
     */
    @Transactional(readOnly = true)
    @Query(value = "select l from LoginLog l where l.accountId = :accountId")
    List<LoginLog> findByAccountId(@Param(value = "accountId") Long accountId);

    /**
     * The login time guard only lets later logins through. If the stored time is 10:00, a call
     * with 09:55 changes nothing and a call with 10:05 updates the name, user and time. Rows whose
     * stored loginTime is null fail the comparison in SQL, so they are never updated here. The
     * method returns void, so the caller cannot tell whether any row changed. Pending changes are
     * flushed before the update, and the context is cleared after it.
     */
    @Transactional(rollbackFor = Exception.class)
    @Modifying(clearAutomatically = true, flushAutomatically = true)
    @Query(value = "update LoginLog l set l.loginName = :loginName, l.loginName = :loginName, l.userId = :userId, l.loginTime = :loginTime where l.accountId = :accountId and :loginTime > l.loginTime")
    void updateLoginTime(@Param(value = "accountId") Long accountId,
                         @Param(value = "loginName") String loginName,
                         @Param(value = "userId") Long userId,
                         @Param(value = "loginTime") Date loginTime);
}
