/*
 * Spring Data JPA repository for Role rows keyed by Long. It combines inherited CRUD and
 * specification queries, the CustomizedRoleDao fragment, and JPQL lookups, counts and bulk updates
 * scoped by tenant. The bulk update and delete statements go straight to the database, so Role
 * instances already loaded in the persistence context can hold stale values unless they are
 * cleared.
 */
package com.calnelor.dao;

import com.calnelor.entity.Role;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.EntityGraph;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface RoleDao extends JpaRepository<Role, Long>, JpaSpecificationExecutor<Role>, CustomizedRoleDao {

    /**
     * Replaces the inherited delete with one JPQL bulk delete, so no entity is loaded, cascades
     * and lifecycle callbacks do not run, and an unknown id simply deletes zero rows;
     * clearAutomatically then detaches every managed entity so none shows the deleted row.
     */
    @Override
    @Modifying(clearAutomatically = true)
    @Query("delete from Role r where r.id = :id")
    void deleteById(@Param("id") Long id);

    /**
     * Loads the attributes listed in the "Role.graph" entity graph eagerly in the same fetch; with
     * FETCH type, attributes outside the graph are treated as lazy.
     */
    @Override
    @EntityGraph(value = "Role.graph", type = EntityGraph.EntityGraphType.FETCH)
    Optional<Role> findById(Long id);

    /**
     * Matches the name across every tenant, because no tenantId condition is applied.
     */
    @Query("select r from Role r where r.name = :name")
    List<Role> findByName(@Param("name") String name);

    /**
     * Returns roles with the same name but another id, e.g. name "admin" with roleId 5 finds every
     * other "admin" role, which lets an edit be checked against duplicates without counting the
     * role itself.
     */
    @Query("select r from Role r where r.name = :name and r.id<>:roleId")
    List<Role> findByNameAndId(@Param("name") String name, @Param("roleId") Long roleId);

    @Query("select r from Role r where r.tenantId = :tenantId and r.code in (:roleCodes)")
    List<Role> findByTenantIdAndRoleCodes(@Param("tenantId") long tenantId, @Param("roleCodes") Collection<String> roleCodes);

    /**
     * Returns the number of rows changed, so 0 means no role with that id exists in that tenant;
     * the persistence context is not cleared, so a loaded Role keeps its old status.
     */
    @Modifying
    @Query("update Role r set r.status = :status where r.id = :roleId and r.tenantId = :tenantId")
    int updateStatus(@Param("tenantId") long tenantId, @Param("roleId") long roleId, @Param("status") int status);

    /**
     * Same update without the tenant restriction, so any tenant's role with that id is changed.
     */
    @Modifying
    @Query("update Role r set r.status = :status where r.id = :roleId")
    int updateStatus(@Param("roleId") long roleId, @Param("status") int status);

    /**
     * Returns null when nothing matches; more than one match makes Spring Data throw an
     * incorrect-result-size exception.
     */
    @Query("select r from Role r where r.tenantId = :tenantId and r.fromRoleId =:fromRoleId")
    Role findByTenantIdAndFromRoleId(@Param("tenantId") long tenantId, @Param("fromRoleId") long fromRoleId);

    /**
     * 根据 TenantId & code 查询 Id
     * @param tenantId
     * @param roleCode
     * @return
     */
    @Query("select r.id from Role r where r.tenantId = :tenantId and r.code =:roleCode")
    Long findIdByTenantIdAndCode(@Param("tenantId") long tenantId, @Param("roleCode") String roleCode);

    /**
     * 根据 TenantId & Code 查询数据
     * @param tenantId
     * @param roleCode
     * @return
     */
    @Query("select r from Role r where r.tenantId = :tenantId and r.code =:roleCode")
    Role findByTenantIdAndCode(@Param("tenantId") long tenantId, @Param("roleCode") String roleCode);

    /**
     * 根据 TenantId & Code 查询 不包括自己的数据
     * @param tenantId
     * @param currentId
     * @param roleCode
     * @return
     */
    @Query("select count(r.id) from Role r where r.tenantId = :tenantId and r.code =:roleCode and r.id <> :currentId")
    long countDifferentByTenantIdAndCode(@Param("tenantId") long tenantId, @Param("currentId") long currentId, @Param("roleCode") String roleCode);
    /**
     * A result above 0 means another role in the tenant already uses the name; the current id is
     * excluded so a role can keep its own name.
     */
    @Query("select count(r.id) from Role r where r.tenantId = :tenantId and r.name =:roleName and r.id <> :currentId")
    long countDifferentByTenantIdAndName(@Param("tenantId") long tenantId, @Param("currentId") long currentId, @Param("roleName") String roleName);


    List<Role> findByTenantId(Long tenantId);

    /**
     * flushAutomatically writes pending entity changes before the bulk update runs, so they reach
     * the database before the tenant change; loaded Roles still show the old tenantId afterwards.
     */
    @Modifying(flushAutomatically = true)
    @Query("update Role r set r.tenantId = :tenantId where r.id in (:roleIds)")
    void batchUpdateTenant(@Param("roleIds") List<Long> roleIds,@Param("tenantId") Long tenantId);
}
