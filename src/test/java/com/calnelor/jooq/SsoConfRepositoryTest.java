/*
 * Drives SSOConfRepository through saving, updating, changing status, lookups, filtered listing,
 * paging and deleting SSO configurations. Each test inserts its own tenant row with jOOQ and sets
 * a fixed current user, so created-by values and tenant joins can be checked. The save helper
 * writes a configuration and then reads it back by tenant and name, because later calls need the
 * stored id.
 */
package com.calnelor.jooq;

import com.calnelor.IntegrationTest;
import com.calnelor.api.model.sso.SsoConfModel;
import com.calnelor.enums.SSOProtocolTypeEnum;
import com.calnelor.jooq.tables.pojos.SsoConf;
import com.calnelor.repository.SSOConfRepository;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import java.util.Set;

import org.jooq.DSLContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;

import static com.calnelor.jooq.Tables.BSS_TENANT;
import static org.assertj.core.api.Assertions.assertThat;

/**
 * SSO configuration through SSOConfRepository
 */
class SsoConfRepositoryTest extends IntegrationTest {
    /**
     * Fixed so created-by can be compared with its string form, "4242".
     */
    private static final long USER_ID = 4242L;

    @Autowired
    private SSOConfRepository repository;
    @Autowired
    private DSLContext dsl;

    private long tenantId;

    @BeforeEach
    void setUp() {
        // A minimal authorized user with only an id, username and login id. The repository stamps
        // created-by from this holder.
        UserInfoHolder.set(new IAuthorizedUser() {
            @Override
            public Long getId() {
                return USER_ID;
            }

            @Override
            public String getUsername() {
                return "sso-tester";
            }

            @Override
            public String getLoginId() {
                return "sso-tester";
            }
        });
        // A fresh tenant per test keeps each test's configurations apart. Queries below filter by
        // this tenant id.
        tenantId = SnowflakeGenerator.id();
        // The tenant row must exist because the enabled lookup reads tenant code and name from it.
        dsl.insertInto(BSS_TENANT)
                .set(BSS_TENANT.TENANT_ID, tenantId)
                .set(BSS_TENANT.TENANT_NAME, "sso tenant " + tenantId)
                .set(BSS_TENANT.TENANT_CODE, "sso" + tenantId)
                .set(BSS_TENANT.STATUS, (short) 1)
                .execute();
    }

    @AfterEach
    void tearDown() {
        UserInfoHolder.clear();
    }

    /**
     * repository.save returns nothing this helper uses, so the stored row is looked up by tenant
     * and name. Names must therefore be unique within one test.
     */
    private SsoConf save(String name, SSOProtocolTypeEnum type, int status) {
        var save = new SsoConfModel.Request.Save();
        save.setName(name);
        save.setTenantId(tenantId);
        save.setProtocolType(type);
        save.setStatus(status);
        save.setAuthorizeUrl("https://idp.example/authorize");
        save.setCertificate("-----BEGIN CERTIFICATE-----");
        repository.save(save);
        return repository.findByTenantIdAndName(tenantId, name).orElseThrow();
    }

    private SsoConfModel.Request.Query tenantQuery() {
        var query = new SsoConfModel.Request.Query();
        query.setTenantId(tenantId);
        return query;
    }

    @Test
    void savesUpdatesEnablesAndDeletesAConfiguration() {
        var saved = save("corp-idp", SSOProtocolTypeEnum.OAUTH2, 0);
        // The protocol enum is stored as its name string.
        assertThat(saved.getProtocolType()).isEqualTo("OAUTH2");
        assertThat(saved.getCreatedBy()).isEqualTo(String.valueOf(USER_ID));
        assertThat(saved.getCreatedAt()).isNotNull();

        var update = new SsoConfModel.Request.Update();
        update.setName("corp-idp-2");
        update.setStatus(0);
        update.setCallbackUrl("https://app.example/callback");
        // The update sets status 0, but changeStatus then sets 1, so the row ends up enabled with
        // the new name and callback.
        repository.update(saved.getId(), update);
        repository.changeStatus(saved.getId(), 1);

        var found = repository.findById(saved.getId()).orElseThrow();
        assertThat(found.getName()).isEqualTo("corp-idp-2");
        assertThat(found.getCallbackUrl()).isEqualTo("https://app.example/callback");
        assertThat(found.getStatus()).isEqualTo(1);

        // The enabled configuration comes back joined with its tenant's code and name.
        var enabled = repository.getEnabledByTenantId(tenantId).orElseThrow();
        assertThat(enabled.getId()).isEqualTo(saved.getId());
        assertThat(enabled.getTenantCode()).isEqualTo("sso" + tenantId);
        assertThat(enabled.getTenantName()).isEqualTo("sso tenant " + tenantId);

        assertThat(repository.list(tenantQuery())).extracting(SsoConf::getId).containsExactly(saved.getId());

        repository.delete(saved.getId());
        assertThat(repository.findById(saved.getId())).isEmpty();
    }

    @Test
    void onlyAnEnabledConfigurationIsServedForATenant() {
        save("disabled-idp", SSOProtocolTypeEnum.SAML, 0);
        // A configuration saved with status 0 is not returned as the tenant's enabled one.
        assertThat(repository.getEnabledByTenantId(tenantId)).isEmpty();
    }

    @Test
    void queryFiltersAndPaging() {
        var a = save("alpha-idp", SSOProtocolTypeEnum.OAUTH2, 1);
        var b = save("beta-idp", SSOProtocolTypeEnum.SAML, 0);
        var c = save("gamma-idp", SSOProtocolTypeEnum.SAML, 1);

        var byName = tenantQuery();
        // The name filter matches by substring: "eta" hits "beta-idp" only, not "alpha-idp" or
        // "gamma-idp".
        byName.setName("eta");
        assertThat(repository.list(byName)).extracting(SsoConf::getId).containsExactly(b.getId());

        var byStatusAndType = new SsoConfModel.Request.Query();
        // Uses the tenant id set instead of the single tenant id. Status 1 rules out beta, and
        // SAML rules out alpha, which leaves gamma.
        byStatusAndType.setTenantIds(Set.of(tenantId));
        byStatusAndType.setStatus(1);
        byStatusAndType.setProtocolType("SAML");
        assertThat(repository.list(byStatusAndType)).extracting(SsoConf::getId).containsExactly(c.getId());

        // Pages of two over three rows: page 0 holds alpha and beta and page 1 holds gamma, which
        // is the order they were saved in.
        var first = repository.page(tenantQuery(), PageRequest.of(0, 2));
        var second = repository.page(tenantQuery(), PageRequest.of(1, 2));
        assertThat(first.getTotalElements()).isEqualTo(3);
        assertThat(first.getContent()).extracting(SsoConf::getId).containsExactly(a.getId(), b.getId());
        assertThat(second.getContent()).extracting(SsoConf::getId).containsExactly(c.getId());
    }
}
