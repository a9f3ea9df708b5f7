/*
 * Integration tests that store a fresh org tree through storeTree, run the org DAOs against it and
 * assert which org ids, fields, row counts or exceptions come back. Writes run inside
 * inTransaction, and the reads after them check the stored result. The orgIds helper scopes each
 * query to the tree's tenant before a test adds its own conditions. The tests cover query fields,
 * attribute projection with lazy fill, descendant lookup by parent_ids, status changes, parent_ids
 * rewrites, and the refusal of queries that carry no conditions.
 */
package com.calnelor.org;

import com.calnelor.api.model.OrgModel;
import com.calnelor.api.model.OrgUserRelModel;
import com.calnelor.api.model.OrgVirtualModel;
import com.calnelor.api.model.TreeModel;
import com.calnelor.api.model.org.OrgCompanyNoModel;
import com.calnelor.bo.org.OrgCompanyQueryBo;
import com.calnelor.bo.org.OrgUserStatisticsQueryBo;
import com.calnelor.dao.OrgCompanyNoDao;
import com.calnelor.dao.OrgExtendDao;
import com.calnelor.dao.OrgStructDao;
import com.calnelor.dao.OrgUserRelCustomizedDao;
import com.calnelor.dao.OrgVirtualNodeDao;
import com.calnelor.entity.OrgStruct;
import com.calnelor.entity.OrgType;

import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.persistence.Tuple;
import javax.persistence.TupleElement;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.NestedExceptionUtils;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.tuple;

/**
 * The rules the org jobs rest on: OrgModel query fields, attribute selection and lazy fill, descendants,
 * enable / disable, parent_ids updates, and the queries refused for lack of conditions.
 */
class OrgRulesTest extends OrgTreeFixture {
    @Autowired
    private OrgStructDao orgStructDao;
    @Autowired
    private OrgExtendDao orgExtendDao;
    @Autowired
    private OrgCompanyNoDao orgCompanyNoDao;
    @Autowired
    private OrgUserRelCustomizedDao orgUserRelCustomizedDao;
    @Autowired
    private OrgVirtualNodeDao orgVirtualNodeDao;

    /**
     * Presets tenantId on the builder, lets the caller add conditions to the same builder, then
     * keeps only the org ids from listAttributes. A caller may override the tenant, as the
     * tenantCode case does with tenantId(null). The ids come back as a set, so the assertions use
     * containsOnly rather than an order.
     */
    private Set<Long> orgIds(Tree t, Consumer<OrgModel.Request.Query.QueryBuilder> conditions) {
        OrgModel.Request.Query.QueryBuilder builder = OrgModel.Request.Query.builder().tenantId(t.tenantId());
        conditions.accept(builder);
        return orgStructDao.listAttributes(builder.build(), Sort.unsorted()).stream().map(OrgStruct::getOrgId).collect(Collectors.toSet());
    }

    @Test
    void orgQueryFieldsSelectTheRightOrgs() {
        Tree t = storeTree();
        // The assertions below show the shape of the tree: root has children companyA and
        // companyB, dept sits under companyA, and team sits under dept.
        long root = t.root.getOrgId(), a = t.companyA.getOrgId(), b = t.companyB.getOrgId(), dept = t.dept.getOrgId(), team = t.team.getOrgId();

        assertThat(orgIds(t, q -> q.orgName("name-dept"))).containsOnly(dept);
        // orgNameLike takes comma-separated fragments and matches an org if any fragment matches.
        // Both fragments carry t.key, so dept and team are found.
        assertThat(orgIds(t, q -> q.orgNameLike("ept" + t.key + ",eam" + t.key))).containsOnly(dept, team);
        // The same value finds dept through orgName but nothing through orgNameEqual, so orgName
        // matches part of the name and orgNameEqual needs the whole stored name.
        assertThat(orgIds(t, q -> q.orgNameEqual("name-dept"))).isEmpty();
        assertThat(orgIds(t, q -> q.orgCodes(List.of(t.dept.getOrgCode(), t.team.getOrgCode())))).containsOnly(dept, team);
        assertThat(orgIds(t, q -> q.rootOrg(true))).containsOnly(root);
        assertThat(orgIds(t, q -> q.parentId(root))).containsOnly(a, b);
        assertThat(orgIds(t, q -> q.parentName(t.companyA.getOrgName()))).containsOnly(dept);
        // parentIds works as a path prefix. companyA's path also starts the paths of dept and
        // team, so all three match.
        assertThat(orgIds(t, q -> q.parentIds(t.companyA.getParentIds()))).containsOnly(a, dept, team);
        // withNoRootOrg drops root and noneIds drops both companies, which leaves dept and team.
        assertThat(orgIds(t, q -> q.withNoRootOrg(true).noneIds(Set.of(a, b)))).containsOnly(dept, team);
        assertThat(orgIds(t, q -> q.orgType("1"))).containsOnly(a, b);
        assertThat(orgIds(t, q -> q.companyName("company2-"))).containsOnly(b);
        assertThat(orgIds(t, q -> q.taxNums(List.of(t.company1.getTaxNum(), t.company2.getTaxNum())))).containsOnly(a, b);
        assertThat(orgIds(t, q -> q.companyNo(t.no1.getCompanyNo() + "," + t.no2.getCompanyNo()))).containsOnly(a);
        assertThat(orgIds(t, q -> q.userId(t.user2.getId()))).containsOnly(dept);
        assertThat(orgIds(t, q -> q.administrator("user-" + t.user2.getUserCode()))).containsOnly(dept);
        // With tenantId cleared, the tenant is chosen by tenantCode, and orgIds then narrows the
        // result to root and team.
        assertThat(orgIds(t, q -> q.tenantId(null).tenantCode(t.tenant.getTenantCode()).orgIds(List.of(root, team)))).containsOnly(root, team);
    }

