/*
 * Each test starts with new World(), which stores a connected set of rows, and calls the program's
 * data-access beans on them. The areas covered are resource lookups and paging, resource set
 * queries, service package queries and permission trees, and package-resourceset links including a
 * batch insert and delete. Tenant package grants and service api, app and route lookups are
 * covered too. Assertions are pinned to the World's own ids and codes, so rows stored by other
 * tests do not disturb them. The one query that returns every row, findRouteAll, is checked with
 * contains instead of an exact list.
 */
package com.calnelor.resource;

import com.calnelor.api.model.ResourceModel;
import com.calnelor.api.model.ResourcesetModel;
import com.calnelor.api.model.ResourcesetResourceRelModel;
import com.calnelor.api.model.ServiceApiModel;
import com.calnelor.api.model.ServicePackageModel;
import com.calnelor.api.model.ServiceResourcesetRelModel;
import com.calnelor.api.model.TenantModel;
import com.calnelor.api.model.TenantServiceRelModel;
import com.calnelor.bo.ResourceQueryBo;
import com.calnelor.bo.ResourceSetQueryBo;
import com.calnelor.bo.ServicePackageQueryBo;
import com.calnelor.dao.CustomizedServicePackageDao;
import com.calnelor.dao.ResourceExtendDao;
import com.calnelor.dao.ResourceSetExtendDao;
import com.calnelor.dao.ServiceApiExtendDao;
import com.calnelor.dao.ServicePackageExtendDao;
import com.calnelor.dao.TenantPackageCustomizedDao;
import com.calnelor.dao.TenantServicePackageDao;
import com.calnelor.dao.impl.BatchServiceDaoImpl;
import com.calnelor.domain.TreeNode;
import com.calnelor.domain.resource.ServiceResourceSetResourceDTO;
import com.calnelor.dto.resource.ResourceDTO;
import com.calnelor.dto.resource.ResourceServiceApiDTO;
import com.calnelor.dto.resource.ResourceSetResourceOperationDTO;
import com.calnelor.dto.resource.ResourceSetResourceDTO;
import com.calnelor.dto.resource.ServiceApiResourceCodeVo;
import com.calnelor.dto.resource.ServiceApiRouterDTO;
import com.calnelor.dto.resource.ServicePackageDTO;
import com.calnelor.entity.Resource;
import com.calnelor.entity.Resourceset;
import com.calnelor.entity.ResourcesetResourceRel;
import com.calnelor.entity.ServiceApi;
import com.calnelor.entity.ServicePackage;
import com.calnelor.entity.ServiceResourcesetRel;
import com.calnelor.entity.TenantServiceRel;
import com.calnelor.query.ServiceApiQueryHelper;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.tuple;

/**
 * Resources, resource sets, service packages, package-resourceset links, tenant packages, service apis / apps / routes,
 * each through the beans of the started program on the rows the test stores.
 */
class ResourceJobsTest extends ResourceTestBase {
    /**
     * Beans used only here; resourceDao, resourcesetDao, servicePackageDao, transactionTemplate
     * and the other DAOs the tests call are inherited from ResourceTestBase.
     */
    @Autowired
    private ResourceExtendDao resourceExtendDao;
    @Autowired
    private ResourceSetExtendDao resourceSetExtendDao;
    @Autowired
    private ServicePackageExtendDao servicePackageExtendDao;
    @Autowired
    private CustomizedServicePackageDao customizedServicePackageDao;
    /**
     * Injected as the concrete class; its saveList throws a checked SQLException, which is why
     * packageResourcesetLinks declares throws Exception.
     */
    @Autowired
    private BatchServiceDaoImpl batchServiceDao;
    @Autowired
    private TenantServicePackageDao tenantServicePackageDao;
    @Autowired
    private TenantPackageCustomizedDao tenantPackageCustomizedDao;
    @Autowired
    private ServiceApiExtendDao serviceApiExtendDao;

