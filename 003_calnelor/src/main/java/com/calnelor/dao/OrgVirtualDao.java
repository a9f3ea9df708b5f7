/*
 * Spring Data repository for virtual organizations keyed by a Long id. It offers tenant-scoped
 * lookups by code or by id, and unscoped lookups by the linked organization-structure id. The
 * tenant-and-id finder returns empty when the id belongs to another tenant.
 */
package com.calnelor.dao;

import com.calnelor.entity.OrgVirtual;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface OrgVirtualDao extends JpaRepository<OrgVirtual, Long>, JpaSpecificationExecutor<OrgVirtual> {

    @Query("select ov from OrgVirtual ov where ov.tenantId = :tenantId and ov.orgCode = :orgCode")
    Optional<OrgVirtual> findByTenantIdAndOrgCode(@Param("tenantId") long tenantId, @Param("orgCode") String orgCode);

    @Query("select ov from OrgVirtual ov where ov.orgStructId = :orgStructId")
    List<OrgVirtual> findByOrgStructId(@Param("orgStructId") long orgStructId);

    /**
     * This derived count applies no tenant filter, so it counts across all tenants.
     */
    long countByOrgStructId(long orgStructId);

    @Query("select ov from OrgVirtual ov where ov.tenantId = :tenantId and ov.orgVirtualId = :orgVirtualId")
    Optional<OrgVirtual> findByTenantIdAndOrgVirtualId(@Param("tenantId") long tenantId, @Param("orgVirtualId") long orgVirtualId);

}
