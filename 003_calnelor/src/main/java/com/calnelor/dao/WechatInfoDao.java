/*
 * Repository for WechatInfo entities keyed by Long, with a native status lookup.
 */
package com.calnelor.dao;

import com.calnelor.entity.WechatInfo;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface WechatInfoDao extends JpaRepository<WechatInfo, Long> , JpaSpecificationExecutor<WechatInfo> {
    /**
     * Native SQL capped at one row without ORDER BY, so with several matching rows the one
     * returned is not fixed. No match returns null.
     */
    @Query(value = "select * from sys_wechat_info where status = :status limit 1", nativeQuery = true)
    WechatInfo findFirstByStatusEquals(@Param("status") int status);
}