    @Test
    void attributeSelectionAndLazyFill() {
        Tree t = storeTree();

        // findTuples returns only the requested attributes, each under its own alias. Joined
        // values such as tenantName and taxNum come back alongside orgName.
        List<Tuple> tuples = orgStructDao.findTuples(OrgModel.Request.Query.builder().orgId(t.companyA.getOrgId())
                .attributes(Set.of("orgName", "tenantName", "taxNum", "relatedSwitches")).build(), Sort.unsorted());
        assertThat(tuples).singleElement().satisfies(tuple -> {
            assertThat(tuple.getElements()).extracting(TupleElement::getAlias).containsExactlyInAnyOrder("orgName", "tenantName", "taxNum", "relatedSwitches");
            assertThat(tuple.get("taxNum")).isEqualTo(t.company1.getTaxNum());
            assertThat(tuple.get("tenantName")).isEqualTo(t.tenant.getTenantName());
        });

        // attributes only: a fresh entity with the selected fields, then tenant, company and org type filled lazily
        List<OrgStruct> orgs = orgStructDao.listAttributes(OrgModel.Request.Query.builder().orgId(t.companyA.getOrgId())
                .attributes(Set.of("orgId", "orgName", "tenantId", "companyId", "orgType")).build(), Sort.unsorted());
        assertThat(orgs).singleElement().satisfies(org -> {
            assertThat(org.getOrgName()).isEqualTo(t.companyA.getOrgName());
            // orgCode was not among the selected attributes, so it stays null on the fresh entity.
            assertThat(org.getOrgCode()).isNull();
            assertThat(org.getTenant().getTenantId()).isEqualTo(t.tenantId());
            assertThat(org.getCompany().getCompanyId()).isEqualTo(t.company1.getCompanyId());
            assertThat(org.getOrgStructType().getName()).isEqualTo("公司");
        });

        // the orgs of the authorized user (user1), each flagged whether user2 is its admin
        bind(t.user1, t.dept, 1);
        Supplier<OrgModel.Request.Query> adminQuery = () -> OrgModel.Request.Query.builder().tenantId(t.tenantId()).attributes(Set.of("orgId"))
                .withSpecificUserAdmin(true).userId(t.user2.getId()).authorizedUserId(t.user1.getId()).build();
        // companyA has a null admin flag and dept has true. This agrees with the userId query
        // above, which links user2 to dept alone.
        assertThat(orgStructDao.listAttributes(adminQuery.get(), Sort.unsorted())).extracting(OrgStruct::getOrgId, OrgStruct::getIsOrgAdmin)
                .containsExactlyInAnyOrder(tuple(t.companyA.getOrgId(), null), tuple(t.dept.getOrgId(), true));
        // The page holds one row but the total is 2, so the count covers every matching org and
        // not just the page.
        assertThat(orgStructDao.pageAttributes(adminQuery.get(), PageRequest.of(0, 1)).getTotalElements()).isEqualTo(2L);

        // a custom org type (id above the built-in ones) is loaded from org_type
        OrgType custom = t.orgType;
        // Saves new types, each with a name and code made unique by i, until one gets an id above
        // NORMAL's value. If the fixture's own type is already above it, nothing is saved and that
        // type is used.
        for (int i = 0; custom.getOrgTypeId() <= com.calnelor.tenant.security.core.domain.OrgType.NORMAL.value(); i++) {
            custom = new OrgType();
            custom.setTenantId(t.tenantId());
            custom.setName("type-" + t.key + "-" + i);
            custom.setCode("type" + t.key + "-" + i);
            save(custom);
        }
        String customName = custom.getName();
        String customId = String.valueOf(custom.getOrgTypeId());
        // A bulk JPQL update writes the custom type id as a string into the team's orgType.
        // findOne must then resolve that value through org_type.
        inTransaction(() -> {
            entityManager.createQuery("update OrgStruct o set o.orgType = :type where o.orgId = :id")
                    .setParameter("type", customId).setParameter("id", t.team.getOrgId()).executeUpdate();
        });
        assertThat(orgStructDao.findOne(OrgModel.Request.Query.builder().orgId(t.team.getOrgId()).build()))
                .hasValueSatisfying(org -> assertThat(org.getOrgStructType().getName()).isEqualTo(customName));
    }

