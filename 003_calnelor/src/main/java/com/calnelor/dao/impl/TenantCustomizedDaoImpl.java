/*
 * Loads Tenant entities with JPQL through the injected EntityManager: the tenants in which an
 * account has users, and a map from tenant ids to tenants.
 */
package com.calnelor.dao.impl;

import com.calnelor.dao.TenantCustomizedDao;
import com.calnelor.entity.Tenant;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.transaction.annotation.Transactional;

/**
 * TenantDao 的自定义查询
 */
public class TenantCustomizedDaoImpl implements TenantCustomizedDao {
    @PersistenceContext
    private EntityManager entityManager;

    /**
     * 账号有用户的租户
     */
    @Override
    @Transactional(readOnly = true)
    public List<Tenant> listTenantByAccountId(Long accountId) {
        // A null account id returns an empty list without querying. The in subquery lists each
        // tenant once, even when the account has several users in it.
        if (accountId == null) {
            return Collections.emptyList();
        }
        return entityManager.createQuery("select t from Tenant t where t.tenantId in "
                        + "(select u.tenantId from User u where u.accountId = :accountId) order by t.tenantId", Tenant.class)
                .setParameter("accountId", accountId)
                .getResultList();
    }

    /**
     * 租户Id -> 租户
     */
    @Override
    @Transactional(readOnly = true)
    public Map<Long, Tenant> findTenantMapByTenantIds(Set<Long> tenantIds) {
        // A null or empty id set returns an empty map before the in clause is built.
        if (CollectionUtils.isEmpty(tenantIds)) {
            return Collections.emptyMap();
        }
        List<Tenant> tenants = entityManager.createQuery("select t from Tenant t where t.tenantId in :ids", Tenant.class)
                .setParameter("ids", tenantIds)
                .getResultList();
        // On a duplicate id the merge function keeps the first tenant instead of letting toMap
        // throw.
        return tenants.stream().collect(Collectors.toMap(Tenant::getTenantId, Function.identity(), (oldKey, newKey) -> oldKey));
    }
}
