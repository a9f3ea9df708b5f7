/*
 * Declares custom tenant lookups: tenants for one account, and a batch fetch by ids.
 */
package com.calnelor.dao;

import com.calnelor.entity.Tenant;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface TenantCustomizedDao {

    List<Tenant> listTenantByAccountId(Long accountId);

    /**
     * The returned map is keyed by tenant id.
     */
    Map<Long, Tenant> findTenantMapByTenantIds(Set<Long> tenantIds);
}
