/*
 * Spring Data JPA repository for SettleFlowPackage rows, with inherited CRUD and specification
 * queries.
 */
package com.calnelor.dao;

import com.calnelor.entity.SettleFlowPackage;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.EntityGraph;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.query.Param;

public interface SettleFlowPackageDao extends JpaRepository<SettleFlowPackage, Long>, JpaSpecificationExecutor<SettleFlowPackage> {

    /**
     * 根据条件查询结算流程服务包关系(带有服务包)
     * @param spec
     * @param pageable
     * @return
     */
    @EntityGraph(value = "SettleFlowPackage.graph", type = EntityGraph.EntityGraphType.FETCH)
    Page<SettleFlowPackage> findAll(Specification<SettleFlowPackage> spec, Pageable pageable);

    /**
     * 通过结算流程Id查询结算流程服务包关系
     * @param flowId
     * @return
     */
    List<SettleFlowPackage> findByFlowId(@Param("flowId") long flowId);

}