    @Test
    void resources() {
        // The assertions below show how the World is wired. Its user reaches both resources
        // through a role, its package holds the resource set with parent and child, and its
        // service api is linked to the child only.
        World w = new World();
        ResourceModel.Request.Query query = new ResourceModel.Request.Query();
        query.setResourceCodes(Set.of(w.parent.getResourceCode(), w.child.getResourceCode()));
        // flat true returns the child as a row of its own; with flat false, ResourceRulesTest
        // finds only the top resource.
        query.setFlat(true);
        // Only these three fields are selected; the assertion reads just the code and parentId.
        query.setAttributes(Set.of("resourceId", "resourceCode", "parentId"));
        // Sorted ascending by code, the child comes first, so the child's code sorts before the
        // parent's; the parent's parentId is null since it is the top resource.
        assertThat(resourceDao.findAttributes(query, Sort.by("resourceCode")))
                .extracting(Resource::getResourceCode, Resource::getParentId)
                .containsExactly(tuple(w.child.getResourceCode(), w.parent.getResourceId()), tuple(w.parent.getResourceCode(), null));

        // Filters to the child alone, so the page has exactly one row, and its parentCode is
        // filled with the parent's code.
        ResourceQueryBo bo = new ResourceQueryBo();
        bo.setResourceIds(List.of(w.child.getResourceId()));
        Page<ResourceDTO> page = resourceExtendDao.pagingBy(PageRequest.of(0, 10), bo);
        assertThat(page.getTotalElements()).isEqualTo(1);
        assertThat(page.getContent().get(0).getParentCode()).isEqualTo(w.parent.getResourceCode());

        // Same filter, one row per service api linked to the resource: only the World's api, which
        // is linked to the child.
        Page<ResourceServiceApiDTO> apis = resourceExtendDao.pagingByServiceApi(PageRequest.of(0, 10), bo);
        assertThat(apis.getContent()).extracting(ResourceServiceApiDTO::getServiceApiId, ResourceServiceApiDTO::getResourceCode)
                .containsExactly(tuple(w.serviceApi.getServiceApiId(), w.child.getResourceCode()));

        // Resolves codes through the user's roles, and both resources come back.
        assertThat(resourceExtendDao.getUserRoleResourceCode(w.userId)).extracting(ResourceDTO::getResourceCode)
                .containsExactlyInAnyOrder(w.parent.getResourceCode(), w.child.getResourceCode());
        // Packages for the user within the World's app: exactly the World's package.
        assertThat(resourceExtendDao.getServicePackIdByUserIdAndAppId(w.userId, w.app.getAppId()))
                .extracting(ServicePackageDTO::getServicePackageId).containsExactly(w.servicePackage.getServicePackageId());
        // Every resource in the given packages, reached through their resource sets: parent and
        // child.
        assertThat(resourceExtendDao.getUserCompanyResourceByPackageIdList(List.of(w.servicePackage.getServicePackageId())))
                .extracting(ResourceDTO::getResourceId).containsExactlyInAnyOrder(w.parent.getResourceId(), w.child.getResourceId());
        // Lists routes stored by every test, so only the presence of the World's route is checked.
        assertThat(resourceExtendDao.findRouteAll()).extracting(ServiceApiRouterDTO::getRouteId, ServiceApiRouterDTO::getPath)
                .contains(tuple(w.route.getRouteId(), w.route.getPath()));
    }

