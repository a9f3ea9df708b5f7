/*
 * Spring Data repository for ResourcesetResourceRel rows, extended with the methods of
 * ResourcesetResourceRelCustomizedDao.
 */
package com.calnelor.dao;

import com.calnelor.entity.ResourcesetResourceRel;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.QueryByExampleExecutor;

public interface ResourcesetResourceRelDao extends PagingAndSortingRepository<ResourcesetResourceRel,Long>,JpaSpecificationExecutor<ResourcesetResourceRel>,QueryByExampleExecutor<ResourcesetResourceRel>, ResourcesetResourceRelCustomizedDao {

    Iterable<ResourcesetResourceRel> findAll();

    /**
     * Derived query: every row whose resourcesetId equals the argument, or an empty list when none
     * match.
     */
    List<ResourcesetResourceRel> findByResourcesetId(Long resourcesetId);


}
