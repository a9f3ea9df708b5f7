/*
 * Each test starts with new World() and adds, through its helpers, the extra rows a case needs,
 * such as disabled resources, custom or extra resource sets, extra packages and grants. It then
 * asserts which rows the queries keep, drop or count. The helpers resources and codes keep the
 * resource cases short: the first builds a flat or nested query over the World's app, the second
 * turns results into codes in the order returned. Batch save is checked both on its own, where it
 * commits, and inside a transaction marked rollback-only, where it leaves nothing.
 */
package com.calnelor.resource;

import com.calnelor.api.model.ResourceModel;
import com.calnelor.api.model.ResourcesetModel;
import com.calnelor.api.model.ServicePackageModel;
import com.calnelor.api.model.ServiceResourcesetRelModel;
import com.calnelor.bo.ResourceSetQueryBo;
import com.calnelor.dao.ResourceExtendDao;
import com.calnelor.dao.ResourceSetExtendDao;
import com.calnelor.dao.impl.BatchServiceDaoImpl;
import com.calnelor.domain.TreeNode;
import com.calnelor.domain.resource.ServiceResourceSetResourceDTO;
import com.calnelor.entity.Resource;
import com.calnelor.entity.Resourceset;
import com.calnelor.entity.ServicePackage;
import com.calnelor.entity.ServiceResourcesetRel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import javax.persistence.Tuple;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/**
 * The rules the resource jobs rest on: query fields, the permission trees, the user resource lookups, batch save and paging totals.
 */
class ResourceRulesTest extends ResourceTestBase {
    @Autowired
    private ResourceExtendDao resourceExtendDao;
    @Autowired
    private ResourceSetExtendDao resourceSetExtendDao;
    @Autowired
    private BatchServiceDaoImpl batchServiceDao;

    /**
     * Returns a new query on each call, so a filter set for one case never carries into the next.
     */
    private static ResourceModel.Request.Query resources(World w, boolean flat) {
        ResourceModel.Request.Query query = new ResourceModel.Request.Query();
        query.setAppId(w.app.getAppId());
        query.setFlat(flat);
        query.setAttributes(Set.of("root"));
        return query;
    }

    /**
     * Keeps result order, so containsExactly also checks order.
     */
    private static List<String> codes(List<Resource> resources) {
        return resources.stream().map(Resource::getResourceCode).toList();
    }

    @Test
    void resourceQueryFields() {
        World w = new World();
        // With flat false only the parent, the top resource, is listed.
        assertThat(codes(resourceDao.findAttributes(resources(w, false), Sort.unsorted()))).containsExactly(w.parent.getResourceCode());

        ResourceModel.Request.Query query = resources(w, true);
        // noneIds excludes the parent, leaving the child.
        query.setNoneIds(Set.of(w.parent.getResourceId()));
        assertThat(codes(resourceDao.findAttributes(query, Sort.unsorted()))).containsExactly(w.child.getResourceCode());

        query = resources(w, true);
        // A like filter on the code plus "-b" matches the child only.
        query.setResourceCodeLike(w.code + "-b");
        assertThat(codes(resourceDao.findAttributes(query, Sort.unsorted()))).containsExactly(w.child.getResourceCode());

        query = resources(w, true);
        // Resources linked to the World's api: the child.
        query.setServiceApiId(w.serviceApi.getServiceApiId());
        assertThat(codes(resourceDao.findAttributes(query, Sort.unsorted()))).containsExactly(w.child.getResourceCode());

        query = resources(w, true);
        // One tuple per resource with its resource set id joined in; both World resources sit in
        // the World's set, so there are two tuples holding the same set id.
        query.setAttributes(Set.of("resourceId", "resourcesetId"));
        assertThat(resourceDao.findTuples(query, Sort.unsorted())).extracting(t -> t.get("resourcesetId"))
                .containsOnly(w.resourceset.getResourcesetId()).hasSize(2);

        // Looks resources up by the app and code of the given objects; an empty list gives an
        // empty result instead of failing.
        assertThat(resourceDao.findAllByAppIdAndResourceCodes(List.of(w.child))).extracting(Resource::getResourceId)
                .containsExactly(w.child.getResourceId());
        assertThat(resourceDao.findAllByAppIdAndResourceCodes(List.of())).isEmpty();
    }

