package com.calnelor.dao;

import com.calnelor.entity.Resourceset;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.EntityGraph;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.QueryByExampleExecutor;

/**
 * 资源包
 */
public interface ResourcesetDao extends PagingAndSortingRepository<Resourceset,Long>,JpaSpecificationExecutor<Resourceset>,QueryByExampleExecutor<Resourceset>, ResourcesetCustomizedDao {

    /**
     * use EntityGraph
     *
     * @param spec
     * @param pageable
     * @return
     */
    @EntityGraph(value = "Resourceset.graph", type = EntityGraph.EntityGraphType.FETCH)
    Page<Resourceset> findAll(Specification<Resourceset> spec, Pageable pageable);

    /**
     * 获取所有
     * @return
     */
    Iterable<Resourceset> findAll();

}
