/*
 * Runs JPA entity listeners against the database and checks the audit and default values they fill
 * in on save. It also checks the RoleChangedValid events the role listener publishes. Each test
 * sets a current user in UserInfoHolder first, because the listeners copy its id and username into
 * creater and updater fields. Rows are keyed by fresh snowflake ids so tests do not collide with
 * each other or with earlier data. Writes go through either Spring Data DAOs or an EntityManager
 * inside TransactionTemplate calls. Each transaction commits, so later reads see flushed state.
 */
package com.calnelor.entity.user;

import com.calnelor.IntegrationTest;
import com.calnelor.dao.PasswordHistoryDao;
import com.calnelor.dao.RoleDao;
import com.calnelor.dao.RoleOrgRelDao;
import com.calnelor.dao.RoleServicePackageDao;
import com.calnelor.dao.UserDao;
import com.calnelor.entity.Account;
import com.calnelor.entity.AccountLogin;
import com.calnelor.entity.PasswordHistory;
import com.calnelor.entity.Role;
import com.calnelor.entity.RoleOrgRel;
import com.calnelor.entity.RoleServicePackage;
import com.calnelor.entity.RoleServicePackage_;
import com.calnelor.entity.RoleUserRel;
import com.calnelor.entity.Role_;
import com.calnelor.entity.User;
import com.calnelor.event.dto.RoleChangedValid;
import com.calnelor.event.model.EntityPreSaveEvent;
import com.calnelor.tenant.security.core.context.UserInfoHolder;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.event.ApplicationEvents;
import org.springframework.test.context.event.RecordApplicationEvents;
import org.springframework.transaction.support.TransactionTemplate;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * User / account / role side: listener defaults of User, Account, AccountLogin, PasswordHistory, Role, RoleOrgRel,
 * RoleUserRel / RoleServicePackage mapping, and the role change event.
 */
@RecordApplicationEvents
class UserSideEntityListenerTest extends IntegrationTest {
    @Autowired
    private UserDao userDao;
    @Autowired
    private RoleDao roleDao;
    @Autowired
    private RoleOrgRelDao roleOrgRelDao;
    @Autowired
    private RoleServicePackageDao roleServicePackageDao;
    @Autowired
    private PasswordHistoryDao passwordHistoryDao;
    @Autowired
    private TransactionTemplate transactionTemplate;
    @Autowired
    private ApplicationEvents events;
    @PersistenceContext
    private EntityManager entityManager;

    /**
     * Taken once per test instance. Every listener-filled creater id and name below is checked
     * against this value.
     */
    private final long currentUserId = SnowflakeGenerator.id();

    /**
     * Must run before any save, since the listeners read the current user from the holder.
     */
    @BeforeEach
    void setCurrentUser() {
        User current = new User();
        current.setId(currentUserId);
        current.setUsername("ent2-" + currentUserId);
        UserInfoHolder.set(current);
    }

    @AfterEach
    void clearCurrentUser() {
        // Clears the holder so this test's user does not stay visible to code that runs later.
        UserInfoHolder.clear();
    }

