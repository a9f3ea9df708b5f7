/*
 * Builds, for each test, a new linked set of database rows for the resource jobs to read. Building
 * a World saves an app and a route, a parent and child resource in one resource set, and a service
 * package holding that set. It grants the package to a new tenant and sells it to a company with
 * an org and a user, then gives the user a role holding the set and maps a GET service api to the
 * child resource. Most rows go through repositories, the company and org rows through plain SQL,
 * and the role relations through the EntityManager inside a transaction.
 */
package com.calnelor.resource;

import com.calnelor.IntegrationTest;
import com.calnelor.dao.AppDao;
import com.calnelor.dao.CompanyServiceRelDao;
import com.calnelor.dao.OrgUserRelDao;
import com.calnelor.dao.ResourceApiRelDao;
import com.calnelor.dao.ResourceDao;
import com.calnelor.dao.ResourcesetDao;
import com.calnelor.dao.ResourcesetResourceRelDao;
import com.calnelor.dao.RoleDao;
import com.calnelor.dao.RouteDao;
import com.calnelor.dao.ServiceApiDao;
import com.calnelor.dao.ServicePackageDao;
import com.calnelor.dao.ServiceResourcesetRelDao;
import com.calnelor.dao.TenantDao;
import com.calnelor.dao.TenantServiceRelDao;
import com.calnelor.entity.App;
import com.calnelor.entity.CompanyServiceRel;
import com.calnelor.entity.OrgUserRel;
import com.calnelor.entity.Resource;
import com.calnelor.entity.ResourceApiRel;
import com.calnelor.entity.Resourceset;
import com.calnelor.entity.ResourcesetResourceRel;
import com.calnelor.entity.Role;
import com.calnelor.entity.RoleResourcesetRel;
import com.calnelor.entity.RoleUserRel;
import com.calnelor.entity.Route;
import com.calnelor.entity.ServiceApi;
import com.calnelor.entity.ServicePackage;
import com.calnelor.entity.ServiceResourcesetRel;
import com.calnelor.entity.Tenant;
import com.calnelor.entity.TenantServiceRel;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Stores, through the repositories, the rows the resource jobs read:
 * a world of one tenant, one company with an org and a user in it, an app with a route and a service api,
 * two resources (a root and its child) in one resource set, in one service package that the tenant and the company hold,
 * and a role of the user that holds the resource set.
 */
abstract class ResourceTestBase extends IntegrationTest {
    @Autowired
    protected ResourceDao resourceDao;
    @Autowired
    protected ResourcesetDao resourcesetDao;
    @Autowired
    protected ResourcesetResourceRelDao resourcesetResourceRelDao;
    @Autowired
    protected ServicePackageDao servicePackageDao;
    @Autowired
    protected ServiceResourcesetRelDao serviceResourcesetRelDao;
    @Autowired
    protected TenantServiceRelDao tenantServiceRelDao;
    @Autowired
    protected CompanyServiceRelDao companyServiceRelDao;
    @Autowired
    protected ServiceApiDao serviceApiDao;
    @Autowired
    protected ResourceApiRelDao resourceApiRelDao;
    @Autowired
    protected AppDao appDao;
    @Autowired
    protected RouteDao routeDao;
    @Autowired
    protected TenantDao tenantDao;
    @Autowired
    protected RoleDao roleDao;
    @Autowired
    protected OrgUserRelDao orgUserRelDao;
    /**
     * Used only for the company and org tables, which World fills with plain SQL inserts rather
     * than through a repository.
     */
    @Autowired
    protected JdbcTemplate jdbcTemplate;
    /**
     * Gives persist the transaction that EntityManager.persist needs.
     */
    @Autowired
    protected TransactionTemplate transactionTemplate;
    @PersistenceContext
    protected EntityManager entityManager;

    /**
     * Rows that carry their own key, such as route, resource, resource set, package and role, take
     * it from here before saving. App, tenant and service api read their keys back from the entity
     * that save returns.
     */
    protected static long id() {
        return SnowflakeGenerator.id();
    }

    /**
     * Appends the current nanoTime in base 36 to the prefix. For example, a nanoTime of 1295 is
     * 35*36+35, so unique("p") gives "pzz". World uses it for its code and role uses it for role
     * codes.
     */
    protected static String unique(String prefix) {
        return prefix + Long.toString(System.nanoTime(), 36);
    }

