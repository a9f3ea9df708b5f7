/*
 * Pins down how the role repository reads each RoleModel query field: types and status, service
 * package, org and default binding, and search key. It also covers excluded ids, user binding,
 * account, and OR-ed role ids. Further tests check attribute selection, export filters,
 * tenant-scoped status updates and the code and name counts used for uniqueness. Most queries
 * start from query(), which scopes them to the fixture tenant, and ids(), which turns the result
 * into role ids sorted by id.
 */
package com.calnelor.role;

import com.calnelor.api.model.RoleModel;
import com.calnelor.domain.resource.ServicePackageDto;
import com.calnelor.entity.Role;
import com.calnelor.entity.ServicePackage;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.data.domain.Sort;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The rules the role jobs rest on: the RoleModel query fields, attribute selection, exports, status updates and uniqueness counts.
 */
class RoleRulesTest extends RoleTestBase {

    /**
     * Every query built here starts scoped to the fixture tenant.
     */
    private RoleModel.Request.Query query() {
        RoleModel.Request.Query query = new RoleModel.Request.Query();
        query.setTenantId(tenantId);
        return query;
    }

    /**
     * Sorting by id keeps the order of the returned ids stable for comparisons that check order.
     */
    private List<Long> ids(RoleModel.Request.Query query) {
        return roleDao.findAttributes(query, Sort.by("id")).stream().map(Role::getId).toList();
    }

    @Test
    void typesMixTenantRolesWithPreRolesWhosePackagesTheTenantHolds() {
        RoleModel.Request.Query query = query();
        // With the tenant set, the asserts expect normal, spare and pre back, while orgRole and
        // freePre are left out.
        query.setTypes(Set.of(NORMAL, PRE));
        query.setAttributes(Set.of("id"));
        assertThat(ids(query)).contains(normal.getId(), spare.getId(), pre.getId()).doesNotContain(orgRole.getId(), freePre.getId());
        // several types without a tenant: roles of those types only
        RoleModel.Request.Query anyTenant = new RoleModel.Request.Query();
        anyTenant.setIds(Set.of(normal.getId(), orgRole.getId(), pre.getId()));
        anyTenant.setTypes(Set.of(ORG, PRE));
        anyTenant.setAttributes(Set.of("id"));
        assertThat(ids(anyTenant)).containsExactlyInAnyOrder(orgRole.getId(), pre.getId());

        // A single type, status 1 and the package id together narrow the result to pre alone.
        RoleModel.Request.Query preOnly = query();
        preOnly.setType(PRE);
        preOnly.setStatus(1);
        preOnly.setServicePackageId(packageId);
        preOnly.setAttributes(Set.of("id"));
        assertThat(ids(preOnly)).containsExactly(pre.getId());

        RoleModel.Request.Query orgOnly = query();
        orgOnly.setType(ORG);
        orgOnly.setOrgId(orgId);
        orgOnly.setOrgDefaultBindUser(Boolean.TRUE);
        // defaultBindUser is among the selected attributes, so the flag is filled and can be
        // asserted.
        orgOnly.setAttributes(Set.of("id", "defaultBindUser"));
        assertThat(roleDao.findAttributes(orgOnly, Sort.unsorted()))
                .singleElement().satisfies(role -> assertThat(role.getDefaultBindUser()).isTrue());

        // The count is zero for freePre. It is also zero with neither id nor code given, so it
        // does not fall back to counting every pre role.
        assertThat(roleDao.queryCountPreRoleByTenantIdAndRoleIdOrRoleCode(tenantId, freePre.getId(), null, PRE)).isZero();
        assertThat(roleDao.queryCountPreRoleByTenantIdAndRoleIdOrRoleCode(tenantId, null, null, PRE)).isZero();
    }

    @Test
    void searchKeyExclusionsAndBoundUsers() {
        RoleModel.Request.Query byNamePrefix = query();
        byNamePrefix.setSearchKey("财务");
        assertThat(ids(byNamePrefix)).containsExactly(normal.getId());
        RoleModel.Request.Query byCode = query();
        byCode.setSearchKey(orgRole.getCode());
        assertThat(ids(byCode)).containsExactly(orgRole.getId());
        RoleModel.Request.Query byCodePrefix = query();
        byCodePrefix.setSearchKey(orgRole.getCode().substring(0, 3));
        assertThat(ids(byCodePrefix)).isEmpty();

        RoleModel.Request.Query none = query();
        // noneIds removes the listed roles and leaves spare.
        none.setNoneIds(Set.of(normal.getId(), orgRole.getId()));
        assertThat(ids(none)).containsExactly(spare.getId());

        RoleModel.Request.Query unbound = query();
        unbound.setUserId(userId);
        // excludeBoundCurrent with a user id drops the roles bound to that user, both with the
        // tenant set and with only an id list.
        unbound.setExcludeBoundCurrent(Boolean.TRUE);
        assertThat(ids(unbound)).containsExactly(spare.getId());
        RoleModel.Request.Query unboundAnyTenant = new RoleModel.Request.Query();
        unboundAnyTenant.setIds(Set.of(normal.getId(), spare.getId()));
        unboundAnyTenant.setUserId(userId);
        unboundAnyTenant.setExcludeBoundCurrent(Boolean.TRUE);
        assertThat(ids(unboundAnyTenant)).containsExactly(spare.getId());
        RoleModel.Request.Query byAccount = query();
        // Filtering by account returns the two roles bound to the fixture account.
        byAccount.setAccountId(accountId);
        assertThat(ids(byAccount)).containsExactlyInAnyOrder(normal.getId(), orgRole.getId());

        // The role code and orRoleIds are joined by OR, so the result is their union: normal by
        // code plus pre by id.
        RoleModel.Request.Query or = query();
        or.setRoleCode(normal.getCode());
        or.setOrRoleIds(Set.of(pre.getId()));
        assertThat(ids(or)).containsExactlyInAnyOrder(normal.getId(), pre.getId());
    }