    @Test
    void resourceSets() {
        World w = new World();
        ResourcesetModel.Request.Query query = new ResourcesetModel.Request.Query();
        // Matches sets that contain the child resource: only the World's set.
        query.setResourceCode(w.child.getResourceCode());
        assertThat(resourcesetDao.findAttributes(query, Sort.unsorted())).extracting(Resourceset::getResourcesetId)
                .containsExactly(w.resourceset.getResourcesetId());

        ResourceSetQueryBo bo = new ResourceSetQueryBo();
        // The id array and code together narrow pagingByResource to the World's set, one row per
        // resource in it.
        bo.setResourceSetIds(new Long[]{w.resourceset.getResourcesetId()});
        bo.setResourceSetCode(w.code);
        assertThat(resourceSetExtendDao.pagingByResource(PageRequest.of(0, 10), bo).getContent())
                .extracting(ResourceSetResourceDTO::getResourceCode)
                .containsExactlyInAnyOrder(w.parent.getResourceCode(), w.child.getResourceCode());
        // bo keeps the id and code filters and gains a resource code; pagingBy gives one row per
        // set, so the set shows once.
        bo.setResourceCode(w.child.getResourceCode());
        assertThat(resourceSetExtendDao.pagingBy(PageRequest.of(0, 10), bo).getContent())
                .extracting(d -> d.getResourceSetCode()).containsExactly(w.resourceset.getResourcesetCode());

        // One rel per resource in the set: parent and child.
        List<ResourcesetResourceRel> rels = resourcesetResourceRelDao.findByResourcesetId(w.resourceset.getResourcesetId());
        assertThat(rels).hasSize(2);
        ResourcesetResourceRelModel.Request.Query relQuery = new ResourcesetResourceRelModel.Request.Query();
        relQuery.setResourcesetId(w.resourceset.getResourcesetId());
        // With the "root" attribute the query returns the same two rels, matched by id against the
        // direct lookup.
        relQuery.setAttributes(Set.of("root"));
        assertThat(resourcesetResourceRelDao.findAttributes(relQuery, Sort.unsorted())).extracting(ResourcesetResourceRel::getId)
                .containsExactlyInAnyOrderElementsOf(rels.stream().map(ResourcesetResourceRel::getId).toList());
        // Looks the rels up again from the rel objects themselves; each result's relationshipId is
        // one of their ids.
        assertThat(resourcesetResourceRelDao.findAllByMainInfo(rels)).extracting(ResourceSetResourceOperationDTO::getRelationshipId)
                .containsExactlyInAnyOrderElementsOf(rels.stream().map(ResourcesetResourceRel::getId).toList());
    }

    @Test
    void servicePackages() {
        World w = new World();
        // The package queries, trees and links below are all filtered by this tenant.
        Long tenantId = w.tenant.getTenantId();
        ServicePackageModel.Request.Query query = new ServicePackageModel.Request.Query();
        query.setTenantId(tenantId);
        // appName is filled with the name of the World's app.
        query.setAttributes(Set.of("root", "appName"));
        Page<ServicePackage> page = servicePackageDao.findAttributes(query, PageRequest.of(0, 10));
        // The tenant holds exactly one package, so the page total is 1.
        assertThat(page.getTotalElements()).isEqualTo(1);
        assertThat(page.getContent()).extracting(ServicePackage::getServicePackageId, ServicePackage::getAppName)
                .containsExactly(tuple(w.servicePackage.getServicePackageId(), w.app.getAppName()));

        // The tenant's resources reached through its packages and their resource sets.
        assertThat(servicePackageDao.tree(tenantId)).extracting(ServiceResourceSetResourceDTO::getResourceCode)
                .containsExactlyInAnyOrder(w.parent.getResourceCode(), w.child.getResourceCode());
        // Package node ids carry a PG_ prefix before the package id (42 gives PG_42), while
        // getKey, checked in the next call, holds the bare id.
        assertThat(servicePackageDao.treePackageNodeList(tenantId, new ServicePackageModel.Request.Query()))
                .extracting(TreeNode::getId).containsExactly("PG_" + w.servicePackage.getServicePackageId());
        assertThat(servicePackageDao.treeTenantPackageNodeList(tenantId)).extracting(TreeNode::getKey)
                .containsExactly(w.servicePackage.getServicePackageId());
        // A set node's id is RS_ plus the set id, and its parentKey is the package node's id, so
        // set 7 in package 42 gives (RS_7, PG_42).
        assertThat(servicePackageDao.treeResourcesetNodeList(List.of(w.servicePackage.getServicePackageId())))
                .extracting(TreeNode::getId, TreeNode::getParentKey)
                .containsExactly(tuple("RS_" + w.resourceset.getResourcesetId(), "PG_" + w.servicePackage.getServicePackageId()));
        // Resource nodes are keyed by the bare resource id.
        assertThat(servicePackageDao.treeResourceNodeList(List.of(w.resourceset.getResourcesetId()))).extracting(TreeNode::getKey)
                .containsExactlyInAnyOrder(w.parent.getResourceId(), w.child.getResourceId());
        // The customized DAO lists the same single package node.
        assertThat(customizedServicePackageDao.treePackageNodeList(tenantId)).extracting(TreeNode::getKey)
                .containsExactly(w.servicePackage.getServicePackageId());

        ServicePackageQueryBo bo = new ServicePackageQueryBo();
        // Both paging calls filter by this id list; pagingBy gives one row per package,
        // pagingByResourceSet one per linked set.
        bo.setServicePackageIds(List.of(w.servicePackage.getServicePackageId()));
        assertThat(servicePackageExtendDao.pagingBy(PageRequest.of(0, 10), bo).getContent())
                .extracting(ServicePackageDTO::getServicePackageCode).containsExactly(w.servicePackage.getServicePackageCode());
        assertThat(servicePackageExtendDao.pagingByResourceSet(PageRequest.of(0, 10), bo).getContent())
                .extracting(d -> d.getResourceSetId()).containsExactly(w.resourceset.getResourcesetId());
    }

