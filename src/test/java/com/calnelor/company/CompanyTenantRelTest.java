/*
 * Integration tests for the company-tenant relation, invitation and operation queries. Each test
 * stores its own rows through the persist helpers of CompanyTestSupport, then reads them back
 * through the DAOs or the invitation query helper. Switch masks are bit sets: INVOICE is 1 and
 * STATEMENT is 2, so a row with both holds 3. Rows are tied to tenants, companies or ids that are
 * unique to the run id, so the tenant or company filters see only this test's rows.
 */
package com.calnelor.company;

import com.calnelor.api.model.CompanyTenantRelInvitationModel;
import com.calnelor.api.model.CompanyTenantRelModel;
import com.calnelor.api.model.CompanyTenantRelOperationModel;
import com.calnelor.dao.CompanyTenantRelCustomizedDao;
import com.calnelor.dao.CompanyTenantRelInvitationDao;
import com.calnelor.dao.CompanyTenantRelOperationCustomizedDao;
import com.calnelor.entity.Company;
import com.calnelor.entity.CompanyTenantRel;
import com.calnelor.entity.CompanyTenantRelInvitation;
import com.calnelor.entity.CompanyTenantRelOperation;
import com.calnelor.entity.Tenant;
import com.calnelor.query.CompanyTenantRelInvitationQueryHelper;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/**
 * Company-tenant relations, invitations and operations, with their switch masks.
 */
class CompanyTenantRelTest extends CompanyTestSupport {
    /**
     * Bit values of the two switches; ORed together they give mask 3, which matches both the all
     * and the any filters below.
     */
    private static final int INVOICE = 1;
    private static final int STATEMENT = 2;

    @Autowired
    private CompanyTenantRelCustomizedDao relDao;
    @Autowired
    private CompanyTenantRelInvitationDao invitationDao;
    @Autowired
    private CompanyTenantRelOperationCustomizedDao operationDao;

    /**
     * Stores one relation from tenant to company, pointing at the related tenant, with the given
     * mask, and returns it with the id persist has generated.
     */
    private CompanyTenantRel rel(Tenant tenant, Company company, Tenant related, int switches) {
        return persist(() -> {
            CompanyTenantRel rel = new CompanyTenantRel();
            rel.setTenantId(tenant.getTenantId());
            rel.setCompanyId(company.getCompanyId());
            rel.setRelatedTenantId(related.getTenantId());
            rel.setSwitches(switches);
            return rel;
        });
    }

    private CompanyTenantRelModel.Request.Query.QueryBuilder relQuery(Tenant tenant) {
        return CompanyTenantRelModel.Request.Query.builder().tenantId(tenant.getTenantId());
    }

    @Test
    void relationsOfATenantArePagedWithNamesAndMasks() {
        Tenant tenant = tenant("c3");
        Tenant related = tenant("c3-related");
        Tenant other = tenant("c3-other");
        // Tenant hosts both companies, so each relation of tenant reports tenant's own name as its
        // host tenant name.
        Company first = company("c3-first-" + run, "C3A" + run, tenant);
        Company second = company("c3-second-" + run, "C3B" + run, tenant);
        CompanyTenantRel both = rel(tenant, first, related, INVOICE | STATEMENT);
        CompanyTenantRel invoice = rel(tenant, second, related, INVOICE);
        // The relation of another tenant, with the same company and mask, must be left out of
        // every query below, since each query is bound to tenant.
        rel(other, first, related, INVOICE | STATEMENT);

        // A page of size one sorted by id, joining in the tenant, company and host tenant names:
        // two of the three relations belong to tenant, so the total is 2 and the page holds the
        // one with the smaller id.
        Page<CompanyTenantRel> page = relDao.findAttributes(relQuery(tenant)
                .attributes(Set.of("root", "tenantName", "companyName", "hostTenantName")).build(),
                PageRequest.of(0, 1, Sort.by("id")));
        // the count takes the same filters as the page
        assertThat(page.getTotalElements()).isEqualTo(2);
        assertThat(page.getContent()).singleElement().satisfies(rel -> {
            assertThat(rel.getId()).isEqualTo(Math.min(both.getId(), invoice.getId()));
            assertThat(rel.getTenantName()).isEqualTo(tenant.getTenantName());
            assertThat(rel.getHostTenantName()).isEqualTo(tenant.getTenantName());
        });

        // All-switches needs every named bit: only mask 3 holds both, so the INVOICE-only
        // relation, mask 1, drops out.
        assertThat(relDao.findAttributes(relQuery(tenant).allSwitches("INVOICE,STATEMENT").build(), Sort.unsorted()))
                .extracting(CompanyTenantRel::getId).containsExactly(both.getId());
        // Any-switches needs one shared bit, given here as the number "1" rather than a name;
        // masks 3 and 1 both hold bit 1.
        assertThat(relDao.findAttributes(relQuery(tenant).anySwitches(String.valueOf(INVOICE)).build(), Sort.unsorted()))
                .extracting(CompanyTenantRel::getId).containsExactlyInAnyOrder(both.getId(), invoice.getId());
        // The stored name ends in the run id, so this filter matches a name that only begins with
        // the given text.
        assertThat(relDao.findAttributes(relQuery(tenant).companyName("c3-second").build(), Sort.unsorted()))
                .extracting(CompanyTenantRel::getId).containsExactly(invoice.getId());
    }

