/*
 * Spring Data repository for OrgStruct, mixing derived, JPQL and native queries with the custom
 * methods of CustomizedOrgStructDao. Most reads that return OrgStruct apply the named graph
 * Org.graph so its associations arrive with the rows, while ID, name and count queries select
 * single columns. The @Modifying methods issue bulk statements that skip entity callbacks and need
 * an active transaction. The updates flush pending changes first, but only deleteById clears the
 * persistence context, so OrgStruct instances loaded earlier keep their old values after an
 * update.
 */
package com.calnelor.dao;

import com.calnelor.entity.Company;
import com.calnelor.entity.OrgStruct;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.EntityGraph;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.lang.Nullable;

/**
 * Organisations form a tree through parentId and a parentIds string matched by prefix, and a root
 * is any row whose parentId is null or 0. findByParentIdsLike appends % itself and keeps only
 * status 1 rows. The enable and disable pairs set status to 1 or 0 with a timestamp and return the
 * number of rows changed, so 0 means no such org, or one outside the tenant.
 * countCompaniesByTenantId counts distinct positive companyId values on COMPANY-type rows:
 * companyIds 7, 7 and 0 give 1.
 */
public interface OrgStructDao extends JpaRepository<OrgStruct, Long>, JpaSpecificationExecutor<OrgStruct>, CustomizedOrgStructDao {

    /**
     * Replaces the inherited deleteById with a single bulk delete on orgId, so no entity is
     * loaded, cascades do not run and an unknown ID deletes nothing without error. Clearing the
     * context afterwards keeps a deleted OrgStruct from being served from it.
     */
    @Override
    @Modifying(clearAutomatically = true)
    @Query("delete from OrgStruct o where o.orgId = :orgId")
    void deleteById(@Param("orgId") Long orgId);

    /**
     * The paged variant uses LOAD, so attributes outside the graph keep their mapped fetch type.
     * The list variants and findById use FETCH, which treats such attributes as lazy.
     */
    @EntityGraph(value = "Org.graph", type = EntityGraph.EntityGraphType.LOAD)
    Page<OrgStruct> findAll(@Nullable Specification<OrgStruct> spec, Pageable pageable);

    @EntityGraph(value = "Org.graph", type = EntityGraph.EntityGraphType.FETCH)
    List<OrgStruct> findAll(Specification<OrgStruct> spec);

    @EntityGraph(value = "Org.graph", type = EntityGraph.EntityGraphType.FETCH)
    List<OrgStruct> findAll(Specification<OrgStruct> spec, Sort sort);

    @Override
    @EntityGraph(value = "Org.graph", type = EntityGraph.EntityGraphType.FETCH)
    Optional<OrgStruct> findById(Long aLong);

    /**
     * 通过parentIds查询并返回List
     * @param
     * @return
     */
    @EntityGraph(value = "Org.graph", type = EntityGraph.EntityGraphType.FETCH)
    @Query("select o from OrgStruct o where o.parentIds like :parentIds% and o.status = 1")
    List<OrgStruct> findByParentIdsLike(@Param("parentIds") String parentIds);

    /**
     * 通过租户id和组织码查询并返回List
     * @param tenantId
     * @param orgCode
     * @return
     */
    @EntityGraph(value = "Org.graph", type = EntityGraph.EntityGraphType.FETCH)
    @Query("select o from OrgStruct o where o.tenantId = :tenantId and o.orgCode = :orgCode")
    List<OrgStruct> findByTenantIdAndOrgCode(@Param("tenantId") long tenantId, @Param("orgCode") String orgCode);

    /**
     * 通过租户id和组织码们查询并返回List
     * @param tenantId
     * @param orgCodes
     * @return
     */
    @EntityGraph(value = "Org.graph", type = EntityGraph.EntityGraphType.FETCH)
    @Query("select o from OrgStruct o where o.tenantId = :tenantId and o.orgCode in (:orgCodes)")
    List<OrgStruct> findByTenantIdAndOrgCodes(@Param("tenantId") long tenantId, @Param("orgCodes") Collection<String> orgCodes);

    /**
     * Returns null when the ID exists but belongs to another tenant, so it doubles as an ownership
     * check that also loads the graph.
     */
    @EntityGraph(value = "Org.graph", type = EntityGraph.EntityGraphType.FETCH)
    @Query("select o from OrgStruct o where o.orgId = :orgId and o.tenantId = :tenantId")
    OrgStruct findByTenantIdAndOrgId(@Param("tenantId") long tenantId, @Param("orgId") long orgId);

