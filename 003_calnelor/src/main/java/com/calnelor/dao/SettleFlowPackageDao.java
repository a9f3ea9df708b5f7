/*
 * Repository for SettleFlowPackage entities keyed by Long. It adds a criteria-query executor and
 * one flow-scoped JPQL lookup.
 */
package com.calnelor.dao;

import com.calnelor.entity.SettleFlowPackage;

import io.geewit.data.jpa.essential.repository.EntityGraphJpaRepository;
import io.geewit.data.jpa.essential.repository.EntityGraphJpaSpecificationExecutor;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface SettleFlowPackageDao extends EntityGraphJpaRepository<SettleFlowPackage, Long>, EntityGraphJpaSpecificationExecutor<SettleFlowPackage> {

    /**
     * Returns all package rows of one flow. An unmatched flowId gives an empty list, and the
     * primitive long parameter cannot be null.
     */
    @Query("select sfp from SettleFlowPackage sfp where sfp.flowId = :flowId")
    List<SettleFlowPackage> findByFlowId(@Param("flowId") long flowId);
}
