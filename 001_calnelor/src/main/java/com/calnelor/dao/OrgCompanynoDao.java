/*
 * Spring Data repository for OrgCompanyRel rows with paging, sorting, Specification and
 * query-by-example lookups.
 */
package com.calnelor.dao;

import com.calnelor.entity.OrgCompanyRel;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.QueryByExampleExecutor;

/**
 * 组织机构与公司号关系
 */
public interface OrgCompanynoDao extends PagingAndSortingRepository<OrgCompanyRel, Long>, JpaSpecificationExecutor<OrgCompanyRel>, QueryByExampleExecutor<OrgCompanyRel> {

    /**
     * Redeclares the no-argument findAll, which loads every OrgCompanyRel row at once with no
     * paging or filter.
     */
    Iterable<OrgCompanyRel> findAll();

}
