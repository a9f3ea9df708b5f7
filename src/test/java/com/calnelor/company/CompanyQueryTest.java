/*
 * Tests company lookups through CompanyDao and CompanyExtendDao: paging within a tenant, companies
 * with orgs in several tenants, name, code and tax number filters, attribute selection, and
 * service package lists. Data comes from the tenant, company, org, servicePackage and persist
 * helpers of CompanyTestSupport. Names and tax numbers include run to tell each test's rows apart.
 */
package com.calnelor.company;

import com.calnelor.api.model.CompanyModel;
import com.calnelor.dao.CompanyDao;
import com.calnelor.dao.CompanyServiceRelDao;
import com.calnelor.dao.company.CompanyExtendDao;
import com.calnelor.dto.company.CompanyServicePackageDTO;
import com.calnelor.entity.Company;
import com.calnelor.entity.CompanyServiceRel;
import com.calnelor.entity.ServicePackage;
import com.calnelor.entity.Tenant;
import com.calnelor.query.CompanyQueryHelper;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/**
 * Companies found through CompanyCustomizedDao (CompanyQueryHelper) and the service packages of companies.
 */
class CompanyQueryTest extends CompanyTestSupport {
    @Autowired
    private CompanyDao companyDao;
    @Autowired
    private CompanyServiceRelDao companyServiceRelDao;
    @Autowired
    private CompanyExtendDao companyExtendDao;

    /**
     * Starts a fresh builder per call, so filters set in one assertion never reach another.
     */
    private CompanyModel.Request.Query.QueryBuilder query() {
        return CompanyModel.Request.Query.builder();
    }

    @Test
    void pagesTheCompaniesOfATenantWithTheirHostTenantAndPackages() {
        Tenant tenant = tenant("c1");
        Company first = company("c1-first-" + run, "C1A" + run, tenant);
        Company second = company("c1-second-" + run, "C1B" + run, tenant);
        // First gets two orgs in the same tenant and second gets one, to test that the count does
        // not double a company.
        org(tenant, first);
        org(tenant, first);
        org(tenant, second);
        ServicePackage servicePackage = servicePackage("c1-package", 1);
        persist(() -> {
            CompanyServiceRel rel = new CompanyServiceRel();
            rel.setTenantId(tenant.getTenantId());
            rel.setCompanyId(first.getCompanyId());
            rel.setServicePackageId(servicePackage.getServicePackageId());
            return rel;
        });

        // A page of one sorted by companyId descending holds only second, which the test expects
        // to have the higher id. The total still covers both companies.
        Page<Company> page = companyDao.pageAttributes(query().tenantId(tenant.getTenantId()).build(),
                PageRequest.of(0, 1, Sort.by(Sort.Direction.DESC, "companyId")));
        // the company with two orgs in the tenant counts once
        assertThat(page.getTotalElements()).isEqualTo(2);
        assertThat(page.getContent()).extracting(Company::getCompanyId).containsExactly(second.getCompanyId());
        // The row also carries its host tenant and that tenant's name.
        assertThat(page.getContent().get(0).getHostTenant().getTenantId()).isEqualTo(tenant.getTenantId());
        assertThat(page.getContent().get(0).getHostTenantName()).isEqualTo(tenant.getTenantName());
        // companies with orgs in more than one tenant: the total counts the companies listed
        org(tenant("c1-other"), first);
        // After the extra org, only first has orgs in two tenants. So with multipleTenants true,
        // only first is listed among the two ids, and the total is 1.
        Page<Company> multiple = companyDao.pageAttributes(query().companyIds(new Long[]{first.getCompanyId(), second.getCompanyId()})
                .multipleTenants(true).build(), PageRequest.of(0, 1));
        assertThat(multiple.getTotalElements()).isEqualTo(1);
        assertThat(multiple.getContent()).extracting(Company::getCompanyId).containsExactly(first.getCompanyId());

        // A tax number alone is enough for findOne; an empty query is refused in the last test.
        Company found = companyDao.findOne(query().taxNum("C1A" + run).build()).orElseThrow();
        assertThat(found.getCompanyId()).isEqualTo(first.getCompanyId());

        // Only first has a relation to a package, so one row comes back for the two ids.
        List<CompanyServicePackageDTO> packages = companyDao.findCompanyServicePackageByCompanyIds(
                Set.of(first.getCompanyId(), second.getCompanyId()), 1, 1);
        assertThat(packages).singleElement().satisfies(dto -> {
            assertThat(dto.getCompanyId()).isEqualTo(first.getCompanyId());
            assertThat(dto.getTenantId()).isEqualTo(tenant.getTenantId());
            assertThat(dto.getServicePackageName()).isEqualTo(servicePackage.getServicePackageName());
        });
        assertThat(companyExtendDao.findCompanyServicePackageByCompanyIds(Set.of(first.getCompanyId())))
                .extracting(CompanyServicePackageDTO::getServicePackageId).containsExactly(servicePackage.getServicePackageId());
    }

