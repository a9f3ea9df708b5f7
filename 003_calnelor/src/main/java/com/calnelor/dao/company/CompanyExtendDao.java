/*
 * Declares a lookup that maps a set of company IDs to the service packages, by ID and name, linked
 * to each company.
 */
package com.calnelor.dao.company;

import com.calnelor.dto.company.CompanyServicePackageDTO;

import java.util.List;
import java.util.Set;

public interface CompanyExtendDao {


	/**
	 * findCompanyServicePackageByCompanyIds (根据公司ID列表，查询公司对应的服务包名称和ID)
	 *
	 * @param companyIds
	 * @return
	 */
	List<CompanyServicePackageDTO> findCompanyServicePackageByCompanyIds(Set<Long> companyIds);
}
