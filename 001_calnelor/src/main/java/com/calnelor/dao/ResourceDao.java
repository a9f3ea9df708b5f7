package com.calnelor.dao;

import com.calnelor.entity.Resource;

import java.util.List;

import org.springframework.data.domain.Example;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.EntityGraph;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.Param;
import org.springframework.data.repository.query.QueryByExampleExecutor;

/**
 * 资源组件
 */
public interface ResourceDao extends PagingAndSortingRepository<Resource,Long>, JpaSpecificationExecutor<Resource>,QueryByExampleExecutor<Resource>, ResourceCustomizedDao {

    <S extends Resource> Page<S> findAll(Example<S> example, Pageable pageable);

    /**
     * use EntityGraph
     *
     * @param spec
     * @param pageable
     * @return
     */
    @EntityGraph(value = "Resource.graph", type = EntityGraph.EntityGraphType.FETCH)
    Page<Resource> findAll(Specification<Resource> spec, Pageable pageable);


    /**
     * 获取所有
     *
     * @return
     */
    Iterable<Resource> findAll();

    /**
     * 设置资源状态
     *
     * @param id
     * @param status
     * @return
     */
    @Modifying(clearAutomatically = true)
    @Query(value = "update Resource r set r.status = :status where r.resourceId = :id")
    int updateStatus(@Param("id") long id, @Param("status") int status);

    /**
     * 根据上层资源获取子资源
     *
     * @param id
     * @return
     */
    List<Resource> findByParentId(long id);

}