    @Test
    void packageResourcesetLinks() throws Exception {
        World w = new World();
        Long packageId = w.servicePackage.getServicePackageId();
        // The link reads from either side: package id to set ids, and set ids to package ids.
        assertThat(serviceResourcesetRelDao.findResourcesetIdByServicePackageId(packageId)).containsExactly(w.resourceset.getResourcesetId());
        assertThat(serviceResourcesetRelDao.findByResourceSetIds(List.of(w.resourceset.getResourcesetId()))).containsExactly(packageId);

        ServiceResourcesetRelModel.Request.Query query = new ServiceResourcesetRelModel.Request.Query();
        query.setTenantId(w.tenant.getTenantId());
        // The two code attributes are filled from the linked package and set.
        query.setAttributes(Set.of("root", "servicePackageCode", "resourcesetCode"));
        assertThat(serviceResourcesetRelDao.findAttributes(query, Sort.unsorted()))
                .extracting(ServiceResourcesetRel::getResourcesetId, ServiceResourcesetRel::getServicePackageCode)
                .containsExactly(tuple(w.resourceset.getResourcesetId(), w.servicePackage.getServicePackageCode()));

        // A second enabled set with no role, not yet linked to any package.
        Resourceset second = w.resourceset(w.code + "-rs2", 1, null);
        ServiceResourcesetRel rel = new ServiceResourcesetRel();
        rel.setServicePackageId(packageId);
        rel.setResourcesetId(second.getResourcesetId());
        // saveList inserts the link and sets its id on rel, which findAllByMainInfo below has to
        // return.
        batchServiceDao.saveList(List.of(rel));
        List<ServiceResourcesetRel> stored = serviceResourcesetRelDao.findByServicePackageId(packageId);
        assertThat(stored).extracting(ServiceResourcesetRel::getResourcesetId)
                .containsExactlyInAnyOrder(w.resourceset.getResourcesetId(), second.getResourcesetId());
        // Looks the saved link up from its field values and finds the same row by id.
        assertThat(serviceResourcesetRelDao.findAllByMainInfo(List.of(rel))).extracting(ServiceResourcesetRel::getId)
                .containsExactly(rel.getId());

        // Removes every link of the package, the World's one and the new one alike.
        batchServiceDao.deletePackageRelResourcesetByPackageId(packageId);
        assertThat(serviceResourcesetRelDao.findByServicePackageId(packageId)).isEmpty();
    }

