/*
 * Tests relations between companies and service packages, the per-company package list of
 * CompanyDao, and the storing of company applications and tags. Each test builds its rows with the
 * tenant, company, servicePackage and persist helpers of CompanyTestSupport. It then reads them
 * back through the DAOs under test, with filters on company, status, package code, tenant, tax
 * number and tag.
 */
package com.calnelor.company;

import com.calnelor.api.model.CompanyModel;
import com.calnelor.api.model.CompanyServiceRelModel;
import com.calnelor.dao.CompanyApplyDao;
import com.calnelor.dao.CompanyDao;
import com.calnelor.dao.CompanyServiceRelDao;
import com.calnelor.domain.company.CompanyPackage;
import com.calnelor.entity.Company;
import com.calnelor.entity.CompanyApply;
import com.calnelor.entity.CompanyServiceRel;
import com.calnelor.entity.ServicePackage;
import com.calnelor.entity.Tag;
import com.calnelor.entity.TagRel;
import com.calnelor.entity.Tenant;
import com.calnelor.enums.TagEntityTypeEnum;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * Company-service relations, the hosted-company list (CustomizedCompanyDao.findPackages), company applications and tags.
 */
class CompanyServiceRelTest extends CompanyTestSupport {
    @Autowired
    private CompanyServiceRelDao companyServiceRelDao;
    @Autowired
    private CompanyDao companyDao;
    @Autowired
    private CompanyApplyDao companyApplyDao;

    /**
     * Links one company to one package within a tenant and returns the stored relation, whose
     * generated id the assertions compare.
     */
    private CompanyServiceRel rel(Tenant tenant, Company company, ServicePackage servicePackage) {
        return persist(() -> {
            CompanyServiceRel rel = new CompanyServiceRel();
            rel.setTenantId(tenant.getTenantId());
            rel.setCompanyId(company.getCompanyId());
            rel.setServicePackageId(servicePackage.getServicePackageId());
            return rel;
        });
    }

    @Test
    void packagesOfCompaniesArePagedAndListedPerCompanyAndTenant() {
        Tenant tenant = tenant("c4");
        Company first = company("c4-first-" + run, "C4A" + run, tenant);
        Company second = company("c4-second-" + run, "C4B" + run, tenant);
        // The two packages are made with 1 and 0 as the second argument; the status filter below
        // tells them apart.
        ServicePackage enabled = servicePackage("c4-enabled", 1);
        ServicePackage disabled = servicePackage("c4-disabled", 0);
        // First is linked to both packages and second only to the enabled one, so filters have
        // rows to leave out.
        CompanyServiceRel firstEnabled = rel(tenant, first, enabled);
        rel(tenant, first, disabled);
        rel(tenant, second, enabled);

        CompanyServiceRelModel.Request.Query query = CompanyServiceRelModel.Request.Query.builder()
                .companyId(first.getCompanyId()).status(1).attributes(Set.of("root", "servicePackageName")).build();
        Page<CompanyServiceRel> page = companyServiceRelDao.findAttributes(query, PageRequest.of(0, 1));
        // status 1 also asks for an enabled package; the count takes the same filters
        assertThat(page.getTotalElements()).isEqualTo(1);
        assertThat(page.getContent()).singleElement().satisfies(rel -> {
            assertThat(rel.getId()).isEqualTo(firstEnabled.getId());
            assertThat(rel.getServicePackageName()).isEqualTo(enabled.getServicePackageName());
        });
        // A package code filter with the root attribute returns the enabled package's relations
        // from both companies, in no fixed order.
        assertThat(companyServiceRelDao.findAttributes(CompanyServiceRelModel.Request.Query.builder()
                .tenantId(tenant.getTenantId()).packageCodes(Set.of(enabled.getServicePackageCode())).attributes(Set.of("root")).build(), Sort.unsorted()))
                .extracting(CompanyServiceRel::getCompanyId).containsExactlyInAnyOrder(first.getCompanyId(), second.getCompanyId());

        CompanyModel.Request.CompanyPackageQuery packageQuery = CompanyModel.Request.CompanyPackageQuery.builder()
                .tenantId(tenant.getTenantId()).build();
        // one row per company and tenant, however many packages the company has
        Page<CompanyPackage> packages = companyDao.findPackages(packageQuery, PageRequest.of(0, 10));
        // First has two relations but counts once, so the total equals the number of companies.
        assertThat(packages.getTotalElements()).isEqualTo(2);
        assertThat(packages.getContent()).extracting(CompanyPackage::getCompanyId)
                .containsExactlyInAnyOrder(first.getCompanyId(), second.getCompanyId());
        assertThat(packages.getContent()).allSatisfy(row -> {
            assertThat(row.getTenantName()).isEqualTo(tenant.getTenantName());
            assertThat(row.getCompanyName()).startsWith("c4-");
        });
        // With a page size of 1, the total is still 2, so the count does not depend on the page
        // size.
        assertThat(companyDao.findCompanyPackagePages(packageQuery, PageRequest.of(0, 1)).getTotalElements()).isEqualTo(2);
        Page<CompanyPackage> secondOnly = companyDao.findCompanyPackagePages(CompanyModel.Request.CompanyPackageQuery.builder()
                .tenantId(tenant.getTenantId()).taxNum("C4B" + run).build(), PageRequest.of(0, 10));
        assertThat(secondOnly.getContent()).singleElement().satisfies(row -> {
            assertThat(row.getCompanyName()).isEqualTo(second.getCompanyName());
            assertThat(row.getServicePackageName()).isEqualTo(enabled.getServicePackageName());
        });
    }

    @Test
    void companyApplicationsAndTagsAreStoredAndFound() {
        CompanyApply apply = new CompanyApply();
        apply.setCompanyName("c4-apply-" + run);
        apply.setTaxNum("APPLY" + run);
        // The generated id read from the saved entity is used for both lookups below.
        long applyId = companyApplyDao.save(apply).getCompanyApplyId();
        assertThat(companyApplyDao.findById(applyId)).map(CompanyApply::getTaxNum).contains("APPLY" + run);
        assertThat(companyApplyDao.findAll()).extracting(CompanyApply::getCompanyApplyId).contains(applyId);

        Company tagged = company("c4-tagged-" + run, "C4T" + run, null);
        // An untagged company exists so the tag filter has a row to leave out.
        company("c4-untagged-" + run, "C4U" + run, null);
        Tag tag = persist(() -> {
            Tag t = new Tag();
            t.setTagName("c4-tag-" + run);
            return t;
        });
        persist(() -> {
            // The relation ties the tag to the company id under the COMPANY entity type.
            TagRel rel = new TagRel();
            rel.setTagId(tag.getId());
            rel.setEntityId(tagged.getCompanyId());
            rel.setEntityType(TagEntityTypeEnum.COMPANY.getType());
            return rel;
        });
        // Only the company linked through the relation is returned for the tag id.
        List<Company> companies = companyDao.listAttributes(CompanyModel.Request.Query.builder().tagId(tag.getId()).build(), Sort.unsorted());
        assertThat(companies).extracting(Company::getCompanyId).containsExactly(tagged.getCompanyId());
    }
}