    @Test
    void queryFieldsSelectTheirCompanies() {
        Tenant tenant = tenant("c1-fields");
        Company shanghai = company("上海云服务科技有限公司" + run, "SH1" + run, tenant);
        Company beijing = company("北京数据科技有限公司" + run, "BJ1" + run, tenant);
        org(tenant, shanghai);
        org(tenant, beijing);
        Long tenantId = tenant.getTenantId();

        // segmented name search: every segment of the name, anywhere in the company name, inside the tenant
        assertThat(companyDao.listAttributes(query().tenantId(tenantId).companyName("上海科技").companyNameSegMentedLike(true).build(), Sort.unsorted()))
                .extracting(Company::getCompanyId).containsExactly(shanghai.getCompanyId());
        // without segmentation the name is a prefix
        assertThat(companyDao.listAttributes(query().tenantId(tenantId).companyName("上海科技").build(), Sort.unsorted())).isEmpty();
        // 科技有限 occurs inside both names, so the like search returns both.
        assertThat(companyDao.listAttributes(query().tenantId(tenantId).companyName("科技有限").companyNameLike(true).build(), Sort.unsorted()))
                .hasSize(2);

        // comma separated codes and tax numbers, like on tax numbers, excluded ids, attribute selection
        assertThat(companyDao.listAttributes(query().companyCode(shanghai.getCompanyCode() + "," + beijing.getCompanyCode())
                .noneIds(Set.of(beijing.getCompanyId())).build(), Sort.unsorted()))
                .extracting(Company::getCompanyId).containsExactly(shanghai.getCompanyId());
        // The space after the comma does not stop BJ1 from matching, so both companies are found.
        assertThat(companyDao.listAttributes(query().taxNum("SH1" + run + ", BJ1" + run).build(), Sort.unsorted())).hasSize(2);
        // J1 is not at the start of BJ1, so like on tax numbers matches anywhere in the value; SH1
        // does not contain it.
        assertThat(companyDao.listAttributes(query().taxNum("J1" + run).taxNumLike(true).build(), Sort.unsorted()))
                .extracting(Company::getCompanyId).containsExactly(beijing.getCompanyId());
        // Only companyId and companyName are selected, so taxNum stays null on the returned
        // entity.
        List<Company> named = companyDao.listAttributes(query().companyIds(new Long[]{shanghai.getCompanyId()})
                .attributes(Set.of("companyId", "companyName")).build(), Sort.unsorted());
        assertThat(named).singleElement().satisfies(company -> {
            assertThat(company.getCompanyName()).isEqualTo(shanghai.getCompanyName());
            assertThat(company.getTaxNum()).isNull();
        });
        // the Specification keeps its filters beside the count of tenants
        assertThat(companyDao.findAll(CompanyQueryHelper.querySpecification(query().companyIds(new Long[]{shanghai.getCompanyId()})
                .multipleTenants(false).build()))).extracting(Company::getCompanyId).containsExactly(shanghai.getCompanyId());
    }

    @Test
    void emptyFindOneIsRefused() {
        // A query with no field set is refused; the message is matched in the stack trace, where
        // it may be wrapped.
        assertThatThrownBy(() -> companyDao.findOne(query().build())).hasStackTraceContaining("缺少查询参数");
    }
}
