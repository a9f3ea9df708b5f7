/*
 * Repository for SettleStep entities keyed by Long. It adds JPQL lookups by tax number, by tax
 * number within a flow, and by tenant.
 */
package com.calnelor.dao;

import com.calnelor.entity.SettleStep;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface SettleStepDao extends JpaRepository<SettleStep, Long>, JpaSpecificationExecutor<SettleStep> {

    /**
     * Optional result is empty when nothing matches. If one tax number has several rows, this
     * throws instead of choosing one.
     */
    @Query("select ss from SettleStep ss where ss.taxNum = :taxNum")
    Optional<SettleStep> findByTaxNum(@Param("taxNum") String taxNum);

    /**
     * List form of the tax-number lookup narrowed to one flow; several rows per flow are allowed.
     */
    @Query("select ss from SettleStep ss where ss.taxNum = :taxNum and ss.flowId = :flowId")
    List<SettleStep> findByTaxNumAndFlowId(@Param("taxNum") String taxNum, @Param("flowId") long flowId);

    /**
     * All steps of a tenant. The primitive long parameter rules out null.
     */
    @Query("select ss from SettleStep ss where ss.tenantId = :tenantId")
    List<SettleStep> findByTenantId(@Param("tenantId") long tenantId);
}
