/*
 * Exercises each org data-access bean of the running Spring context against a small org tree that
 * each test stores through storeTree, inherited from OrgTreeFixture. As the assertions show, the
 * tree is one tenant with a root org, two company orgs under it (companyA for company1, companyB
 * for company2), a dept under companyA and a team under dept. companyA holds two company numbers,
 * user1 is tied to companyA, and user2 is tied to dept with rel type 2. Two virtual orgs sit on a
 * root node and its child node. Each test reads the tree back through one group of DAOs, and tests
 * that write rows or delete them check the change right after.
 */
package com.calnelor.org;

import com.calnelor.api.model.OrgModel;
import com.calnelor.api.model.OrgUserRelModel;
import com.calnelor.api.model.OrgVirtualModel;
import com.calnelor.api.model.TreeModel;
import com.calnelor.api.model.org.OrgCompanyNoModel;
import com.calnelor.api.model.org.OrgTypeModel;
import com.calnelor.bo.org.OrgCompanyQueryBo;
import com.calnelor.bo.org.OrgUserStatisticsQueryBo;
import com.calnelor.dao.CustomizedOrgVirtualNodeDao;
import com.calnelor.dao.OrgCompanyNoDao;
import com.calnelor.dao.OrgCompanynoDao;
import com.calnelor.dao.OrgExtendDao;
import com.calnelor.dao.OrgExtensionDao;
import com.calnelor.dao.OrgStructDao;
import com.calnelor.dao.OrgTypeDao;
import com.calnelor.dao.OrgUserRelCustomizedDao;
import com.calnelor.dao.OrgUserRelDao;
import com.calnelor.dao.OrgVirtualCustomizedDao;
import com.calnelor.dao.OrgVirtualDao;
import com.calnelor.dao.OrgVirtualNodeDao;
import com.calnelor.dao.OrgVirtualOrgStructRelDao;
import com.calnelor.domain.orgVirtual.OrgVirtualTreeNode;
import com.calnelor.dto.org.CompanyTenantDto;
import com.calnelor.dto.org.OrgCompanyDTO;
import com.calnelor.dto.org.OrgCompanyNoDTO;
import com.calnelor.dto.org.OrgUserStatisticsDTO;
import com.calnelor.entity.Company;
import com.calnelor.entity.CompanyTenantRel;
import com.calnelor.entity.OrgCompanyNo;
import com.calnelor.entity.OrgCompanyRel;
import com.calnelor.entity.OrgExtension;
import com.calnelor.entity.OrgStruct;
import com.calnelor.entity.OrgType;
import com.calnelor.entity.OrgUserRel;
import com.calnelor.entity.OrgVirtualOrgStructRel;
import com.calnelor.entity.Tenant;
import com.calnelor.entity.User;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.persistence.Tuple;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

/**
 * One test per org job, through the beans of the started program, on an org tree the test stores.
 */
class OrgJobsTest extends OrgTreeFixture {
    @Autowired
    private OrgStructDao orgStructDao;
    @Autowired
    private OrgExtendDao orgExtendDao;
    @Autowired
    private OrgExtensionDao orgExtensionDao;
    @Autowired
    private OrgTypeDao orgTypeDao;
    @Autowired
    private OrgCompanyNoDao orgCompanyNoDao;
    /**
     * Separate bean from orgCompanyNoDao: it reads company numbers as OrgCompanyRel rows and
     * accepts a criteria lambda, as used in companyNumbers.
     */
    @Autowired
    private OrgCompanynoDao orgCompanynoDao;
    @Autowired
    private OrgUserRelDao orgUserRelDao;
    @Autowired
    private OrgUserRelCustomizedDao orgUserRelCustomizedDao;
    @Autowired
    private OrgVirtualDao orgVirtualDao;
    @Autowired
    private OrgVirtualNodeDao orgVirtualNodeDao;
    @Autowired
    private OrgVirtualOrgStructRelDao orgVirtualOrgStructRelDao;
    @Autowired
    private OrgVirtualCustomizedDao orgVirtualCustomizedDao;
    @Autowired
    private CustomizedOrgVirtualNodeDao customizedOrgVirtualNodeDao;

