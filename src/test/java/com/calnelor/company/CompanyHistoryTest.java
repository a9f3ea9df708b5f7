/*
 * Tests the lookups of a company by a tax number it no longer has, across CompanyDao,
 * CompanyHistoryDao and CompanyHisExtendDao. Each test stores a company and then rewrites its tax
 * number with plain SQL. The audit table therefore holds only the number it was stored with. The
 * tests check that the lookups return the company as it is now, that a company stored as not
 * effective is not found but still listed, and that blank numbers are refused.
 */
package com.calnelor.company;

import com.calnelor.dao.CompanyDao;
import com.calnelor.dao.CompanyHistoryDao;
import com.calnelor.dao.company.CompanyHisExtendDao;
import com.calnelor.domain.company.CompanyHisDTO;
import com.calnelor.entity.Company;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/**
 * A company found by a tax number it had before (its envers rows in bss_company_audit) and the history of a tax number.
 */
class CompanyHistoryTest extends CompanyTestSupport {
    @Autowired
    private CompanyDao companyDao;
    @Autowired
    private CompanyHistoryDao companyHistoryDao;
    @Autowired
    private CompanyHisExtendDao companyHisExtendDao;
    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * the company's tax number today: changed in its table, so that its envers rows keep the former one
     */
    private void changeTaxNum(Company company, String taxNum) {
        jdbcTemplate.update("update bss_company set tax_num = ? where company_id = ?", taxNum, company.getCompanyId());
    }

    @Test
    void companyIsFoundByItsFormerTaxNumber() {
        String oldTaxNum = "OLD" + run;
        String newTaxNum = "NEW" + run;
        // envers writes the row of the former tax number when the company is stored
        Company company = company("c2-" + run, oldTaxNum, null);
        // The update goes through JDBC, not JPA, so envers writes no audit row for the new number.
        changeTaxNum(company, newTaxNum);

        Company found = companyDao.findCompanyHistoryByTaxNum(oldTaxNum).orElseThrow();
        assertThat(found.getCompanyId()).isEqualTo(company.getCompanyId());
        // The lookup matches the old number in the audit rows but returns the current entity,
        // which carries the new number.
        assertThat(found.getTaxNum()).isEqualTo(newTaxNum);

        // Exactly one audit row carries the old number: the one written when the company was
        // stored.
        Page<CompanyHisDTO> history = companyDao.pageHistoryByTaxNum(oldTaxNum, PageRequest.of(0, 10));
        assertThat(history.getTotalElements()).isEqualTo(1);
        assertThat(history.getContent()).singleElement().satisfies(row -> {
            assertThat(row.getCompanyId()).isEqualTo(company.getCompanyId());
            assertThat(row.getCompanyName()).isEqualTo("c2-" + run);
            assertThat(row.getEffective()).isTrue();
        });

        assertThat(companyHistoryDao.findCompanyByHisTaxNum(oldTaxNum)).map(Company::getCompanyId).contains(company.getCompanyId());
        assertThat(companyHistoryDao.page(oldTaxNum, PageRequest.of(0, 10)).getContent())
                .extracting(Company::getCompanyId).containsExactly(company.getCompanyId());
        // The new number was written only by SQL, so no audit row holds it and its history is
        // empty.
        assertThat(companyHistoryDao.pageHistoryByTaxNum(newTaxNum, PageRequest.of(0, 10)).getTotalElements()).isZero();
        // The rows hold the number as audited, not the company's current one.
        assertThat(companyHisExtendDao.hisPageByTaxNum(oldTaxNum, PageRequest.of(0, 10)).getContent())
                .extracting(CompanyHisDTO::getTaxNum).containsExactly(oldTaxNum);
        assertThat(companyHisExtendDao.findCompanyByHisTaxNum(oldTaxNum)).map(Company::getCompanyId).contains(company.getCompanyId());
    }

    @Test
    void onlyEffectiveFormerTaxNumbersFindTheCompany() {
        String taxNum = "INEFF" + run;
        // Stored with effective set to false, so its one audit row is marked not effective.
        Company company = persist(() -> {
            Company c = new Company();
            c.setCompanyName("c2-ineffective-" + run);
            c.setTaxNum(taxNum);
            c.setEffective(Boolean.FALSE);
            return c;
        });
        changeTaxNum(company, "LAST" + run);

        assertThat(companyDao.findCompanyHistoryByTaxNum(taxNum)).isEmpty();
        assertThat(companyHisExtendDao.page(taxNum, PageRequest.of(0, 10)).getTotalElements()).isZero();
        // the history still lists the row, marked not effective
        assertThat(companyDao.pageHistoryByTaxNum(taxNum, PageRequest.of(0, 10)).getContent())
                .extracting(CompanyHisDTO::getEffective).containsExactly(false);
    }

    @Test
    void blankTaxNumberIsRefused() {
        // A single space and an empty string are both refused. The message is searched in the
        // whole stack trace, so it is found even when another exception wraps it.
        assertThatThrownBy(() -> companyDao.findCompanyHistoryByTaxNum(" ")).hasStackTraceContaining("税号不为空");
        assertThatThrownBy(() -> companyHistoryDao.pageHistoryByTaxNum("", PageRequest.of(0, 10))).hasStackTraceContaining("税号不为空");
    }
}
