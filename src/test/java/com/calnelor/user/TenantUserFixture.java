/*
 * Builds, in its constructor, the tenants, accounts, users, orgs and org-user links that the
 * tenant and account tests read through public fields. Everything is suffixed with one Snowflake
 * key. Order matters: tenants are saved first, then accounts are persisted in a transaction, then
 * users that need both, then org rows and links by plain JDBC, which need the saved user ids.
 * assertIllegalArgument is shared by tests that expect a refused argument.
 */
package com.calnelor.user;

import com.calnelor.dao.TenantDao;
import com.calnelor.dao.UserDao;
import com.calnelor.entity.Account;
import com.calnelor.entity.Tenant;
import com.calnelor.entity.User;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.support.TransactionTemplate;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * Rows of the tenant / account / user tests, stored as a caller would with unique codes:
 * <pre>
 * tenant1: user11 (account1, admin of root1), user12 (account2, member of child1)
 * tenant2: user21 (account1)
 * tenant3: user32 (account2)
 * </pre>
 * root1 (parent_ids "root1#") is tenant1's root org, child1 (parent_ids "root1#child1/") is below it.
 */
public class TenantUserFixture {
    /**
     * Suffix for every code, name, email and username, and its last 7 characters end the phone
     * numbers.
     */
    public final String key = String.valueOf(SnowflakeGenerator.id());
    public Tenant tenant1;
    public Tenant tenant2;
    public Tenant tenant3;
    public Account account1;
    public Account account2;
    public User user11;
    public User user12;
    public User user21;
    public User user32;
    /**
     * Ids of the two org rows, both stored under tenant1.
     */
    public long root1;
    public long child1;
    public String root1ParentIds;
    public String child1ParentIds;
    /**
     * A random role id with no role row; only its link to user11 is stored.
     */
    public long adminRoleId;

    public TenantUserFixture(TenantDao tenantDao, UserDao userDao, EntityManager entityManager,
                             TransactionTemplate transactionTemplate, JdbcTemplate jdbcTemplate) {
        tenant1 = tenantDao.save(tenant("t1"));
        tenant2 = tenantDao.save(tenant("t2"));
        tenant3 = tenantDao.save(tenant("t3"));
        // Accounts go through entityManager.persist, which needs an active transaction, so they
        // are stored in one before the users that read their ids.
        transactionTemplate.executeWithoutResult(status -> {
            // The phone is 4 fixed characters plus the key's last 7, for 11 in all, and the key
            // needs at least 7 characters. For a key ending in "3456789", account1's phone is
            // "13013456789".
            account1 = account("a1", "1301" + key.substring(key.length() - 7));
            account2 = account("a2", "1302" + key.substring(key.length() - 7));
            entityManager.persist(account1);
            entityManager.persist(account2);
        });
        user11 = userDao.save(user(tenant1, account1, "u11"));
        user12 = userDao.save(user(tenant1, account2, "u12"));
        user21 = userDao.save(user(tenant2, account1, "u21"));
        user32 = userDao.save(user(tenant3, account2, "u32"));

        root1 = SnowflakeGenerator.id();
        child1 = SnowflakeGenerator.id();
        // A root's parent_ids is its id plus '#', and a child appends its own id plus '/'. For
        // example, root 11 and child 22 give "11#" and "11#22/".
        root1ParentIds = root1 + "#";
        child1ParentIds = root1ParentIds + child1 + "/";
        // root1 has parent_id 0 and child1 has parent_id root1. They are stored with org types "0"
        // and "2" as given.
        org(jdbcTemplate, root1, 0L, root1ParentIds, "root1", "0");
        org(jdbcTemplate, child1, root1, child1ParentIds, "child1", "2");
        // rel_type 2 ties user11 to root1 and rel_type 1 ties user12 to child1, matching the admin
        // and member roles in the class description.
        orgUser(jdbcTemplate, root1, user11, 2);
        orgUser(jdbcTemplate, child1, user12, 1);
        adminRoleId = SnowflakeGenerator.id();
        // The link belongs to user11 in tenant1, with its own random id.
        jdbcTemplate.update("insert into sys_role_user_rel (id, role_id, user_id, tenant_id) values (?, ?, ?, ?)",
                SnowflakeGenerator.id(), adminRoleId, user11.getId(), tenant1.getTenantId());
    }

    private Tenant tenant(String name) {
        Tenant tenant = new Tenant();
        tenant.setTenantCode(name + "-" + key);
        tenant.setTenantName(name + "-name-" + key);
        return tenant;
    }

    private Account account(String name, String telPhone) {
        Account account = new Account();
        account.setUsername(name + "-" + key);
        account.setEmail(name + "-" + key + "@example.com");
        account.setTelPhone(telPhone);
        account.setStatus(1);
        return account;
    }

    private User user(Tenant tenant, Account account, String code) {
        User user = new User();
        user.setTenantId(tenant.getTenantId());
        user.setAccountId(account.getAccountId());
        user.setUserCode(code + "-" + key);
        user.setUserName(code + "-name-" + key);
        user.setStatus(1);
        return user;
    }

    /**
     * Always stores the org under tenant1 with status 1, using the code as its description.
     */
    private void org(JdbcTemplate jdbcTemplate, long orgId, long parentId, String parentIds, String code, String orgType) {
        jdbcTemplate.update("insert into sys_org_struct (org_struct_id, tenant_id, org_code, org_name, parent_ids, parent_id, org_type, org_desc, status, create_time) "
                        + "values (?, ?, ?, ?, ?, ?, ?, ?, 1, ?)",
                orgId, tenant1.getTenantId(), code + "-" + key, code + "-name-" + key, parentIds, parentId, orgType, code, new Date());
    }

    private void orgUser(JdbcTemplate jdbcTemplate, long orgId, User user, int relType) {
        // The link takes its tenant from the user, so it matches the tenant of user11 or user12.
        jdbcTemplate.update("insert into sys_org_user_rel (id, tenant_id, org_struct_id, user_id, rel_type, create_time) values (?, ?, ?, ?, ?, ?)",
                SnowflakeGenerator.id(), user.getTenantId(), orgId, user.getId(), relType, new Date());
    }

    /**
     * The repository proxies translate an IllegalArgumentException into InvalidDataAccessApiUsageException: accept either.
     */
    public static void assertIllegalArgument(Throwable thrown) {
        assertThat(thrown).isNotNull();
        // getThrowableList includes the thrown exception itself followed by its causes, so an
        // unwrapped IllegalArgumentException passes as well.
        List<Throwable> chain = ExceptionUtils.getThrowableList(thrown);
        assertThat(chain).anyMatch(IllegalArgumentException.class::isInstance);
    }
}
