package com.calnelor.dao;

import com.calnelor.entity.SsoAuth2;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * OAuth2数据库接口
 */
public interface SsoOauth2Dao extends JpaRepository<SsoAuth2, Long>, JpaSpecificationExecutor<SsoAuth2> {
}