    @Test
    void orgStructLookupsCountsAndCompanies() {
        // Each test stores its own tree, so lookups scoped by its tenant id see only these five
        // orgs.
        Tree t = storeTree();
        long tenantId = t.tenantId();

        // Only the root has no parent, so both root lookups return just its id.
        assertThat(orgStructDao.findRootsByTenantId(tenantId)).extracting(OrgStruct::getOrgId).containsExactly(t.root.getOrgId());
        assertThat(orgStructDao.findRootIdsByTenantId(tenantId)).containsExactly(t.root.getOrgId());
        assertThat(orgStructDao.findChildesByParentId(t.root.getOrgId())).extracting(OrgStruct::getOrgId)
                .containsExactlyInAnyOrder(t.companyA.getOrgId(), t.companyB.getOrgId());
        assertThat(orgStructDao.countChildren(t.root.getOrgId())).isEqualTo(2L);
        // Counts are per parent. Root has companyA and companyB, and companyA has only dept, so
        // the pairs are (root, 2) and (companyA, 1).
        assertThat(orgStructDao.findChildrenCountMapsByOrgIds(List.of(t.root.getOrgId(), t.companyA.getOrgId())))
                .extracting(Pair::getKey, Pair::getValue)
                .containsExactlyInAnyOrder(tuple(t.root.getOrgId(), 2L), tuple(t.companyA.getOrgId(), 1L));
        assertThat(orgStructDao.findIdByTenantIdAndCode(tenantId, t.dept.getOrgCode())).isEqualTo(t.dept.getOrgId());
        // Root, two companies, dept and team make five orgs in the tenant.
        assertThat(orgStructDao.findByTenantId(tenantId)).hasSize(5);
        assertThat(orgStructDao.findByTenantIdAndOrgCodes(tenantId, List.of(t.dept.getOrgCode(), t.team.getOrgCode())))
                .extracting(OrgStruct::getOrgId).containsExactlyInAnyOrder(t.dept.getOrgId(), t.team.getOrgId());
        // At this point company2 is tied only to companyB; a second org for it is added at the end
        // of the test.
        assertThat(orgStructDao.findOrgStructByTaxNumAndTenantId(t.company2.getTaxNum(), tenantId))
                .hasValueSatisfying(org -> assertThat(org.getOrgId()).isEqualTo(t.companyB.getOrgId()));

        // Only companyA and companyB carry a company, so the count is 2 rather than 5; the
        // per-tenant map gives the same number keyed by tenant id.
        assertThat(orgStructDao.countCompaniesByTenantId(tenantId)).isEqualTo(2L);
        assertThat(orgStructDao.countCompaniesByTenantIds(Set.of(tenantId))).containsExactly(Map.entry(tenantId, 2L));
        assertThat(orgStructDao.findCompaniesByTenantId(tenantId)).extracting(Company::getCompanyId)
                .containsExactlyInAnyOrder(t.company1.getCompanyId(), t.company2.getCompanyId());
        // One row joins the company's org back to its tenant's id, name and code.
        assertThat(orgStructDao.findTenantInfoByCompanyId(t.company1.getCompanyId()))
                .extracting(CompanyTenantDto::getTenantId, CompanyTenantDto::getTenantName, CompanyTenantDto::getTenantCode, CompanyTenantDto::getCompanyId)
                .containsExactly(tuple(tenantId, t.tenant.getTenantName(), t.tenant.getTenantCode(), t.company1.getCompanyId()));

        // Team's committed parent ids are its full path, which starts with dept's path because
        // team sits under dept.
        assertThat(orgStructDao.findCommittedParentIdsByOrgId(t.team.getOrgId()))
                .isEqualTo(t.team.getParentIds())
                .startsWith(t.dept.getParentIds());

        // a company under two orgs of the tenant: its first org
        org(t.tenant, t.companyA, t.company2, "b2" + t.companyB.getOrgCode());
        // Even with two orgs of the tenant matching company2's tax number, the Optional still
        // holds companyB, the org stored earlier.
        assertThat(orgStructDao.findOrgStructByTaxNumAndTenantId(t.company2.getTaxNum(), tenantId))
                .hasValueSatisfying(org -> assertThat(org.getOrgId()).isEqualTo(t.companyB.getOrgId()));
    }

