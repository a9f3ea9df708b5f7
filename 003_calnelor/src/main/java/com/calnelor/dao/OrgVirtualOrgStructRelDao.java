/*
 * Spring Data JPA repository for links between a virtual organisation and org struct nodes, with a
 * tenant-scoped lookup of one link and a bulk delete of every link of one virtual organisation.
 */
package com.calnelor.dao;

import com.calnelor.entity.OrgVirtualOrgStructRel;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

/**
 * 虚拟组织-共享节点关联关系 DAO
 */
public interface OrgVirtualOrgStructRelDao extends JpaRepository<OrgVirtualOrgStructRel, Long>, JpaSpecificationExecutor<OrgVirtualOrgStructRel> {
    /**
     * Returns an empty Optional when no link exists, and throws if the same pair is linked more
     * than once.
     */
    @Query("select rel from OrgVirtualOrgStructRel rel where rel.tenantId = :tenantId and rel.orgVirtualId = :orgVirtualId and rel.orgStructId = :orgStructId")
    Optional<OrgVirtualOrgStructRel> findByTenantIdAndOrgVirtualIdAndOrgStructId(@Param("tenantId") long tenantId, @Param("orgVirtualId") long orgVirtualId, @Param("orgStructId") long orgStructId);
    /**
     * Bulk delete in its own transaction. Pending changes are flushed first and the persistence
     * context is cleared afterwards, so link entities loaded earlier are detached.
     */
    @Transactional(rollbackFor = Exception.class)
    @Modifying(flushAutomatically = true, clearAutomatically = true)
    @Query("delete from OrgVirtualOrgStructRel rel where rel.tenantId = :tenantId and rel.orgVirtualId = :orgVirtualId")
    void deleteByTenantIdAndOrgVirtualId(@Param("tenantId") long tenantId, @Param("orgVirtualId") long orgVirtualId);
}
