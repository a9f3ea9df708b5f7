/*
 * Integration tests for the native-query DAOs that list users by account, tenant and org as DTOs.
 * They share the same once-per-class fixture as the other user tests, with no extra data added.
 * The tests check the values the DTOs carry, such as tenant names, orgs, account emails and
 * binding types. They also check that page totals are counted independently of page size. They
 * cover excluding a given user from the admin lists, filters on user type, role, creation date,
 * org code, org name, binding dates and org path, and refusal of queries that lack their required
 * key.
 */
package com.calnelor.user;

import com.calnelor.IntegrationTest;
import com.calnelor.bo.user.OrgUserBO;
import com.calnelor.bo.user.OrgUserComplexBO;
import com.calnelor.bo.user.TenantUserBo;
import com.calnelor.dao.TenantDao;
import com.calnelor.dao.UserDao;
import com.calnelor.dao.user.AccountUserExtendDao;
import com.calnelor.dao.user.OrgUserExtendDao;
import com.calnelor.dao.user.TenantUserExtendDao;
import com.calnelor.domain.user.OrgUserDTO;
import com.calnelor.dto.user.AccountUserDTO;
import com.calnelor.dto.user.TenantAdminUserDTO;
import com.calnelor.dto.user.TenantUserDTO;

import java.util.Date;
import java.util.Set;

import javax.persistence.EntityManager;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.support.TransactionTemplate;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.catchThrowable;