    @Test
    void orgQueriesDescendantsRelatedCompaniesAndStatistics() {
        Tree t = storeTree();
        long tenantId = t.tenantId();

        // Only the requested attributes are selected. companyName comes from the joined company
        // and is null for root, dept and team, which carry none. Rows follow the orgCode sort,
        // which for these codes gives companyA, companyB, dept, root, team.
        List<Tuple> tuples = orgStructDao.findTuples(OrgModel.Request.Query.builder().tenantId(tenantId)
                .attributes(Set.of("orgId", "orgName", "companyName")).build(), Sort.by("orgCode"));
        assertThat(tuples).extracting(tuple -> tuple.get("orgId"), tuple -> tuple.get("companyName")).containsExactly(
                tuple(t.companyA.getOrgId(), t.company1.getCompanyName()), tuple(t.companyB.getOrgId(), t.company2.getCompanyName()),
                tuple(t.dept.getOrgId(), null), tuple(t.root.getOrgId(), null), tuple(t.team.getOrgId(), null));

        // Page 0 of size 2 over the same sort: the total counts all 5 orgs, while the content
        // holds only the first two.
        Page<OrgStruct> page = orgStructDao.pageAttributes(OrgModel.Request.Query.builder().tenantId(tenantId).build(),
                PageRequest.of(0, 2, Sort.by("orgCode")));
        assertThat(page.getTotalElements()).isEqualTo(5L);
        assertThat(page.getContent()).extracting(OrgStruct::getOrgId).containsExactly(t.companyA.getOrgId(), t.companyB.getOrgId());
        // Paged entities come back with tenant, company and org type resolved, not just their ids.
        OrgStruct companyA = page.getContent().get(0);
        assertThat(companyA.getTenant().getTenantCode()).isEqualTo(t.tenant.getTenantCode());
        assertThat(companyA.getCompany().getCompanyName()).isEqualTo(t.company1.getCompanyName());
        // The company org type resolves to its built-in name, not to a row the test stored.
        assertThat(companyA.getOrgStructType().getName()).isEqualTo("公司");

        assertThat(orgStructDao.findOne(OrgModel.Request.Query.builder().tenantId(tenantId).orgCode(t.dept.getOrgCode()).build()))
                .hasValueSatisfying(org -> assertThat(org.getOrgId()).isEqualTo(t.dept.getOrgId()));
        // Descendants include the start org itself: companyA, dept and team.
        assertThat(orgStructDao.findDescendantsById(t.companyA.getOrgId(), t.tenant)).extracting(OrgStruct::getOrgId)
                .containsExactlyInAnyOrder(t.companyA.getOrgId(), t.dept.getOrgId(), t.team.getOrgId());
        // Maps each given id to that org's own name.
        assertThat(orgStructDao.findOrgParentNameByOrgParentIds(List.of(t.root.getOrgId(), t.companyA.getOrgId())))
                .containsOnly(Map.entry(t.root.getOrgId(), t.root.getOrgName()), Map.entry(t.companyA.getOrgId(), t.companyA.getOrgName()));

        // User totals count the whole subtree. user1 is in companyA and user2 in dept, so dept has
        // 1, companyA and root have 2, and companyB has 0. An org with no users still gets a row.
        OrgUserStatisticsQueryBo bo = new OrgUserStatisticsQueryBo();
        bo.setTenantId(tenantId);
        bo.setOrgIds(List.of(t.root.getOrgId(), t.companyA.getOrgId(), t.companyB.getOrgId(), t.dept.getOrgId()));
        assertThat(orgStructDao.findUserStatisticsByOrgIds(bo)).extracting(OrgUserStatisticsDTO::getOrgId, OrgUserStatisticsDTO::getUserTotalNum)
                .containsExactlyInAnyOrder(tuple(t.root.getOrgId(), 2L), tuple(t.companyA.getOrgId(), 2L),
                        tuple(t.companyB.getOrgId(), 0L), tuple(t.dept.getOrgId(), 1L));

        // company1 of tenant 2 is related to the tenant of user1 (who is in company1's org of tenant 1)
        String key = uniqueKey();
        // A second tenant whose org carries company1, linked back to the first tenant by a
        // CompanyTenantRel.
        Tenant tenant2 = tenant(key);
        OrgStruct root2 = org(tenant2, null, null, "root" + key);
        OrgStruct company1InTenant2 = org(tenant2, root2, t.company1, "a" + key);
        CompanyTenantRel rel = new CompanyTenantRel();
        rel.setTenantId(tenant2.getTenantId());
        rel.setCompanyId(t.company1.getCompanyId());
        // relatedTenantId points at the tenant user1 belongs to, which is the link
        // findRelatedCompaniesByUserId follows.
        rel.setRelatedTenantId(tenantId);
        // The value 3 is only checked to come back unchanged as relatedSwitches.
        rel.setSwitches(3);
        save(rel);
        // The result is the org in the other tenant, with type "1", company1's tax number, an
        // effective company and the other tenant's code.
        assertThat(orgStructDao.findRelatedCompaniesByUserId(t.user1.getId()))
                .extracting(OrgStruct::getOrgId, OrgStruct::getOrgType, OrgStruct::getRelatedSwitches, org -> org.getCompany().getTaxNum(),
                        org -> org.getCompany().getEffective(), org -> org.getTenant().getTenantCode())
                .containsExactly(tuple(company1InTenant2.getOrgId(), "1", 3, t.company1.getTaxNum(), true, tenant2.getTenantCode()));
    }