    @Test
    void invitationsAreFoundBySwitchMasksAndAnEmptyOneIsRefused() {
        // The run id serves as tenant id without any tenant row stored.
        long tenantId = run;
        CompanyTenantRelInvitation statement = invitation(tenantId, STATEMENT, 0);
        CompanyTenantRelInvitation both = invitation(tenantId, INVOICE | STATEMENT, 1);

        // Mask 2 lacks the INVOICE bit, so only the invitation with mask 3 matches.
        List<CompanyTenantRelInvitation> all = invitationDao.findAll(CompanyTenantRelInvitationQueryHelper.querySpecification(
                CompanyTenantRelInvitationModel.Request.Query.builder().tenantId(tenantId).allSwitches("INVOICE,STATEMENT").build()));
        assertThat(all).extracting(CompanyTenantRelInvitation::getId).containsExactly(both.getId());
        // Both invitations hold the STATEMENT bit, but status 0 keeps only the first, because the
        // second was stored with status 1.
        List<CompanyTenantRelInvitation> any = invitationDao.findAll(CompanyTenantRelInvitationQueryHelper.querySpecification(
                CompanyTenantRelInvitationModel.Request.Query.builder().tenantId(tenantId).anySwitches("STATEMENT").status(0).build()));
        assertThat(any).extracting(CompanyTenantRelInvitation::getId).containsExactly(statement.getId());
        // Tax numbers are unique per invitation, so the single-row lookup finds exactly the one
        // with both switches.
        assertThat(invitationDao.findOne(CompanyTenantRelInvitationQueryHelper.queryOneSpecification(
                CompanyTenantRelInvitationModel.Request.Query.builder().tenantId(tenantId).taxNum(both.getTaxNum()).build())))
                .map(CompanyTenantRelInvitation::getId).contains(both.getId());

        // A query with no criteria is refused rather than matching every row. The message is
        // searched for anywhere in the stack trace, so it may sit in a wrapped cause.
        assertThatThrownBy(() -> invitationDao.findOne(CompanyTenantRelInvitationQueryHelper.queryOneSpecification(
                CompanyTenantRelInvitationModel.Request.Query.builder().build())))
                .hasStackTraceContaining("查询参数不合法");
    }

    /**
     * A fresh snowflake id serves as company, related tenant and related company id, and it makes
     * this invitation's names, codes and tax number unique.
     */
    private CompanyTenantRelInvitation invitation(long tenantId, int switches, int status) {
        return persist(() -> {
            CompanyTenantRelInvitation invitation = new CompanyTenantRelInvitation();
            long companyId = SnowflakeGenerator.id();
            invitation.setCompanyId(companyId);
            invitation.setCompanyName("c3-invited-" + companyId);
            invitation.setCompanyCode("code-" + companyId);
            invitation.setTaxNum("INV" + companyId);
            invitation.setTenantId(tenantId);
            invitation.setTenantName("tenant-" + tenantId);
            invitation.setTenantCode("tenant-" + tenantId);
            invitation.setRelatedTenantId(companyId);
            invitation.setRelatedTenantName("related");
            invitation.setRelatedTenantCode("related");
            invitation.setRelatedCompanyId(companyId);
            invitation.setRelatedCompanyName("related");
            invitation.setRelatedCompanyCode("related");
            invitation.setRelatedTaxNum("RTAX" + companyId);
            invitation.setSwitches(switches);
            invitation.setStatus(status);
            return invitation;
        });
    }

