package com.calnelor.dao;

import com.calnelor.entity.Role;
import com.calnelor.entity.SettleFlowRoleRel;

import java.util.Set;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.data.repository.query.QueryByExampleExecutor;

/**
 * 结算流程角色关系
 */
public interface SettleRoleDao extends PagingAndSortingRepository<SettleFlowRoleRel,Long>,JpaSpecificationExecutor<SettleFlowRoleRel>,QueryByExampleExecutor<SettleFlowRoleRel> {

    /**
     * 根据流程id 获取角色
     * @param flowId
     * @return
     */
    @Query(value = "select rrr.role from SettleFlowRoleRel rrr where rrr.flowId = :flowId and rrr.status = 1")
    Set<Role> findByFlowId(@Param("flowId") long flowId);

}
