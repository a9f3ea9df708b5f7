/*
 * Integration tests that save OrgStruct rows for one fresh tenant and check, on read-back, the
 * type, status, code and parent_ids path filled in by the store path. The path is the parent's
 * path followed by the org's own id and a separator. According to the assertions, the separator is
 * "#" for group and company orgs and "/" for normal ones. Recorded events show that a path build,
 * a validation payload and a cache update were published for each saved org. Further tests cover a
 * parent that is not flushed yet within one transaction, a missing parent, moving an org together
 * with its descendants, and disabling an org.
 */
package com.calnelor.entity.org;

import com.calnelor.IntegrationTest;
import com.calnelor.dao.CompanyDao;
import com.calnelor.dao.OrgStructDao;
import com.calnelor.entity.Company;
import com.calnelor.entity.OrgStruct;
import com.calnelor.event.dto.OrgCacheUpdateEvent;
import com.calnelor.event.dto.OrgChangedValid;
import com.calnelor.event.dto.OrgParentIdsBuild;
import com.calnelor.event.dto.OrgParentIdsRebuild;
import com.calnelor.event.model.EntityPostSaveEvent;
import com.calnelor.event.model.EntityPreSaveEvent;
import com.calnelor.tenant.security.core.domain.OrgType;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.event.ApplicationEvents;
import org.springframework.test.context.event.RecordApplicationEvents;
import org.springframework.transaction.support.TransactionTemplate;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/**
 * OrgListener normalises type / company / status and publishes its events; the OrgParentIdsBuild handler fills
 * parent_ids from the parent's path, the org's id and its type's separator.
 */
@RecordApplicationEvents
class OrgSaveTest extends IntegrationTest {
    @Autowired
    private OrgStructDao orgStructDao;
    @Autowired
    private CompanyDao companyDao;
    @Autowired
    private TransactionTemplate transactionTemplate;
    @Autowired
    private ApplicationEvents events;

    /**
     * A fresh tenant id, so that the orgs saved here are kept apart from those of other tests.
     */
    private final long tenantId = SnowflakeGenerator.id();

    /**
     * A null parent id makes a root org, and a non-null company id ties the org to that company.
     */
    private static OrgStruct org(long tenantId, String name, Long parentId, Long companyId) {
        OrgStruct org = new OrgStruct();
        org.setTenantId(tenantId);
        org.setOrgName(name);
        org.setParentId(parentId);
        org.setCompanyId(companyId);
        return org;
    }

    @Test
    void rootChildAndCompanyOrgsGetTypesParentIdsAndEvents() {
        Company company = new Company();
        company.setCompanyName("company-" + tenantId);
        company.setTaxNum("TAX" + tenantId);
        // The company is stored first, so that its generated id can be given to the company org
        // below.
        long companyId = companyDao.save(company).getCompanyId();

        // A root with no parent and no company gets the GROUP type, and its path is its id
        // followed by "#": id 42 gives "42#".
        OrgStruct root = orgStructDao.findById(orgStructDao.save(org(tenantId, "root", null, null)).getOrgId()).orElseThrow();
        assertThat(root.getOrgType()).isEqualTo(OrgType.GROUP.getValueStr());
        assertThat(root.getParentIds()).isEqualTo(root.getOrgId() + "#");
        assertThat(root.getStatus()).isEqualTo(1);
        assertThat(root.getOrgCode()).isNotBlank();
        // No description was set, and it comes back equal to the org name.
        assertThat(root.getOrgDesc()).isEqualTo("root");

        OrgStruct child = orgStructDao.findById(orgStructDao.save(org(tenantId, "child", root.getOrgId(), null)).getOrgId()).orElseThrow();
        // A child with no company gets the NORMAL type and appends its id and "/": parent "42#"
        // and id 43 give "42#43/".
        assertThat(child.getOrgType()).isEqualTo(OrgType.NORMAL.getValueStr());
        assertThat(child.getParentIds()).isEqualTo(root.getParentIds() + child.getOrgId() + "/");

        OrgStruct companyOrg = orgStructDao.findById(orgStructDao.save(org(tenantId, "company", child.getOrgId(), companyId)).getOrgId()).orElseThrow();
        // A company id gives the COMPANY type with a "#" separator: "42#43/" and id 44 give
        // "42#43/44#".
        assertThat(companyOrg.getOrgType()).isEqualTo(OrgType.COMPANY.getValueStr());
        assertThat(companyOrg.getCompanyId()).isEqualTo(companyId);
        assertThat(companyOrg.getParentIds()).isEqualTo(child.getParentIds() + companyOrg.getOrgId() + "#");

        // The ids carried by OrgParentIdsBuild payloads are collected; contains only requires that
        // each of the three orgs triggered a build.
        List<Long> builtOrgIds = events.stream(EntityPreSaveEvent.class)
                .map(EntityPreSaveEvent::getEntity)
                .filter(OrgParentIdsBuild.class::isInstance)
                .map(build -> ((OrgParentIdsBuild) build).getOrgId())
                .collect(Collectors.toList());
        assertThat(builtOrgIds).contains(root.getOrgId(), child.getOrgId(), companyOrg.getOrgId());
        // The left side of each OrgChangedValid code pair is compared with the saved orgs' codes.
        assertThat(events.stream(EntityPreSaveEvent.class)
                .map(EntityPreSaveEvent::getEntity)
                .filter(OrgChangedValid.class::isInstance)
                .map(valid -> ((OrgChangedValid) valid).getOrgCodePair().getLeft()))
                .contains(root.getOrgCode(), child.getOrgCode(), companyOrg.getOrgCode());
        // The source of each cache update event is the saved OrgStruct itself.
        assertThat(events.stream(OrgCacheUpdateEvent.class).map(OrgCacheUpdateEvent::getSource))
                .extracting(source -> ((OrgStruct) source).getOrgId())
                .contains(root.getOrgId(), child.getOrgId(), companyOrg.getOrgId());
    }

