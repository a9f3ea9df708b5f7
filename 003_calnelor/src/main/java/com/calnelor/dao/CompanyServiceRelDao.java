package com.calnelor.dao;

import com.calnelor.entity.CompanyServiceRel;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * 公司服务包关系
 */
public interface CompanyServiceRelDao extends JpaRepository<CompanyServiceRel, Long>, JpaSpecificationExecutor<CompanyServiceRel>, CompanyServiceRelCustomizedDao {
}