    @Test
    void storesUserAccountLoginAndPasswordHistoryWithListenerDefaults() {
        long key = SnowflakeGenerator.id();
        Account account = new Account();
        account.setUsername("acc-" + key);
        // key % 100000000 keeps at most eight digits, so the phone number has at most 11
        // characters. For example, key ...12345678 gives "13912345678".
        account.setTelPhone("139" + (key % 100000000L));
        // The account is persisted first in the same transaction so its generated id exists before
        // the login refers to it.
        Long accountId = transactionTemplate.execute(s -> {
            entityManager.persist(account);
            AccountLogin login = new AccountLogin();
            login.setUsername("login-" + key);
            login.setAccountId(account.getAccountId());
            entityManager.persist(login);
            return account.getAccountId();
        });
        Account storedAccount = transactionTemplate.execute(s -> entityManager.find(Account.class, accountId));
        // The listener defaults status to 1 and, because only a phone was given, sets email to an
        // empty string.
        assertThat(storedAccount.getStatus()).isEqualTo(1);
        assertThat(storedAccount.getEmail()).isEmpty();
        // Creater id is stored as the string form of the current user's numeric id.
        assertThat(storedAccount.getCreaterId()).isEqualTo(String.valueOf(currentUserId));
        assertThat(storedAccount.getUpdaterName()).isEqualTo("ent2-" + currentUserId);
        assertThat(storedAccount.getCreateTime()).isNotNull();
        List<AccountLogin> logins = transactionTemplate.execute(s -> entityManager
                .createQuery("select l from AccountLogin l where l.accountId = :id", AccountLogin.class)
                .setParameter("id", accountId).getResultList());
        assertThat(logins).singleElement().satisfies(l -> {
            assertThat(l.getAccountLoginId()).isNotNull();
            assertThat(l.getCreaterName()).isEqualTo("ent2-" + currentUserId);
            assertThat(l.getCreateTime()).isNotNull();
        });

        User user = new User();
        user.setTenantId(key);
        user.setAccountId(accountId);
        user.setUserName("user-" + key);
        user.setUserCode("code-" + key);
        // No status, active status or period is set here, so the values checked below all come
        // from the listener.
        Long userId = userDao.save(user).getId();
        User stored = userDao.findById(userId).orElseThrow();
        assertThat(stored.getStatus()).isEqualTo(1);
        assertThat(stored.getActiveStatus()).isEqualTo(1);
        Calendar period = Calendar.getInstance();
        period.setTime(stored.getUserPeriodTime());
        // The user's period defaults to a date in the year 2030.
        assertThat(period.get(Calendar.YEAR)).isEqualTo(2030);
        assertThat(stored.getCreaterId()).isEqualTo(String.valueOf(currentUserId));
        assertThat(userDao.findByTenantIdAndUserCode(key, "code-" + key).getId()).isEqualTo(userId);
        assertThat(userDao.findByAccountId(accountId)).extracting(User::getId).containsExactly(userId);
        // A clone of the stored user has the same id, so saving it merges into the existing row
        // and does not insert a new one.
        User detached = stored.clone();
        detached.setUserName("renamed-" + key);
        userDao.save(detached);
        assertThat(userDao.findById(userId).orElseThrow().getUserName()).isEqualTo("renamed-" + key);

        PasswordHistory history = new PasswordHistory();
        history.setAccountId(accountId);
        history.setPassword("secret");
        passwordHistoryDao.save(history);
        assertThat(passwordHistoryDao.findByAccountId(accountId)).singleElement().satisfies(h -> {
            // The history id is checked with isNotBlank, so it is a string and not a number.
            assertThat(h.getId()).isNotBlank();
            assertThat(h.getCreateTime()).isNotNull();
        });
    }

    @Test
    void accountListenerBlanksTheMissingContactOnlyWhenTheOtherIsGiven() {
        // With neither contact set, the listener leaves both null, so blanking only happens when
        // exactly one contact is present.
        Account noContact = new Account();
        noContact.setUsername("nc-" + SnowflakeGenerator.id());
        transactionTemplate.executeWithoutResult(s -> entityManager.persist(noContact));
        assertThat(noContact.getEmail()).isNull();
        assertThat(noContact.getTelPhone()).isNull();

        Account withEmail = new Account();
        withEmail.setEmail(SnowflakeGenerator.id() + "@ent2.test");
        // An explicit status 0 must survive, so the status default only applies when no status is
        // set.
        withEmail.setStatus(0);
        transactionTemplate.executeWithoutResult(s -> entityManager.persist(withEmail));
        assertThat(withEmail.getTelPhone()).isEmpty();
        assertThat(withEmail.getStatus()).isZero();
    }