    @Test
    void childSavedInTheParentsTransactionBuildsOnTheUnflushedParent() {
        // Both saves share one transaction, so the child's path must be built from the root held
        // in that transaction, which has not been flushed yet.
        OrgStruct[] orgs = transactionTemplate.execute(status -> {
            OrgStruct root = orgStructDao.save(org(tenantId, "root", null, null));
            OrgStruct child = orgStructDao.save(org(tenantId, "child", root.getOrgId(), null));
            return new OrgStruct[]{root, child};
        });
        OrgStruct child = orgStructDao.findById(orgs[1].getOrgId()).orElseThrow();
        // With root 42 and child 43 the child's stored path is "42#43/".
        assertThat(child.getParentIds()).isEqualTo(orgs[0].getOrgId() + "#" + child.getOrgId() + "/");
    }

    @Test
    void orgUnderAMissingParentIsRefused() {
        // The random parent id matches no org; the IllegalArgumentException arrives wrapped, hence
        // the root-cause check.
        assertThatThrownBy(() -> orgStructDao.save(org(tenantId, "orphan", SnowflakeGenerator.id(), null)))
                .hasRootCauseInstanceOf(IllegalArgumentException.class);
    }

    @Test
    void movedOrgRebuildsItsOwnAndItsDescendantsParentIds() {
        // A chain root > a > b > e is built, with each org saved in its own call.
        OrgStruct root = orgStructDao.save(org(tenantId, "root", null, null));
        OrgStruct a = orgStructDao.save(org(tenantId, "a", root.getOrgId(), null));
        OrgStruct b = orgStructDao.save(org(tenantId, "b", a.getOrgId(), null));
        OrgStruct e = orgStructDao.save(org(tenantId, "e", b.getOrgId(), null));

        // Inside a transaction b is loaded and reparented under root; the commit writes the change
        // and triggers the rebuild.
        transactionTemplate.executeWithoutResult(status -> orgStructDao.findById(b.getOrgId()).orElseThrow().setParentId(root.getOrgId()));

        // Example: root "1#" and b id 3 give "1#3/", and e id 4 then becomes "1#3/4/", where
        // before the move b had been "1#2/3/".
        String moved = root.getParentIds() + b.getOrgId() + "/";
        // findCommittedParentIdsByOrgId reads the stored value, so it shows what the committed
        // rebuild wrote for b and for its descendant e.
        assertThat(orgStructDao.findCommittedParentIdsByOrgId(b.getOrgId())).isEqualTo(moved);
        assertThat(orgStructDao.findCommittedParentIdsByOrgId(e.getOrgId())).isEqualTo(moved + e.getOrgId() + "/");
        assertThat(events.stream(EntityPostSaveEvent.class)
                .map(EntityPostSaveEvent::getEntity)
                .filter(OrgParentIdsRebuild.class::isInstance)
                .map(rebuild -> ((OrgParentIdsRebuild) rebuild).getPreviousParentIds()))
                .containsExactly(b.getParentIds());
    }

    @Test
    void orgMovedUnderAnOrgCreatedInTheSameTransactionTakesItsDescendantsAlong() {
        OrgStruct root = orgStructDao.save(org(tenantId, "root", null, null));
        OrgStruct b = orgStructDao.save(org(tenantId, "b", root.getOrgId(), null));
        OrgStruct e = orgStructDao.save(org(tenantId, "e", b.getOrgId(), null));

        // In one transaction b is loaded, a is created under root, and b is moved under a even
        // though a has not been committed yet.
        OrgStruct a = transactionTemplate.execute(status -> {
            OrgStruct moving = orgStructDao.findById(b.getOrgId()).orElseThrow();
            OrgStruct created = orgStructDao.save(org(tenantId, "a", root.getOrgId(), null));
            moving.setParentId(created.getOrgId());
            return created;
        });

        // a's built path is the base: "1#5/" gives "1#5/3/" for b and "1#5/3/4/" for e.
        String moved = a.getParentIds() + b.getOrgId() + "/";
        assertThat(orgStructDao.findCommittedParentIdsByOrgId(b.getOrgId())).isEqualTo(moved);
        assertThat(orgStructDao.findCommittedParentIdsByOrgId(e.getOrgId())).isEqualTo(moved + e.getOrgId() + "/");
    }

    @Test
    void disabledOrgGetsItsDisabledTimeAndIsValidated() {
        OrgStruct root = orgStructDao.save(org(tenantId, "root", null, null));

        // The status change is made on the managed entity and written by the commit.
        transactionTemplate.executeWithoutResult(status -> orgStructDao.findById(root.getOrgId()).orElseThrow().setStatus(0));

        OrgStruct disabled = orgStructDao.findById(root.getOrgId()).orElseThrow();
        assertThat(disabled.getStatus()).isZero();
        // Disabling fills the disabled time.
        assertThat(disabled.getDisabledTime()).isNotNull();
        assertThat(events.stream(EntityPreSaveEvent.class)
                .map(EntityPreSaveEvent::getEntity)
                .filter(OrgChangedValid.class::isInstance)
                .map(valid -> ((OrgChangedValid) valid).getStatusPair()))
                .contains(Pair.of(0, 1));
    }
}
