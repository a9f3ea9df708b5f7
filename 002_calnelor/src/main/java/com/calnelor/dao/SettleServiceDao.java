/*
 * Spring Data JPA repository for SettleService rows, with a lookup by service code.
 */
package com.calnelor.dao;

import com.calnelor.entity.SettleService;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface SettleServiceDao extends JpaRepository<SettleService, Long>, JpaSpecificationExecutor<SettleService> {


    /**
     * Returns null when no service has the code; more than one match raises an
     * incorrect-result-size exception.
     */
    @Query("select ss from SettleService ss where ss.serviceCode = :serviceCode")
    SettleService findByCode(@Param("serviceCode") String serviceCode);

}
