/*
 * Spring Data JPA repository for SsoSaml rows keyed by Long ids, plus a derived query returning
 * every row whose ssoId matches.
 */
package com.calnelor.dao;

import com.calnelor.entity.SsoSaml;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * SSO SAML数据库接口
 */
public interface SsoSamlDao extends JpaRepository<SsoSaml, Long>, JpaSpecificationExecutor<SsoSaml> {
    List<SsoSaml> findBySsoId(Long ssoId);
}
