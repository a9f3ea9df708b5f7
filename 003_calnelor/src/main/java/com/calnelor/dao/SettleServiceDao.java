/*
 * Repository for SettleService entities keyed by Long. It replaces the inherited delete-by-id with
 * a bulk JPQL delete and adds a lookup by service code.
 */
package com.calnelor.dao;

import com.calnelor.entity.SettleService;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface SettleServiceDao extends JpaRepository<SettleService, Long>, JpaSpecificationExecutor<SettleService> {

    /**
     * Bulk delete matched on serviceId, so no entity is loaded first and a missing id removes
     * nothing. Pending changes are flushed before the delete and the persistence context is
     * cleared after, so no stale entity survives. Any Exception rolls the transaction back.
     */
    @Override
    @Transactional(rollbackFor = {Exception.class})
    @Modifying(flushAutomatically = true, clearAutomatically = true)
    @Query("delete from SettleService ss where ss.serviceId = :id")
    void deleteById(@Param("id") Long id);

    /**
     * Single-result lookup: no match returns null, and more than one match makes Spring Data throw
     * an incorrect-result-size exception.
     */
    @Query("select ss from SettleService ss where ss.serviceCode = :serviceCode")
    SettleService findByCode(@Param("serviceCode") String serviceCode);
}