    /**
     * the stored rows of one test
     */
    protected class World {
        /**
         * A field initializer, so it is set before the constructor body runs. Every code, name,
         * path, tenant code, company code and tax number in the world is built from it.
         */
        final String code = unique("p");
        final App app;
        final Route route;
        final Resource parent;
        final Resource child;
        final Resourceset resourceset;
        final ServicePackage servicePackage;
        final Tenant tenant;
        /**
         * These ids are drawn up front because the company, org and user are never saved through
         * an entity that could hand back a key. Being field initializers, they are ready before
         * sell reads companyId.
         */
        final long companyId = id();
        final long orgId = id();
        final long userId = id();
        final Role role;
        final ServiceApi serviceApi;

        /**
         * The order of steps is required: app comes first because every helper reads
         * app.getAppId(), and route before serviceApi. The tenant field must be assigned before
         * sell, role and roleResourceset, which read it rather than taking it as a parameter.
         */
        World() {
            App newApp = new App();
            newApp.setAppName("app " + code);
            app = appDao.save(newApp);

            Route newRoute = new Route();
            newRoute.setRouteId(id());
            newRoute.setAppId(app.getAppId());
            newRoute.setRouteName("route " + code);
            newRoute.setPath("/" + code + "/**");
            route = routeDao.save(newRoute);

            // The parent has a null parentId and the child points at the parent's id. Both have
            // status 1.
            parent = resource(code + "-menu", null, 1);
            child = resource(code + "-button", parent.getResourceId(), 1);
            // Status 1 and no owning role. The null roleId is stored as given.
            resourceset = resourceset(code + "-rs", 1, null);
            put(resourceset, parent);
            put(resourceset, child);
            servicePackage = servicePackage(code + "-pkg", 1);
            put(servicePackage, resourceset);

            Tenant newTenant = new Tenant();
            newTenant.setTenantName("tenant " + code);
            newTenant.setTenantCode(code);
            tenant = tenantDao.save(newTenant);
            // Status 1 with deleted 0, so the tenant's hold on the package is active.
            grant(tenant, servicePackage, 1, 0);

            // The company code and tax number are both the world code, and the company id is the
            // one drawn up front.
            jdbcTemplate.update("insert into bss_company (company_id, company_code, company_name, tax_num) values (?, ?, ?, ?)",
                    companyId, code, "company " + code, code);
            // parent_ids is the org's own id followed by "#", so an orgId of 42 is stored as
            // "42#". Org type and status are both 1, and the row ties the org to this world's
            // tenant and company.
            jdbcTemplate.update("insert into sys_org_struct (org_struct_id, org_code, org_name, parent_ids, org_type, org_desc, status, tenant_id, company_id)"
                    + " values (?, ?, ?, ?, 1, '', 1, ?, ?)", orgId, code, "org " + code, orgId + "#", tenant.getTenantId(), companyId);
            OrgUserRel orgUserRel = new OrgUserRel();
            orgUserRel.setOrgStructId(orgId);
            orgUserRel.setUserId(userId);
            orgUserRel.setTenantId(tenant.getTenantId());
            orgUserRelDao.save(orgUserRel);
            // Must run after the tenant is saved, because sell takes the tenant id from the tenant
            // field.
            sell(servicePackage, 1);

            // The role-resourceset and role-user relations are written with persist through the
            // EntityManager, not through a repository.
            role = role(1);
            persist(roleResourceset(role, resourceset));
            RoleUserRel roleUserRel = new RoleUserRel();
            roleUserRel.setRoleId(role.getId());
            roleUserRel.setUserId(userId);
            roleUserRel.setTenantId(tenant.getTenantId());
            persist(roleUserRel);

            // Links the api to the child resource, not the parent.
            serviceApi = serviceApi("/api/" + code + "/users", child);
        }

        /**
         * Gives the resource a fresh key and this world's app, names it "name " plus its code, and
         * returns the saved entity.
         */
        Resource resource(String resourceCode, Long parentId, int status) {
            Resource resource = new Resource();
            resource.setResourceId(id());
            resource.setAppId(app.getAppId());
            resource.setResourceCode(resourceCode);
            resource.setResourceName("name " + resourceCode);
            resource.setParentId(parentId);
            resource.setStatus(status);
            return resourceDao.save(resource);
        }

