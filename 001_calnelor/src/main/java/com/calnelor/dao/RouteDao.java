package com.calnelor.dao;

import com.calnelor.entity.Route;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.data.repository.query.QueryByExampleExecutor;

/**
 * 路由
 */
public interface RouteDao extends PagingAndSortingRepository<Route,Long>,JpaSpecificationExecutor<Route>,QueryByExampleExecutor<Route> {

}
