package com.calnelor.dao;

import com.calnelor.entity.ServiceApi;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.EntityGraph;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.QueryByExampleExecutor;

/**
 * service接口
 */
public interface ServiceApiDao extends PagingAndSortingRepository<ServiceApi,Long>,JpaSpecificationExecutor<ServiceApi>,QueryByExampleExecutor<ServiceApi> {


    /**
     * use EntityGraph
     *
     * @param spec
     * @param pageable
     * @return
     */
    @EntityGraph(value = "ServiceApi.graph", type = EntityGraph.EntityGraphType.FETCH)
    Page<ServiceApi> findAll(Specification<ServiceApi> spec, Pageable pageable);

    /**
     * 获取所有
     * @return
     */
    Iterable<ServiceApi> findAll();

    /**
     * 根据id获取
     * @param serviceApiId
     * @return
     */
    List<ServiceApi> findByServiceApiId(long serviceApiId);
}
