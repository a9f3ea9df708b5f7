/*
 * Base for the company integration tests: each test instance draws a unique run id and uses it as
 * the id of the current user and as a name suffix. That user is set for the thread before each
 * test and cleared after. Entities are stored one at a time, each in its own committed
 * transaction. Tenant and service package names and codes carry the run id, so rows from separate
 * runs do not collide on them.
 */
package com.calnelor.company;

import com.calnelor.IntegrationTest;
import com.calnelor.entity.Company;
import com.calnelor.entity.OrgStruct;
import com.calnelor.entity.ServicePackage;
import com.calnelor.entity.Tenant;
import com.calnelor.tenant.security.core.context.UserInfoHolder;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import java.util.function.Supplier;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Rows the company tests store for themselves: tenants, companies, their orgs and service packages, each with unique names.
 */
abstract class CompanyTestSupport extends IntegrationTest {
    @Autowired
    protected EntityManager entityManager;
    @Autowired
    protected TransactionTemplate transactionTemplate;

    /**
     * Drawn once per test instance; serves as the user id and as the suffix of stored names.
     */
    protected final long run = SnowflakeGenerator.id();

    @BeforeEach
    void setUser() {
        // The entity listeners fill creator and updater fields from this holder, so it has to be
        // set before any persist.
        UserInfoHolder.set(new TestUser(run, "company-" + run, "login-" + run));
    }

    @AfterEach
    void clearUser() {
        // Cleared so that the user does not carry over into a later test on the same thread.
        UserInfoHolder.clear();
    }

    /**
     * Builds the entity inside a TransactionTemplate transaction, persists it and returns the same
     * instance after the commit, with its generated id readable by the caller.
     */
    protected <T> T persist(Supplier<T> entity) {
        return transactionTemplate.execute(status -> {
            T e = entity.get();
            entityManager.persist(e);
            return e;
        });
    }

    protected Tenant tenant(String name) {
        return persist(() -> {
            Tenant tenant = new Tenant();
            tenant.setTenantName(name + "-" + run);
            tenant.setTenantCode(name + "-" + run);
            return tenant;
        });
    }

    protected Company company(String name, String taxNum, Tenant hostTenant) {
        return persist(() -> {
            Company company = new Company();
            company.setCompanyName(name);
            company.setTaxNum(taxNum);
            // A null host tenant leaves the host tenant id null.
            company.setHostTenantId(hostTenant == null ? null : hostTenant.getTenantId());
            company.setEffective(Boolean.TRUE);
            return company;
        });
    }

    /**
     * an org of the tenant that stands for the company, under a root org of its own (a root org holds no company)
     */
    protected OrgStruct org(Tenant tenant, Company company) {
        // The root is committed in its own transaction first, so its generated id exists when the
        // child sets its parent id.
        OrgStruct root = persist(() -> {
            OrgStruct org = new OrgStruct();
            org.setTenantId(tenant.getTenantId());
            org.setOrgName("root-" + SnowflakeGenerator.id());
            return org;
        });
        return persist(() -> {
            OrgStruct org = new OrgStruct();
            org.setTenantId(tenant.getTenantId());
            org.setOrgName("org-" + SnowflakeGenerator.id());
            org.setParentId(root.getOrgId());
            org.setCompanyId(company.getCompanyId());
            return org;
        });
    }

    protected ServicePackage servicePackage(String name, int status) {
        return persist(() -> {
            ServicePackage servicePackage = new ServicePackage();
            servicePackage.setServicePackageName(name + "-" + run);
            servicePackage.setServicePackageCode(name + "-" + run);
            servicePackage.setStatus(status);
            return servicePackage;
        });
    }
}
