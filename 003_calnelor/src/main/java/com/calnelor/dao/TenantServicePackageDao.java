/*
 * Repository for tenant-to-service-package relations, built on an entity-graph aware JPA
 * repository with specification support. Its JPQL queries find relations by tenant, by a list of
 * tenants, by tenant and package ids, or by relation id. Every query except the tenant-and-package
 * lookup skips rows whose deleted flag is not 0.
 */
package com.calnelor.dao;

import com.calnelor.entity.TenantServiceRel;

import io.geewit.data.jpa.essential.repository.EntityGraphJpaRepository;
import io.geewit.data.jpa.essential.repository.EntityGraphJpaSpecificationExecutor;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

/**
 * findServicePackageTenantId returns pairs: element 0 is the relation and element 1 is its service
 * package. Selecting the path tsr.servicePackage makes an inner join, so relations without a
 * package are left out. searchById returns null when no undeleted row has the id.
 */
public interface TenantServicePackageDao extends EntityGraphJpaRepository<TenantServiceRel, Long>, EntityGraphJpaSpecificationExecutor<TenantServiceRel> {

    /**
     * 获取租户关联的服务包信息
     *
     * @param servicePackageIds 服务包id
     * @param tenantId          租户id
     * @return List
     */
    @Query("select tsr from TenantServiceRel tsr where tsr.tenantId = :tenantId and tsr.servicePackageId in :servicePackageIds")
    List<TenantServiceRel> findAllByTenantIdAndServicePackageId(@Param("tenantId") Long tenantId,
                                                                @Param("servicePackageIds") List<Long> servicePackageIds);

    /**
     * 获取租户关联的服务包信息
     *
     * @param tenantId 租户id
     * @return List
     */
    @Query("select tsr from TenantServiceRel tsr where tsr.tenantId = :tenantId and tsr.deleted = 0")
    List<TenantServiceRel> findAllByTenantId(@Param("tenantId") Long tenantId);


    /**
     * 获取租户关联的服务包信息
     *
     * @param tenantId 租户id
     * @return List TenantServiceRel
     */
    @Query("select tsr, tsr.servicePackage from TenantServiceRel tsr where tsr.tenantId = :tenantId and tsr.deleted = 0")
    List<Object[]> findServicePackageTenantId(@Param("tenantId") Long tenantId);

    /**
     * 搜索租户服务包
     *
     * @param id id
     * @return TenantServiceRel
     */
    @Query("select tsr from TenantServiceRel tsr where tsr.id = :id and tsr.deleted = 0")
    TenantServiceRel searchById(@Param("id") Long id);

    /**
     * 搜索租户服务包
     *
     * @param tenantIds 租户id
     * @return List TenantServiceRel
     */
    @Query("select tsr from TenantServiceRel tsr where tsr.tenantId in :tenantId and tsr.deleted = 0")
    List<TenantServiceRel> findAllByTenantIds(@Param("tenantId") List<Long> tenantIds);


}
