/*
 * Declares a repository fragment that returns CompanyPackage results one page at a time for a
 * CompanyModel package query.
 */
package com.calnelor.dao;

import com.calnelor.api.model.CompanyModel;
import com.calnelor.domain.company.CompanyPackage;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.query.Param;

public interface CustomizedCompanyDao {

    Page<CompanyPackage> findPackages(@Param("query") CompanyModel.Request.CompanyPackageQuery query, Pageable pageable);

}
