/*
 * Repository for organisation company numbers. It combines the standard JPA operations,
 * Specification queries and the custom searches, and adds bulk deletes and a tenant-wide duplicate
 * count.
 */
package com.calnelor.dao;

import com.calnelor.entity.OrgCompanyNo;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface OrgCompanyNoDao extends JpaRepository<OrgCompanyNo, Long>, JpaSpecificationExecutor<OrgCompanyNo>, OrgCompanyNoCustomizedDao {

    /**
     * Replaces the inherited deleteById with a JPQL bulk delete, so the entity is not loaded first
     * and JPA lifecycle callbacks do not run. The persistence context is flushed before the delete
     * and cleared after it.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    @Modifying(clearAutomatically = true, flushAutomatically = true)
    @Query(value = "delete from OrgCompanyNo where id = :id")
    void deleteById(@Param(value = "id") Long id);

    /**
     * Removes every company number of one organisation node in a single bulk statement.
     */
    @Transactional(rollbackFor = Exception.class)
    @Modifying(clearAutomatically = true, flushAutomatically = true)
    @Query(value = "delete from OrgCompanyNo where orgStructId = :orgId")
    void deleteByOrgId(@Param(value = "orgId") long orgId);

    /**
     * Native SQL on the underlying tables. Because the WHERE clause tests o.tenant_id, rows with
     * no matching org struct are dropped, despite the left join. The count covers only numbers
     * belonging to that tenant, so a result above 0 means the company number is already used in
     * the tenant.
     */
    @Query(value = "select count(oc.id) from sys_org_companyno oc left join sys_org_struct o on o.org_struct_id = oc.org_struct_id where o.tenant_id = :tenantId and oc.company_no = :companyNo", nativeQuery = true)
    long countByTenantIdAndCompanyNo(@Param(value = "tenantId") long tenantId, @Param(value = "companyNo") String companyNo);
}