    @Test
    void attributeSelectionFillsServicePackagesAndBindDate() {
        RoleModel.Request.Query packages = new RoleModel.Request.Query();
        packages.setIds(Set.of(pre.getId(), freePre.getId()));
        packages.setAttributes(Set.of("id", "servicePackages"));
        List<Role> roles = roleDao.findAttributes(packages, Sort.by("id"));
        // freePre is returned too, though it holds no package, so asking for packages does not
        // drop roles without them.
        assertThat(roles).hasSize(2);
        Role withPackage = roles.stream().filter(role -> role.getId().equals(pre.getId())).findFirst().orElseThrow();
        assertThat(withPackage.getServicePackages()).singleElement().isInstanceOfSatisfying(ServicePackage.class, sp -> {
            assertThat(sp.getServicePackageId()).isEqualTo(packageId);
            assertThat(sp.getServicePackageCode()).isEqualTo("SP" + packageId);
        });
        assertThat(withPackage.getServicePackageNames()).containsExactly("package" + packageId);
        // With servicePackageIds, the asserts read only the package ids through ServicePackageDto.
        packages.setAttributes(Set.of("id", "servicePackageIds"));
        assertThat(roleDao.findAttributes(packages, Sort.by("id"))).filteredOn(role -> role.getId().equals(pre.getId()))
                .singleElement().satisfies(role -> assertThat(role.getServicePackages())
                        .extracting(ServicePackageDto::getServicePackageId).containsExactly(packageId));

        RoleModel.Request.Query bound = query();
        bound.setUserId(userId);
        bound.setAttributes(Set.of("root", "bindDate"));
        // Both roles bound to the user come back with a bind date filled in.
        assertThat(roleDao.findAttributes(bound, Sort.unsorted()))
                .hasSize(2).allSatisfy(role -> assertThat(role.getBindDate()).isNotNull());
    }

    @Test
    void exportsFilterByCodeNameSearchKeyAndStatus() {
        RoleModel.Request.Export byName = new RoleModel.Request.Export();
        byName.setRoleName(normal.getName());
        assertThat(roleDao.findRolesResourcesetRel(tenantId, byName, Sort.unsorted())).hasSize(1);
        RoleModel.Request.Export bySearchKey = new RoleModel.Request.Export();
        bySearchKey.setRoleCode(spare.getCode());
        bySearchKey.setSearchKey("备用");
        // spare comes back with a null resource set id, so a role without resource sets still
        // yields one export row.
        assertThat(roleDao.findRolesResourcesetRel(tenantId, bySearchKey, Sort.unsorted()))
                .singleElement().satisfies(row -> assertThat(row.getResourcesetId()).isNull());
        // Adding status 0 to the same filter removes spare.
        bySearchKey.setStatus(0);
        assertThat(roleDao.findRolesResourcesetRel(tenantId, bySearchKey, Sort.unsorted())).isEmpty();
        // a search key alone finds a role by its name or by its code
        RoleModel.Request.Export searchKeyOnly = new RoleModel.Request.Export();
        searchKeyOnly.setSearchKey(spare.getName());
        assertThat(roleDao.findRolesResourcesetRel(tenantId, searchKeyOnly, Sort.unsorted()))
                .singleElement().satisfies(row -> assertThat(row.getRoleId()).isEqualTo(spare.getId()));
        // roles without users of the tenant have no account rows
        RoleModel.Request.Export spareOnly = new RoleModel.Request.Export();
        spareOnly.setIds(Set.of(spare.getId()));
        assertThat(roleDao.findRolesRelAccount(tenantId, spareOnly, Sort.unsorted())).isEmpty();
    }

    @Test
    void statusUpdatesAndUniquenessCounts() {
        // With the wrong tenant no row changes. With the right tenant one row does, and the
        // tenant-free overload then sets the status back to 1.
        assertThat(roleDao.updateStatus(tenantId + 1, normal.getId(), 0)).isZero();
        assertThat(roleDao.updateStatus(tenantId, normal.getId(), 0)).isEqualTo(1);
        assertThat(roleDao.findByTenantIdAndRoleId(tenantId, normal.getId()).orElseThrow().getStatus()).isZero();
        assertThat(roleDao.updateStatus(normal.getId(), 1)).isEqualTo(1);
        assertThat(roleDao.findById(normal.getId()).orElseThrow().getStatus()).isEqualTo(1);

        assertThat(roleDao.countByTenantIdAndCode(tenantId, normal.getCode())).isEqualTo(1);
        // The count leaves out the given id: normal checked against its own code gives 0, while
        // spare's id with normal's code gives 1.
        assertThat(roleDao.countDifferentByTenantIdAndCode(tenantId, normal.getId(), normal.getCode())).isZero();
        assertThat(roleDao.countDifferentByTenantIdAndCode(tenantId, spare.getId(), normal.getCode())).isEqualTo(1);
        assertThat(roleDao.countByTenantIdAndName(tenantId, orgRole.getName())).isEqualTo(1);
        assertThat(roleDao.countDifferentByTenantIdAndName(tenantId, orgRole.getId(), orgRole.getName())).isZero();
        assertThat(roleDao.countByTenantIdAndName(tenantId + 1, orgRole.getName())).isZero();
    }
}
