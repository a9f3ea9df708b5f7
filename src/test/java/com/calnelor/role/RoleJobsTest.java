/*
 * Runs the role repository and the role relation DAOs against the inherited fixture rows, much as
 * a caller of the started program would. The tests cover lookups by tenant and code, user counts,
 * paging, attribute-limited queries, export joins, and deletes and status changes on role
 * relations. Expected values come from the fixture fields: tenantId, the roles normal, orgRole,
 * spare and pre, and the ids of its user, org, resource set, resource and package. relationDaos
 * both deletes rows and changes their status, so its steps must stay in their written order.
 */
package com.calnelor.role;

import com.calnelor.api.model.RoleModel;
import com.calnelor.api.model.RoleOrgRelModel;
import com.calnelor.api.model.RoleResourcesetRelModel;
import com.calnelor.api.model.RoleServicePackageModel;
import com.calnelor.api.model.RoleUserRelModel;
import com.calnelor.dao.RoleResourcesetRelCustomizedDao;
import com.calnelor.dao.RoleServicePackageRelDao;
import com.calnelor.dao.RoleUserRelCustomizedDao;
import com.calnelor.dao.SettleRoleDao;
import com.calnelor.dao.role.RoleExtendDao;
import com.calnelor.domain.tenant.RoleExportDto;
import com.calnelor.domain.tenant.RoleRelAccountExportDto;
import com.calnelor.domain.tenant.RoleResourceDTO;
import com.calnelor.domain.tenant.RoleUserCntDTO;
import com.calnelor.dto.role.OrgRoleNameDTO;
import com.calnelor.entity.Role;
import com.calnelor.entity.RoleOrgRel;
import com.calnelor.entity.RoleResourcesetRel;
import com.calnelor.entity.RoleServicePackage;
import com.calnelor.entity.RoleUserRel;
import com.calnelor.entity.SettleFlowRoleRel;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The role jobs as a caller runs them on the started program.
 */
class RoleJobsTest extends RoleTestBase {
    @Autowired
    RoleUserRelCustomizedDao roleUserRelDao;
    @Autowired
    RoleResourcesetRelCustomizedDao roleResourcesetRelCustomizedDao;
    @Autowired
    RoleServicePackageRelDao roleServicePackageRelDao;
    @Autowired
    RoleExtendDao roleExtendDao;
    @Autowired
    SettleRoleDao settleRoleDao;

    /**
     * Checks single and multiple lookups by code, tenant-scoped existence, user counts per role,
     * resource ids of a role, pre-role counts, and paging.
     */
    @Test
    void lookupsCountsAndPages() {
        assertThat(roleDao.findByTenantIdAndCode(tenantId, normal.getCode()).getId()).isEqualTo(normal.getId());
        assertThat(roleDao.findByTenantIdAndRoleCodes(tenantId, Set.of(normal.getCode(), orgRole.getCode())))
                .extracting(Role::getId).containsExactlyInAnyOrder(normal.getId(), orgRole.getId());
        assertThat(roleDao.existsByTenantIdAndRoleId(tenantId, normal.getId())).isTrue();
        // The right role id under tenantId + 1 gives false, which shows the check filters on the
        // tenant too.
        assertThat(roleDao.existsByTenantIdAndRoleId(tenantId + 1, normal.getId())).isFalse();
        // spare is asked for but gets no tuple, so a role with no users yields no row rather than
        // a zero count. normal and orgRole each count one user.
        assertThat(roleDao.getRoleUserCntByRoleIds(tenantId, Set.of(normal.getId(), orgRole.getId(), spare.getId())))
                .extracting(RoleUserCntDTO::getRoleId, RoleUserCntDTO::getUserCnt)
                .containsExactlyInAnyOrder(org.assertj.core.groups.Tuple.tuple(normal.getId(), 1L), org.assertj.core.groups.Tuple.tuple(orgRole.getId(), 1L));
        assertThat(roleDao.getResourceIdsByRoleId(normal.getId())).containsExactly(resourceId);
        // A pre role is counted when found either by id with no code or by code with no id.
        assertThat(roleDao.queryCountPreRoleByTenantIdAndRoleIdOrRoleCode(tenantId, pre.getId(), null, PRE)).isEqualTo(1);
        assertThat(roleDao.queryCountPreRoleByTenantIdAndRoleIdOrRoleCode(tenantId, null, pre.getCode(), PRE)).isEqualTo(1);

        RoleModel.Request.Query query = new RoleModel.Request.Query();
        query.setTenantId(tenantId);
        // Page 0 of size 2 sorted by id returns 2 roles while the total is 3, so the total counts
        // every matching tenant role, not just the page.
        Page<Role> page = roleDao.findPage(query, PageRequest.of(0, 2, Sort.by("id")));
        assertThat(page.getTotalElements()).isEqualTo(3);
        assertThat(page.getContent()).hasSize(2).allMatch(role -> role.getTenantId() == tenantId);
    }

