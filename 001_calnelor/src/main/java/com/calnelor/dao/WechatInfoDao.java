/*
 * Spring Data repository for WechatInfo entities keyed by Long, with paging, Specification and
 * example queries.
 */
package com.calnelor.dao;

import com.calnelor.entity.WechatInfo;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.QueryByExampleExecutor;

public interface WechatInfoDao extends PagingAndSortingRepository<WechatInfo, Long>, JpaSpecificationExecutor<WechatInfo>, QueryByExampleExecutor<WechatInfo> {
    /**
     * Derived query that returns one row whose status equals the argument, or null if none does.
     * No sort is given, so which row counts as first follows the database's order.
     */
    WechatInfo findFirstByStatusEquals(Integer status);
}
