/*
 * Integration tests that store resource, resource set and service package rows, their relations to
 * one another and to roles and tenants, service APIs with their resource links, and function
 * reductions. Each is checked for the fields filled in by the store path. The current user here is
 * a User entity with only its id and username set, and the creator and updater fields are compared
 * with these two values. In the first test the generated resource, set and package ids are fed
 * into the relation rows, so each relation query finds exactly the rows saved here. The second
 * test adds and then deletes a resource-API link, and persists a FunctionReduction directly
 * through the EntityManager.
 */
package com.calnelor.entity.resource;

import com.calnelor.IntegrationTest;
import com.calnelor.dao.ResourceApiRelDao;
import com.calnelor.dao.ResourceDao;
import com.calnelor.dao.ResourcesetDao;
import com.calnelor.dao.ResourcesetResourceRelDao;
import com.calnelor.dao.RoleResourcesetRelDao;
import com.calnelor.dao.ServiceApiDao;
import com.calnelor.dao.ServicePackageDao;
import com.calnelor.dao.ServiceResourcesetRelDao;
import com.calnelor.dao.TenantServiceRelDao;
import com.calnelor.entity.FunctionReduction;
import com.calnelor.entity.Resource;
import com.calnelor.entity.ResourceApiRel;
import com.calnelor.entity.Resourceset;
import com.calnelor.entity.ResourcesetResourceRel;
import com.calnelor.entity.RoleResourcesetRel;
import com.calnelor.entity.ServiceApi;
import com.calnelor.entity.ServicePackage;
import com.calnelor.entity.ServiceResourcesetRel;
import com.calnelor.entity.TenantServiceRel;
import com.calnelor.entity.User;
import com.calnelor.event.dto.ServicePackageChangedValid;
import com.calnelor.event.model.EntityPreSaveEvent;
import com.calnelor.tenant.security.core.context.UserInfoHolder;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.event.ApplicationEvents;
import org.springframework.test.context.event.RecordApplicationEvents;
import org.springframework.transaction.support.TransactionTemplate;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * Resource / service package side: listener defaults of Resource, Resourceset, ServicePackage, their relations,
 * TenantServiceRel and FunctionReduction.
 */
@RecordApplicationEvents
class ResourceSideEntityListenerTest extends IntegrationTest {
    @Autowired
    private ResourceDao resourceDao;
    @Autowired
    private ResourcesetDao resourcesetDao;
    @Autowired
    private ServicePackageDao servicePackageDao;
    @Autowired
    private ResourcesetResourceRelDao resourcesetResourceRelDao;
    @Autowired
    private ServiceResourcesetRelDao serviceResourcesetRelDao;
    @Autowired
    private RoleResourcesetRelDao roleResourcesetRelDao;
    @Autowired
    private TenantServiceRelDao tenantServiceRelDao;
    @Autowired
    private ServiceApiDao serviceApiDao;
    @Autowired
    private ResourceApiRelDao resourceApiRelDao;
    @Autowired
    private TransactionTemplate transactionTemplate;
    @Autowired
    private ApplicationEvents events;
    @PersistenceContext
    private EntityManager entityManager;

    /**
     * The expected user name is "ent2-<id>", derived from a fresh id for each test instance.
     */
    private final long currentUserId = SnowflakeGenerator.id();
    private final String currentUserName = "ent2-" + currentUserId;

    @BeforeEach
    void setCurrentUser() {
        User current = new User();
        current.setId(currentUserId);
        current.setUsername(currentUserName);
        // Setting the holder before each test gives every save below a current user to record.
        UserInfoHolder.set(current);
    }

    @AfterEach
    void clearCurrentUser() {
        UserInfoHolder.clear();
    }

