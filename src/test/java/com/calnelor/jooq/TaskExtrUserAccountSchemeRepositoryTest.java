/*
 * Tests TaskExtrUserAccountSchemeRepository, which holds extra user-account rows per scheme with
 * an inclusion or exclusion status. Rows are built singly or in batches, then excluded or
 * included, counted, iterated and paged by keyword and status. Each test uses a fresh scheme id so
 * counts only see its own rows.
 */
package com.calnelor.jooq;

import com.calnelor.IntegrationTest;
import com.calnelor.enums.cloudshell.extra.UserAccountTemporaryStatus;
import com.calnelor.jooq.tables.pojos.CloudshellUserAccountSchemeExtra;
import com.calnelor.repository.cloudshell.TaskExtrUserAccountSchemeRepository;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.transaction.support.TransactionTemplate;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * Extra user-account schemes through TaskExtrUserAccountSchemeRepository
 */
class TaskExtrUserAccountSchemeRepositoryTest extends IntegrationTest {
    @Autowired
    private TaskExtrUserAccountSchemeRepository extras;
    @Autowired
    private TransactionTemplate transactionTemplate;

    /**
     * Expiry date and role codes are fixed so the paged row can be checked for a full round trip.
     */
    private static CloudshellUserAccountSchemeExtra extra(long schemeId, String userName, String accountEmail) {
        var extra = new CloudshellUserAccountSchemeExtra();
        extra.setSchemeId(schemeId);
        extra.setRemoteUserName(userName);
        extra.setRemoteUserCode(userName + "-code");
        extra.setRemoteAccountEmail(accountEmail);
        extra.setRemoteExpiredDate(LocalDate.of(2030, 1, 31));
        extra.setRemoteRoleCodes("admin,auditor");
        return extra;
    }

    /**
     * Drains the repository iterator into a list so AssertJ can check its order.
     */
    private static List<CloudshellUserAccountSchemeExtra> toList(Iterator<CloudshellUserAccountSchemeExtra> iterator) {
        var list = new ArrayList<CloudshellUserAccountSchemeExtra>();
        iterator.forEachRemaining(list::add);
        return list;
    }

    @Test
    void buildsExcludesIncludesCountsIteratesAndPages() {
        long schemeId = SnowflakeGenerator.id();
        var alice = extra(schemeId, "alice", "alice@example.com");
        // inside the caller's transaction, and rolled back with it
        assertThat(transactionTemplate.<Boolean>execute(status -> extras.build(alice))).isTrue();
        var bob = extra(schemeId, "bob", "bob@example.com");
        var carol = extra(schemeId, "carol", "carol@example.com");
        // The batch build returns one affected-row count per row, here 1 and 1.
        assertThat(transactionTemplate.<int[]>execute(status -> extras.build(List.of(bob, carol)))).containsExactly(1, 1);
        // Dan is built and then rolled back, so the count below stays at 3 and not 4.
        transactionTemplate.executeWithoutResult(status -> {
            extras.build(extra(schemeId, "dan", "dan@example.com"));
            status.setRollbackOnly();
        });
        // build marks each new row INCLUSION on the passed object.
        assertThat(alice.getStatus()).isEqualTo(UserAccountTemporaryStatus.INCLUSION);
        assertThat(extras.count(schemeId)).isEqualTo(3);

        // Excluding bob leaves alice and carol as the included rows, in build order.
        assertThat(extras.exclude(schemeId, bob.getId())).isTrue();
        assertThat(toList(extras.iteratorInclude(schemeId))).extracting(CloudshellUserAccountSchemeExtra::getId)
                .containsExactly(alice.getId(), carol.getId());
        // A null keyword applies no text filter, so only the status picks bob out.
        var excluded = extras.page(schemeId, null, UserAccountTemporaryStatus.EXCLUSION, PageRequest.of(0, 10));
        assertThat(excluded.getContent()).singleElement().satisfies(e -> {
            assertThat(e.getRemoteUserName()).isEqualTo("bob");
            assertThat(e.getRemoteExpiredDate()).isEqualTo(LocalDate.of(2030, 1, 31));
            assertThat(e.getRemoteRoleCodes()).isEqualTo("admin,auditor");
        });

        // Including bob again brings all three back under INCLUSION.
        assertThat(extras.include(schemeId, bob.getId())).isTrue();
        assertThat(toList(extras.iterator(schemeId, UserAccountTemporaryStatus.INCLUSION))).hasSize(3);
    }

    @Test
    void statusChangesStayWithinTheSchemeAndPagesFilterOnKeyword() {
        long schemeId = SnowflakeGenerator.id();
        var users = new ArrayList<CloudshellUserAccountSchemeExtra>();
        for (var name : List.of("dave", "erin", "frank", "dana")) {
            users.add(extra(schemeId, name, name + "@corp.example"));
        }
        extras.build(users);

        // The id belongs to another scheme id, so the status change does not apply and returns
        // false.
        assertThat(extras.exclude(SnowflakeGenerator.id(), users.get(0).getId())).isFalse();
        assertThat(extras.exclude(schemeId, users.get(3).getId())).isTrue();

        // "da" matches dave and dana but not erin or frank, so the total is 2. With a page size of
        // 1, the first page holds dave.
        var first = extras.page(schemeId, "da", null, PageRequest.of(0, 1));
        assertThat(first.getTotalElements()).isEqualTo(2);
        assertThat(first.getContent()).extracting(CloudshellUserAccountSchemeExtra::getId).containsExactly(users.get(0).getId());
        // "@corp" appears only in the emails, so the keyword also searches the email. INCLUSION
        // leaves out dana, who was excluded above.
        assertThat(extras.page(schemeId, "@corp", UserAccountTemporaryStatus.INCLUSION, PageRequest.of(0, 10)).getContent())
                .extracting(CloudshellUserAccountSchemeExtra::getRemoteUserName).containsExactly("dave", "erin", "frank");
    }
}
