/*
 * Spring Data repository for RoleResourcesetRel rows; findAll is redeclared with no arguments and
 * loads every row at once, unpaged and unfiltered.
 */
package com.calnelor.dao;

import com.calnelor.entity.RoleResourcesetRel;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.QueryByExampleExecutor;

public interface RoleResourcesetRelDao extends PagingAndSortingRepository<RoleResourcesetRel,Long>,JpaSpecificationExecutor<RoleResourcesetRel>,QueryByExampleExecutor<RoleResourcesetRel>  {

    /**
     * 查找所有
     * @return
     */
    Iterable<RoleResourcesetRel> findAll();

}
