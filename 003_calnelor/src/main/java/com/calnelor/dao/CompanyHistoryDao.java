package com.calnelor.dao;

import com.calnelor.domain.company.CompanyHisDTO;
import com.calnelor.entity.Company;

import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * 企業歷史信息
 */

@NoRepositoryBean
public interface CompanyHistoryDao {

    /**
     * 通過歷史稅號查詢企業
     * @param taxNum 稅號
     * @return Optional<Company>
     */
    Optional<Company> findCompanyByHisTaxNum(String taxNum);

    /**
     * 分頁通過稅號查詢企業
     * @param taxNum 稅號
     * @return Page<Company>
     */
    Page<Company> page(String taxNum, Pageable pageable);

    /**
     * 分頁查詢稅號的歷史記錄
     * @param taxNum 稅號
     * @return Page<CompanyHisDTO>
     */
    Page<CompanyHisDTO> pageHistoryByTaxNum(String taxNum, Pageable pageable);
}