    @Test
    void orgExtendDaoAndExtensions() {
        Tree t = storeTree();

        // This lookup returns untyped rows, hence the cast; a tenant code plus an org code pick
        // out dept.
        assertThat(orgExtendDao.getOrgByTenantCodeAndOrgCode(t.tenant.getTenantCode(), t.dept.getOrgCode()))
                .extracting(org -> ((OrgStruct) org).getOrgId()).containsExactly(t.dept.getOrgId());

        OrgCompanyQueryBo companyQuery = new OrgCompanyQueryBo();
        companyQuery.setTaxNum(t.company1.getTaxNum());
        companyQuery.setTenantCode(t.tenant.getTenantCode());
        // Tax number plus tenant code find companyA, together with its code, tenant and company
        // name.
        assertThat(orgExtendDao.findOrgCompanyByTaxNum(companyQuery))
                .extracting(OrgCompanyDTO::getOrgId, OrgCompanyDTO::getOrgCode, OrgCompanyDTO::getTenantId, OrgCompanyDTO::getCompanyName)
                .containsExactly(tuple(t.companyA.getOrgId(), t.companyA.getOrgCode(), t.tenantId(), t.company1.getCompanyName()));

        // Unlike the OrgStructDao call, no tenant id is set here. The totals are still the subtree
        // counts: root 2 and companyB 0.
        OrgUserStatisticsQueryBo statistics = new OrgUserStatisticsQueryBo();
        statistics.setOrgIds(List.of(t.root.getOrgId(), t.companyB.getOrgId()));
        assertThat(orgExtendDao.findUserStatisticsByOrgIds(statistics)).extracting(OrgUserStatisticsDTO::getOrgId, OrgUserStatisticsDTO::getUserTotalNum)
                .containsExactlyInAnyOrder(tuple(t.root.getOrgId(), 2L), tuple(t.companyB.getOrgId(), 0L));
        assertThat(orgExtendDao.findOrgParentByOrgIds(List.of(t.root.getOrgId())))
                .extracting(dto -> dto.getOrgId(), dto -> dto.getOrgName()).containsExactly(tuple(t.root.getOrgId(), t.root.getOrgName()));
        // Only companyA has numbers, so both rows carry its id and companyB adds none.
        assertThat(orgExtendDao.findCompanyNoByOrgIds(List.of(t.companyA.getOrgId(), t.companyB.getOrgId())))
                .extracting(OrgCompanyNoDTO::getOrgId, OrgCompanyNoDTO::getCompanyNo)
                .containsExactlyInAnyOrder(tuple(t.companyA.getOrgId(), t.no1.getCompanyNo()), tuple(t.companyA.getOrgId(), t.no2.getCompanyNo()));

        OrgExtension extension = new OrgExtension();
        extension.setOrgStructId(t.dept.getOrgId());
        extension.setTenantId(t.tenantId());
        extension.setExtensionKey("region");
        extension.setExtensionValue("north");
        orgExtensionDao.save(extension);
        // Status is never set before saving, yet it reads back as 1.
        assertThat(orgExtensionDao.findById(extension.getOrgExtensionId())).hasValueSatisfying(stored -> {
            assertThat(stored.getExtensionValue()).isEqualTo("north");
            assertThat(stored.getStatus()).isEqualTo(1);
        });
    }

