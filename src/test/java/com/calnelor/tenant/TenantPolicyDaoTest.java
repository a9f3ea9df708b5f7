/*
 * Checks the native paging of tenant policies. Two tenants are saved through TenantDao once per
 * class, and four policy rows go in with plain SQL. Each policy gets an update_time a given number
 * of minutes ahead of now, which fixes their order. The tests page through pageTenantPolicy with a
 * page request and a set of policy names, which may be empty or null, and filter by tenant id,
 * code, name and policy name.
 */
package com.calnelor.tenant;

import com.calnelor.IntegrationTest;
import com.calnelor.api.model.TenantPolicyModel;
import com.calnelor.dao.TenantDao;
import com.calnelor.dao.TenantPolicyCustomizedDao;
import com.calnelor.entity.Tenant;
import com.calnelor.entity.TenantPolicy;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import java.sql.Timestamp;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * Tenant policies, one page over several policy names (native union).
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class TenantPolicyDaoTest extends IntegrationTest {
    @Autowired
    private TenantDao tenantDao;
    @Autowired
    private TenantPolicyCustomizedDao tenantPolicyCustomizedDao;
    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * A Snowflake id turned into a string suffixes the tenant codes and names, so reruns store
     * distinct tenants.
     */
    private final String key = String.valueOf(SnowflakeGenerator.id());
    private Tenant tenantA;
    private Tenant tenantB;

    @BeforeAll
    void store() {
        tenantA = tenantDao.save(tenant("pa"));
        tenantB = tenantDao.save(tenant("pb"));
        // tenantA gets three policies at 1, 2 and 3 minutes, and tenantB gets one at 4 minutes.
        policy(tenantA, "password", 1);
        policy(tenantA, "login", 2);
        policy(tenantA, "session", 3);
        policy(tenantB, "password", 4);
    }

    private Tenant tenant(String name) {
        Tenant tenant = new Tenant();
        tenant.setTenantCode(name + "-" + key);
        tenant.setTenantName(name + "-name-" + key);
        return tenant;
    }

    private void policy(Tenant tenant, String name, int minute) {
        // update_time is now plus minute × 60,000 ms. For example, "session" with 3 gets now +
        // 180,000 ms, the latest among tenantA's policies.
        jdbcTemplate.update("insert into tenant_policy (id, tenant_id, name, policy, create_time, update_time) values (?, ?, ?, ?, ?, ?)",
                SnowflakeGenerator.id(), tenant.getTenantId(), name, "{}", new Timestamp(System.currentTimeMillis()),
                new Timestamp(System.currentTimeMillis() + minute * 60_000L));
    }

    @Test
    void pagesPoliciesOfATenantWithTenantColumns() {
        TenantPolicyModel.Request.Query query = new TenantPolicyModel.Request.Query();
        query.setTenantId(tenantA.getTenantId());
        // The set names only two policies, yet the total is 3, so all three of tenantA's policies
        // are counted. With a page size of 2, the expected first page is "session" then "login",
        // which is descending update_time (3 then 2 minutes). "password" falls on the second page.
        Page<TenantPolicy> page = tenantPolicyCustomizedDao.pageTenantPolicy(query, PageRequest.of(0, 2), Set.of("password", "login"));
        assertThat(page.getTotalElements()).isEqualTo(3);
        assertThat(page.getContent()).extracting(TenantPolicy::getName).containsExactly("session", "login");
        assertThat(page.getContent()).allMatch(p -> p.getTenantId().equals(tenantA.getTenantId()));
    }

    @Test
    void withoutPolicyNamesTheSqlIsClosedAndTenantFiltersApply() {
        TenantPolicyModel.Request.Query byCode = new TenantPolicyModel.Request.Query();
        byCode.setTenantCode(tenantB.getTenantCode());
        // With an empty name set, the tenant-code filter alone must return only tenantB's one
        // policy.
        Page<TenantPolicy> page = tenantPolicyCustomizedDao.pageTenantPolicy(byCode, PageRequest.of(0, 10), Set.of());
        assertThat(page.getTotalElements()).isEqualTo(1);
        assertThat(page.getContent()).extracting(TenantPolicy::getName).containsExactly("password");

        TenantPolicyModel.Request.Query byName = new TenantPolicyModel.Request.Query();
        byName.setName("login");
        // With a null name set, the policy-name and tenant-name filters together must pick only
        // tenantA's "login".
        byName.setTenantName("pa-name-" + key);
        assertThat(tenantPolicyCustomizedDao.pageTenantPolicy(byName, PageRequest.of(0, 10), null).getContent())
                .extracting(TenantPolicy::getTenantId).containsExactly(tenantA.getTenantId());
    }
}
