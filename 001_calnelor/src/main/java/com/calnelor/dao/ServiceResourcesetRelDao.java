package com.calnelor.dao;

import com.calnelor.entity.ServiceResourcesetRel;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.data.repository.query.QueryByExampleExecutor;

/**
 * 服务包和资源包关系
 */
public interface ServiceResourcesetRelDao extends PagingAndSortingRepository<ServiceResourcesetRel,Long>,JpaSpecificationExecutor<ServiceResourcesetRel>,QueryByExampleExecutor<ServiceResourcesetRel>, ServiceResourcesetRelCustomizedDao {

    /**
     * 查询所有
     * @return
     */
    Iterable<ServiceResourcesetRel> findAll();

    /**
     * 通过服务包id获取 所有资源包id
     * @param servicePackageId
     * @return
     */
    @Query("select srr.resourcesetId from ServiceResourcesetRel srr where srr.servicePackageId = :servicePackageId")
    List<Long> findResourcesetIdByServicePackageId(@Param("servicePackageId") Long servicePackageId);

     /**
     * 根据资源包IDS 获取跟之关联的服务包IDS列表
     * @param resourceSetIds
     * @return
     */
    @Query("select srr.servicePackageId from ServiceResourcesetRel srr where srr.resourcesetId in (:resourceSetIds)")
    List<Long> findByResourceSetIds(@Param("resourceSetIds") List<Long> resourceSetIds);

    /**
     * 查询指定的包服务-资源包关系
     * @param servicePackageId
     */
    List<ServiceResourcesetRel> findByServicePackageId(Long servicePackageId);

    /**
     * 删除服务包和资源包的关联
     * @param servicePackageId
     * @param resourcesetId
     */
    @Modifying(clearAutomatically = true)
    @Query(value="delete from ServiceResourcesetRel rel where rel.servicePackageId = :servicePackageId and rel.resourcesetId = :resourcesetId")
    void deleteByPackageIdAndResourcesetId(@Param("servicePackageId") Long servicePackageId, @Param("resourcesetId") Long resourcesetId);

    /**
     * 删除服务包关联的所有资源包
     * @param servicePackageId
     */
    @Modifying(clearAutomatically = true)
    @Query(value="delete from ServiceResourcesetRel rel where rel.servicePackageId = :servicePackageId")
    void deleteByPackageId(@Param("servicePackageId") Long servicePackageId);
}
