/*
 * Runs one SQL join between the company-service relation and service package tables, filtered by
 * the given company IDs, and maps each row into a CompanyServicePackageDTO through the inherited
 * findBySql.
 */
package com.calnelor.dao.company.impl;

import com.calnelor.dao.company.CompanyExtendDao;
import com.calnelor.data.query.StringQuery;
import com.calnelor.data.repository.AbstractDefaultJpaRepositoryImpl;
import com.calnelor.dto.company.CompanyServicePackageDTO;

import java.util.List;
import java.util.Set;

import org.springframework.stereotype.Repository;
import org.springframework.util.Assert;

@Repository
public class CompanyExtendDaoImpl extends AbstractDefaultJpaRepositoryImpl implements CompanyExtendDao {

	/**
	 * 根据公司ID，查询公司关联的服务包
	 */
	private final static String SQL_SERVICE_PACKAGE_BY_COMPANY_IDS = "select bcsr.company_id,bsp.service_package_id,bsp.service_package_name   " +
			"from bss_company_service_rel bcsr,bss_service_package bsp  where bcsr.service_package_id=bsp.service_package_id  and bcsr.company_id in(:companyIds)";

	public CompanyExtendDaoImpl() {
		super();
	}

	@Override
	public List<CompanyServicePackageDTO> findCompanyServicePackageByCompanyIds(Set<Long> companyIds) {
		// Spring's Assert rejects a null or empty set with IllegalArgumentException before any
		// query runs.
		Assert.notEmpty(companyIds, "公司IDS集合不能为空");
		// The join is an inner join, so a company with two packages gives two rows and a company
		// with none gives no row.
		StringQuery stringQuery = StringQuery.builder()
				.query(SQL_SERVICE_PACKAGE_BY_COMPANY_IDS)
				.predicate(true)
				.param("companyIds", companyIds)
				.build();
		return findBySql(stringQuery, CompanyServicePackageDTO.class, Boolean.TRUE);
	}

}
