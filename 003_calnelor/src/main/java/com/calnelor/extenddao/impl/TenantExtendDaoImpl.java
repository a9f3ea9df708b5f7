/*
 * Runs native SQL against bss_tenant and sys_user to list tenants for an account or for a set of
 * ids. Each method is read-only and maps rows to Tenant through the inherited findBySql. The
 * shared tenant select ends in where 1=1, so every caller can append its own and-clause. Null or
 * empty input returns an empty list without querying the database.
 */
package com.calnelor.extenddao.impl;

import com.calnelor.data.query.StringQuery;
import com.calnelor.data.repository.AbstractDefaultJpaRepositoryImpl;
import com.calnelor.entity.Tenant;
import com.calnelor.extenddao.TenantExtendDao;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * 租户扩展DAO（原生sql查询）
 */
@Repository
public class TenantExtendDaoImpl extends AbstractDefaultJpaRepositoryImpl implements TenantExtendDao {

    /**
     * 租户列表查询sql
     */
    protected static final String TENANT_LIST_QUERY = " select t.tenant_id, t.tenant_code, t.tenant_name, t.tenant_desc, t.tenant_logo, t.status, t.create_time from bss_tenant t where 1=1 ";

    /**
     * 账号有用户的租户Id (只填 tenantId)
     */
    @Override
    @Transactional(readOnly = true)
    public List<Tenant> listTenantIdByAccountId(Long accountId) {
        if (accountId == null) {
            return Collections.emptyList();
        }
        // Only tenant_id is selected, so the returned Tenant objects carry just their ids.
        // Distinct collapses several users of one account in the same tenant into one row.
        StringQuery query = StringQuery.builder()
                .query(" select distinct u.tenant_id from sys_user u where u.account_id = :accountId order by u.tenant_id ")
                .param("accountId", accountId)
                .build();
        return super.findBySql(query, Tenant.class, Boolean.TRUE);
    }

    @Override
    @Transactional(readOnly = true)
    public List<Tenant> listTenantByIds(List<Long> tenantIdList) {
        // Returning early also keeps an empty in () list out of the SQL, which databases reject.
        if (CollectionUtils.isEmpty(tenantIdList)) {
            return Collections.emptyList();
        }
        StringQuery query = StringQuery.builder()
                .query(TENANT_LIST_QUERY)
                .query(" and t.tenant_id in (:tenantIds) order by t.tenant_id ")
                .inParam("tenantIds", tenantIdList)
                .build();
        return super.findBySql(query, Tenant.class, Boolean.TRUE);
    }

    /**
     * 账号有用户的租户
     */
    @Override
    @Transactional(readOnly = true)
    public List<Tenant> listTenantByAccountId(Long accountId) {
        if (accountId == null) {
            return Collections.emptyList();
        }
        // The subquery form yields each tenant once: an account with users in tenants 9, 5 and 5
        // gets tenants 5 and 9, in that order.
        StringQuery query = StringQuery.builder()
                .query(TENANT_LIST_QUERY)
                .query(" and t.tenant_id in (select u.tenant_id from sys_user u where u.account_id = :accountId) order by t.tenant_id ")
                .param("accountId", accountId)
                .build();
        return super.findBySql(query, Tenant.class, Boolean.TRUE);
    }
}