/**
 * Users of accounts, tenants and orgs (native queries).
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class UserOrgDaoTest extends IntegrationTest {
    @Autowired
    private TenantDao tenantDao;
    @Autowired
    private UserDao userDao;
    @Autowired
    private AccountUserExtendDao accountUserExtendDao;
    @Autowired
    private TenantUserExtendDao tenantUserExtendDao;
    @Autowired
    private OrgUserExtendDao orgUserExtendDao;
    @Autowired
    private EntityManager entityManager;
    @Autowired
    private TransactionTemplate transactionTemplate;
    @Autowired
    private JdbcTemplate jdbcTemplate;

    private TenantUserFixture f;

    @BeforeAll
    void store() {
        // Unlike the other user tests, no tag is added; the fixture data alone is used.
        f = new TenantUserFixture(tenantDao, userDao, entityManager, transactionTemplate, jdbcTemplate);
    }

    @Test
    void usersOfAccountsTenantsAndOrgs() {
        // Each user of account1 carries the name of its own tenant, one user per tenant.
        assertThat(accountUserExtendDao.findUserByAccountId(f.account1.getAccountId()))
                .extracting(AccountUserDTO::getUserId, AccountUserDTO::getTenantName)
                .containsExactlyInAnyOrder(
                        org.assertj.core.groups.Tuple.tuple(f.user11.getId(), f.tenant1.getTenantName()),
                        org.assertj.core.groups.Tuple.tuple(f.user21.getId(), f.tenant2.getTenantName()));

        // A null second argument leaves no user out; tenant1's only admin is expected to be
        // user11, bound to org root1.
        assertThat(tenantUserExtendDao.findTenantAdminUserByTenantId(f.tenant1.getTenantId(), null))
                .singleElement()
                .satisfies(admin -> {
                    assertThat(admin.getUserId()).isEqualTo(f.user11.getId());
                    assertThat(admin.getOrgId()).isEqualTo(f.root1);
                    assertThat(admin.getAccountUserName()).isEqualTo(f.account1.getUsername());
                });

        TenantUserBo bo = new TenantUserBo();
        bo.setTenantId(f.tenant1.getTenantId());
        Page<TenantUserDTO> users = tenantUserExtendDao.findTenantUsersByTenantId(PageRequest.of(0, 1), bo);
        // Page size 1 with a total of 2: the count covers both tenant1 users, while the content
        // holds a single row.
        assertThat(users.getTotalElements()).isEqualTo(2);
        assertThat(users.getContent()).singleElement().extracting(TenantUserDTO::getOrgId).isEqualTo(f.root1);

        OrgUserBO current = new OrgUserBO();
        current.setOrgId(f.root1);
        // Querying by root1 as the current org also reaches user12, which is bound to child1, and
        // each row reports its own org.
        assertThat(orgUserExtendDao.pageByCurrentOrg(PageRequest.of(0, 10), current).getContent())
                .extracting(OrgUserDTO::getUserId, OrgUserDTO::getOrgId)
                .containsExactlyInAnyOrder(
                        org.assertj.core.groups.Tuple.tuple(f.user11.getId(), f.root1),
                        org.assertj.core.groups.Tuple.tuple(f.user12.getId(), f.child1));
        // Querying by belonging org returns only the user bound directly to root1.
        assertThat(orgUserExtendDao.pageByBelongOrg(PageRequest.of(0, 10), current).getContent())
                .extracting(OrgUserDTO::getUserId).containsExactly(f.user11.getId());
    }

    @Test
    void tenantAdminsLeaveOutTheGivenUser() {
        Set<Long> tenants = Set.of(f.tenant1.getTenantId(), f.tenant2.getTenantId());
        // Across both tenants, user11 is the only admin.
        assertThat(tenantUserExtendDao.findTenantAdminUserByTenantIds(tenants, null))
                .extracting(TenantAdminUserDTO::getUserId).containsExactly(f.user11.getId());
        // Passing user11 as the user to leave out empties the result.
        assertThat(tenantUserExtendDao.findTenantAdminUserByTenantIds(tenants, f.user11.getId())).isEmpty();
        // An empty tenant set gives an empty list rather than an error.
        assertThat(tenantUserExtendDao.findTenantAdminUserByTenantIds(Set.of(), null)).isEmpty();
    }

    @Test
    void tenantUserConditions() {
        TenantUserBo admins = new TenantUserBo();
        admins.setTenantCode(f.tenant1.getTenantCode());
        // In tenant1, a userType of 1 is expected to match only user11.
        admins.setUserType(1);
        assertThat(tenantUserExtendDao.findTenantUsersByCondition(PageRequest.of(0, 10), admins).getContent())
                .extracting(TenantUserDTO::getUserId).containsExactly(f.user11.getId());

        TenantUserBo byRoleAndDate = new TenantUserBo();
        byRoleAndDate.setTenantIds(Set.of(f.tenant1.getTenantId(), f.tenant2.getTenantId()));
        byRoleAndDate.setAdminRoleId(f.adminRoleId);
        // An end date of now keeps users created earlier in this run; user11 is the one that also
        // holds the admin role.
        byRoleAndDate.setCreatedDateEnd(new Date());
        assertThat(tenantUserExtendDao.findTenantUsersByCondition(PageRequest.of(0, 10), byRoleAndDate).getContent())
                .extracting(TenantUserDTO::getUserId, TenantUserDTO::getAccountEmail)
                .containsExactly(org.assertj.core.groups.Tuple.tuple(f.user11.getId(), f.account1.getEmail()));
        // Moving the end date back one day leaves out every user the fixture stored in this run,
        // so the total is 0.
        byRoleAndDate.setCreatedDateEnd(DateUtils.addDays(new Date(), -1));
        assertThat(tenantUserExtendDao.findTenantUsersByCondition(PageRequest.of(0, 10), byRoleAndDate).getTotalElements()).isZero();

        // A TenantUserBo without a tenant id is refused.
        TenantUserFixture.assertIllegalArgument(catchThrowable(() -> tenantUserExtendDao.findTenantUsersByTenantId(PageRequest.of(0, 10), new TenantUserBo())));
    }

    @Test
    void orgUsersByCodeAndBindingTime() {
        OrgUserComplexBO subtree = new OrgUserComplexBO();
        subtree.setOrgCode("root1-" + f.key);
        // root1's code selects its subtree, and both user11 and user12 are counted even with a
        // begin date of now.
        subtree.setBoundDateBegin(new Date());
        assertThat(orgUserExtendDao.pageByCurrentOrgQueryType(PageRequest.of(0, 10), subtree).getTotalElements()).isEqualTo(2);

        OrgUserComplexBO belong = new OrgUserComplexBO();
        belong.setOrgName("child1-name-" + f.key);
        // child1's name selects the users bound to it: only user12, with relType 1.
        assertThat(orgUserExtendDao.pageByBelongOrgQueryType(PageRequest.of(0, 10), belong).getContent())
                .extracting(OrgUserDTO::getUserId, OrgUserDTO::getRelType)
                .containsExactly(org.assertj.core.groups.Tuple.tuple(f.user12.getId(), 1));
        // An end date one day back leaves out bindings made during this run.
        belong.setBoundDateEnd(DateUtils.addDays(new Date(), -1));
        assertThat(orgUserExtendDao.pageByBelongOrgQueryType(PageRequest.of(0, 10), belong).getContent()).isEmpty();

        OrgUserBO byPath = new OrgUserBO();
        // The path filter works without an org id; child1's path matches only user12.
        byPath.setParentIds(f.child1ParentIds);
        assertThat(orgUserExtendDao.pageByCurrentOrg(PageRequest.of(0, 10), byPath).getContent())
                .extracting(OrgUserDTO::getUserId).containsExactly(f.user12.getId());

        // A query with neither an org id nor a path is refused.
        TenantUserFixture.assertIllegalArgument(catchThrowable(() -> orgUserExtendDao.pageByCurrentOrg(PageRequest.of(0, 10), new OrgUserBO())));
    }
}
