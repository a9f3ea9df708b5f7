/*
 * Declares a role-resource lookup by role id and bizType; @NoRepositoryBean stops Spring Data
 * creating a repository for it alone.
 */
package com.calnelor.dao.role;

import com.calnelor.domain.tenant.RoleResourceDTO;

import java.util.List;

import org.springframework.data.repository.NoRepositoryBean;

/**
 * ROLE_EXTEND_DAO接口
 *
 */
@NoRepositoryBean
public interface RoleExtendDao {

    List<RoleResourceDTO> findResourceSetByRoleId(Long roleId, Integer bizType);
}
