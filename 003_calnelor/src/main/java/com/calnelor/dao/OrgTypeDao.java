/*
 * Spring Data repository for organization types keyed by an Integer id. It combines standard CRUD,
 * specification queries and the custom tuple and attribute queries. Every finder here is filtered
 * by tenant id. Two use explicit JPQL, and the rest are derived from method names.
 */
package com.calnelor.dao;

import com.calnelor.entity.OrgType;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface OrgTypeDao extends JpaRepository<OrgType, Integer>, JpaSpecificationExecutor<OrgType>,
        OrgTypeCustomizedDao {

    @Query("select a from OrgType a where a.tenantId = :tenantId")
    List<OrgType> findByTenantId(@Param("tenantId") Long tenantId);

    /**
     * A result above zero means the code already exists within that tenant. Rows in other tenants
     * are not counted.
     */
    long countByTenantIdAndCode(@Param("tenantId") long tenantId, @Param("code") String code);

    long countByTenantIdAndName(@Param("tenantId") long tenantId, @Param("name") String name);

    Optional<OrgType> findByOrgTypeIdAndTenantId(@Param("orgTypeId") int orgTypeId, @Param("tenantId") long tenantId);

    /**
     * Matching is exact name equality inside one tenant. Names with no row are simply absent from
     * the result, so the list can be shorter than the input.
     */
    @Transactional(readOnly = true)
    @Query("select o from OrgType o where o.tenantId = :tenantId and o.name in :orgTypeNames")
    List<OrgType> findByOrgTypeNamesAndTenantId(@Param("orgTypeNames") Collection<String> orgTypeNames, @Param("tenantId") long tenantId);

    /**
     * Spring Data throws if more than one row matches an Optional finder, so these rely on name
     * and code being unique per tenant.
     */
    Optional<OrgType> findByTenantIdAndName(@Param("tenantId") long tenantId, @Param("name") String name);
    Optional<OrgType> findByTenantIdAndCode(@Param("tenantId") long tenantId, @Param("code") String code);

}