    @Test
    void orgTypes() {
        Tree t = storeTree();
        long tenantId = t.tenantId();
        OrgType orgType = t.orgType;

        // The fixture stores exactly one org type for the tenant.
        assertThat(orgTypeDao.findByTenantId(tenantId)).extracting(OrgType::getOrgTypeId).containsExactly(orgType.getOrgTypeId());
        assertThat(orgTypeDao.countByTenantIdAndCode(tenantId, orgType.getCode())).isEqualTo(1L);
        // Zero, because no type of that name exists when this runs.
        assertThat(orgTypeDao.countByTenantIdAndName(tenantId, "other")).isZero();
        assertThat(orgTypeDao.findByOrgTypeIdAndTenantId(orgType.getOrgTypeId(), tenantId)).isPresent();
        assertThat(orgTypeDao.findByOrgTypeNamesAndTenantId(List.of(orgType.getName()), tenantId)).hasSize(1);

        // A name of "type-" finds the fixture type, so this name filter matches part of a name.
        OrgTypeModel.Request.Query byName = OrgTypeModel.Request.Query.builder().tenantId(tenantId).name("type-").build();
        assertThat(orgTypeDao.findAttributes(byName, Sort.unsorted())).extracting(OrgType::getCode).containsExactly(orgType.getCode());
        // With only orgTypeId and name selected, code comes back null.
        Page<OrgType> page = orgTypeDao.findAttributes(OrgTypeModel.Request.Query.builder().tenantId(tenantId)
                .attributes(Set.of("orgTypeId", "name")).build(), PageRequest.of(0, 10));
        assertThat(page.getTotalElements()).isEqualTo(1L);
        assertThat(page.getContent()).extracting(OrgType::getName, OrgType::getCode).containsExactly(tuple(orgType.getName(), null));

        // A second type, saved without a code, used to test the id filters.
        OrgType other = new OrgType();
        other.setTenantId(tenantId);
        other.setName("other-" + orgType.getCode());
        orgTypeDao.save(other);
        // typeId and typeIds together return both types, so the two id filters add up rather than
        // narrow each other.
        OrgTypeModel.Request.Query byIds = OrgTypeModel.Request.Query.builder().tenantId(tenantId)
                .typeId(orgType.getOrgTypeId()).typeIds(Set.of(other.getOrgTypeId())).build();
        assertThat(orgTypeDao.findAttributes(byIds, Sort.unsorted())).extracting(OrgType::getOrgTypeId)
                .containsExactlyInAnyOrder(orgType.getOrgTypeId(), other.getOrgTypeId());
    }

    @Test
    void companyNumbers() {
        Tree t = storeTree();
        long orgId = t.companyA.getOrgId();

        assertThat(orgCompanyNoDao.countByTenantIdAndCompanyNo(t.tenantId(), t.no1.getCompanyNo())).isEqualTo(1L);
        // Each tuple joins a number to its org's code and its company's name, ordered by number.
        List<Tuple> tuples = orgCompanyNoDao.findTuples(OrgCompanyNoModel.Request.Query.builder().tenantId(t.tenantId())
                .attributes(Set.of("companyNo", "orgCode", "companyName")).build(), Sort.by("companyNo"));
        assertThat(tuples).extracting(tuple -> tuple.get("companyNo"), tuple -> tuple.get("orgCode"), tuple -> tuple.get("companyName"))
                .containsExactly(tuple(t.no1.getCompanyNo(), t.companyA.getOrgCode(), t.company1.getCompanyName()),
                        tuple(t.no2.getCompanyNo(), t.companyA.getOrgCode(), t.company1.getCompanyName()));
        // Page size is 1 but the total is 2, because both numbers of companyA count.
        Page<OrgCompanyNo> page = orgCompanyNoDao.findAttributes(OrgCompanyNoModel.Request.Query.builder().orgId(orgId).build(), PageRequest.of(0, 1));
        assertThat(page.getTotalElements()).isEqualTo(2L);
        // The second DAO returns the same two numbers through a criteria on orgStructId.
        assertThat(orgCompanynoDao.findAll((root, query, builder) -> builder.equal(root.get("orgStructId"), orgId)))
                .extracting(OrgCompanyRel::getCompanyNo).containsExactlyInAnyOrder(t.no1.getCompanyNo(), t.no2.getCompanyNo());

        // Deleting by org removes both numbers, so the count for no1 drops to zero.
        orgCompanyNoDao.deleteByOrgId(orgId);
        assertThat(orgCompanyNoDao.countByTenantIdAndCompanyNo(t.tenantId(), t.no1.getCompanyNo())).isZero();
    }

