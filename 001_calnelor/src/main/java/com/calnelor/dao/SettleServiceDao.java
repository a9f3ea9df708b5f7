package com.calnelor.dao;

import com.calnelor.entity.SettleService;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.data.repository.query.QueryByExampleExecutor;

/**
 * 结算服务信息
 */
public interface SettleServiceDao extends PagingAndSortingRepository<SettleService,Long>,JpaSpecificationExecutor<SettleService>,QueryByExampleExecutor<SettleService> {

    /**
     * 根据编码获取
     * @param serviceCode
     * @return
     */
    @Query(value = "select ss from SettleService ss where ss.serviceCode = :serviceCode")
    SettleService findByCode(@Param("serviceCode") String serviceCode);

}
