/*
 * Checks the tenant DAOs, the tenant query helper and the tenant extend DAO against one
 * TenantUserFixture built once per class. The tests cover lookups by code, name, account and ids;
 * tenant secrets; paging under account and admin filters; whole-day end dates; and refusal of a
 * query-one that has no id, code or name. The tests only read the fixture rows and never change
 * them, so they can share them in any order.
 */
package com.calnelor.tenant;

import com.calnelor.IntegrationTest;
import com.calnelor.api.model.TenantModel;
import com.calnelor.dao.TenantDao;
import com.calnelor.dao.TenantSecretDao;
import com.calnelor.dao.UserDao;
import com.calnelor.entity.Tenant;
import com.calnelor.entity.TenantSecret;
import com.calnelor.extenddao.TenantExtendDao;
import com.calnelor.query.TenantQueryHelper;
import com.calnelor.user.TenantUserFixture;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.support.TransactionTemplate;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.catchThrowable;

/**
 * Tenants by code, query helper, tenants of an account, tenant secrets.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class TenantDaoTest extends IntegrationTest {
    @Autowired
    private TenantDao tenantDao;
    @Autowired
    private UserDao userDao;
    @Autowired
    private TenantExtendDao tenantExtendDao;
    @Autowired
    private TenantSecretDao tenantSecretDao;
    @Autowired
    private EntityManager entityManager;
    @Autowired
    private TransactionTemplate transactionTemplate;
    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Built once in store(), and every test reads the same tenants, accounts and users from it.
     */
    private TenantUserFixture f;

    /**
     * The PER_CLASS lifecycle lets this non-static method run once, after the fields have been
     * injected.
     */
    @BeforeAll
    void store() {
        f = new TenantUserFixture(tenantDao, userDao, entityManager, transactionTemplate, jdbcTemplate);
    }

    /**
     * Collecting into a Set makes the assertions ignore order and duplicates.
     */
    private static Set<Long> ids(List<Tenant> tenants) {
        return tenants.stream().map(Tenant::getTenantId).collect(Collectors.toSet());
    }

    @Test
    void tenantsOfCodesAndAccounts() {
        // findByTenantCode is expected to return the tenant's id, not the entity.
        assertThat(tenantDao.findByTenantCode(f.tenant2.getTenantCode())).isEqualTo(f.tenant2.getTenantId());

        TenantModel.Request.Query byCodes = new TenantModel.Request.Query();
        // Two codes are joined by a comma and a space. The helper must split and trim them so that
        // tenant1 and tenant3 match and tenant2 does not.
        byCodes.setTenantCode(f.tenant1.getTenantCode() + ", " + f.tenant3.getTenantCode());
        assertThat(ids(tenantDao.findAll(TenantQueryHelper.querySpecification(byCodes))))
                .containsExactlyInAnyOrder(f.tenant1.getTenantId(), f.tenant3.getTenantId());

        TenantModel.Request.Query byName = TenantModel.Request.Query.builder().tenantName(f.tenant2.getTenantName()).build();
        // A name alone is enough for queryOneSpecification, and findOne wraps the single match in
        // an Optional.
        assertThat(tenantDao.findOne(TenantQueryHelper.queryOneSpecification(byName))).get()
                .extracting(Tenant::getTenantId).isEqualTo(f.tenant2.getTenantId());

        // account1 has user11 in tenant1 and user21 in tenant2, so all three account lookups must
        // return exactly these two tenants.
        Set<Long> account1Tenants = Set.of(f.tenant1.getTenantId(), f.tenant2.getTenantId());
        assertThat(ids(tenantDao.listTenantByAccountId(f.account1.getAccountId()))).isEqualTo(account1Tenants);
        assertThat(ids(tenantExtendDao.listTenantByAccountId(f.account1.getAccountId()))).isEqualTo(account1Tenants);
        assertThat(ids(tenantExtendDao.listTenantIdByAccountId(f.account1.getAccountId()))).isEqualTo(account1Tenants);
        assertThat(tenantExtendDao.listTenantByIds(List.of(f.tenant3.getTenantId())))
                .singleElement().extracting(Tenant::getTenantCode).isEqualTo(f.tenant3.getTenantCode());
        // The map is keyed by tenant id, so the name of tenant3 can be read by its id.
        Map<Long, Tenant> map = tenantDao.findTenantMapByTenantIds(Set.of(f.tenant1.getTenantId(), f.tenant3.getTenantId()));
        assertThat(map.get(f.tenant3.getTenantId()).getTenantName()).isEqualTo(f.tenant3.getTenantName());

        TenantSecret secret = new TenantSecret();
        // The secret's id and value carry the fixture key, so they differ from rows stored by
        // other runs.
        secret.setId("secret-" + f.key);
        secret.setTenantId(f.tenant1.getTenantId());
        secret.setSecret("s3cr3t-" + f.key);
        tenantSecretDao.save(secret);
        assertThat(tenantSecretDao.findSecretByTenantId(f.tenant1.getTenantId())).isEqualTo("s3cr3t-" + f.key);
    }

    @Test
    void accountAndAdminFiltersJoinUsersAndPageTotalsCountTenantsOnce() {
        TenantModel.Request.Query byAccount = new TenantModel.Request.Query();
        byAccount.setAccountId(f.account1.getAccountId());
        // The page holds one element sorted by tenantId. account1 has users in two tenants, so the
        // total must be 2 while the content holds 1. This shows the user join does not count a
        // tenant twice.
        Page<Tenant> page = tenantDao.findAll(TenantQueryHelper.querySpecification(byAccount), PageRequest.of(0, 1, Sort.by("tenantId")));
        assertThat(page.getTotalElements()).isEqualTo(2);
        assertThat(page.getContent()).hasSize(1);

        // account1 is admin (rel_type 2) of tenant1's root org only
        TenantModel.Request.Query byAdmin = new TenantModel.Request.Query();
        byAdmin.setAdminAccountId(f.account1.getAccountId());
        assertThat(ids(tenantDao.findAll(TenantQueryHelper.querySpecification(byAdmin)))).containsExactly(f.tenant1.getTenantId());

        TenantModel.Request.Query byUserAndNone = new TenantModel.Request.Query();
        // account2 has users in tenant1 (user12) and tenant3 (user32). noneId excludes tenant1,
        // which leaves only tenant3.
        byUserAndNone.setAccountId(f.account2.getAccountId());
        byUserAndNone.setNoneId(f.tenant1.getTenantId());
        assertThat(ids(tenantDao.findAll(TenantQueryHelper.querySpecification(byUserAndNone)))).containsExactly(f.tenant3.getTenantId());
    }

    @Test
    void endDateCoversTheWholeDayAndIsNotChanged() {
        // Midnight of today, as truncated by DateUtils.
        Date today = DateUtils.truncate(new Date(), java.util.Calendar.DATE);
        TenantModel.Request.Query query = new TenantModel.Request.Query();
        query.setTenantIds(new Long[]{f.tenant1.getTenantId(), f.tenant2.getTenantId()});
        // The tenants were created today, after midnight, so finding both with this end date shows
        // the helper widens it to cover the whole day. The last assertion checks that it does so
        // without writing the widened date back into the query.
        query.setEndDate(today);
        assertThat(tenantDao.findAll(TenantQueryHelper.querySpecification(query))).hasSize(2);
        assertThat(tenantDao.count(TenantQueryHelper.querySpecification(query))).isEqualTo(2);
        assertThat(query.getEndDate()).isEqualTo(today);

        // Yesterday's end date must exclude both tenants.
        query.setEndDate(DateUtils.addDays(today, -1));
        assertThat(tenantDao.findAll(TenantQueryHelper.querySpecification(query))).isEmpty();
    }

    @Test
    void queryOneWithoutIdCodeOrNameIsRefused() {
        TenantModel.Request.Query query = new TenantModel.Request.Query();
        // Status is neither an id, a code nor a name, so building or running the query-one spec
        // must end in an IllegalArgumentException, possibly wrapped.
        query.setStatus(1);
        TenantUserFixture.assertIllegalArgument(catchThrowable(() -> tenantDao.findOne(TenantQueryHelper.queryOneSpecification(query))));
        // A null account id and an empty id list each give an empty result, not an error.
        assertThat(tenantDao.listTenantByAccountId(null)).isEmpty();
        assertThat(tenantExtendDao.listTenantByIds(List.of())).isEmpty();
    }
}
