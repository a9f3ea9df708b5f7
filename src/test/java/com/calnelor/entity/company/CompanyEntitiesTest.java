/*
 * Integration tests that store each company and tenant entity with only a few fields set, then
 * read it back to check what the entity listeners fill in. The checked values are codes, status,
 * switches, timestamps, and creator and updater taken from the current user. A user built from a
 * per-instance snowflake id is set on the thread before each test and cleared after, so the
 * expected creator id and names follow from that id. Entities with a repository here go through
 * save and findById; the others go through persist and then reload, each in a transaction of its
 * own.
 */
package com.calnelor.entity.company;

import com.calnelor.IntegrationTest;
import com.calnelor.dao.CompanyDao;
import com.calnelor.dao.CompanyServiceRelDao;
import com.calnelor.dao.CompanyTenantRelInvitationDao;
import com.calnelor.dao.TenantDao;
import com.calnelor.entity.Company;
import com.calnelor.entity.CompanyExtension;
import com.calnelor.entity.CompanyServiceRel;
import com.calnelor.entity.CompanyTenantRel;
import com.calnelor.entity.CompanyTenantRelInvitation;
import com.calnelor.entity.CompanyTenantRelOperation;
import com.calnelor.entity.TagRel;
import com.calnelor.entity.Tenant;
import com.calnelor.entity.TenantExtension;
import com.calnelor.tenant.security.core.context.UserInfoHolder;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import java.util.function.Supplier;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.support.TransactionTemplate;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * On the company / tenant side: each entity stored through its repository (or the EntityManager where it has none)
 * and read back with the defaults of its listener.
 */
class CompanyEntitiesTest extends IntegrationTest {
    @Autowired
    private TenantDao tenantDao;
    @Autowired
    private CompanyDao companyDao;
    @Autowired
    private CompanyServiceRelDao companyServiceRelDao;
    @Autowired
    private CompanyTenantRelInvitationDao invitationDao;
    @Autowired
    private EntityManager entityManager;
    @Autowired
    private TransactionTemplate transactionTemplate;

    /**
     * Unique per test instance; it becomes the current user's id and the suffix of names.
     */
    private final long userId = SnowflakeGenerator.id();

    @BeforeEach
    void setUser() {
        // The assertions expect the creator id to be this id as a string, and the creator and
        // updater names to be this username.
        UserInfoHolder.set(new TestUser(userId, "ent1-" + userId, "login-" + userId));
    }

    @AfterEach
    void clearUser() {
        UserInfoHolder.clear();
    }

    /**
     * Persists the built entity in a committed transaction and returns the instance, whose
     * generated id is then set.
     */
    private <T> T persist(Supplier<T> entity) {
        return transactionTemplate.execute(status -> {
            T e = entity.get();
            entityManager.persist(e);
            return e;
        });
    }

    /**
     * Looks the row up in a separate transaction after persist has committed, by the id the entity
     * was stored under.
     */
    private <T> T reload(Class<T> type, Object id) {
        return transactionTemplate.execute(status -> entityManager.find(type, id));
    }

    @Test
    void tenantAndCompanyGetTheirListenerDefaults() {
        Tenant tenant = new Tenant();
        tenant.setTenantName("tenant-" + userId);
        // Only the name is set: save runs the listener, and findById reads the result back by the
        // generated id.
        Tenant storedTenant = tenantDao.findById(tenantDao.save(tenant).getTenantId()).orElseThrow();
        // The code and status 1 are filled in by default, and the description copies the name.
        assertThat(storedTenant.getTenantCode()).isNotBlank();
        assertThat(storedTenant.getTenantDesc()).isEqualTo(tenant.getTenantName());
        assertThat(storedTenant.getStatus()).isEqualTo(1);
        assertThat(storedTenant.getCreaterId()).isEqualTo(String.valueOf(userId));
        assertThat(storedTenant.getUpdaterName()).isEqualTo("ent1-" + userId);
        assertThat(storedTenant.getCreateTime()).isNotNull();

        Company company = new Company();
        company.setCompanyName("company-" + userId);
        company.setTaxNum("TAX" + userId);
        company.setHostTenantId(storedTenant.getTenantId());
        // The company gets a code and status 1 without either being set, with the tenant just
        // stored as its host.
        Company storedCompany = companyDao.findById(companyDao.save(company).getCompanyId()).orElseThrow();
        assertThat(storedCompany.getCompanyCode()).isNotBlank();
        assertThat(storedCompany.getStatus()).isEqualTo(1);
        assertThat(storedCompany.getCreaterName()).isEqualTo("ent1-" + userId);
        assertThat(storedCompany.getUpdateTime()).isNotNull();
    }

