package com.calnelor.dao;

import com.calnelor.entity.ResourceApiRel;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.data.repository.query.QueryByExampleExecutor;

/**
 * 组件与api接口关系
 */
public interface ResourceApiRelDao extends PagingAndSortingRepository<ResourceApiRel,Long>,JpaSpecificationExecutor<ResourceApiRel>,QueryByExampleExecutor<ResourceApiRel> {

    /**
     * 获取所有
     * @return
     */
    Iterable<ResourceApiRel> findAll();

    /**
     * 根据serviceApiID 获取关系数据
     * @param serviceApiId
     * @return
     */
    List<ResourceApiRel> findByServiceApiId(Long serviceApiId);

    /**
     * 统计serviceApiID的关系数量
     * @param serviceApiId
     * @return
     */
    long countByServiceApiId(long serviceApiId);

    /**
     * 删除关联关系
     * @param serviceApiId
     * @param resourceId
     */
    @Modifying(clearAutomatically = true)
    @Query(value = "delete from ResourceApiRel rel where rel.serviceApiId = :serviceApiId and rel.resourceId = :resourceId")
    void deleteByPackageIdAndResourcesetId(@Param("serviceApiId") Long serviceApiId, @Param("resourceId") Long resourceId);

}