    @Test
    void storesResourcesSetsPackagesAndTheirRelationsWithListenerDefaults() {
        // One key serves as app, tenant and role id and is embedded in the codes and names, so
        // lookups by it find only this test's rows.
        long key = SnowflakeGenerator.id();
        Resource resource = new Resource();
        resource.setAppId(key);
        resource.setResourceCode("res-" + key);
        Long resourceId = resourceDao.save(resource).getResourceId();
        Resource storedResource = resourceDao.findById(resourceId).orElseThrow();
        // Status was never set and reads back as 1, and the service-package flag defaults to
        // false.
        assertThat(storedResource.getStatus()).isEqualTo(1);
        assertThat(storedResource.getIsServicePackage()).isFalse();
        assertThat(storedResource.getCreaterName()).isEqualTo(currentUserName);
        // On insert the updater id is filled as well as the creator name.
        assertThat(storedResource.getUpdaterId()).isEqualTo(String.valueOf(currentUserId));

        Resourceset resourceset = new Resourceset();
        resourceset.setAppId(key);
        resourceset.setResourcesetName("set-" + key);
        Long resourcesetId = resourcesetDao.save(resourceset).getResourcesetId();
        Resourceset storedSet = resourcesetDao.findById(resourcesetId).orElseThrow();
        assertThat(storedSet.getStatus()).isEqualTo(1);
        assertThat(storedSet.getCreaterId()).isEqualTo(String.valueOf(currentUserId));
        assertThat(storedSet.getCreateTime()).isNotNull();

        ServicePackage servicePackage = new ServicePackage(null, "sp-" + key, "package-" + key, key, 1);
        // The generated package id is the one the service-resourceset and tenant-service relations
        // reference below.
        Long packageId = servicePackageDao.save(servicePackage).getServicePackageId();
        ServicePackage storedPackage = servicePackageDao.findById(packageId).orElseThrow();
        assertThat(storedPackage.getStatus()).isEqualTo(1);
        assertThat(storedPackage.getUpdaterName()).isEqualTo(currentUserName);
        // At least one recorded ServicePackageChangedValid must have the new package code on the
        // left side of its code pair.
        assertThat(events.stream(EntityPreSaveEvent.class).map(EntityPreSaveEvent::getEntity))
                .filteredOn(ServicePackageChangedValid.class::isInstance)
                .map(ServicePackageChangedValid.class::cast)
                .anySatisfy(v -> assertThat(v.getCodePair().getLeft()).isEqualTo("sp-" + key));

        ResourcesetResourceRel setResource = new ResourcesetResourceRel();
        setResource.setResourcesetId(resourcesetId);
        setResource.setResourceId(resourceId);
        resourcesetResourceRelDao.save(setResource);
        // Exactly one relation exists for this fresh set id, and it must have an assigned id, a
        // creator name and a create time.
        assertThat(resourcesetResourceRelDao.findByResourcesetId(resourcesetId)).singleElement().satisfies(r -> {
            assertThat(r.getId()).isNotNull();
            assertThat(r.getCreaterName()).isEqualTo(currentUserName);
            assertThat(r.getCreateTime()).isNotNull();
        });

        serviceResourcesetRelDao.save(new ServiceResourcesetRel(null, packageId, resourcesetId));
        assertThat(serviceResourcesetRelDao.findByServicePackageId(packageId)).singleElement()
                .satisfies(r -> assertThat(r.getCreaterId()).isEqualTo(String.valueOf(currentUserId)));
        // The projection query returns only the set ids linked to the package.
        assertThat(serviceResourcesetRelDao.findResourcesetIdByServicePackageId(packageId)).containsExactly(resourcesetId);

        RoleResourcesetRel roleSet = new RoleResourcesetRel();
        roleSet.setRoleId(key);
        roleSet.setResousesetId(resourcesetId);
        roleSet.setTenantId(key);
        // The role relation is reloaded by the id save assigned, and its create time and creator
        // name are checked on the stored row.
        RoleResourcesetRel storedRoleSet = roleResourcesetRelDao.findById(roleResourcesetRelDao.save(roleSet).getId()).orElseThrow();
        assertThat(storedRoleSet.getCreateTime()).isNotNull();
        assertThat(storedRoleSet.getCreaterName()).isEqualTo(currentUserName);

        TenantServiceRel tenantServiceRel = new TenantServiceRel();
        tenantServiceRel.setTenantId(key);
        tenantServiceRel.setServicePackageId(packageId);
        tenantServiceRelDao.save(tenantServiceRel);
        // Status and deleted default to the STATUS_ENABLE and UN_DELETED constants.
        assertThat(tenantServiceRelDao.findAllByTenantId(key)).singleElement().satisfies(r -> {
            assertThat(r.getStatus()).isEqualTo(TenantServiceRel.STATUS_ENABLE);
            assertThat(r.getDeleted()).isEqualTo(TenantServiceRel.UN_DELETED);
            assertThat(r.getCreaterName()).isEqualTo(currentUserName);
        });
        // The projection query returns only the package ids linked to the tenant.
        assertThat(tenantServiceRelDao.findPackageIdsByTenantId(key)).containsExactly(packageId);
    }

    @Test
    void storesServiceApisAndFunctionReductions() {
        long key = SnowflakeGenerator.id();
        ServiceApi serviceApi = new ServiceApi();
        serviceApi.setServiceApiName("api-" + key);
        serviceApi.setStatus(1);
        Long serviceApiId = serviceApiDao.save(serviceApi).getServiceApiId();
        ResourceApiRel rel = new ResourceApiRel();
        rel.setServiceApiId(serviceApiId);
        rel.setResourceId(key);
        resourceApiRelDao.save(rel);
        // Exactly one link exists for this newly stored service API.
        assertThat(resourceApiRelDao.countByServiceApiId(serviceApiId)).isEqualTo(1);
        // The delete runs and commits in its own transaction before the lookup; afterwards no link
        // for this service API remains.
        transactionTemplate.executeWithoutResult(s -> resourceApiRelDao.deleteByPackageIdAndResourcesetId(serviceApiId, key));
        assertThat(resourceApiRelDao.findByServiceApiId(serviceApiId)).isEmpty();

        FunctionReduction reduction = new FunctionReduction();
        reduction.setTenantId(key);
        reduction.setEntityId(key);
        reduction.setType("company");
        reduction.setStatus(FunctionReduction.FUNCTION_REDUCTION_STATUS_ON);
        // EntityManager.persist needs an active transaction, so it runs inside one; the id it
        // assigns is set on the instance that find uses next.
        transactionTemplate.executeWithoutResult(s -> entityManager.persist(reduction));
        // The find runs in its own transaction and returns the stored row, on which the updater
        // and update time were filled at insert.
        FunctionReduction stored = transactionTemplate.execute(s -> entityManager.find(FunctionReduction.class, reduction.getId()));
        assertThat(stored.getCreaterName()).isEqualTo(currentUserName);
        assertThat(stored.getUpdaterId()).isEqualTo(String.valueOf(currentUserId));
        assertThat(stored.getUpdateTime()).isNotNull();
    }
}
