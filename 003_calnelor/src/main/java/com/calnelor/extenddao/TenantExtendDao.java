/*
 * Declares tenant lookups by account id or by a list of tenant ids.
 */
package com.calnelor.extenddao;

import com.calnelor.entity.Tenant;

import java.util.List;

import org.springframework.data.repository.NoRepositoryBean;

@NoRepositoryBean
public interface TenantExtendDao {

    List<Tenant> listTenantIdByAccountId(Long accountId);
    
    List<Tenant> listTenantByIds(List<Long> tenantIdList);

    List<Tenant> listTenantByAccountId(Long accountId);

}