    @Test
    void orgUserRelations() {
        Tree t = storeTree();

        // user1 relates only to companyA, and user2 only to dept.
        assertThat(orgUserRelDao.findByUserId(t.user1.getId())).extracting(OrgStruct::getOrgId).containsExactly(t.companyA.getOrgId());
        assertThat(orgUserRelDao.findByOrgId(t.dept.getOrgId(), PageRequest.of(0, 10))).extracting(User::getId).containsExactly(t.user2.getId());
        OrgUserRelModel.Request.Query query = OrgUserRelModel.Request.Query.builder()
                .orgIds(List.of(t.companyA.getOrgId(), t.dept.getOrgId())).build();
        // Sorted by relType: user1's rel has type 1 and user2's has type 2.
        assertThat(orgUserRelCustomizedDao.findAttributes(query, Sort.by("relType")))
                .extracting(OrgUserRel::getUserId, OrgUserRel::getRelType)
                .containsExactly(tuple(t.user1.getId(), 1), tuple(t.user2.getId(), 2));
        // Rel type 2 within the tenant matches only dept's rel, returned as a page of one-field
        // tuples.
        Page<Tuple> admins = orgUserRelCustomizedDao.findTuples(OrgUserRelModel.Request.Query.builder().tenantId(t.tenantId()).relType(2)
                .attributes(Set.of("orgStructId")).build(), PageRequest.of(0, 10));
        assertThat(admins.getTotalElements()).isEqualTo(1L);
        assertThat(admins.getContent().get(0).get("orgStructId")).isEqualTo(t.dept.getOrgId());

        // The delete runs inside inTransaction; afterwards user1 has no org left.
        inTransaction(() -> orgUserRelDao.deleteByUserIdAndOrgId(t.user1.getId(), t.companyA.getOrgId()));
        assertThat(orgUserRelDao.findByUserId(t.user1.getId())).isEmpty();
    }

    @Test
    void virtualOrgRepositories() {
        Tree t = storeTree();
        long tenantId = t.tenantId();
        long nodeTypeId = t.nodeType.getNodeTypeId();

        assertThat(orgVirtualDao.findByTenantIdAndOrgCode(tenantId, t.virtual1.getOrgCode())).isPresent();
        // virtual1 is the one virtual org tied to companyA.
        assertThat(orgVirtualDao.countByOrgStructId(t.companyA.getOrgId())).isEqualTo(1L);
        // The children of rootNode are only childNode.
        assertThat(orgVirtualNodeDao.findByTenantIdAndParentId(tenantId, t.rootNode.getOrgVirtualNodeId()))
                .extracting(node -> node.getOrgVirtualNodeId()).containsExactly(t.childNode.getOrgVirtualNodeId());
        // virtual2's code together with the node type leads to childNode's id.
        assertThat(orgVirtualNodeDao.findByNodeTypeIdAndOrgCodeAndTenantId(tenantId, nodeTypeId, t.virtual2.getOrgCode()))
                .contains(t.childNode.getOrgVirtualNodeId());
        // virtual1's id together with the node type leads to rootNode.
        assertThat(orgVirtualNodeDao.findByNodeTypeIdAndOrgVirtualIdAndTenantId(tenantId, nodeTypeId, t.virtual1.getOrgVirtualId()))
                .hasValueSatisfying(node -> assertThat(node.getOrgVirtualNodeId()).isEqualTo(t.rootNode.getOrgVirtualNodeId()));

        // Ties virtual1 to companyB as well, then deletes all of virtual1's ties in the tenant and
        // checks that this one is gone.
        OrgVirtualOrgStructRel shared = new OrgVirtualOrgStructRel();
        shared.setTenantId(tenantId);
        shared.setOrgVirtualId(t.virtual1.getOrgVirtualId());
        shared.setOrgStructId(t.companyB.getOrgId());
        orgVirtualOrgStructRelDao.save(shared);
        assertThat(orgVirtualOrgStructRelDao.findByTenantIdAndOrgVirtualIdAndOrgStructId(tenantId, t.virtual1.getOrgVirtualId(), t.companyB.getOrgId())).isPresent();
        orgVirtualOrgStructRelDao.deleteByTenantIdAndOrgVirtualId(tenantId, t.virtual1.getOrgVirtualId());
        assertThat(orgVirtualOrgStructRelDao.findByTenantIdAndOrgVirtualIdAndOrgStructId(tenantId, t.virtual1.getOrgVirtualId(), t.companyB.getOrgId())).isEmpty();
    }

