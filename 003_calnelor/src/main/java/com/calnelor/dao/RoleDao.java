/*
 * Spring Data JPA repository for roles, adding JPQL and native queries on top of the entity-graph
 * base and RoleCustomizedDao. Status and tenant updates run as bulk statements in their own
 * transactions, flushing first and clearing the persistence context afterwards, so Role entities
 * held by the caller become detached. Count queries report how many roles in a tenant share a code
 * or name, optionally leaving one role out. Native queries read roles granted through service
 * packages, and findPage picks between a projection query and an entity-graph fetch.
 */
package com.calnelor.dao;

import com.calnelor.api.model.RoleModel;
import com.calnelor.domain.tenant.RoleUserCntDTO;
import com.calnelor.entity.Role;
import com.calnelor.query.RoleQueryHelper;

import io.geewit.data.jpa.essential.domain.EntityGraphs;
import io.geewit.data.jpa.essential.repository.EntityGraphJpaRepository;
import io.geewit.data.jpa.essential.repository.EntityGraphJpaSpecificationExecutor;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface RoleDao extends EntityGraphJpaRepository<Role, Long>, EntityGraphJpaSpecificationExecutor<Role>, RoleCustomizedDao {
    /**
     * Returns the number of rows changed, so 0 means no role with that id exists in the tenant.
     */
    @Transactional(rollbackFor = Exception.class)
    @Modifying(flushAutomatically = true, clearAutomatically = true)
    @Query("update Role r set r.status = :status where r.id = :roleId and r.tenantId = :tenantId")
    int updateStatus(@Param("tenantId") long tenantId, @Param("roleId") long roleId, @Param("status") int status);

    /**
     * Same update without the tenant condition, matching on role id alone.
     */
    @Transactional(rollbackFor = Exception.class)
    @Modifying(flushAutomatically = true, clearAutomatically = true)
    @Query("update Role r set r.status = :status where r.id = :roleId")
    int updateStatus(@Param("roleId") long roleId, @Param("status") int status);

    /**
     * Returns null when no role has the code and throws if more than one does;
     * findByListTenantIdAndCode tolerates duplicates.
     */
    @Query("select r.id from Role r where r.tenantId = :tenantId and r.code = :roleCode")
    Long findIdByTenantIdAndCode(@Param("tenantId") long tenantId, @Param("roleCode") String roleCode);

    /**
     * Follows the same single-result rules as findIdByTenantIdAndCode: null when absent, and an
     * exception when the code repeats in the tenant.
     */
    @Query("select r from Role r where r.tenantId = :tenantId and r.code = :roleCode")
    Role findByTenantIdAndCode(@Param("tenantId") long tenantId, @Param("roleCode") String roleCode);

    @Query("select r from Role r where r.tenantId = :tenantId and r.code = :roleCode")
    List<Role> findByListTenantIdAndCode(@Param("tenantId") long tenantId, @Param("roleCode") String roleCode);

    @Query(value = "select count(*) from sys_role where tenant_id = :tenantId and role_code =:roleCode",nativeQuery = true)
    long countByTenantIdAndCode(@Param("tenantId") long tenantId,@Param("roleCode") String roleCode);

    @Query(value = "select count(*) from sys_role where tenant_id = :tenantId and role_name =:roleName",nativeQuery = true)
    long countByTenantIdAndName(@Param("tenantId") long tenantId,@Param("roleName") String roleName);

    /**
     * Leaves out the role with currentId, so a role keeping its own code counts 0. Example: if
     * role 7 has code A and no other role does, countDifferentByTenantIdAndCode(t, 7, "A") returns
     * 0, while any other currentId returns 1.
     */
    @Query(value = "select count(*) from sys_role where tenant_id = :tenantId and role_code =:roleCode and role_id <> :currentId",nativeQuery = true)
    long countDifferentByTenantIdAndCode(@Param("tenantId") long tenantId,@Param("currentId") long currentId,@Param("roleCode") String roleCode);

    /**
     * Applies the same exclusion as the code check, but to role_name.
     */
    @Query(value = "select count(*) from sys_role where tenant_id = :tenantId and role_name =:roleName and role_id <> :currentId",nativeQuery = true)
    long countDifferentByTenantIdAndName(@Param("tenantId") long tenantId,@Param("currentId") long currentId,@Param("roleName") String roleName);
    /**
     * 根据租户id拉取角色列表
     *
     * @param tenantId
     * @return
     */
    @Query("select r from Role r where r.tenantId = :tenantId")
    List<Role> findByTenantId(@Param("tenantId") long tenantId);

    /**
     * 根据角色id列表批量更新租户
     */
    @Transactional(rollbackFor = Exception.class)
    @Modifying(flushAutomatically = true, clearAutomatically = true)
    @Query("update Role r set r.tenantId = :tenantId where r.id in (:roleIds)")
    void batchUpdateTenant(@Param("roleIds")List<Long> roleIds, @Param("tenantId")Long tenantId);
    /**
     * 获取角色与用户关联计数
     * @param tenantId
     * @param roleIds
     * @return
     */
    @Query("select new com.calnelor.domain.tenant.RoleUserCntDTO(r.id, count(rel.id)) from Role r " +
            "inner join com.calnelor.entity.RoleUserRel rel on rel.roleId = r.id " +
            "inner join com.calnelor.entity.User u on rel.userId = u.id " +
            "where u.tenantId = :tenantId and r.id in :roleIds group by r.id")
    List<RoleUserCntDTO> getRoleUserCntByRoleIds(@Param("tenantId") Long tenantId, @Param("roleIds") Set<Long> roleIds);

    /**
     * Takes a boxed tenant id. A null value makes the equality unknown in SQL, so the list comes
     * back empty.
     */
    @Query("select r from Role r where r.tenantId = :tenantId and r.name =:roleName")
    List<Role> findByListTenantIdAndName(@Param("tenantId") Long tenantId, @Param("roleName") String roleName);

    /**
     * Counts active roles of the given type that are reached through the tenant's service packages
     * and have not expired; a role whose expired_date is today still counts. The if() chooses the
     * match: with roleId set it matches by id and ignores roleCode, and with only roleCode set it
     * matches by code. With both null the condition is 1=2, so the count is 0. Example: roleId
     * null and roleCode "A" filter on sr.role_Code = 'A'.
     */
    @Query(value = "SELECT count(1)\n" +
            "FROM bss_tenant_service_rel bcsr,bss_role_service_package brsp,sys_role sr\n" +
            "WHERE bcsr.tenant_id = :tenantId AND bcsr.service_package_id = brsp.service_package_id AND sr.role_id = brsp.role_id AND sr.`status` = 1 AND \n" +
            "sr.role_type = :roleType AND if(:roleCode IS   NULL and :roleId IS   NULL ,1=2, if(:roleId IS NOT NULL, sr.role_Id = :roleId,sr.role_Code = :roleCode)) and (sr.expired_date is null or sr.expired_date >= current_date)",nativeQuery = true)
    int queryCountPreRoleByTenantIdAndRoleIdOrRoleCode(@Param("tenantId") Long tenantId,@Param("roleId") Long roleId,@Param("roleCode") String roleCode,@Param("roleType")int roleType);

    /**
     * Collects the distinct active roles of type 3 granted through the tenant's active company
     * service packages, then filters them against roleIds. Example: if the packages give roles 1,
     * 2 and 3 and roleIds is [2], exclude true returns 1 and 3, while exclude false returns 2.
     * MySQL's if() treats a null exclude as false, which takes the include branch.
     */
    @Query(value = "SELECT res.role_id FROM ( SELECT DISTINCT brsp.role_id " +
            "FROM bss_company_service_rel bcsr, bss_role_service_package brsp, sys_role sr " +
            "WHERE bcsr.tenant_id = :tenantId " +
            "AND bcsr.service_package_id = brsp.service_package_id AND bcsr.status = 1 " +
            "AND sr.role_id = brsp.role_id AND sr.status = 1 " +
            "AND sr.role_type = 3) res WHERE if(:exclude, res.role_id not in (:roleIds), res.role_id in (:roleIds))", nativeQuery = true)
    List<Long> queryUserPreRole(@Param("tenantId") Long tenantId, @Param("exclude") Boolean exclude, @Param("roleIds") List<Long> roleIds);

    /**
     * Joins the role's resource set links to their resources; distinct and the Set return type
     * together return each resource id once.
     */
    @Query(value="select distinct srsrr.resource_id\n" +
            " from  sys_role_resourceset_rel srrr\n" +
            " inner join sys_resourceset_resource_rel srsrr on srsrr.resourceset_id = srrr.resouseset_id\n" +
            " where srrr.role_id =:roleId \n" ,nativeQuery = true)
    Set<Long> getResourceIdsByRoleId(@Param("roleId")Long roleId);
    /**
     * 获取租户下指定编码的角色
     * @return
     */
    @Query("select r from Role r where r.tenantId = :tenantId and r.code in (:roleCodes)")
    List<Role> findByTenantIdAndRoleCodes(@Param("tenantId") long tenantId, @Param("roleCodes") Collection<String> roleCodes);

    /**
     * 检查roleid是否存在
     * @param tenantId
     * @param roleId
     * @return
     */
    @Transactional(readOnly = true)
    @Query("select case when count(r.id) > 0 then true else false end from Role r where r.tenantId = :tenantId and r.id = :roleId")
    boolean existsByTenantIdAndRoleId(@Param("tenantId") long tenantId, @Param("roleId") Long roleId);

    /**
     * 根据租户id、角色id拉取
     *
     * @param tenantId
     * @param roleId
     * @return
     */
    @Query("select r from Role r where r.tenantId = :tenantId and r.id = :roleId")
    Optional<Role> findByTenantIdAndRoleId(@Param("tenantId") long tenantId, @Param("roleId") Long roleId);

    /**
     * Uses the custom findAttributes projection when the query asks for a tuple selection.
     * Otherwise it builds a Specification with RoleQueryHelper and fetches full Role entities
     * through the entity graph named by Role.NAMED_ENTITY_GRAPH_TENANT. A null result from either
     * path becomes an empty page that keeps the same pageable, so callers never receive null.
     */
    default Page<Role> findPage(RoleModel.Request.Query query, Pageable pageable) {
        Page<Role> page;
        if (query.isTupleSelection()) {
            page = this.findAttributes(query, pageable);
        } else {
            Specification<Role> specification = RoleQueryHelper.querySpecification(query);
            page = this.findAll(specification, pageable, EntityGraphs.named(Role.NAMED_ENTITY_GRAPH_TENANT));
        }
        if (page == null) {
            return Page.empty(pageable);
        }
        return page;
    }
}
