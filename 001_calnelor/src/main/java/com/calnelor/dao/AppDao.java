/*
 * Spring Data repository for App rows keyed by Long: paging, sorting, Specification and
 * query-by-example lookups, with no custom queries.
 */
package com.calnelor.dao;

import com.calnelor.entity.App;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.QueryByExampleExecutor;

public interface AppDao extends PagingAndSortingRepository<App,Long>,JpaSpecificationExecutor<App>,QueryByExampleExecutor<App> {
}