    @Test
    void virtualOrgTreesAndExports() {
        Tree t = storeTree();
        long tenantId = t.tenantId();

        // A null second argument gives the tenant's whole forest: one root node carrying virtual1,
        // with childNode nested as its child.
        List<OrgVirtualTreeNode> tree = orgVirtualNodeDao.treeNodeList(tenantId, null);
        assertThat(tree).extracting(OrgVirtualTreeNode::getOrgVirtualNodeId, OrgVirtualTreeNode::getOrgCode)
                .containsExactly(tuple(t.rootNode.getOrgVirtualNodeId(), t.virtual1.getOrgCode()));
        assertThat(tree.get(0).getChildren()).extracting(OrgVirtualTreeNode::getOrgVirtualNodeId).containsExactly(t.childNode.getOrgVirtualNodeId());
        // Limited to virtual1's tree, the nested child is the node carrying virtual2.
        assertThat(customizedOrgVirtualNodeDao.treeNodeList(tenantId, t.virtual1.getOrgVirtualId()))
                .flatExtracting(OrgVirtualTreeNode::getChildren).extracting(OrgVirtualTreeNode::getOrgName).containsExactly(t.virtual2.getOrgName());

        // Accounts under rootNode include those on its descendants: user1 is tied to virtual2 on
        // childNode, with the account name "acc" plus the user code.
        assertThat(orgVirtualNodeDao.listNodeRelAccount(tenantId, t.rootNode.getOrgVirtualNodeId()))
                .extracting(row -> row.getUserId(), row -> row.getOrgCode(), row -> row.getAccountName())
                .containsExactly(tuple(t.user1.getId(), t.virtual2.getOrgCode(), "acc" + t.user1.getUserCode()));
        // For user1 in this tenant and company1, only virtual2 is listed.
        assertThat(orgVirtualNodeDao.listByUserId(t.user1.getId(), tenantId, t.company1.getCompanyId()))
                .extracting(OrgVirtualModel.Response.Model::getOrgVirtualId).containsExactly(t.virtual2.getOrgVirtualId());
        // DESCENDANTS includes the node itself, so it lists virtual1 and then virtual2.
        assertThat(orgVirtualNodeDao.listByNodeId(t.rootNode, TreeModel.Scope.DESCENDANTS))
                .extracting(OrgVirtualModel.Response.Model::getOrgVirtualId).containsExactly(t.virtual1.getOrgVirtualId(), t.virtual2.getOrgVirtualId());
        // Keys match either a code or a name: virtual1 matches by its code and virtual2 by its
        // name.
        assertThat(orgVirtualNodeDao.listByKeys(tenantId, null, false, Set.of(t.virtual1.getOrgCode(), t.virtual2.getOrgName())))
                .extracting(OrgVirtualModel.Response.Model::getOrgVirtualId).containsExactly(t.virtual1.getOrgVirtualId(), t.virtual2.getOrgVirtualId());

        // Exports every virtual org of the tenant, one row each.
        List<OrgVirtualModel.Response.ExcelExportModel> rows = orgVirtualCustomizedDao.listToExcel(
                OrgVirtualModel.Request.ExcelExportQuery.builder().tenantId(tenantId).build());
        // Each row names its virtual org, the linked org's code, the node type and the parent
        // virtual's code. virtual1 links to root and has no parent code; virtual2 links to
        // companyA under virtual1.
        assertThat(rows).extracting(OrgVirtualModel.Response.ExcelExportModel::getOrgCode, OrgVirtualModel.Response.ExcelExportModel::getOrgStructCode,
                        OrgVirtualModel.Response.ExcelExportModel::getNodeTypeName, OrgVirtualModel.Response.ExcelExportModel::getParentOrgCode)
                .containsExactly(tuple(t.virtual1.getOrgCode(), t.root.getOrgCode(), t.nodeType.getName(), null),
                        tuple(t.virtual2.getOrgCode(), t.companyA.getOrgCode(), t.nodeType.getName(), t.virtual1.getOrgCode()));
    }
}
