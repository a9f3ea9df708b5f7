package com.calnelor.dao.company;

import com.calnelor.domain.company.CompanyHisDTO;
import com.calnelor.entity.Company;

import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface CompanyHisExtendDao {

	/**
	 * findCompanyByHisTaxNum (查询当前公司的曾用税号信息)
	 *
	 * @param taxNum
	 * @return
	 */
	Optional<Company> findCompanyByHisTaxNum(String taxNum);

	/**
	 * page (查询当前公司曾用税号分页数据)
	 *
	 * @param taxNum
	 * @return
	 */
	Page<Company> page(String taxNum, Pageable pageable);


	/**
	 * hisPageByTaxNum (根据企业税号查询税号更改历史数据)
	 *
	 * @param taxNum
	 * @param pageable
	 * @return
	 */
	Page<CompanyHisDTO> hisPageByTaxNum(String taxNum, Pageable pageable);

}