    /**
     * 通过租户id查询并返回组织的根组织
     * @param tenantId
     * @return
     */
    @EntityGraph(value = "Org.graph", type = EntityGraph.EntityGraphType.FETCH)
    @Query("select o from OrgStruct o where o.tenantId = :tenantId and (o.parentId is null or o.parentId = 0)")
    List<OrgStruct> findRootsByTenantId(@Param("tenantId") long tenantId);

    /**
     * 通过租户id查询并返回组织的根组织信息
     * @param tenantId
     * @return
     */
    @Query("select o.orgId from OrgStruct o where o.tenantId = :tenantId and (o.parentId is null or o.parentId = 0)")
    List<Long> findRootIdsByTenantId(@Param("tenantId") long tenantId);

    /**
     * 通过租户id查询并返回组织的公司信息
     * @param tenantId
     * @return
     */
    @Query("select o.company from OrgStruct o where o.tenantId = :tenantId")
    List<Company> findCompaniesByTenantId(@Param("tenantId") long tenantId);

    /**
     * 通过租户id查询公司的数量
     * @param tenantId
     * @return
     */
    @Query("select count(distinct o.companyId) from OrgStruct o where o.tenantId =:tenantId and o.orgType = :#{T(com.calnelor.tenant.security.core.domain.OrgType).COMPANY} and o.companyId > 0")
    int countCompaniesByTenantId(@Param("tenantId") long tenantId);

    /**
     * 通过租户id和组织码查询组织主键
     * @param tenantId
     * @param orgCode
     * @return
     */
    @Query("select o.orgId from OrgStruct o where o.tenantId =:tenantId and o.orgCode = :orgCode")
    Long findIdByTenantIdAndCode(@Param("tenantId") long tenantId, @Param("orgCode") String orgCode);

    /**
     * 通过组织id启用组织
     * @param orgId
     * @return
     */
    @Modifying(flushAutomatically = true)
    @Query("update OrgStruct o set o.status = 1, o.enabledTime = current_timestamp where o.orgId = :orgId")
    int enable(@Param("orgId") long orgId);

    /**
     * 通过组织id禁用组织
     * @param orgId
     * @return
     */
    @Modifying(flushAutomatically = true)
    @Query("update OrgStruct o set o.status = 0, o.disabledTime = current_timestamp where o.orgId = :orgId")
    int disable(@Param("orgId") long orgId);

    /**
     * 通过租户id和组织id启用组织
     * @param tenantId
     * @param orgId
     * @return
     */
    @Modifying(flushAutomatically = true)
    @Query("update OrgStruct o set o.status = 1, o.enabledTime = current_timestamp where o.orgId = :orgId and o.tenantId = :tenantId")
    int enable(@Param("tenantId") long tenantId, @Param("orgId") long orgId);

    /**
     * 通过租户id和组织id禁用组织
     * @param tenantId
     * @param orgId
     * @return
     */
    @Modifying(flushAutomatically = true)
    @Query("update OrgStruct o set o.status = 0, o.disabledTime = current_timestamp where o.orgId = :orgId and o.tenantId = :tenantId")
    int disable(@Param("tenantId") long tenantId, @Param("orgId") long orgId);

    /**
     * 通过租户id和组织id们查询组织id
     * @param tenantId
     * @param orgIds
     * @return
     */
    @Query("select o.orgId from OrgStruct o where o.tenantId =:tenantId and o.orgId in (:orgIds)")
    List<Long> findOrgIdsByTenantIdAndOrgIds(@Param("tenantId") long tenantId,  @Param("orgIds") Collection<Long> orgIds);

    /**
     * Native SQL against sys_org_struct, so it names table columns rather than entity fields; it
     * returns null when no row has that ID.
     */
    @Query(value = "select o.parent_ids from sys_org_struct o where o.org_struct_id =:orgId", nativeQuery = true)
    String findParentIdsByOrgId(@Param("orgId") long orgId);
    /**
     * 通过组织id批准公司id与组织id
     * @param orgId
     * @param companyId
     */
    @Modifying(flushAutomatically = true)
    @Query("update OrgStruct o set o.companyId = :companyId, o.status = :status, o.auditStatus = :auditStatus, o.enabledTime = current_timestamp where o.orgId = :orgId")
    void approve(@Param("orgId") long orgId, @Param("companyId") long companyId, @Param("status") int status, @Param("auditStatus") int auditStatus);