    @Test
    void descendantsFollowParentIdsWithinTheTenant() {
        Tree t = storeTree();

        // A root path is its id followed by '#', and each company appends its id and '#'. Below
        // dept the separator becomes '/', as the team's path shows.
        assertThat(t.root.getParentIds()).isEqualTo(t.root.getOrgId() + "#");
        assertThat(t.companyA.getParentIds()).isEqualTo(t.root.getParentIds() + t.companyA.getOrgId() + "#");
        assertThat(t.team.getParentIds()).isEqualTo(t.dept.getParentIds() + t.team.getOrgId() + "/");

        List<OrgStruct> descendants = orgStructDao.findDescendantsById(t.dept.getOrgId(), t.tenant);
        assertThat(descendants).extracting(OrgStruct::getOrgId).containsExactlyInAnyOrder(t.dept.getOrgId(), t.team.getOrgId());
        // Each descendant carries the very tenant instance passed in, not a copy.
        assertThat(descendants).allSatisfy(org -> assertThat(org.getTenant()).isSameAs(t.tenant));
        // With a null tenant the root's descendants are all five orgs of the tree, root included.
        assertThat(orgStructDao.findDescendantsById(t.root.getOrgId(), null)).hasSize(5);
        // An id of -1 matches no org and makes the lookup throw instead of returning an empty
        // list.
        assertThatThrownBy(() -> orgStructDao.findDescendantsById(-1L, null)).isInstanceOf(RuntimeException.class);

        // SELF returns the virtual org on the node itself, while CHILDREN returns only virtual2.
        assertThat(orgVirtualNodeDao.listByNodeId(t.rootNode, TreeModel.Scope.SELF))
                .extracting(OrgVirtualModel.Response.Model::getOrgVirtualId).containsExactly(t.virtual1.getOrgVirtualId());
        assertThat(orgVirtualNodeDao.listByNodeId(t.rootNode, TreeModel.Scope.CHILDREN))
                .extracting(OrgVirtualModel.Response.Model::getOrgVirtualId).containsExactly(t.virtual2.getOrgVirtualId());
    }