    @Test
    void storesRoleWithRelationsAndJoinsItsServicePackages() {
        long key = SnowflakeGenerator.id();
        // Only tenant and name are set. Code, type, status and description come from the listener,
        // and the description is copied from the name.
        Role role = new Role();
        role.setTenantId(key);
        role.setName("role-" + key);
        Long roleId = roleDao.save(role).getId();
        Role stored = roleDao.findById(roleId).orElseThrow();
        assertThat(stored.getCode()).isNotBlank();
        assertThat(stored.getType()).isEqualTo(Role.ROLE_TYPE_NORMAL);
        assertThat(stored.getStatus()).isEqualTo(1);
        assertThat(stored.getRoleDesc()).isEqualTo("role-" + key);
        assertThat(stored.getCreaterName()).isEqualTo("ent2-" + currentUserId);

        RoleOrgRel roleOrgRel = new RoleOrgRel();
        roleOrgRel.setRoleId(roleId);
        roleOrgRel.setOrgId(key);
        RoleOrgRel storedRel = roleOrgRelDao.findById(roleOrgRelDao.save(roleOrgRel).getRelId()).orElseThrow();
        // defaultBindUser defaults to false, not null.
        assertThat(storedRel.getDefaultBindUser()).isFalse();
        assertThat(storedRel.getCreaterId()).isEqualTo(String.valueOf(currentUserId));
        assertThat(storedRel.getCreateTime()).isNotNull();

        RoleUserRel roleUserRel = new RoleUserRel();
        roleUserRel.setRoleId(roleId);
        roleUserRel.setUserId(key);
        roleUserRel.setTenantId(key);
        transactionTemplate.executeWithoutResult(s -> entityManager.persist(roleUserRel));
        assertThat(roleUserRel.getId()).isNotNull();

        RoleServicePackage roleServicePackage = new RoleServicePackage();
        roleServicePackage.setRoleId(roleId);
        roleServicePackage.setServicePackageId(key);
        roleServicePackage.setStatus(1);
        roleServicePackageDao.save(roleServicePackage);
        // deleteByRoleId reports one row, the single package link saved just above for this fresh
        // role.
        assertThat(roleServicePackageDao.deleteByRoleId(roleId)).isEqualTo(1);

        // The criteria query uses the JPA metamodel to join Role to its roleServicePackages. It
        // selects the ids of roles linked to service package id key.
        List<Long> roleIds = transactionTemplate.execute(s -> {
            CriteriaBuilder builder = entityManager.getCriteriaBuilder();
            CriteriaQuery<Long> query = builder.createQuery(Long.class);
            Root<Role> root = query.from(Role.class);
            query.select(root.get(Role_.id)).where(builder.equal(
                    root.join(Role_.roleServicePackages).get(RoleServicePackage_.servicePackageId), key));
            return entityManager.createQuery(query).getResultList();
        });
        assertThat(roleIds).containsExactly(roleId);
    }

    @Test
    void roleListenerPublishesChangeValidOnlyWhenCodeOrNameChanges() {
        long key = SnowflakeGenerator.id();
        Role role = new Role();
        role.setTenantId(key);
        role.setCode("code-" + key);
        role.setName("name-" + key);
        Long roleId = roleDao.save(role).getId();
        // Inserting a new role publishes one change event. Its id is null because the role is new,
        // and the code pair's left side is the new code.
        assertThat(roleChangedValids()).singleElement().satisfies(v -> {
            assertThat(v.getId()).isNull();
            assertThat(v.getCodePair().getLeft()).isEqualTo("code-" + key);
        });

        // Events recorded so far are dropped so the next checks only see events from the following
        // updates.
        events.clear();
        // Changing only status on a managed role and committing publishes no change event.
        transactionTemplate.executeWithoutResult(s -> entityManager.find(Role.class, roleId).setStatus(0));
        assertThat(roleChangedValids()).isEmpty();

        // A rename publishes one event carrying the role id, with the new name on the left of the
        // name pair and the old name on the right.
        transactionTemplate.executeWithoutResult(s -> entityManager.find(Role.class, roleId).setName("renamed-" + key));
        assertThat(roleChangedValids()).singleElement().satisfies(v -> {
            assertThat(v.getId()).isEqualTo(roleId);
            assertThat(v.getNamePair().getLeft()).isEqualTo("renamed-" + key);
            assertThat(v.getNamePair().getRight()).isEqualTo("name-" + key);
        });
        Role renamed = roleDao.findById(roleId).orElseThrow();
        assertThat(renamed.getName()).isEqualTo("renamed-" + key);
        assertThat(renamed.getStatus()).isZero();

        // A clone saved through the DAO merges by id and keeps the earlier name and status.
        Role detached = renamed.clone();
        detached.setRoleDesc("merged-" + key);
        roleDao.save(detached);
        assertThat(roleDao.findById(roleId).orElseThrow().getRoleDesc()).isEqualTo("merged-" + key);
    }

    private List<RoleChangedValid> roleChangedValids() {
        // Keeps only EntityPreSaveEvents whose entity is a RoleChangedValid. Other pre-save events
        // published in the same test are ignored.
        return events.stream(EntityPreSaveEvent.class)
                .map(EntityPreSaveEvent::getEntity)
                .filter(RoleChangedValid.class::isInstance)
                .map(RoleChangedValid.class::cast)
                .collect(Collectors.toList());
    }
}
