package com.calnelor.dao;

import com.calnelor.entity.Route;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * 描述: 实体类-路由DAO
 *
 *
 **/
public interface RouteDao extends JpaRepository<Route, Long>, JpaSpecificationExecutor<Route> {
}