    @Test
    void operationsAreFoundByTypeStatusAndAttributes() {
        Tenant host = tenant("c3-op-host");
        Company company = company("c3-op-" + run, "C3OP" + run, host);
        // Type 1, status 0, mask 1 against type 2, status 1, mask 3, so each filter below can tell
        // the two apart.
        CompanyTenantRelOperation invited = operation(company, 1, 0, INVOICE);
        CompanyTenantRelOperation audited = operation(company, 2, 1, INVOICE | STATEMENT);

        // Only the id, switches and operation type columns are loaded. The page sorted by id lists
        // the operation stored first first, because the test expects it to have the lower id.
        CompanyTenantRelOperationModel.Request.Query byCompany = CompanyTenantRelOperationModel.Request.Query.builder()
                .companyId(company.getCompanyId()).attributes(Set.of("id", "switches", "operationType")).build();
        Page<CompanyTenantRelOperation> page = operationDao.findAttributes(byCompany, PageRequest.of(0, 10, Sort.by("id")));
        assertThat(page.getTotalElements()).isEqualTo(2);
        assertThat(page.getContent()).extracting(CompanyTenantRelOperation::getId).containsExactly(invited.getId(), audited.getId());
        assertThat(page.getContent()).extracting(CompanyTenantRelOperation::getSwitches).containsExactly(INVOICE, INVOICE | STATEMENT);

        // status filters only when no operation type is asked for
        CompanyTenantRelOperationModel.Request.Query typed = CompanyTenantRelOperationModel.Request.Query.builder()
                .companyId(company.getCompanyId()).operationType(2).status(0).attributes(Set.of("root", "hostTenantName")).build();
        // The audited operation has status 1, not the 0 asked for, and is still found because the
        // type is given; its host tenant name comes from the company's host.
        CompanyTenantRelOperation one = operationDao.findOneAttributes(typed);
        assertThat(one.getId()).isEqualTo(audited.getId());
        assertThat(one.getHostTenantName()).isEqualTo(host.getTenantName());
        // No operation belongs to the next company id, so the single-row lookup returns null
        // rather than throwing.
        assertThat(operationDao.findOneAttributes(CompanyTenantRelOperationModel.Request.Query.builder()
                .companyId(company.getCompanyId() + 1).attributes(Set.of("root")).build())).isNull();
        // Both operations hold the INVOICE bit, so the exclusion of status 1 is what leaves only
        // the invited one.
        assertThat(operationDao.findAttributes(CompanyTenantRelOperationModel.Request.Query.builder()
                .companyId(company.getCompanyId()).withoutStatus(1).anySwitches("INVOICE").attributes(Set.of("root")).build(), Sort.unsorted()))
                .extracting(CompanyTenantRelOperation::getId).containsExactly(invited.getId());
    }

    /**
     * Stores an operation on the company with the given type, status and mask. The run id is used
     * as tenant, related tenant and related company id.
     */
    private CompanyTenantRelOperation operation(Company company, int type, int status, int switches) {
        return persist(() -> {
            CompanyTenantRelOperation o = new CompanyTenantRelOperation();
            o.setCompanyId(company.getCompanyId());
            o.setCompanyName(company.getCompanyName());
            o.setCompanyCode(company.getCompanyCode());
            o.setTaxNum(company.getTaxNum());
            o.setTenantId(run);
            o.setTenantName("tenant-" + run);
            o.setTenantCode("tenant-" + run);
            o.setRelatedTenantId(run);
            o.setRelatedTenantName("related");
            o.setRelatedTenantCode("related");
            o.setRelatedCompanyId(run);
            o.setRelatedCompanyName("related");
            o.setRelatedCompanyCode("related");
            o.setRelatedTaxNum("RTAX" + run);
            o.setOperationType(type);
            o.setStatus(status);
            o.setSwitches(switches);
            return o;
        });
    }
}
