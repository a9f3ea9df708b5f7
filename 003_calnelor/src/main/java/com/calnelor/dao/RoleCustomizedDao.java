/*
 * Custom query contract for roles: two export queries returning DTO lists, an org role name
 * lookup, and the tuple and entity query pairs, whose paged findAttributes form backs
 * RoleDao.findPage.
 */
package com.calnelor.dao;

import com.calnelor.api.model.RoleModel;
import com.calnelor.domain.tenant.RoleExportDto;
import com.calnelor.domain.tenant.RoleRelAccountExportDto;
import com.calnelor.dto.role.OrgRoleNameDTO;
import com.calnelor.entity.Role;

import java.util.Collection;
import java.util.List;

import javax.persistence.Tuple;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public interface RoleCustomizedDao {

    /**
     * Both export queries take the tenant id and the export request as separate arguments, and the
     * caller's Sort sets the row order.
     */
    List<RoleExportDto> findRolesResourcesetRel(Long tenantId, RoleModel.Request.Export export, Sort sort);

    List<RoleRelAccountExportDto> findRolesRelAccount(Long tenantId, RoleModel.Request.Export export, Sort sort);

    List<OrgRoleNameDTO> findOrgRoleNameByOrgIdsAndUserIds(Long parentOrgId, Collection<Long> orgIds);

    Page<Tuple> findTuples(RoleModel.Request.Query query, Pageable pageable);

    List<Tuple> findTuples(RoleModel.Request.Query query, Sort sort);

    List<Role> findAttributes(RoleModel.Request.Query query, Sort sort);

    Page<Role> findAttributes(RoleModel.Request.Query query, Pageable pageable);

}
