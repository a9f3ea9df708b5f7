/*
 * Spring Data JPA repository for SettleStep rows, using queries derived from the method names.
 */
package com.calnelor.dao;

import com.calnelor.entity.SettleStep;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface SettleStepDao extends JpaRepository<SettleStep, Long>, JpaSpecificationExecutor<SettleStep> {

    /**
     * The Optional is empty when no step matches; two or more matches raise an
     * incorrect-result-size exception.
     */
    Optional<SettleStep> findByTaxNum(String taxNum);

    List<SettleStep> findByTaxNumAndFlowId(String taxNum, Long flowId);

    List<SettleStep> findByTenantId(Long tenantId);

    List<SettleStep> findByTaxNumAndTenantId(String taxNum, Long tenantId);
}
