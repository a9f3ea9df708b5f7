/*
 * Integration tests for the user DAOs, run against data that TenantUserFixture stores once for the
 * whole class. The PER_CLASS lifecycle lets the instance method store() run as @BeforeAll, so it
 * can build the fixture into a field and add one tag to user11 before any test runs. Each test
 * then only queries that data. The tests cover finders by tenant, code and account; paging with
 * lazy fill; listing with chosen attributes; filters that join account, org, org path and role;
 * merging userId into userIdSet; and refusal of an unfiltered findOne.
 */
package com.calnelor.user;

import com.calnelor.IntegrationTest;
import com.calnelor.api.model.UserModel;
import com.calnelor.dao.TenantDao;
import com.calnelor.dao.UserDao;
import com.calnelor.dao.UserExtendDao;
import com.calnelor.dao.UserTagDao;
import com.calnelor.entity.User;
import com.calnelor.entity.UserTag;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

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
 * Users, their finders, attribute selection and lazy fill of tenant, account and tags.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class UserDaoTest extends IntegrationTest {
    @Autowired
    private TenantDao tenantDao;
    @Autowired
    private UserDao userDao;
    @Autowired
    private UserExtendDao userExtendDao;
    @Autowired
    private UserTagDao userTagDao;
    @Autowired
    private EntityManager entityManager;
    @Autowired
    private TransactionTemplate transactionTemplate;
    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Set once in store() and shared by every test; since the tests only read, their order does
     * not matter.
     */
    private TenantUserFixture f;

    @BeforeAll
    void store() {
        // The fixture is given the DAOs, the entity manager and both templates so it can store its
        // tenants, accounts and users itself.
        f = new TenantUserFixture(tenantDao, userDao, entityManager, transactionTemplate, jdbcTemplate);
        // This is the only tag stored, so the check at the tags assertion can require exactly one
        // tag name.
        UserTag tag = new UserTag();
        tag.setUserId(f.user11.getId());
        tag.setTagName("vip-" + f.key);
        userTagDao.save(tag);
    }

    /**
     * Collecting into a set makes the assertions ignore row order.
     */
    private static Set<Long> ids(List<User> users) {
        return users.stream().map(User::getId).collect(Collectors.toSet());
    }

    /**
     * A query restricted to tenant1, which these tests expect to hold exactly user11 and user12.
     */
    private UserModel.Request.Query tenant1() {
        UserModel.Request.Query query = new UserModel.Request.Query();
        query.setTenantId(f.tenant1.getTenantId());
        return query;
    }

    @Test
    void usersOfTenantsAndAccounts() {
        assertThat(userDao.findByTenantIdAndUserCode(f.tenant1.getTenantId(), f.user12.getUserCode()).getId()).isEqualTo(f.user12.getId());
        // account1 owns users in two tenants: user11 in tenant1 and user21 in tenant2.
        assertThat(ids(userDao.findByAccountId(f.account1.getAccountId()))).containsExactlyInAnyOrder(f.user11.getId(), f.user21.getId());
        assertThat(userExtendDao.findByTenantAndUserCode(f.tenant2.getTenantId(), f.user21.getUserCode()))
                .singleElement().extracting(User::getId).isEqualTo(f.user21.getId());

        // Page size 1 sorted by id: the total still counts both tenant1 users, but the content
        // holds only the row with the lower id, hence Math.min below.
        Page<User> page = userDao.pageAttributes(tenant1(), PageRequest.of(0, 1, Sort.by("id")));
        assertThat(page.getTotalElements()).isEqualTo(2);
        User first = page.getContent().get(0);
        assertThat(first.getId()).isEqualTo(Math.min(f.user11.getId(), f.user12.getId()));
        // lazy fill: tenant, account and tags loaded after the page query
        assertThat(first.getTenantName()).isEqualTo(f.tenant1.getTenantName());
        // A page of 5 holds both users; the filter picks user11 to check the username taken from
        // account1 and its single tag.
        assertThat(first.getAccount()).isNotNull();
        assertThat(userDao.pageAttributes(tenant1(), PageRequest.of(0, 5)).getContent())
                .filteredOn(u -> u.getId().equals(f.user11.getId())).singleElement()
                .satisfies(u -> {
                    assertThat(u.getUsername()).isEqualTo(f.account1.getUsername());
                    assertThat(u.getUserTags()).extracting(UserTag::getTagName).containsExactly("vip-" + f.key);
                });

        // Only a user code is given, with no tenant, so user32's code is expected to match one
        // user; its tenant code and email come from tenant3 and account2.
        UserModel.Request.Query one = new UserModel.Request.Query();
        one.setUserCode(f.user32.getUserCode());
        User user32 = userDao.findOne(one).orElseThrow();
        assertThat(user32.getTenantCode()).isEqualTo(f.tenant3.getTenantCode());
        assertThat(user32.getEmail()).isEqualTo(f.account2.getEmail());
    }

    @Test
    void selectedAttributesOnly() {
        UserModel.Request.Query query = tenant1();
        // Only these attributes are selected; sorting by userCode is expected to put user11 before
        // user12.
        query.setAttributes(Set.of("id", "userCode", "tenantName"));
        List<User> users = userDao.listAttributes(query, Sort.by("userCode"));
        assertThat(users).extracting(User::getUserCode).containsExactly(f.user11.getUserCode(), f.user12.getUserCode());
        assertThat(users).extracting(User::getTenantName).containsOnly(f.tenant1.getTenantName());
        // userName was not selected, so it stays null; the cast makes containsOnly receive one
        // null element instead of a null varargs array.
        assertThat(users).extracting(User::getUserName).containsOnly((String) null);
    }

    @Test
    void accountOrgAndRoleFiltersJoin() {
        UserModel.Request.Query byAccount = new UserModel.Request.Query();
        // The account name filter is given account1's email and no tenant, so it reaches users in
        // both tenants.
        byAccount.setAccountName(f.account1.getEmail());
        assertThat(ids(userDao.listAttributes(byAccount, Sort.unsorted()))).containsExactlyInAnyOrder(f.user11.getId(), f.user21.getId());

        UserModel.Request.Query byOrg = tenant1();
        byOrg.setOrgId(f.child1);
        assertThat(ids(userDao.listAttributes(byOrg, Sort.unsorted()))).containsExactly(f.user12.getId());

        UserModel.Request.Query bySubtree = tenant1();
        // A user matches if it lies under any of the given paths: root1 and child1 together give
        // both users, while child1 alone gives only user12.
        bySubtree.setFilterOrgParentIds(Set.of(f.root1ParentIds, f.child1ParentIds));
        assertThat(ids(userDao.listAttributes(bySubtree, Sort.unsorted()))).containsExactlyInAnyOrder(f.user11.getId(), f.user12.getId());
        bySubtree.setFilterOrgParentIds(Set.of(f.child1ParentIds));
        assertThat(ids(userDao.listAttributes(bySubtree, Sort.unsorted()))).containsExactly(f.user12.getId());

        UserModel.Request.Query byRole = tenant1();
        // Role ids are passed as a String; one id is enough here.
        byRole.setRoleIds(String.valueOf(f.adminRoleId));
        assertThat(ids(userDao.listAttributes(byRole, Sort.unsorted()))).containsExactly(f.user11.getId());
        // The page count must use the same role filter as the list, giving 1.
        assertThat(userDao.pageAttributes(byRole, PageRequest.of(0, 10)).getTotalElements()).isEqualTo(1);
    }

    @Test
    void userIdsAddToTheCallersSetWithoutChangingIt() {
        UserModel.Request.Query query = new UserModel.Request.Query();
        // A mutable set is used so the DAO could add to it; the last assertion proves that userId
        // is merged into a separate set and the caller's set still holds only user11.
        Set<Long> userIdSet = new HashSet<>(Set.of(f.user11.getId()));
        query.setUserIdSet(userIdSet);
        query.setUserId(f.user32.getId());
        assertThat(ids(userDao.listAttributes(query, Sort.unsorted()))).containsExactlyInAnyOrder(f.user11.getId(), f.user32.getId());
        assertThat(query.getUserIdSet()).containsExactly(f.user11.getId());
    }

    @Test
    void findOneWithoutFilterIsRefused() {
        // An empty query has no filter, and findOne must reject it; the fixture helper checks that
        // the thrown value is an IllegalArgumentException.
        TenantUserFixture.assertIllegalArgument(catchThrowable(() -> userDao.findOne(new UserModel.Request.Query())));
    }
}
