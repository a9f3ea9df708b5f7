/*
 * Declares tenant-user lookups: admin-user lists for one tenant id or a set of tenant ids, each
 * also taking a user id, and two paged TenantUserDTO listings driven by a Pageable and a
 * TenantUserBo filter.
 */
package com.calnelor.dao.user;

import com.calnelor.bo.user.TenantUserBo;
import com.calnelor.dto.user.TenantAdminUserDTO;
import com.calnelor.dto.user.TenantUserDTO;

import java.util.List;
import java.util.Set;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * TenantUserExtendDao <br/>
 *
 */
public interface TenantUserExtendDao {

    List<TenantAdminUserDTO> findTenantAdminUserByTenantId(Long tenantId, Long userId);

    Page<TenantUserDTO> findTenantUsersByTenantId(Pageable pageable, TenantUserBo tenantUserBo);

    List<TenantAdminUserDTO> findTenantAdminUserByTenantIds(Set<Long> collect, Long userId);

    Page<TenantUserDTO> findTenantUsersByCondition(Pageable pageable, TenantUserBo tenantUserBo);
}