    @Test
    void resourcesetQueryFields() {
        World w = new World();
        // The third argument ties this set to the World's role; the query below drops it once
        // containCustomFlag is false.
        Resourceset custom = w.resourceset(w.code + "-custom", 1, w.role.getId());
        ResourcesetModel.Request.Query query = new ResourcesetModel.Request.Query();
        query.setAppId(w.app.getAppId());
        // Sorted ascending by code, the custom set comes first, so its code sorts before the
        // World's set's code.
        assertThat(resourcesetDao.findAttributes(query, Sort.by("resourcesetCode"))).extracting(Resourceset::getResourcesetId)
                .containsExactly(custom.getResourcesetId(), w.resourceset.getResourcesetId());
        query.setContainCustomFlag(false);
        assertThat(resourcesetDao.findAttributes(query, Sort.unsorted())).extracting(Resourceset::getResourcesetId)
                .containsExactly(w.resourceset.getResourcesetId());

        query = new ResourcesetModel.Request.Query();
        // Asking for resourceCodes folds the rows into one set carrying the codes of both its
        // resources.
        query.setServicePackageName(w.servicePackage.getServicePackageName());
        query.setAttributes(Set.of("resourcesetId", "resourceCodes"));
        List<Resourceset> grouped = resourcesetDao.findAttributes(query, Sort.unsorted());
        assertThat(grouped).hasSize(1);
        assertThat(grouped.get(0).getResourceCodes()).containsExactlyInAnyOrder(w.parent.getResourceCode(), w.child.getResourceCode());
        // the code list alone groups by resource set too
        Resourceset second = w.resourceset(w.code + "-second", 1, null);
        // The child now sits in two sets while the World's set holds two resources, yet each set
        // comes back once.
        w.put(second, w.child);
        query = new ResourcesetModel.Request.Query();
        query.setAppId(w.app.getAppId());
        query.setAttributes(Set.of("resourcesetId", "resourceCodes"));
        assertThat(resourcesetDao.findAttributes(query, Sort.unsorted())).extracting(Resourceset::getResourcesetId)
                .containsExactlyInAnyOrder(w.resourceset.getResourcesetId(), second.getResourcesetId());
    }

    /**
     * the trees show only enabled packages, resource sets and resources, and only packages the tenant still holds
     */
    @Test
    void permissionTreesSkipDisabledAndDeleted() {
        World w = new World();
        // A status 0 resource added to the World's set.
        Resource disabled = w.resource(w.code + "-off", null, 0);
        w.put(w.resourceset, disabled);
        // A status 0 set linked into the World's package.
        Resourceset disabledSet = w.resourceset(w.code + "-rs-off", 0, null);
        w.put(w.servicePackage, disabledSet);
        // An enabled package granted to the tenant through grant; the tenant package tree below
        // still lists only the World's package.
        ServicePackage dropped = w.servicePackage(w.code + "-dropped", 1);
        w.grant(w.tenant, dropped, 1, 1);
        // This package moves to an app of its own by being saved again with a fresh id from id(),
        // and is then passed to sell.
        ServicePackage other = w.servicePackage(w.code + "-other-app", 1);
        other.setAppId(id());
        servicePackageDao.save(other);
        w.sell(other, 1);

        // The disabled resource and set add nothing to the tenant tree: parent and child only.
        assertThat(servicePackageDao.tree(w.tenant.getTenantId())).extracting(ServiceResourceSetResourceDTO::getResourceCode)
                .containsExactlyInAnyOrder(w.parent.getResourceCode(), w.child.getResourceCode());
        ServiceResourcesetRelModel.Request.Query enabledLinks = new ServiceResourcesetRelModel.Request.Query();
        enabledLinks.setServicePackageId(w.servicePackage.getServicePackageId());
        // Status 1 keeps only the World's enabled set among the package's links.
        enabledLinks.setStatus(1);
        enabledLinks.setAttributes(Set.of("root"));
        assertThat(serviceResourcesetRelDao.findAttributes(enabledLinks, Sort.unsorted())).extracting(ServiceResourcesetRel::getResourcesetId)
                .containsExactly(w.resourceset.getResourcesetId());
        // The disabled set gets no node.
        assertThat(servicePackageDao.treeResourcesetNodeList(List.of(w.servicePackage.getServicePackageId())))
                .extracting(TreeNode::getKey).containsExactly(w.resourceset.getResourcesetId());
        // A resource title is its name followed by its code in brackets, so a resource named Users
        // with code u1 is titled Users[u1]; the disabled one is absent.
        assertThat(servicePackageDao.treeResourceNodeList(List.of(w.resourceset.getResourcesetId())))
                .extracting(TreeNode::getTitle).doesNotContain(disabled.getResourceName() + "[" + disabled.getResourceCode() + "]")
                .contains(w.child.getResourceName() + "[" + w.child.getResourceCode() + "]");
        // Neither the extra granted package nor the other app's package appears.
        assertThat(servicePackageDao.treeTenantPackageNodeList(w.tenant.getTenantId())).extracting(TreeNode::getKey)
                .containsExactly(w.servicePackage.getServicePackageId());

        ServicePackageModel.Request.Query byApp = new ServicePackageModel.Request.Query();
        byApp.setAppId(w.app.getAppId());
        // Filtering by the World's app leaves only the World's package.
        assertThat(servicePackageDao.treePackageNodeList(w.tenant.getTenantId(), byApp)).extracting(TreeNode::getKey)
                .containsExactly(w.servicePackage.getServicePackageId());
    }

