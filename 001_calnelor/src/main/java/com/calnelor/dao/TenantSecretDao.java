/*
 * Spring Data repository for TenantSecret entities, which are keyed by a String rather than a
 * numeric id.
 */
package com.calnelor.dao;

import com.calnelor.entity.TenantSecret;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.Param;

public interface TenantSecretDao extends PagingAndSortingRepository<TenantSecret, String>, JpaSpecificationExecutor<TenantSecret> {
    /**
     * Reads just the secret column for one tenant id. It is null when no row matches, and it fails
     * if the tenant has more than one row.
     */
    @Query("select ts.secret from TenantSecret ts where ts.tenantId = :tenantId")
    String findSecretByTenantId(@Param("tenantId") long tenantId);
}