    /**
     * Returns only the name column, or null for an unknown ID, without loading the entity.
     */
    @Query("select o.orgName from OrgStruct o where o.orgId =:orgId")
    String findNameByOrgId(@Param("orgId") long orgId);

    /**
     * Rewrites parentIds for this one row only and returns nothing, so an unknown ID passes
     * silently. Rows below it are left untouched by this call, and the prefix searches match on
     * the stored strings.
     */
    @Modifying(flushAutomatically = true)
    @Query("update OrgStruct o set o.parentIds = :parentIds where o.orgId = :orgId")
    void updateParentIds(@Param("orgId") long orgId, @Param("parentIds") String parentIds);

    /**
     * 通过租户id查询并返回组织信息
     * @param tenantId
     * @return
     */
    @EntityGraph(value = "Org.graph", type = EntityGraph.EntityGraphType.FETCH)
    @Query("select o from OrgStruct o where o.tenantId = :tenantId")
    List<OrgStruct> findByTenantId(@Param("tenantId") long tenantId);

    /**
     * 通过组织id查询子组织数量
     * @param orgId
     * @return
     */
    @Query("select count(o.orgId) from OrgStruct o where o.parentId = :orgId and o.status = 1")
    long countChildren(@Param("orgId") long orgId);

    /**
     * 通过租户id和组织id查询子组织数量
     * @param orgId
     * @return
     */
    @Query("select count(o.orgId) from OrgStruct o where o.tenantId = :tenantId and o.parentId = :orgId and o.status = 1")
    long countTenantChildren(@Param("tenantId") long tenantId, @Param("orgId") long orgId);

    /**
     * Returns the same ID when it belongs to the tenant and null otherwise, a check that loads no
     * entity.
     */
    @Query("select o.orgId from OrgStruct o where o.tenantId = :tenantId and o.orgId = :orgId")
    Long findOrgIdByTenantIdAndOrgId(@Param("tenantId") long tenantId, @Param("orgId") long orgId);

    /**
     * List form of the code lookup. Unlike findIdByTenantIdAndCode, which expects at most one row,
     * duplicate codes here simply yield several IDs, and no match yields an empty list.
     */
    @Query("select o.orgId from OrgStruct o where o.tenantId = :tenantId and o.orgCode = :orgCode")
    List<Long> findOrgIdByTenantIdAndOrgCode(@Param("tenantId") long tenantId, @Param("orgCode") String orgCode);

    /**
     * The result is collected into a Set, so siblings that share one parent_ids string count once;
     * two sibling IDs give a single path.
     */
    @Query(value = "select o.parent_ids from sys_org_struct o where o.org_struct_id in (:orgIds)", nativeQuery = true)
    Set<String> findParentIdsByOrgIds(@Param("orgIds") Collection<Long> orgIds);

    /**
     * Unlike findByParentIdsLike, no % is appended and status is not checked, so the caller
     * supplies any wildcards and disabled rows are included.
     */
    @Query("select o.orgId from OrgStruct o where o.parentIds like :parentIds")
    Set<Long> findOrgIdsByParentIdsLike(@Param("parentIds") String parentIds);

    /**
     * Uses no entity graph, so associations follow their mapped fetch types, as in findByOrgIds
     * and findByCompanyId.
     */
    @Query("select o from OrgStruct o where o.tenantId = :tenantId and o.companyId = :companyId")
    List<OrgStruct> findByTenantIdAndCompanyId(@Param("tenantId") long tenantId, @Param("companyId") long companyId);

    /**
     * Counts direct children of parentId that carry companyId, whatever their status or org type.
     */
    @Query("select count(o) from OrgStruct o where o.parentId = :parentId and o.companyId = :companyId")
    long countCompaniesByParentIdAndCompanyId(@Param("parentId") long parentId, @Param("companyId") long companyId);

    /**
     * Has no tenant filter. IDs that match no row are simply absent, so the result may be shorter
     * than the input.
     */
    @Query("select o from OrgStruct o where o.orgId in (:orgIds)")
    List<OrgStruct> findByOrgIds(@Param("orgIds") Collection<Long> orgIds);

    /**
     * 通过公司id查询组织
     *
     * @return
     */
    List<OrgStruct> findByCompanyId(Long companyId);
}