    /**
     * Checks that attribute selection leaves unselected fields empty, then reads both exports and
     * the org role names.
     */
    @Test
    void tuplesAndExports() {
        RoleModel.Request.Query query = new RoleModel.Request.Query();
        query.setTenantId(tenantId);
        query.setAttributes(Set.of("id", "name"));
        Page<Role> page = roleDao.findPage(query, PageRequest.of(0, 10, Sort.by("id")));
        assertThat(page.getContent()).extracting(Role::getName)
                .containsExactlyInAnyOrder(normal.getName(), orgRole.getName(), spare.getName());
        // The asserts expect code to stay null because it was not selected, while tenant id is
        // still filled in.
        assertThat(page.getContent()).allMatch(role -> role.getCode() == null && role.getTenantId() == tenantId);

        RoleModel.Request.Export export = new RoleModel.Request.Export();
        export.setIds(Set.of(normal.getId()));
        // Each export row joins the role to its resource set, resource and service package. normal
        // yields exactly one such row.
        List<RoleExportDto> resources = roleDao.findRolesResourcesetRel(tenantId, export, Sort.unsorted());
        assertThat(resources).singleElement().satisfies(row -> {
            assertThat(row.getRoleCode()).isEqualTo(normal.getCode());
            assertThat(row.getResourcesetId()).isEqualTo(resourcesetId);
            assertThat(row.getResourceCode()).isEqualTo("RES" + key);
            assertThat(row.getServicePackageId()).isEqualTo(packageId);
        });

        RoleModel.Request.Export byCode = new RoleModel.Request.Export();
        byCode.setRoleCode(orgRole.getCode());
        // Here the export is filtered by role code rather than ids. The single row carries the
        // email and real name of the account bound to orgRole.
        List<RoleRelAccountExportDto> accounts = roleDao.findRolesRelAccount(tenantId, byCode, Sort.unsorted());
        assertThat(accounts).singleElement().satisfies(row -> {
            assertThat(row.getRoleId()).isEqualTo(orgRole.getId());
            assertThat(row.getEmail()).isEqualTo(key + "@calnelor.test");
            assertThat(row.getRealName()).isEqualTo("张" + key);
        });

        List<OrgRoleNameDTO> names = roleDao.findOrgRoleNameByOrgIdsAndUserIds(orgId, List.of(userId));
        assertThat(names).singleElement().satisfies(row -> {
            assertThat(row.getUserId()).isEqualTo(userId);
            assertThat(row.getRoleName()).isEqualTo(orgRole.getName());
        });
    }