    @Test
    void userResourceLookups() {
        World w = new World();
        ResourceModel.Request.Query query = resources(w, true);
        // userId with status 1 returns both resources reached through the user's roles.
        query.setUserId(w.userId);
        query.setStatus(1);
        assertThat(codes(resourceDao.findAttributes(query, Sort.unsorted())))
                .containsExactlyInAnyOrder(w.parent.getResourceCode(), w.child.getResourceCode());
        // a list of users alone keeps the resources of their roles
        w.resource(w.code + "-unbound", null, 1);
        // The resource just stored has no role link, so it stays out of this result.
        query = resources(w, true);
        query.setUserIds(Set.of(w.userId));
        assertThat(codes(resourceDao.findAttributes(query, Sort.unsorted())))
                .containsExactlyInAnyOrder(w.parent.getResourceCode(), w.child.getResourceCode());

        // An id from id() matches no user and no app here, so both lookups return empty instead of
        // failing.
        assertThat(resourceExtendDao.getUserRoleResourceCode(id())).isEmpty();
        assertThat(resourceExtendDao.getServicePackIdByUserIdAndAppId(w.userId, id())).isEmpty();
        // the repository hands a caller its argument errors as Spring's data access exception
        assertThatThrownBy(() -> resourceExtendDao.getUserRoleResourceCode(0L)).hasRootCauseInstanceOf(IllegalArgumentException.class);
        assertThatThrownBy(() -> resourceExtendDao.getServicePackIdByUserIdAndAppId(w.userId, null))
                .hasRootCauseInstanceOf(IllegalArgumentException.class);
        assertThatThrownBy(() -> resourceExtendDao.getUserCompanyResourceByPackageIdList(List.of()))
                .hasRootCauseInstanceOf(IllegalArgumentException.class);
    }

    @Test
    void batchSaveStoresEveryRow() throws Exception {
        World w = new World();
        ServicePackage target = w.servicePackage(w.code + "-batch", 1);
        List<ServiceResourcesetRel> rels = new ArrayList<>();
        // Three links, each to a newly stored set, none with an id yet.
        IntStream.range(0, 3).forEach(i -> {
            ServiceResourcesetRel rel = new ServiceResourcesetRel();
            rel.setServicePackageId(target.getServicePackageId());
            rel.setResourcesetId(w.resourceset(w.code + "-b" + i, 1, null).getResourcesetId());
            rels.add(rel);
        });
        // An empty list stores nothing and throws nothing, as the exact three-row check below
        // confirms.
        batchServiceDao.saveList(new ArrayList<>());
        batchServiceDao.saveList(rels);
        assertThat(serviceResourcesetRelDao.findResourcesetIdByServicePackageId(target.getServicePackageId()))
                .containsExactlyInAnyOrderElementsOf(rels.stream().map(ServiceResourcesetRel::getResourcesetId).toList());
        // saveList writes each generated id back onto its rel.
        assertThat(rels).allSatisfy(rel -> assertThat(rel.getId()).isNotNull());

        // a caller's transaction that rolls back takes the batch with it
        ServicePackage undone = w.servicePackage(w.code + "-undone", 1);
        ServiceResourcesetRel rel = new ServiceResourcesetRel();
        rel.setServicePackageId(undone.getServicePackageId());
        rel.setResourcesetId(rels.get(0).getResourcesetId());
        // saveList joins this transaction, and setRollbackOnly makes the template roll back
        // instead of commit. The checked SQLException is wrapped because the lambda cannot throw
        // it.
        transactionTemplate.executeWithoutResult(status -> {
            try {
                batchServiceDao.saveList(List.of(rel));
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
            status.setRollbackOnly();
        });
        // The rolled-back link left no row.
        assertThat(serviceResourcesetRelDao.findResourcesetIdByServicePackageId(undone.getServicePackageId())).isEmpty();
    }

    /**
     * page totals count only the rows the filters keep, once each even where joins repeat them
     */
    @Test
    void pagingTotals() {
        World w = new World();
        // The app now has two packages; a page of size 1 holds one while the total still counts
        // both.
        w.servicePackage(w.code + "-second", 1);
        ServicePackageModel.Request.Query packages = new ServicePackageModel.Request.Query();
        packages.setAppId(w.app.getAppId());
        packages.setAttributes(Set.of("servicePackageId"));
        Page<Tuple> packagePage = servicePackageDao.findTuples(packages, PageRequest.of(0, 1));
        assertThat(packagePage.getContent()).hasSize(1);
        assertThat(packagePage.getTotalElements()).isEqualTo(2);

        // The child is now reachable through two sets in the same package, so the join sees three
        // rows (parent/set1, child/set1, child/set2), yet the total is 2.
        Resourceset second = w.resourceset(w.code + "-rs2", 1, null);
        w.put(second, w.child);
        w.put(w.servicePackage, second);
        ResourceModel.Request.Query resources = resources(w, true);
        resources.setPackageIds(Set.of(w.servicePackage.getServicePackageId()));
        Page<Resource> resourcePage = resourceDao.findAttributes(resources, PageRequest.of(0, 1));
        assertThat(resourcePage.getContent()).hasSize(1);
        assertThat(resourcePage.getTotalElements()).isEqualTo(2);

        ResourceSetQueryBo bo = new ResourceSetQueryBo();
        bo.setAppId(w.app.getAppId());
        bo.setResourceCode(w.child.getResourceCode());
        // Both sets in the app contain the child, so the total is 2.
        assertThat(resourceSetExtendDao.pagingBy(PageRequest.of(0, 1), bo).getTotalElements()).isEqualTo(2);
    }
}
