/*
 * Repository for role-to-service-package relations; its one custom method marks every relation of
 * a role with status -1 rather than removing the rows.
 */
package com.calnelor.dao;

import com.calnelor.entity.RoleServicePackage;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface RoleServicePackageRelDao extends JpaRepository<RoleServicePackage, Long>, JpaSpecificationExecutor<RoleServicePackage> {
    /**
     * Returns the number of rows updated. Pending changes are flushed before the update and the
     * persistence context is cleared after it, so loaded entities do not keep the old status.
     */
    @Transactional(rollbackFor = Exception.class)
    @Modifying(flushAutomatically = true, clearAutomatically = true)
    @Query(nativeQuery = true, value = "update bss_role_service_package rel  set status = -1 where rel.role_id = :roleId")
    int deleteByRoleId(@Param("roleId") Long roleId);
}