    /**
     * Covers the relation DAOs one after another: user, org, resource set and service package
     * relations, then resource sets by role and the settle flow lookup.
     */
    @Test
    void relationDaos() {
        RoleUserRelModel.Request.Query userRels = new RoleUserRelModel.Request.Query();
        userRels.setUserId(userId);
        // "role" among the attributes fills the related Role, which is why getRole() can be read.
        userRels.setAttributes(Set.of("root", "role"));
        assertThat(roleUserRelDao.findAttributes(userRels, Sort.unsorted()))
                .extracting(rel -> rel.getRole().getId()).containsExactlyInAnyOrder(normal.getId(), orgRole.getId());

        RoleOrgRelModel.Request.Query orgRels = new RoleOrgRelModel.Request.Query();
        orgRels.setOrgId(orgId);
        orgRels.setTenantId(tenantId);
        orgRels.setAttributes(Set.of("root"));
        assertThat(roleOrgRelDao.findAttributes(orgRels, PageRequest.of(0, 10)).getContent())
                .extracting(RoleOrgRel::getRoleId, RoleOrgRel::getDefaultBindUser)
                .containsExactly(org.assertj.core.groups.Tuple.tuple(orgRole.getId(), true));
        // After deleteById the row can no longer be found, so this delete removes the row itself.
        roleOrgRelDao.deleteById(roleOrgRel.getRelId());
        assertThat(roleOrgRelDao.findById(roleOrgRel.getRelId())).isEmpty();

        RoleResourcesetRelModel.Request.Query setRels = new RoleResourcesetRelModel.Request.Query();
        setRels.setResourcesetId(resourcesetId);
        setRels.setAttributes(Set.of("root", "customized"));
        assertThat(roleResourcesetRelCustomizedDao.findAttributes(setRels, Sort.unsorted()))
                .extracting(RoleResourcesetRel::getRoleId, RoleResourcesetRel::getCustomized)
                .containsExactly(org.assertj.core.groups.Tuple.tuple(normal.getId(), false));

        RoleServicePackageModel.Request.Query packageRels = new RoleServicePackageModel.Request.Query();
        packageRels.setTenantId(tenantId);
        packageRels.setStatus(1);
        packageRels.setAttributes(Set.of("root", "servicePackage"));
        List<RoleServicePackage> bound = roleServicePackageDao.findAttributes(packageRels, Sort.unsorted());
        assertThat(bound).extracting(RoleServicePackage::getId).contains(preRel.getId());
        assertThat(bound).allMatch(rel -> rel.getServicePackage().getServicePackageId() == packageId);
        RoleServicePackageModel.Request.Query byRoleCode = new RoleServicePackageModel.Request.Query();
        byRoleCode.setRoleCode(pre.getCode());
        byRoleCode.setAttributes(Set.of("root"));
        assertThat(roleServicePackageDao.findAttributes(byRoleCode, Sort.unsorted())).extracting(RoleServicePackage::getId)
                .containsExactly(preRel.getId());

        // The two DAOs' deleteByRoleId each report one row but keep it. The first sets status 0
        // and the second status -1, as the following findById calls show.
        assertThat(roleServicePackageDao.deleteByRoleId(pre.getId())).isEqualTo(1);
        assertThat(roleServicePackageDao.findById(preRel.getId()).orElseThrow().getStatus()).isZero();
        assertThat(roleServicePackageRelDao.deleteByRoleId(pre.getId())).isEqualTo(1);
        assertThat(roleServicePackageRelDao.findById(preRel.getId()).orElseThrow().getStatus()).isEqualTo(-1);

        // A null type applies no type filter. RESOURCE_TYPE matches the one row and RESOURCE_TYPE
        // + 1 matches nothing.
        List<RoleResourceDTO> resources = roleExtendDao.findResourceSetByRoleId(normal.getId(), null);
        assertThat(resources).singleElement().satisfies(row -> {
            assertThat(row.getResourcesetCode()).isEqualTo("RS" + key);
            assertThat(row.getResourceId()).isEqualTo(resourceId);
        });
        assertThat(roleExtendDao.findResourceSetByRoleId(normal.getId(), RESOURCE_TYPE)).hasSize(1);
        assertThat(roleExtendDao.findResourceSetByRoleId(normal.getId(), RESOURCE_TYPE + 1)).isEmpty();

        // A fresh flow id keeps this lookup from seeing relations of other flows. The relation is
        // saved, then its role is read back by flow id.
        long flowId = id();
        SettleFlowRoleRel flowRole = new SettleFlowRoleRel();
        flowRole.setFlowId(flowId);
        flowRole.setRoleId(normal.getId());
        flowRole.setStatus(1);
        settleRoleDao.save(flowRole);
        assertThat(settleRoleDao.findByFlowId(flowId)).extracting(Role::getId).containsExactly(normal.getId());
    }
}