    @Test
    void tenantServicePackages() {
        World w = new World();
        Long tenantId = w.tenant.getTenantId();
        // The tenant's single grant points at the World's package.
        assertThat(tenantServiceRelDao.findAllByTenantId(tenantId)).extracting(TenantServiceRel::getServicePackageId)
                .containsExactly(w.servicePackage.getServicePackageId());
        assertThat(tenantServiceRelDao.findPackageIdsByTenantId(tenantId)).containsExactly(w.servicePackage.getServicePackageId());
        // Each row pairs the grant at index 0 with its service package at index 1; one grant gives
        // one row.
        List<Object[]> rows = tenantServiceRelDao.findServicePackageTenantId(tenantId);
        assertThat(rows).hasSize(1);
        assertThat(rows.get(0)[0]).isInstanceOf(TenantServiceRel.class);
        assertThat(((ServicePackage) rows.get(0)[1]).getServicePackageId()).isEqualTo(w.servicePackage.getServicePackageId());
        // Takes a list of tenant ids; one tenant with one grant gives one result.
        assertThat(tenantServicePackageDao.findAllByTenantIds(List.of(tenantId))).hasSize(1);

        TenantServiceRelModel.Request.Query query = new TenantServiceRelModel.Request.Query();
        // Filters by tenant code; tenantName and servicePackageCode are filled from the grant's
        // tenant and package.
        query.setTenantCode(w.tenant.getTenantCode());
        query.setAttributes(Set.of("tenantId", "tenantName", "servicePackageCode"));
        assertThat(tenantServiceRelDao.findAttributes(query, PageRequest.of(0, 10)).getContent())
                .extracting(TenantServiceRel::getTenantName, TenantServiceRel::getServicePackageCode)
                .containsExactly(tuple(w.tenant.getTenantName(), w.servicePackage.getServicePackageCode()));

        // Filters the tenant's grants by package code, and each row carries its ServicePackage
        // object.
        TenantModel.Request.QueryTenantServicePackage request = new TenantModel.Request.QueryTenantServicePackage();
        request.setServicePackageCode(w.servicePackage.getServicePackageCode());
        Page<TenantServiceRel> page = tenantPackageCustomizedDao.pageTenantServicePackage(request, tenantId, PageRequest.of(0, 10));
        assertThat(page.getTotalElements()).isEqualTo(1);
        assertThat(page.getContent().get(0).getServicePackage().getServicePackageId()).isEqualTo(w.servicePackage.getServicePackageId());
    }

    @Test
    void serviceApisAppsAndRoutes() {
        World w = new World();
        ServiceApiModel.Request.Query query = new ServiceApiModel.Request.Query();
        // ServiceApiQueryHelper turns the resource code and status into a specification; the
        // World's api, linked to the child, is the only match.
        query.setResourceCode(w.child.getResourceCode());
        query.setStatus(1);
        assertThat(serviceApiDao.findAll(ServiceApiQueryHelper.querySpecification(query), PageRequest.of(0, 10)).getContent())
                .extracting(ServiceApi::getServiceApiId).containsExactly(w.serviceApi.getServiceApiId());
        // The World's api has exactly one resource link, the child.
        assertThat(resourceApiRelDao.countByServiceApiId(w.serviceApi.getServiceApiId())).isEqualTo(1);

        // A second api on the child whose URL holds an {id} path variable.
        ServiceApi pathVariable = w.serviceApi("/api/" + w.code + "/users/{id}", w.child);
        // Exact URLs and path-variable URLs land in separate lists: the World's api only in the
        // first, the new one only in the second.
        assertThat(serviceApiExtendDao.getExactServiceApiResourceList()).extracting(ServiceApiResourceCodeVo::getServiceApiUrl)
                .contains(w.serviceApi.getServiceApiUrl()).doesNotContain(pathVariable.getServiceApiUrl());
        List<ServiceApiResourceCodeVo> pathVariables = serviceApiExtendDao.getPathVariableServiceApiResourceList();
        assertThat(pathVariables).extracting(ServiceApiResourceCodeVo::getServiceApiUrl, ServiceApiResourceCodeVo::getResourceId)
                .contains(tuple(pathVariable.getServiceApiUrl(), w.child.getResourceId()));
        assertThat(pathVariables).extracting(ServiceApiResourceCodeVo::getServiceApiUrl).doesNotContain(w.serviceApi.getServiceApiUrl());

        // Passed the new api's id and the child's resource id. It runs in transactionTemplate so
        // the delete commits before the lookup below, which then finds no link left.
        transactionTemplate.executeWithoutResult(s ->
                resourceApiRelDao.deleteByPackageIdAndResourcesetId(pathVariable.getServiceApiId(), w.child.getResourceId()));
        assertThat(resourceApiRelDao.findByServiceApiId(pathVariable.getServiceApiId())).isEmpty();

        // findById returns an Optional; get() fails the test when it is empty.
        assertThat(appDao.findById(w.app.getAppId())).get().extracting(a -> a.getAppName()).isEqualTo(w.app.getAppName());
        assertThat(routeDao.findById(w.route.getRouteId())).get().extracting(r -> r.getPath()).isEqualTo(w.route.getPath());
    }
}
