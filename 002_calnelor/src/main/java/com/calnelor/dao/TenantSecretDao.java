/*
 * Spring Data JPA repository for TenantSecret rows, keyed by a String id.
 */
package com.calnelor.dao;

import com.calnelor.entity.TenantSecret;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface TenantSecretDao extends JpaRepository<TenantSecret, String>, JpaSpecificationExecutor<TenantSecret> {

    /**
     * 根据租户 Id 获取租户秘钥
     * @param tenantId 租户 Id
     * @return
     */
    @Query("select ts.secret from TenantSecret ts where ts.tenantId = :tenantId")
    String findSecretByTenantId(@Param("tenantId") long tenantId);


}
