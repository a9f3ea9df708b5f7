/*
 * Before each test, builds a fresh tenant with random ids and hands its rows to subclasses through
 * package-private fields. The account, user, org, resource, resource set and two service packages
 * go in as plain JDBC rows; only the first package gets the resource set and the tenant
 * subscription. Roles are then saved through RoleDao, and their relations through the relation
 * DAOs. They come in this order because each relation needs the id of a saved role. The user-role
 * links are persisted last, inside a transaction, straight through the EntityManager.
 */
package com.calnelor.role;

import com.calnelor.IntegrationTest;
import com.calnelor.dao.RoleDao;
import com.calnelor.dao.RoleOrgRelDao;
import com.calnelor.dao.RoleResourcesetRelDao;
import com.calnelor.dao.RoleServicePackageDao;
import com.calnelor.entity.Role;
import com.calnelor.entity.RoleOrgRel;
import com.calnelor.entity.RoleResourcesetRel;
import com.calnelor.entity.RoleServicePackage;
import com.calnelor.entity.RoleUserRel;

import java.util.Date;
import java.util.concurrent.ThreadLocalRandom;

import javax.persistence.EntityManager;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * One tenant of its own per test: an account with a user, an org, a resource set with one resource, a service package
 * bound to the tenant (holding the resource set) and one that is not; roles of each type and their relations.
 * Roles and their relations are stored through the role DAOs, the rest as plain rows.
 */
abstract class RoleTestBase extends IntegrationTest {
    /**
     * Role type codes passed to role(). The tenant's own roles use NORMAL and ORG, while PRE roles
     * are stored with tenant 0.
     */
    static final int NORMAL = 1, ORG = 2, PRE = 3;
    static final int RESOURCE_TYPE = 7;

    @Autowired
    RoleDao roleDao;
    @Autowired
    RoleOrgRelDao roleOrgRelDao;
    @Autowired
    RoleResourcesetRelDao roleResourcesetRelDao;
    @Autowired
    RoleServicePackageDao roleServicePackageDao;
    @Autowired
    JdbcTemplate jdbc;
    @Autowired
    EntityManager entityManager;
    @Autowired
    TransactionTemplate tx;

    /**
     * These are reassigned on every run of storeTenantWorld, so each test gets ids that are
     * unlikely to match rows stored by other tests.
     */
    long tenantId, accountId, userId, orgId, resourceId, resourcesetId, packageId, freePackageId;
    String key;
    /**
     * normal holds the resource set, and both normal and orgRole are linked to the user. orgRole
     * is also bound to the org, and spare has no relations. pre is tied to the subscribed package,
     * while freePre is tied to the package the tenant never subscribed to.
     */
    Role normal, orgRole, spare, pre, freePre;
    RoleOrgRel roleOrgRel;
    RoleServicePackage preRel;

    /**
     * nextLong excludes its bound, so ids range from 1_000_000_000 up to just under 10^18, which
     * always fits a long column. In base 36 these values take 6 to 12 characters.
     */
    static long id() {
        return ThreadLocalRandom.current().nextLong(1_000_000_000L, 1_000_000_000_000_000L);
    }

