/*
 * Spring Data repository for OrgStruct rows, which form a tree through parentId and parentIds and
 * are mostly scoped by tenantId. JPQL queries fetch a tenant's roots, where a parentId of null or
 * 0 both count as root, and enabled rows under a parentIds prefix. Other queries find rows by
 * orgCode or orgId, and the Company reached through an org. Single-row methods return null when
 * nothing matches and throw IncorrectResultSizeDataAccessException when several rows match.
 * findById and the Specification page query apply Org.graph, so that graph's attributes load in
 * the same query.
 */
package com.calnelor.dao;

import com.calnelor.entity.Company;
import com.calnelor.entity.OrgStruct;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.EntityGraph;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.data.repository.query.QueryByExampleExecutor;
import org.springframework.lang.Nullable;

/**
 * Also carries findDescendantsById from CustomizedOrgStructDao. findByParentIdsLike appends % to
 * the argument, so it is a prefix match: an argument P matches every row whose parentIds starts
 * with P, and only rows with status 1 come back. findCompaniesByTenantId yields one Company per
 * matching OrgStruct, with no distinct, so a company linked to two orgs appears twice. The path
 * o.company is an inner join, so orgs without a company are dropped here and in
 * findCompanyByTenantIdAndCompanyId.
 */
public interface OrgStructDao extends PagingAndSortingRepository<OrgStruct,Long>, JpaSpecificationExecutor<OrgStruct>, QueryByExampleExecutor<OrgStruct>, CustomizedOrgStructDao {

    /**
     * 根据租户号和公司号获取公司对象
     *
     * @param tenantId
     * @param companyId
     * @return
     */
    @Query(value = "select o.company from OrgStruct o where o.tenantId = :tenantId and o.companyId = :companyId")
    Company findCompanyByTenantIdAndCompanyId(@Param("tenantId") long tenantId, @Param("companyId") long companyId);

    /**
     * 根据父组织ID路径前缀查询所有启用的子部门
     *
     * @param parentIds 父节点id路径前缀
     * @return
     */
    @Query("select o from OrgStruct o where o.parentIds like :parentIds% and o.status = 1")
    List<OrgStruct> findByParentIdsLike(@Param("parentIds") String parentIds);


    /**
     * 根据租户号和组织代码获取organization集合
     *
     * @param tenantId
     * @param orgCode
     * @return
     */
    List<OrgStruct> findByTenantIdAndOrgCode(long tenantId, String orgCode);

    /**
     * 批量查询
     *
     * @param tenantId
     * @param orgCodes
     * @return
     */
    @Query("select o from OrgStruct o where o.tenantId = :tenantId and o.orgCode in (:orgCodes)")
    List<OrgStruct> findByTenantIdAndOrgCodes(@Param("tenantId") long tenantId, @Param("orgCodes") Collection<String> orgCodes);

    /**
     * ID查询
     *
     * @param tenantId
     * @param orgId
     * @return
     */
    @Query(value = "select o from OrgStruct o where o.orgId = :orgId and o.tenantId = :tenantId")
    OrgStruct findByTenantIdAndOrgId(@Param("tenantId") long tenantId, @Param("orgId") long orgId);

    /**
     * 查询根部门
     *
     * @param tenantId
     * @return
     */
    @Query(value = "select o from OrgStruct o where o.tenantId = :tenantId and (o.parentId is null or o.parentId = 0)")
    List<OrgStruct> findRootsByTenantId(@Param("tenantId") long tenantId);

    /**
     * 根据租户id和公司id，查找对应org
     *
     * @param tenantId
     * @param companyId
     * @return
     */
    @Query(value = "select o from OrgStruct o where o.tenantId = :tenantId and o.companyId = :companyId")
    OrgStruct findByTenantIdAndCompanyId(@Param("tenantId") long tenantId, @Param("companyId") long companyId);

    /**
     * 根据租户id，查找对应公司
     *
     * @param tenantId
     * @return
     */
    @Query(value = "select o.company from OrgStruct o where o.tenantId = :tenantId")
    List<Company> findCompaniesByTenantId(@Param("tenantId") long tenantId);


    /**
     * use EntityGraph
     *
     * @param spec
     * @param pageable
     * @return
     */
    @EntityGraph(value = "Org.graph", type = EntityGraph.EntityGraphType.FETCH)
    Page<OrgStruct> findAll(@Nullable Specification<OrgStruct> spec, Pageable pageable);

    /**
     * use EntityGraph
     *
     * @param id
     * @return
     */
    @Override
    @EntityGraph(value = "Org.graph", type = EntityGraph.EntityGraphType.FETCH)
    Optional<OrgStruct> findById(Long id);
}
