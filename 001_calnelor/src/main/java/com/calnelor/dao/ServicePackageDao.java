package com.calnelor.dao;

import com.calnelor.entity.ServicePackage;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.data.repository.query.QueryByExampleExecutor;

/**
 * 服务包
 */
public interface ServicePackageDao extends PagingAndSortingRepository<ServicePackage,Long>,JpaSpecificationExecutor<ServicePackage>,QueryByExampleExecutor<ServicePackage>, ServicePackageCustomizedDao {

    /**
     * 获取所有
     * @return
     */
    Iterable<ServicePackage> findAll();

    /**
     * 设置状态
     * @param id
     * @param status
     * @return
     */
    @Modifying(clearAutomatically = true)
    @Query(value="update ServicePackage sp set sp.status = :status where sp.servicePackageId = :id")
    int updateStatus(@Param("id") long id, @Param("status") int status);

}
