/*
 * Looks up companies through the tax numbers stored in bss_company_audit rows, using native SQL.
 * Each method rejects a blank tax number, builds a StringQuery with named parameters and hands it
 * to query helpers inherited from AbstractDefaultJpaRepositoryImpl. Two methods return Company
 * rows reached through audit rows with is_effective = 1, one as an optional single result and one
 * as a page. The third method pages the audit rows themselves as CompanyHisDTO.
 */
package com.calnelor.dao.impl;

import com.calnelor.dao.CompanyHistoryDao;
import com.calnelor.data.query.StringQuery;
import com.calnelor.data.repository.AbstractDefaultJpaRepositoryImpl;
import com.calnelor.domain.company.CompanyHisDTO;
import com.calnelor.entity.Company;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Repository;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

@Repository
public class CompanyHistoryDaoImpl extends AbstractDefaultJpaRepositoryImpl implements CompanyHistoryDao {

    private static final int EFFECTIVE_VALID = 1;
    /**
     * LIMIT 1 keeps the subquery to one company_id, so '=' works even when several effective audit
     * rows share the tax number; with no ORDER BY, which row is picked is not fixed.
     */
    private static final String SQL_COMPANY_HIS_TAX_NUM = "select bc.* from bss_company bc where bc.company_id =  " +
            "(select company_id from bss_company_audit  bca  where    bca.is_effective=:effective and bca.tax_num=:taxNum  LIMIT 1)";

    /**
     * IN instead of '=' lets every company with an effective audit row for the tax number appear
     * in the page.
     */
    private static final String SQL_COMPANY_HIS_TAX_NUM_PAGE = "select bc.* from bss_company bc where bc.company_id in  " +
            "(select company_id from bss_company_audit  bca  where    bca.is_effective=:effective and bca.tax_num=:taxNum)";

    /**
     * Has no is_effective filter, so effective and non-effective audit rows are both listed.
     */
    private static final String SQL_COMPANY_HIS_BY_TAX_NUM = "select bca.company_id,bca.company_name,bca.tax_num,bca" +
            ".effective_date,bca.is_effective as effective from bss_company_audit  bca where bca.tax_num=:taxNum";

    @Override
    public Optional<Company> findCompanyByHisTaxNum(final String taxNum) {
        // Assert.hasText throws IllegalArgumentException for a null, empty or whitespace-only tax
        // number before any SQL runs.
        Assert.hasText(taxNum, "税号不为空");

        final StringQuery stringQuery = StringQuery.builder().query(SQL_COMPANY_HIS_TAX_NUM).
                predicate(true).
                param("taxNum", taxNum).
                param("effective", EFFECTIVE_VALID).
                build();

        final List<Company> companyList = findBySql(stringQuery, Company.class, Boolean.TRUE);

        if(CollectionUtils.isEmpty(companyList)) {
            return Optional.empty();
        }
        return Optional.ofNullable(companyList.get(0));
    }

    @Override
    public Page<CompanyHisDTO> pageHistoryByTaxNum(final String taxNum, final Pageable pageable){
        Assert.hasText(taxNum, "税号不为空");

        final StringQuery stringQuery = StringQuery.builder().query(SQL_COMPANY_HIS_BY_TAX_NUM).
                predicate(true).
                param("taxNum", taxNum).
                build();

        return super.pagingSqlBy(pageable,  stringQuery.getQuery(),stringQuery.getParams(), CompanyHisDTO.class, Boolean.TRUE);
    }

    @Override
    public Page<Company> page(final String taxNum, final Pageable pageable) {
        Assert.hasText(taxNum, "税号不为空");

        final StringQuery stringQuery = StringQuery.builder().query(SQL_COMPANY_HIS_TAX_NUM_PAGE).
                predicate(true).
                param("taxNum", taxNum).
                param("effective", EFFECTIVE_VALID).
                build();

        return  super.pagingSqlBy(pageable,  stringQuery.getQuery(),stringQuery.getParams(), Company.class, Boolean.TRUE);
    }
}
