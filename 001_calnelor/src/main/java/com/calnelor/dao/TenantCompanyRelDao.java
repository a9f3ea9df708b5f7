/*
 * Spring Data repository for TenantCompanyRel rows keyed by Long. It offers CRUD, paging, sorting,
 * Specification queries and query-by-example, and adds no methods of its own.
 */
package com.calnelor.dao;

import com.calnelor.entity.TenantCompanyRel;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.QueryByExampleExecutor;

public interface TenantCompanyRelDao extends PagingAndSortingRepository<TenantCompanyRel, Long>, JpaSpecificationExecutor<TenantCompanyRel>, QueryByExampleExecutor<TenantCompanyRel> {
}
