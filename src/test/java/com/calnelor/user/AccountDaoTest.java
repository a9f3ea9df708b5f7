/*
 * Checks account lookups against one TenantUserFixture built once per class. It covers login by
 * username, email or phone through AccountCustomizedDao; account query specifications run directly
 * through the Criteria API; matching on email, phone and username together; and account-platform
 * relations. The refused-login case relies on TenantUserFixture.assertIllegalArgument to accept a
 * wrapped exception.
 */
package com.calnelor.user;

import com.calnelor.IntegrationTest;
import com.calnelor.api.model.AccountModel;
import com.calnelor.dao.AccountCustomizedDao;
import com.calnelor.dao.AccountPlatformRelDao;
import com.calnelor.dao.TenantDao;
import com.calnelor.dao.UserDao;
import com.calnelor.entity.Account;
import com.calnelor.entity.AccountPlatformRel;
import com.calnelor.query.AccountQueryHelper;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.support.TransactionTemplate;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.catchThrowable;

/**
 * Accounts, login by username, email or phone.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class AccountDaoTest extends IntegrationTest {
    @Autowired
    private TenantDao tenantDao;
    @Autowired
    private UserDao userDao;
    @Autowired
    private AccountCustomizedDao accountCustomizedDao;
    @Autowired
    private AccountPlatformRelDao accountPlatformRelDao;
    @Autowired
    private EntityManager entityManager;
    @Autowired
    private TransactionTemplate transactionTemplate;
    @Autowired
    private JdbcTemplate jdbcTemplate;

    private TenantUserFixture f;

    @BeforeAll
    void store() {
        f = new TenantUserFixture(tenantDao, userDao, entityManager, transactionTemplate, jdbcTemplate);
    }

    /**
     * Runs a Specification through the EntityManager's Criteria API without a repository and
     * returns the account ids in result order.
     */
    private List<Long> accountIds(Specification<Account> specification) {
        CriteriaBuilder builder = entityManager.getCriteriaBuilder();
        CriteriaQuery<Account> query = builder.createQuery(Account.class);
        Root<Account> root = query.from(Account.class);
        query.where(specification.toPredicate(root, query, builder));
        return entityManager.createQuery(query).getResultList().stream().map(Account::getAccountId).collect(Collectors.toList());
    }

    /**
     * Builds a login request in which any of the three fields may be null.
     */
    private static AccountModel.Request.Login login(String username, String email, String telPhone) {
        return AccountModel.Request.Login.builder().username(username).email(email).telPhone(telPhone).build();
    }

    @Test
    void loginByUsernameEmailOrPhone() {
        Long id1 = f.account1.getAccountId();
        // The username field alone finds account1 whether it holds the username, the email or the
        // phone.
        assertThat(accountCustomizedDao.findAttributes(login(f.account1.getUsername(), null, null), Sort.unsorted())).containsExactly(id1);
        assertThat(accountCustomizedDao.findAttributes(login(f.account1.getEmail(), null, null), Sort.unsorted())).containsExactly(id1);
        assertThat(accountCustomizedDao.findAttributes(login(f.account1.getTelPhone(), null, null), Sort.unsorted())).containsExactly(id1);
        // The email field alone, and then the phone field alone, must each find account2.
        assertThat(accountCustomizedDao.findAttributes(login(null, f.account2.getEmail(), null), Sort.unsorted())).containsExactly(f.account2.getAccountId());
        // findTuples is expected to expose the id under the alias "accountId".
        assertThat(accountCustomizedDao.findTuples(login(null, null, f.account2.getTelPhone()), Sort.unsorted()))
                .singleElement().extracting(t -> t.get("accountId")).isEqualTo(f.account2.getAccountId());
        assertThat(accountIds(AccountQueryHelper.queryOneSpecification(login(f.account2.getUsername(), null, null)))).containsExactly(f.account2.getAccountId());

        AccountPlatformRel rel = new AccountPlatformRel();
        rel.setAccountId(id1);
        // A random platform id, so the relation is new on every run.
        rel.setPlatformId(SnowflakeGenerator.id());
        Long relId = accountPlatformRelDao.save(rel).getId();
        assertThat(accountPlatformRelDao.findById(relId)).get().extracting(AccountPlatformRel::getAccountId).isEqualTo(id1);
    }

    @Test
    void querySpecificationMatchesUsernameAgainstPhoneOrEmail() {
        // A username holding account2's phone must match account2 through its phone.
        AccountModel.Request.Query byPhoneAsUsername = AccountModel.Request.Query.builder().username(f.account2.getTelPhone()).build();
        assertThat(accountIds(AccountQueryHelper.querySpecification(byPhoneAsUsername))).containsExactly(f.account2.getAccountId());
        AccountModel.Request.Query byEmailAsUsername = AccountModel.Request.Query.builder().username(f.account1.getEmail()).status(1).build();
        assertThat(accountIds(AccountQueryHelper.querySpecification(byEmailAsUsername))).containsExactly(f.account1.getAccountId());
        // account1 has status 1, so asking for its id with status 0 must give nothing. This shows
        // status is applied together with the id.
        AccountModel.Request.Query disabled = AccountModel.Request.Query.builder().accountId(f.account1.getAccountId()).status(0).build();
        assertThat(accountIds(AccountQueryHelper.querySpecification(disabled))).isEmpty();
    }

    @Test
    void mainInfoMatchesEmailPhoneAndUsernameTogether() {
        // same copies all three of account1's fields. otherPhone has account2's email and username
        // but the phone "000", so it matches nothing, because all three fields must match
        // together.
        Account same = new Account();
        same.setEmail(f.account1.getEmail());
        same.setTelPhone(f.account1.getTelPhone());
        same.setUsername(f.account1.getUsername());
        Account otherPhone = new Account();
        otherPhone.setEmail(f.account2.getEmail());
        otherPhone.setTelPhone("000");
        otherPhone.setUsername(f.account2.getUsername());
        // The null element in the list must be skipped without error.
        assertThat(accountCustomizedDao.findAllByMainInfo(java.util.Arrays.asList(same, null, otherPhone)))
                .extracting(Account::getAccountId).containsExactly(f.account1.getAccountId());
        // A null list gives an empty result.
        assertThat(accountCustomizedDao.findAllByMainInfo(null)).isEmpty();
    }

    @Test
    void loginWithoutNameEmailOrPhoneIsRefused() {
        // A username of only whitespace, with no email or phone, counts as absent, so the lookup
        // must be refused.
        TenantUserFixture.assertIllegalArgument(catchThrowable(() -> accountCustomizedDao.findAttributes(login(" ", null, null), Sort.unsorted())));
    }
}