        /**
         * roleId may be null, and the constructor passes null.
         */
        Resourceset resourceset(String resourcesetCode, int status, Long roleId) {
            Resourceset resourceset = new Resourceset();
            resourceset.setResourcesetId(id());
            resourceset.setAppId(app.getAppId());
            resourceset.setResourcesetCode(resourcesetCode);
            resourceset.setResourcesetName("name " + resourcesetCode);
            resourceset.setStatus(status);
            resourceset.setRoleId(roleId);
            return resourcesetDao.save(resourceset);
        }

        /**
         * Overloaded with the put below. This one links a resource into a resource set, the other
         * a resource set into a package.
         */
        ResourcesetResourceRel put(Resourceset resourceset, Resource resource) {
            ResourcesetResourceRel rel = new ResourcesetResourceRel();
            rel.setResourcesetId(resourceset.getResourcesetId());
            rel.setResourceId(resource.getResourceId());
            return resourcesetResourceRelDao.save(rel);
        }

        ServicePackage servicePackage(String packageCode, int status) {
            ServicePackage servicePackage = new ServicePackage();
            servicePackage.setServicePackageId(id());
            servicePackage.setAppId(app.getAppId());
            servicePackage.setServicePackageCode(packageCode);
            servicePackage.setServicePackageName("name " + packageCode);
            servicePackage.setStatus(status);
            return servicePackageDao.save(servicePackage);
        }

        ServiceResourcesetRel put(ServicePackage servicePackage, Resourceset resourceset) {
            ServiceResourcesetRel rel = new ServiceResourcesetRel();
            rel.setServicePackageId(servicePackage.getServicePackageId());
            rel.setResourcesetId(resourceset.getResourcesetId());
            return serviceResourcesetRelDao.save(rel);
        }

        /**
         * the tenant holds the package
         */
        TenantServiceRel grant(Tenant tenant, ServicePackage servicePackage, int status, int deleted) {
            TenantServiceRel rel = new TenantServiceRel();
            rel.setTenantId(tenant.getTenantId());
            rel.setServicePackageId(servicePackage.getServicePackageId());
            rel.setStatus(status);
            rel.setDeleted(deleted);
            return tenantServiceRelDao.save(rel);
        }

        /**
         * the company (in the tenant) holds the package
         */
        CompanyServiceRel sell(ServicePackage servicePackage, int status) {
            // Tenant and company always come from this world, so only the package and status vary
            // between calls.
            CompanyServiceRel rel = new CompanyServiceRel();
            rel.setTenantId(tenant.getTenantId());
            rel.setCompanyId(companyId);
            rel.setServicePackageId(servicePackage.getServicePackageId());
            rel.setStatus(status);
            return companyServiceRelDao.save(rel);
        }

        Role role(int status) {
            Role newRole = new Role();
            newRole.setId(id());
            newRole.setTenantId(tenant.getTenantId());
            // The code comes from unique("role") rather than the world code. Two roles made in one
            // world therefore get codes from separate nanoTime readings.
            newRole.setCode(unique("role"));
            newRole.setName("role " + code);
            newRole.setRoleDesc("");
            newRole.setType(1);
            newRole.setStatus(status);
            return roleDao.save(newRole);
        }

        /**
         * Returns the relation unsaved, so the caller must persist it, as the constructor does.
         */
        RoleResourcesetRel roleResourceset(Role role, Resourceset resourceset) {
            RoleResourcesetRel rel = new RoleResourcesetRel();
            rel.setRoleId(role.getId());
            rel.setResousesetId(resourceset.getResourcesetId());
            rel.setTenantId(tenant.getTenantId());
            return rel;
        }

        /**
         * The api is saved first so that its generated id exists when the ResourceApiRel row is
         * built. The method returns the api, not the relation.
         */
        ServiceApi serviceApi(String url, Resource resource) {
            ServiceApi api = new ServiceApi();
            api.setServiceApiName("api " + url);
            api.setServiceApiPath(url);
            api.setServiceApiUrl(url);
            api.setRouteId(route.getRouteId());
            api.setAppId(app.getAppId());
            api.setRequestMethod("GET");
            api.setStatus(1);
            api = serviceApiDao.save(api);
            ResourceApiRel rel = new ResourceApiRel();
            rel.setResourceId(resource.getResourceId());
            rel.setServiceApiId(api.getServiceApiId());
            resourceApiRelDao.save(rel);
            return api;
        }
    }

    /**
     * executeWithoutResult runs the persist inside a transaction and commits it, then hands back
     * the same instance it was given.
     */
    protected <T> T persist(T entity) {
        transactionTemplate.executeWithoutResult(status -> entityManager.persist(entity));
        return entity;
    }
}
