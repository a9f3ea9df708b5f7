/*
 * Integration tests checking that the user placed in UserInfoHolder becomes the operator recorded
 * on Company audit revisions and the creator recorded on a SystemLog. Each test sets a TestUser
 * before it runs and clears the holder afterwards, and the user's name and login are built from a
 * snowflake id. The revision test writes the company in two separate committed transactions, so
 * two revisions exist. It then pages through them with AuditCustomizedDao.findHisByKey, mapped
 * onto the nested CompanyAudit row type. A further test shows that the holder is bound to its
 * thread.
 */
package com.calnelor.entity.misc;

import com.calnelor.IntegrationTest;
import com.calnelor.dao.AuditCustomizedDao;
import com.calnelor.dao.SystemLogDao;
import com.calnelor.entity.Company;
import com.calnelor.entity.SystemLog;
import com.calnelor.tenant.security.core.context.UserInfoHolder;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import java.util.Date;
import java.util.concurrent.CompletableFuture;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import lombok.Getter;
import lombok.Setter;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.transaction.support.TransactionTemplate;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The current user of the thread fills the operator of envers revisions (read back by AuditCustomizedDao.findHisByKey)
 * and the creator of system logs.
 */
class CurrentUserAuditTest extends IntegrationTest {
    @Autowired
    private AuditCustomizedDao auditCustomizedDao;
    @Autowired
    private SystemLogDao systemLogDao;
    @Autowired
    private TransactionTemplate transactionTemplate;
    @PersistenceContext
    private EntityManager entityManager;

    /**
     * A snowflake id that keys the user's id, name and login, so that rows written here can be
     * matched to this test's user.
     */
    private final long userId = SnowflakeGenerator.id();

    @BeforeEach
    void setUser() {
        // The expected operator name is "auditor-<id>" and the expected login id is "login-<id>";
        // the assertions below compare against exactly these strings.
        UserInfoHolder.set(new TestUser(userId, "auditor-" + userId, "login-" + userId));
    }

    @AfterEach
    void clearUser() {
        // Clearing stops this user from leaking into later tests that run on the same thread.
        UserInfoHolder.clear();
    }

    @Test
    void currentUserIsKeptForItsThreadOnly() throws Exception {
        assertThat(UserInfoHolder.get().getId()).isEqualTo(userId);
        // supplyAsync without an executor runs the lookup on another thread of the default async
        // pool, where the holder returns null, so the user is not copied to other threads.
        assertThat(CompletableFuture.supplyAsync(UserInfoHolder::get).get()).isNull();
    }

    @Test
    void companyRevisionsCarryTheOperatorAndAreReadBack() {
        long companyId = SnowflakeGenerator.id();
        // The first transaction commits the insert, which produces the first revision.
        transactionTemplate.executeWithoutResult(status -> {
            Company company = new Company();
            company.setCompanyId(companyId);
            company.setCompanyName("audited-" + companyId);
            company.setTaxNum("tax-" + companyId);
            entityManager.persist(company);
        });
        // The second transaction loads the managed company and renames it; the dirty check at
        // commit writes an update, which produces the second revision.
        transactionTemplate.executeWithoutResult(status ->
                entityManager.find(Company.class, companyId).setCompanyName("renamed-" + companyId));

        // A page of size 10 easily holds both rows; rows are filtered on the company_id column
        // equal to this test's fresh id.
        Page<CompanyAudit> history = auditCustomizedDao.findHisByKey(PageRequest.of(0, 10), Company.class, CompanyAudit.class, "company_id", companyId);

        // Exactly two rows, for the insert and the rename, because no other test uses this fresh
        // company id.
        assertThat(history.getTotalElements()).isEqualTo(2L);
        assertThat(history.getContent()).extracting(CompanyAudit::getCompanyName)
                .containsExactlyInAnyOrder("audited-" + companyId, "renamed-" + companyId);
        // Every revision row must carry the current user as operator, and each must have a
        // revision time.
        assertThat(history.getContent()).allSatisfy(row -> {
            assertThat(row.getOperatorId()).isEqualTo(userId);
            assertThat(row.getOperatorName()).isEqualTo("auditor-" + userId);
            assertThat(row.getRevisionTime()).isNotNull();
        });
    }

    @Test
    void historyOfAClassWithoutTableIsEmpty() {
        // String has no audit table, and the lookup yields an empty page rather than an error.
        assertThat(auditCustomizedDao.findHisByKey(PageRequest.of(0, 10), String.class, CompanyAudit.class, "company_id", 1L)).isEmpty();
    }

    @Test
    void systemLogGetsItsCreatorFromTheCurrentUser() {
        SystemLog systemLog = new SystemLog();
        systemLog.setContent("log-" + userId);
        // The log is reloaded by the id that save returned, so the creator fields are checked on
        // the read-back entity.
        systemLog = systemLogDao.findById(systemLogDao.save(systemLog).getId()).orElseThrow();

        // The creator id is a String, so it is compared with the decimal text of the long id.
        assertThat(systemLog.getCreateUserId()).isEqualTo(String.valueOf(userId));
        assertThat(systemLog.getCreateUserName()).isEqualTo("auditor-" + userId);
        assertThat(systemLog.getLoginId()).isEqualTo("login-" + userId);
        assertThat(systemLog.getCreateTime()).isNotNull();
    }

    /**
     * A row of bss_company_audit with the operator of its revision.
     */
    @Getter
    @Setter
    public static class CompanyAudit {
        private Long companyId;
        private Long revision;
        private Integer revisionType;
        private String companyName;
        private String taxNum;
        private Long hostTenantId;
        private Integer status;
        private Date effectiveDate;
        private Boolean isEffective;
        /**
         * The operator fields are the ones the revision test matches to the current user; the
         * fields above them carry the audited company columns.
         */
        private Long operatorId;
        private String operatorName;
        private Date revisionTime;
    }
}
