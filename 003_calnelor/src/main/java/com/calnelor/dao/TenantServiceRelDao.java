/*
 * Repository for TenantServiceRel links between tenants and service packages. It also inherits
 * TenantServiceRelCustomizedDao, so one injected bean offers both these JPQL queries and the
 * query-object searches. Each query here takes a tenant id except searchById. All except the first
 * exclude rows with deleted not equal to 0.
 */
package com.calnelor.dao;

import com.calnelor.entity.TenantServiceRel;

import io.geewit.data.jpa.essential.repository.EntityGraphJpaRepository;
import io.geewit.data.jpa.essential.repository.EntityGraphJpaSpecificationExecutor;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface TenantServiceRelDao extends EntityGraphJpaRepository<TenantServiceRel, Long>, EntityGraphJpaSpecificationExecutor<TenantServiceRel>, TenantServiceRelCustomizedDao {

    /**
     * Matches any package id in the list for one tenant, and does not filter on deleted or status,
     * so logically deleted links are returned too.
     */
    @Query("select tsr from TenantServiceRel tsr where tsr.tenantId = :tenantId and tsr.servicePackageId in :servicePackageIds")
    List<TenantServiceRel> findAllByTenantIdAndServicePackageId(@Param("tenantId") Long tenantId, @Param("servicePackageIds") List<Long> servicePackageIds);

    /**
     * Narrower than the others: keeps only rows with status equal to 1 and deleted equal to 0.
     */
    @Query("select tsr from TenantServiceRel tsr where tsr.tenantId = :tenantId and tsr.status = 1 and tsr.deleted = 0")
    List<TenantServiceRel> findAllByTenantId(@Param("tenantId") Long tenantId);

    /**
     * Each array holds the relation at index 0 and its servicePackage at index 1. The path in the
     * select clause is an inner join, so links without a package are left out.
     */
    @Query("select tsr, tsr.servicePackage from TenantServiceRel tsr where tsr.tenantId = :tenantId and tsr.deleted = 0")
    List<Object[]> findServicePackageTenantId(@Param("tenantId") Long tenantId);

    /**
     * Returns null when the id is absent or the row has a non-zero deleted flag.
     */
    @Query("select tsr from TenantServiceRel tsr where tsr.id = :id and tsr.deleted = 0")
    TenantServiceRel searchById(@Param("id") Long tenantServiceRelId);

    /**
     * Projects only package ids. If several live links of the tenant point to one package, the
     * same id appears more than once.
     */
    @Query("select tsr.servicePackageId from TenantServiceRel tsr where tsr.tenantId = :tenantId and tsr.deleted = 0")
    List<Long> findPackageIdsByTenantId(@Param("tenantId") Long tenantId);
}
