/*
 * Spring Data JPA repository for SettleFlowRoleRel rows, which also exposes the Role linked to
 * each relation row.
 */
package com.calnelor.dao;

import com.calnelor.entity.Role;
import com.calnelor.entity.SettleFlowRoleRel;

import java.util.Set;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface SettleRoleDao extends JpaRepository<SettleFlowRoleRel, Long>, JpaSpecificationExecutor<SettleFlowRoleRel> {


    /**
     * 通过结算流程Id查询结算流程角色关系
     * @param flowId 结算流程Id
     * @return
     */
    @Query("select rrr.role from SettleFlowRoleRel rrr where rrr.flowId = :flowId and rrr.status = 1")
    Set<Role> findByFlowId(@Param("flowId") long flowId);


}
