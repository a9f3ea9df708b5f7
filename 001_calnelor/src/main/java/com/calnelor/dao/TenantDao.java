/*
 * Spring Data repository for Tenant entities keyed by Long. It combines paging, Specification and
 * example queries with the methods declared in TenantCustomizedDao.
 */
package com.calnelor.dao;

import com.calnelor.entity.Tenant;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.data.repository.query.QueryByExampleExecutor;

public interface TenantDao extends PagingAndSortingRepository<Tenant, Long>, JpaSpecificationExecutor<Tenant>,
        QueryByExampleExecutor<Tenant>, TenantCustomizedDao {

    Iterable<Tenant> findAll();

    /**
     * Returns only the id, not the entity. It is null when no tenant has that code, and Spring
     * Data throws if several tenants share it.
     */
    @Query("select ten.tenantId from com.calnelor.entity.Tenant ten where ten.tenantCode = :tenantCode")
    Long findByTenantCode(@Param("tenantCode") String tenantCode);
}