    @Test
    void enableDisableAndApprove() {
        Tree t = storeTree();
        long dept = t.dept.getOrgId();

        // disable is scoped by tenant: a tenant id off by one updates zero rows.
        assertThat(inTransaction(() -> orgStructDao.disable(t.tenantId() + 1, dept))).isZero();
        assertThat(inTransaction(() -> orgStructDao.disable(t.tenantId(), dept))).isEqualTo(1);
        OrgStruct disabled = orgStructDao.findById(dept).orElseThrow();
        assertThat(disabled.getStatus()).isZero();
        assertThat(disabled.getDisabledTime()).isNotNull();
        // With dept disabled, companyA counts no children, so countChildren counts only enabled
        // children.
        assertThat(orgStructDao.countChildren(t.companyA.getOrgId())).isZero();
        // The disabled dept is left out, so only team comes back.
        assertThat(orgStructDao.findOrgByTenantIdAndOrgIds(t.tenantId(), Set.of(dept, t.team.getOrgId())))
                .extracting(OrgStruct::getOrgId).containsExactly(t.team.getOrgId());

        assertThat(inTransaction(() -> orgStructDao.enable(dept))).isEqualTo(1);
        assertThat(orgStructDao.countChildren(t.companyA.getOrgId())).isEqualTo(1L);

        inTransaction(() -> orgStructDao.disableByIds(Set.of(t.companyA.getOrgId(), t.companyB.getOrgId())));
        // With both companies disabled, the count under root for company1 drops to zero.
        assertThat(orgStructDao.countCompaniesByParentIdAndCompanyId(t.root.getOrgId(), t.company1.getCompanyId())).isZero();
        // approve sets the status and audit status passed in and stamps the enabled time, as the
        // next assertions check.
        inTransaction(() -> orgStructDao.approve(t.companyB.getOrgId(), t.company2.getCompanyId(), 1, 2));
        assertThat(orgStructDao.findById(t.companyB.getOrgId())).hasValueSatisfying(org -> {
            assertThat(org.getStatus()).isEqualTo(1);
            assertThat(org.getAuditStatus()).isEqualTo(2);
            assertThat(org.getEnabledTime()).isNotNull();
        });
    }

    @Test
    void parentIdsUpdateRewritesOnlyTheDescendants() {
        Tree t = storeTree();
        String previous = t.companyA.getParentIds();
        // The target path moves companyA under companyB.
        String next = t.companyB.getParentIds() + t.companyA.getOrgId() + "#";

        inTransaction(() -> orgStructDao.updateParentIds(previous, next));

        // companyA's own row keeps its old path. Only rows whose paths extend that prefix are
        // rewritten.
        assertThat(orgStructDao.findCommittedParentIdsByOrgId(t.companyA.getOrgId())).isEqualTo(previous);
        // Both descendants now start with the new prefix and keep their own '/' tails.
        assertThat(orgStructDao.findCommittedParentIdsByOrgIds(Set.of(t.dept.getOrgId(), t.team.getOrgId())))
                .containsExactlyInAnyOrder(next + t.dept.getOrgId() + "/", next + t.dept.getOrgId() + "/" + t.team.getOrgId() + "/");
        // user2's org is dept, so its rewritten path is the one returned.
        assertThat(orgStructDao.findParentIdsByTenantIdAndUserId(t.tenantId(), t.user2.getId()))
                .containsExactly(next + t.dept.getOrgId() + "/");
        // companyB's path does not start with the old prefix, so the rewrite leaves it unchanged.
        assertThat(orgStructDao.findUnCommittedParentIdsByOrgId(t.companyB.getOrgId())).isEqualTo(t.companyB.getParentIds());
    }

    @Test
    void queriesWithoutConditionsAreRefused() {
        // Spring may wrap the DAO's exception, so getMostSpecificCause unwraps it before the
        // message is compared.
        assertThatThrownBy(() -> orgCompanyNoDao.findTuples(OrgCompanyNoModel.Request.Query.builder().build(), Sort.unsorted()))
                .satisfies(e -> assertThat(NestedExceptionUtils.getMostSpecificCause(e)).hasMessage("查询参数错误"));
        assertThatThrownBy(() -> orgUserRelCustomizedDao.findAttributes(OrgUserRelModel.Request.Query.builder().build(), Sort.unsorted()))
                .satisfies(e -> assertThat(NestedExceptionUtils.getMostSpecificCause(e)).hasMessage("查询参数错误"));
        // An empty query object has no tax number, and the lookup rejects it with its own message.
        assertThatThrownBy(() -> orgExtendDao.findOrgCompanyByTaxNum(new OrgCompanyQueryBo()))
                .satisfies(e -> assertThat(NestedExceptionUtils.getMostSpecificCause(e)).hasMessage("公司税号不能为空"));

        // empty id lists give nothing, not every org
        assertThat(orgExtendDao.findUserStatisticsByOrgIds(new OrgUserStatisticsQueryBo())).isEmpty();
        // An empty org id set gives an empty result here too.
        assertThat(orgStructDao.findUserStatisticsByOrgIds(new OrgUserStatisticsQueryBo())).isEmpty();
        // An empty list of parent ids gives no names.
        assertThat(orgStructDao.findOrgParentNameByOrgParentIds(List.of())).isEmpty();
        // An empty key set returns nothing, whatever the other arguments are.
        assertThat(orgVirtualNodeDao.listByKeys(1L, null, true, Set.of())).isEmpty();
    }
}
