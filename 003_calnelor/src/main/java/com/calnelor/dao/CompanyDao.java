package com.calnelor.dao;

import com.calnelor.entity.Company;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * 公司
 */
public interface CompanyDao extends JpaRepository<Company, Long>, JpaSpecificationExecutor<Company>, CompanyCustomizedDao, CustomizedCompanyDao {
}
