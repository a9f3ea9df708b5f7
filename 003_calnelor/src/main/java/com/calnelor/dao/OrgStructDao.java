/*
 * Declares the Spring Data repository for organization-structure nodes, which form a per-tenant
 * tree through a parent id and a stored parent_ids path string. Reads go through JPQL on the
 * OrgStruct entity or native SQL on the sys_org_struct table. Writes are bulk update or delete
 * statements that flush pending changes first and clear the persistence context afterwards, so
 * entities loaded earlier in the session are not reused stale. A few parent-path lookups run in
 * their own read-committed transaction so they see only committed data.
 */
package com.calnelor.dao;

import com.calnelor.dto.org.CompanyTenantDto;
import com.calnelor.entity.Company;
import com.calnelor.entity.OrgStruct;

import io.geewit.data.jpa.essential.repository.EntityGraphJpaRepository;
import io.geewit.data.jpa.essential.repository.EntityGraphJpaSpecificationExecutor;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;
import org.jetbrains.annotations.NotNull;
import org.springframework.data.jpa.repository.EntityGraph;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Combines entity-graph-aware CRUD, specification queries and the methods of
 * OrgStructCustomizedDao in one repository.
 */
public interface OrgStructDao extends EntityGraphJpaRepository<OrgStruct, Long>,
        EntityGraphJpaSpecificationExecutor<OrgStruct>,
        OrgStructCustomizedDao {

    /**
     * Replaces the inherited delete with one bulk JPQL delete, so the entity is never loaded and
     * JPA lifecycle callbacks and cascades do not run for the removed row.
     */
    @Override
    @Modifying(flushAutomatically = true, clearAutomatically = true)
    @Query("delete from OrgStruct o where o.orgId = :orgId")
    void deleteById(@Param("orgId") @NotNull Long orgId);

    /**
     * Returns every node that matches, or an empty list when none does.
     */
    @Query("select o from OrgStruct o where o.tenantId = :tenantId and o.orgCode = :orgCode")
    List<OrgStruct> findByTenantIdAndOrgCode(@Param("tenantId") long tenantId, @Param("orgCode") String orgCode);

    /**
     * The FETCH graph loads the attributes named in Org.graph eagerly in the same query, so
     * callers can use them after the session closes.
     */
    @EntityGraph(value = "Org.graph", type = EntityGraph.EntityGraphType.FETCH)
    @Query("select o from OrgStruct o where o.tenantId = :tenantId and o.orgCode in :orgCodes")
    List<OrgStruct> findByTenantIdAndOrgCodes(@Param("tenantId") long tenantId, @Param("orgCodes") Collection<String> orgCodes);

    /**
     * A node counts as a root when its parent id is null or 0; no status filter is applied here,
     * unlike findRootIdsByTenantId.
     */
    @Query("select o from OrgStruct o where o.tenantId = :tenantId and (o.parentId is null or o.parentId = 0)")
    List<OrgStruct> findRootsByTenantId(@Param("tenantId") long tenantId);

    /**
     * Only active (status 1) roots are returned, as bare ids.
     */
    @Query(value = "select o.org_struct_id from sys_org_struct o where o.tenant_id = :tenantId and o.status = 1 and (o.parent_id is null or o.parent_id = 0)",
            nativeQuery = true)
    List<Long> findRootIdsByTenantId(@Param("tenantId") long tenantId);

    /**
     * The implicit join on company skips nodes without one, and a company linked from several
     * nodes appears once per node.
     */
    @Query("select o.company from OrgStruct o where o.tenantId = :tenantId")
    List<Company> findCompaniesByTenantId(@Param("tenantId") long tenantId);

    /**
     * The SpEL expression is evaluated when the query runs and supplies the COMPANY type value;
     * distinct makes a company under several nodes count once, and companyId > 0 leaves out nodes
     * with no company.
     */
    @Query("select count(distinct o.companyId) from OrgStruct o where o.tenantId =:tenantId and o.orgType = :#{T(com.calnelor.tenant.security.core.domain.OrgType).COMPANY.getValueStr()} and o.companyId > 0")
    long countCompaniesByTenantId(@Param("tenantId") long tenantId);

    /**
     * Returns null when nothing matches; Spring Data throws if more than one row matches, so
     * callers needing every match use findOrgIdByTenantIdAndCode.
     */
    @Query(value = "select o.org_struct_id from sys_org_struct o where o.tenant_id = :tenantId and o.org_code = :orgCode", nativeQuery = true)
    Long findIdByTenantIdAndCode(@Param("tenantId") long tenantId, @Param("orgCode") String orgCode);

    /**
     * Returns the number of rows changed, so 0 means no node has this id.
     */
    @Modifying(flushAutomatically = true, clearAutomatically = true)
    @Query("update OrgStruct o set o.status = 1, o.enabledTime = current_timestamp where o.orgId = :orgId")
    int enable(@Param("orgId") long orgId);

    @Modifying(flushAutomatically = true, clearAutomatically = true)
    @Query("update OrgStruct o set o.status = 0, o.disabledTime = current_timestamp where o.orgId = :orgId")
    int disable(@Param("orgId") long orgId);

    /**
     * The tenant condition makes this return 0 when the node belongs to another tenant, which
     * callers can use as an ownership check.
     */
    @Modifying(flushAutomatically = true, clearAutomatically = true)
    @Query("update OrgStruct o set o.status = 1, o.enabledTime = current_timestamp where o.orgId = :orgId and o.tenantId = :tenantId")
    int enable(@Param("tenantId") long tenantId, @Param("orgId") long orgId);

    @Modifying(flushAutomatically = true, clearAutomatically = true)
    @Query("update OrgStruct o set o.status = 0, o.disabledTime = current_timestamp where o.orgId = :orgId and o.tenantId = :tenantId")
    int disable(@Param("tenantId") long tenantId, @Param("orgId") long orgId);

    /**
     * REQUIRES_NEW suspends the caller's transaction and READ_COMMITTED lets the query see only
     * committed rows, so path changes the caller has not committed yet stay invisible.
     */
    @Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = true, isolation = Isolation.READ_COMMITTED)
    @Query(value = "select o.parent_ids from sys_org_struct o where o.org_struct_id in :orgIds", nativeQuery = true)
    List<String> findCommittedParentIdsByOrgIds(@Param("orgIds") Set<Long> orgIds);

    /**
     * Runs inside the caller's transaction, so it sees the caller's own writes that have reached
     * the database, unlike findCommittedParentIdsByOrgId.
     */
    @Query(value = "select o.parent_ids from sys_org_struct o where o.org_struct_id =:orgId", nativeQuery = true)
    String findUnCommittedParentIdsByOrgId(@Param("orgId") long orgId);

    @Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = true, isolation = Isolation.READ_COMMITTED)
    @Query(value = "select o.parent_ids from sys_org_struct o where o.org_struct_id =:orgId", nativeQuery = true)
    String findCommittedParentIdsByOrgId(@Param("orgId") long orgId);

    /**
     * Sets the company, status and audit status in one statement and stamps enabledTime at the
     * same time.
     */
    @Modifying(flushAutomatically = true, clearAutomatically = true)
    @Query("update OrgStruct o set o.companyId = :companyId, o.status = :status, o.auditStatus = :auditStatus, o.enabledTime = current_timestamp where o.orgId = :orgId")
    void approve(@Param("orgId") long orgId, @Param("companyId") long companyId, @Param("status") int status, @Param("auditStatus") int auditStatus);

    @EntityGraph(value = "Org.graph", type = EntityGraph.EntityGraphType.FETCH)
    @Query("select o from OrgStruct o where o.tenantId = :tenantId")
    List<OrgStruct> findByTenantId(@Param("tenantId") long tenantId);

    /**
     * Counts only direct children with status 1; deeper descendants and disabled children are not
     * included.
     */
    @Query(value = "select count(o.org_struct_id) from sys_org_struct o where o.parent_id = :orgId and o.status = 1", nativeQuery = true)
    long countChildren(@Param("orgId") long orgId);

    @Query(value = "select o.org_struct_id from sys_org_struct o where o.tenant_id = :tenantId and o.org_struct_id = :orgId", nativeQuery = true)
    Long findOrgIdByTenantIdAndOrgId(@Param("tenantId") long tenantId, @Param("orgId") long orgId);

    @Query(value = "select o.org_struct_id from sys_org_struct o where o.tenant_id = :tenantId and o.org_code = :orgCode", nativeQuery = true)
    List<Long> findOrgIdByTenantIdAndOrgCode(@Param("tenantId") long tenantId, @Param("orgCode") String orgCode);

    /**
     * Returning a Set collapses nodes that share the same parent path into one entry.
     */
    @Query(value = "select o.parent_ids from sys_org_struct o where o.org_struct_id in :orgIds", nativeQuery = true)
    Set<String> findParentIdsByOrgIds(@Param("orgIds") Collection<Long> orgIds);

    /**
     * No tenant condition is applied, so matching codes in every tenant contribute their paths.
     */
    @Query(value = "select o.parent_ids from sys_org_struct o where o.org_code = :orgCode", nativeQuery = true)
    Set<String> findParentIdsByOrgCode(@Param("orgCode") String orgCode);

    /**
     * Counts active direct children of the parent that are bound to the given company.
     */
    @Query("select count(o) from OrgStruct o where o.parentId = :parentId and o.companyId = :companyId and o.status = 1")
    long countCompaniesByParentIdAndCompanyId(@Param("parentId") long parentId, @Param("companyId") long companyId);

    /**
     * Leaves the given node out of the count, so a node that already holds this company is not
     * counted against itself.
     */
    @Query("select count(o) from OrgStruct o where o.parentId = :parentId and o.companyId = :companyId and o.orgId <> :orgId and o.status = 1")
    long countCompaniesByParentIdAndCompanyIdAndNotOrgId(@Param("parentId") long parentId, @Param("companyId") long companyId, @Param("orgId") long orgId);

    @Query("select o from OrgStruct o where o.companyId = :companyId")
    List<OrgStruct> findByCompanyId(@Param("companyId") long companyId);

    @Query("select o.company from OrgStruct o where o.tenantId = :tenantId and o.company.taxNum = :taxNum and o.company.companyName = :companyName")
    List<Company> findCompaniesByTenantIdAndCompanyNameAndTaxNum(@Param("tenantId") long tenantId, @Param("companyName") String companyName, @Param("taxNum") String taxNum);

    /**
     * Spring Data throws if more than one company-type node matches, and returns null when none
     * does.
     */
    @Query("select o.company from OrgStruct o where o.tenantId = :tenantId and o.companyId = :companyId and o.orgType = :#{T(com.calnelor.tenant.security.core.domain.OrgType).COMPANY.getValueStr()}")
    Company findCompanyByTenantIdAndCompanyId(@Param("tenantId") long tenantId, @Param("companyId") long companyId);

    @Query("select o.orgId from OrgStruct o where o.tenantId = :tenantId and o.companyId = :companyId")
    List<Long> findIdByTenantIdAndCompanyId(@Param("tenantId") long tenantId, @Param("companyId") long companyId);

    /**
     * Only status changes here; disabledTime stays as it was, unlike disable.
     */
    @Modifying(flushAutomatically = true, clearAutomatically = true)
    @Query("update OrgStruct o set o.status = 0 where o.orgId in :orgIds")
    void disableByIds(@Param("orgIds") Collection<Long> orgIds);

    @Query("select o.parentIds from OrgStruct o where o.tenantId = :tenantId and o.orgCode in :orgCodes")
    List<String> findParentIdsByTenantIdAndOrgCodes(@Param("tenantId") long tenantId, @Param("orgCodes") Collection<String> orgCodes);

    /**
     * A null parent id matches no rows, because an equality test against null is never true.
     */
    @Query("select o from OrgStruct o where o.parentId = :parentId")
    List<OrgStruct> findChildesByParentId(@Param("parentId") Long parentId);

    @Query("select o from OrgStruct o where o.tenantId = :tenantId and o.orgId in :orgIds and o.status = 1")
    List<OrgStruct> findOrgByTenantIdAndOrgIds(@Param("tenantId") long tenantId, @Param("orgIds") Collection<Long> orgIds);

    @Query("select count(o.orgId) from OrgStruct o where o.tenantId = :tenantId and o.orgCode = :orgCode")
    long countByTenantIdAndOrgCode(@Param("tenantId") long tenantId, @Param("orgCode") String orgCode);

    /**
     * The condition on child.status in the where clause drops orgs without an active child. For
     * ids {1, 2}, where only org 1 has two active children, the result is [(1, 2)], so callers
     * should treat missing ids as zero.
     */
    @Query("select new org.apache.commons.lang3.tuple.MutablePair(o.orgId, count(child.orgId)) from OrgStruct o left join OrgStruct child on child.parentId = o.orgId where o.orgId in :orgIds and child.status = 1 group by o.orgId")
    List<Pair<Long, Long>> findChildrenCountMapsByOrgIds(@Param("orgIds") Collection<Long> orgIds);

    /**
     * Groups by tenant, giving one entry per tenant where the company has an active node and the
     * tenant itself is active.
     */
    @Query("select new com.calnelor.dto.org.CompanyTenantDto(o.tenantId, o.tenant.tenantName, o.tenant.tenantCode, o.companyId) from OrgStruct o where o.companyId = :companyId and o.status = 1 and o.tenant.status = 1 group by o.tenantId")
    List<CompanyTenantDto> findTenantInfoByCompanyId(@Param("companyId") long companyId);

    /**
     * The case expression turns the row count into a boolean, so 0 matches yields false.
     */
    @Query("select case when count(o.orgId) > 0 then true else false end from OrgStruct o where o.tenantId = :tenantId and o.orgId = :orgId")
    boolean existsByTenantIdAndOrgId(@Param("tenantId") long tenantId, @Param("orgId") long orgId);

    /**
     * The condition on rel.user_id keeps only nodes the user is linked to. The Set removes
     * repeated paths.
     */
    @Query(value = "select o.parent_ids from sys_org_struct o left join sys_org_user_rel rel on rel.org_struct_id = o.org_struct_id where o.tenant_id = :tenantId and rel.user_id = :userId", nativeQuery = true)
    Set<String> findParentIdsByTenantIdAndUserId(@Param("tenantId") long tenantId, @Param("userId") long userId);

    /**
     * Overload taking a primitive id; the result is empty when no node has it.
     */
    @Query("select o from OrgStruct o where o.orgId = :orgId")
    Optional<OrgStruct> findById(@Param("orgId") long orgId);

    /**
     * FindOne OrgStruct
     */
    @Query("select o from OrgStruct o where o.orgId = (select min(s.orgId) from OrgStruct s where s.company.taxNum = :taxNum and s.tenantId = :tenantId)")
    Optional<OrgStruct> findOrgStructByTaxNumAndTenantId(@Param("taxNum") String taxNum, @Param("tenantId") Long tenantId);

    /**
     * Finds the code of the given node only when it is active and inside the tenant. Otherwise the
     * Optional is empty.
     */
    @Query("select o.orgCode from OrgStruct o where o.orgId = :parentId and o.tenantId = :tenantId and o.status = 1")
    Optional<String> findOrgCodeByTenantIdAndOrgId(@Param("tenantId") long tenantId, @Param("parentId") long parentId);

    /**
     * Rewrites descendants' paths after a node moves. Rows whose path starts with the old prefix
     * but is not equal to it are matched, and REPLACE rewrites every occurrence of the old prefix
     * inside the matched value. For old prefix A and new prefix B, a row AX becomes BX, while a
     * row equal to A is left as it is.
     */
    @Modifying(flushAutomatically = true, clearAutomatically = true)
    @Query(value = "UPDATE sys_org_struct SET parent_ids = REPLACE(parent_ids, :previousParentIds, :nextParentIds) WHERE parent_ids <> :previousParentIds and parent_ids LIKE concat(:previousParentIds, '%')", nativeQuery = true)
    void updateParentIds(@Param("previousParentIds") String previousParentIds, @Param("nextParentIds") String nextParentIds);

    /**
     * Empty when the id exists but belongs to another tenant.
     */
    @Query("select o from OrgStruct o where o.tenantId = :tenantId and o.orgId = :orgId")
    Optional<OrgStruct> findByTenantIdAndOrgId(@Param("tenantId") long tenantId, @Param("orgId") long orgId);

    /**
     * Inactive nodes are returned too, unlike findOrgByTenantIdAndOrgIds.
     */
    @Query("select o from OrgStruct o where o.tenantId = :tenantId and o.orgId in (:orgIds)")
    List<OrgStruct> findByTenantIdAndOrgIds(@Param("tenantId") long tenantId, @Param("orgIds") Set<Long> orgIds);

    /**
     * per company find tenant ids.
     *
     * @param companyId company id
     * @return tenant ids
     */
    @Query("select o.tenantId from OrgStruct o where o.companyId = :companyId")
    List<Long> findCommittedTenantIdsByCompanyId(@Param("companyId") long companyId);

    /**
     * per company find tenant ids, excluding the given org
     *
     * @param companyId company id
     * @param orgId org id to exclude
     * @return tenant ids
     */
    @Query("select o.tenantId from OrgStruct o where o.companyId = :companyId and o.orgId <> :orgId")
    List<Long> findCommittedTenantIdsByCompanyIdAndNotOrgId(@Param("companyId") long companyId, @Param("orgId") long orgId);

    /**
     * Get tenant id by orgId
     *
     * @param orgId org id
     * @return tenant id
     */
    @Query("select o.tenantId from OrgStruct o where o.orgId = :orgId")
    long findTenantIdByOrgId(@Param("orgId") long orgId);

    /**
     * 根据多个租户ID，查询对应的公司数
     *
     * @param tenantIds tenantIds
     * @return tenant id = company count
     */
    @Query("select o.tenantId, count(distinct o.companyId) from OrgStruct o where o.tenantId in :tenantIds and o.orgType = :#{T(com.calnelor.tenant.security.core.domain.OrgType).COMPANY.getValueStr()} and o.companyId > 0 group by o.tenantId")
    List<Object[]> countCompaniesByTenantIdsQuery(@Param("tenantIds") Set<Long> tenantIds);

    /**
     * 统计公司数
     *
     * @param tenantIds 租户ID
     * @return key: tenantId, value: companyCount
     */
    default Map<Long, Long> countCompaniesByTenantIds(Set<Long> tenantIds) {
        // Turns each [tenantId, count] row into a map entry; group by guarantees unique keys, so
        // toMap never meets a duplicate. Rows [7, 3] and [9, 1] give {7=3, 9=1}. Tenants without
        // companies are absent, so get returns null for them.
        return this.countCompaniesByTenantIdsQuery(tenantIds).stream().collect(Collectors.toMap(arr -> (Long) arr[0], arr -> (Long) arr[1]));
    }
}
