/*
 * Spring Data repository for Role, with a fetch-graph findById, lookups by tenant and role codes,
 * and two bulk status updates.
 */
package com.calnelor.dao;

import com.calnelor.entity.Role;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.EntityGraph;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.data.repository.query.QueryByExampleExecutor;
import org.springframework.lang.Nullable;

/**
 * findByTenantIdAndRoleCodes returns only roles whose code is in the collection, so codes with no
 * role are simply absent. Both updateStatus overloads are bulk JPQL updates that need a
 * transaction and return the count of rows changed. With the tenant overload, a role id from
 * another tenant gives 0, while the id-only overload updates it regardless of tenant. Without
 * clearAutomatically, Role entities already loaded keep their old status until reloaded.
 */
public interface RoleDao extends PagingAndSortingRepository<Role,Long>,JpaSpecificationExecutor<Role>,QueryByExampleExecutor<Role>{

    /**
     * findById
     * use EntityGraph
     * @param id
     * @return
     */
    @Override
    @EntityGraph(value = "Role.graph", type = EntityGraph.EntityGraphType.FETCH)
    Optional<Role> findById(Long id);

    /**
     * 获取全部角色
     * @return
     */
    Iterable<Role> findAll();

    /**
     * 根据租户ID以及角色编码获取角色信息
     * @param tenantId
     * @param roleCodes
     * @return
     */
    @Query(value = "select r from Role r where r.tenantId = :tenantId and r.code in (:roleCodes)")
    List<Role> findByTenantIdAndRoleCodes(@Param("tenantId") long tenantId, @Param("roleCodes") Collection<String> roleCodes);

    /**
     * Carries no entity graph, unlike findById, so Role associations load by their default fetch
     * settings.
     */
    List<Role> findAll(@Nullable Specification<Role> spec, Sort sort);

    /**
     * 更新状态
     * @param tenantId
     * @param id
     * @param status
     * @return
     */
    @Modifying
    @Query("update Role r set r.status = :status where r.id = :roleId and r.tenantId = :tenantId")
    int updateStatus(@Param("tenantId") long tenantId, @Param("roleId") long id, @Param("status") int status);

    /**
     * 更新状态
     * @param id
     * @param status
     * @return
     */
    @Modifying
    @Query("update Role r set r.status = :status where r.id = :roleId")
    int updateStatus(@Param("roleId") long id, @Param("status") int status);

}