    @BeforeEach
    void storeTenantWorld() {
        tenantId = id();
        // The base-36 key suffixes every code, name, email, phone and username below, so unique
        // columns differ from test to test. For example, the lowest possible id gives a
        // 6-character key.
        key = Long.toString(tenantId, 36).toUpperCase();
        accountId = id();
        userId = id();
        orgId = id();
        resourceId = id();
        resourcesetId = id();
        packageId = id();
        freePackageId = id();
        // The phone is "139" plus the key, so a 6-character key gives a 9-character phone.
        jdbc.update("insert into sys_sass_account (account_id, status, email, tel_phone, username) values (?, 1, ?, ?, ?)",
                accountId, key + "@calnelor.test", "139" + key, "u" + key);
        jdbc.update("insert into sys_user (user_id, tenant_id, account_id, status, user_name) values (?, ?, ?, 1, ?)",
                userId, tenantId, accountId, "张" + key);
        // parent_ids holds only the org's own id followed by '#', which is the root-org form also
        // used for root1 in TenantUserFixture.
        jdbc.update("insert into sys_org_struct (org_struct_id, tenant_id, org_code, org_name, parent_ids, org_type, org_desc, status) "
                + "values (?, ?, ?, ?, ?, 'company', '', 1)", orgId, tenantId, "O" + key, "org" + key, orgId + "#");
        jdbc.update("insert into sys_resource (resource_id, resource_code, resource_name, resource_type, status) values (?, ?, ?, ?, 1)",
                resourceId, "RES" + key, "resource" + key, RESOURCE_TYPE);
        jdbc.update("insert into sys_resourceset (resourceset_id, app_id, resourceset_code, resourceset_name, status) values (?, 1, ?, ?, 1)",
                resourcesetId, "RS" + key, "set" + key);
        // The link row puts the single resource into the resource set, and it takes its own random
        // id.
        jdbc.update("insert into sys_resourceset_resource_rel (id, resourceset_id, resource_id) values (?, ?, ?)", id(), resourcesetId, resourceId);
        // Both packages are stored the same way. Only packageId gets the resource set and the
        // tenant subscription below, so freePackageId stays unlinked.
        for (long sp : new long[]{packageId, freePackageId}) {
            jdbc.update("insert into bss_service_package (service_package_id, service_package_code, service_package_name, status, app_id) "
                    + "values (?, ?, ?, 1, 1)", sp, "SP" + sp, "package" + sp);
        }
        jdbc.update("insert into bss_service_resourceset_rel (id, service_package_id, resourceset_id) values (?, ?, ?)", id(), packageId, resourcesetId);
        // The subscription is stored as active (status 1) and not deleted (deleted 0).
        jdbc.update("insert into bss_tenant_service_rel (id, tenant_id, service_package_id, status, deleted) values (?, ?, ?, 1, 0)",
                id(), tenantId, packageId);

        // role() returns the entity saved by RoleDao, and the relations below read its getId().
        // This is why all roles are stored before any relation.
        normal = role(tenantId, NORMAL, "N" + key, "财务" + key);
        orgRole = role(tenantId, ORG, "G" + key, "部门" + key);
        spare = role(tenantId, NORMAL, "S" + key, "备用" + key);
        // Preset roles belong to tenant 0, and their codes start with Role.PRE_ROLE_PREFIX.
        pre = role(0L, PRE, Role.PRE_ROLE_PREFIX + "P" + key, "预置" + key);
        freePre = role(0L, PRE, Role.PRE_ROLE_PREFIX + "F" + key, "未购" + key);

        roleOrgRel = new RoleOrgRel();
        roleOrgRel.setRoleId(orgRole.getId());
        roleOrgRel.setOrgId(orgId);
        roleOrgRel.setDefaultBindUser(Boolean.TRUE);
        // The saved instance replaces the local one, so subclasses see the stored relation.
        roleOrgRel = roleOrgRelDao.save(roleOrgRel);

        RoleResourcesetRel resourcesetRel = new RoleResourcesetRel();
        resourcesetRel.setRoleId(normal.getId());
        resourcesetRel.setResousesetId(resourcesetId);
        resourcesetRel.setTenantId(tenantId);
        // The returned entity is not kept; only normal gets a resource set.
        roleResourcesetRelDao.save(resourcesetRel);

        // Only the relation of pre is kept for subclasses; the one for freePre is saved and
        // dropped.
        preRel = rolePackage(pre.getId(), packageId);
        rolePackage(freePre.getId(), freePackageId);

        // persist needs an active transaction, which executeWithoutResult opens and commits when
        // the lambda returns. Only normal and orgRole are linked to the user.
        tx.executeWithoutResult(status -> {
            for (Role role : new Role[]{normal, orgRole}) {
                RoleUserRel rel = new RoleUserRel();
                rel.setRoleId(role.getId());
                rel.setUserId(userId);
                rel.setTenantId(tenantId);
                rel.setCreateTime(new Date());
                entityManager.persist(rel);
            }
        });
    }

    /**
     * Sets the tenant, type, code and name, and returns what RoleDao saved, whose id the callers
     * rely on.
     */
    Role role(long tenant, int type, String code, String name) {
        Role role = new Role();
        role.setTenantId(tenant);
        role.setType(type);
        role.setCode(code);
        role.setName(name);
        return roleDao.save(role);
    }

    /**
     * Links a role to a service package with status 1 and returns the saved relation.
     */
    RoleServicePackage rolePackage(long roleId, long servicePackageId) {
        RoleServicePackage rel = new RoleServicePackage();
        rel.setRoleId(roleId);
        rel.setServicePackageId(servicePackageId);
        rel.setStatus(1);
        return roleServicePackageDao.save(rel);
    }
}