    @Test
    void relationsOfCompaniesGetTheirListenerDefaults() {
        // Fresh ids with no tenant or company row stored for them; the relations below only hold
        // them as values.
        long tenantId = SnowflakeGenerator.id();
        long companyId = SnowflakeGenerator.id();

        CompanyServiceRel serviceRel = new CompanyServiceRel();
        serviceRel.setTenantId(tenantId);
        serviceRel.setCompanyId(companyId);
        serviceRel.setServicePackageId(SnowflakeGenerator.id());
        CompanyServiceRel storedServiceRel = companyServiceRelDao.findById(companyServiceRelDao.save(serviceRel).getId()).orElseThrow();
        // The service relation defaults to enabled and takes its creator id and updater name from
        // the current user.
        assertThat(storedServiceRel.getStatus()).isEqualTo(CompanyServiceRel.STATES_ENABLE);
        assertThat(storedServiceRel.getCreateId()).isEqualTo(String.valueOf(userId));
        assertThat(storedServiceRel.getUpdaterName()).isEqualTo("ent1-" + userId);

        // Every descriptive field is set, but status and switches are not, and both are expected
        // to read back as zero.
        CompanyTenantRelInvitation invitation = new CompanyTenantRelInvitation();
        invitation.setCompanyId(companyId);
        invitation.setCompanyName("company-" + userId);
        invitation.setCompanyCode("code-" + userId);
        invitation.setTaxNum("TAX" + userId);
        invitation.setTenantId(tenantId);
        invitation.setTenantName("tenant-" + userId);
        invitation.setTenantCode("tenant-code-" + userId);
        invitation.setRelatedTenantId(SnowflakeGenerator.id());
        invitation.setRelatedTenantName("related");
        invitation.setRelatedTenantCode("related-code");
        invitation.setRelatedCompanyId(SnowflakeGenerator.id());
        invitation.setRelatedCompanyName("related company");
        invitation.setRelatedCompanyCode("related-company-code");
        invitation.setRelatedTaxNum("RTAX" + userId);
        CompanyTenantRelInvitation storedInvitation = invitationDao.findById(invitationDao.save(invitation).getId()).orElseThrow();
        assertThat(storedInvitation.getStatus()).isZero();
        assertThat(storedInvitation.getSwitches()).isZero();
        assertThat(storedInvitation.getCreaterId()).isEqualTo(String.valueOf(userId));

        // No mask is set, so the switches read back as the default of zero.
        CompanyTenantRel rel = persist(() -> {
            CompanyTenantRel r = new CompanyTenantRel();
            r.setTenantId(tenantId);
            r.setCompanyId(companyId);
            r.setRelatedTenantId(SnowflakeGenerator.id());
            r.setRelatedCompanyId(SnowflakeGenerator.id());
            return r;
        });
        CompanyTenantRel storedRel = reload(CompanyTenantRel.class, rel.getId());
        assertThat(storedRel.getSwitches()).isZero();
        assertThat(storedRel.getCreateTime()).isNotNull();

        // Among the numeric fields only the operation type is set; switches default to zero and
        // the creator name comes from the user.
        CompanyTenantRelOperation operation = persist(() -> {
            CompanyTenantRelOperation o = new CompanyTenantRelOperation();
            o.setCompanyId(companyId);
            o.setCompanyName("company-" + userId);
            o.setCompanyCode("code-" + userId);
            o.setTaxNum("TAX" + userId);
            o.setTenantId(tenantId);
            o.setTenantName("tenant-" + userId);
            o.setTenantCode("tenant-code-" + userId);
            o.setRelatedTenantId(SnowflakeGenerator.id());
            o.setRelatedTenantName("related");
            o.setRelatedTenantCode("related-code");
            o.setRelatedCompanyId(SnowflakeGenerator.id());
            o.setRelatedCompanyName("related company");
            o.setRelatedCompanyCode("related-company-code");
            o.setRelatedTaxNum("RTAX" + userId);
            o.setOperationType(1);
            return o;
        });
        CompanyTenantRelOperation storedOperation = reload(CompanyTenantRelOperation.class, operation.getId());
        assertThat(storedOperation.getSwitches()).isZero();
        assertThat(storedOperation.getCreaterName()).isEqualTo("ent1-" + userId);
        assertThat(storedOperation.getCreateTime()).isNotNull();

        // The tag relation points at the company id with entity type 1, and the listener fills its
        // creator id and update time.
        TagRel tagRel = persist(() -> {
            TagRel t = new TagRel();
            t.setTagId(SnowflakeGenerator.id());
            t.setEntityId(companyId);
            t.setEntityType(1);
            return t;
        });
        TagRel storedTagRel = reload(TagRel.class, tagRel.getId());
        assertThat(storedTagRel.getCreaterId()).isEqualTo(String.valueOf(userId));
        assertThat(storedTagRel.getUpdateTime()).isNotNull();

        // Both kinds of extension default to status 1 when only the key and value are given.
        CompanyExtension companyExtension = persist(() -> {
            CompanyExtension e = new CompanyExtension();
            e.setCompanyId(companyId);
            e.setExtensionKey("key");
            e.setExtensionValue("value");
            return e;
        });
        CompanyExtension storedCompanyExtension = reload(CompanyExtension.class, companyExtension.getCompanyExtensionId());
        assertThat(storedCompanyExtension.getStatus()).isEqualTo(1);
        assertThat(storedCompanyExtension.getCreateTime()).isNotNull();

        TenantExtension tenantExtension = persist(() -> {
            TenantExtension e = new TenantExtension();
            e.setTenantId(tenantId);
            e.setExtensionKey("key");
            e.setExtensionValue("value");
            return e;
        });
        assertThat(reload(TenantExtension.class, tenantExtension.getTenantExtensionId()).getStatus()).isEqualTo(1);
    }
}
