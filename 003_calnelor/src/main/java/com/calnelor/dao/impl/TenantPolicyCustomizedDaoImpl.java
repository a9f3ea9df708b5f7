/*
 * Pages tenant policies with one native SQL union and a matching count query, joining each policy
 * to its tenant row. The plain select and the union branch share one where fragment and one set of
 * named parameters, so each value is bound on both queries. The union branch adds the lowest-id
 * policy of each tenant, optionally limited to the given security policy names. Rows are read as a
 * TenantPolicy plus a Tenant entity, and a result transformer keeps only the policy.
 */
package com.calnelor.dao.impl;

import com.calnelor.api.model.TenantPolicyModel;
import com.calnelor.dao.TenantPolicyCustomizedDao;
import com.calnelor.entity.Tenant;
import com.calnelor.entity.TenantPolicy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.query.internal.NativeQueryImpl;
import org.hibernate.transform.ResultTransformer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Class-level read-only transactions cover both the count and the list query.
 */
@Transactional(readOnly = true)
@Component
public class TenantPolicyCustomizedDaoImpl implements TenantPolicyCustomizedDao {

    private static final Logger log = LoggerFactory.getLogger(TenantPolicyCustomizedDaoImpl.class);

    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public Page<TenantPolicy> pageTenantPolicy(TenantPolicyModel.Request.Query query, Pageable pageable, Set<String> securityPolicyNames) {
        StringBuilder select = new StringBuilder();
        StringBuilder where = new StringBuilder();
        StringBuilder unionSelect = new StringBuilder();
        StringBuilder tenantWhere = new StringBuilder();
        // Builders for the policy branch, the shared filter, the per-tenant branch, the tenant
        // filters applied after the join, and the count.
        StringBuilder countSelect = new StringBuilder();

        // 固定tenancy = 0的数据除外
        select.append("select * from tenant_policy tp");
        // where条件
        where.append(" where tenant_id != 0");

        // union语句
        unionSelect.append(" select * from tenant_policy where id in(select min(id) from tenant_policy");
        // Set when a name or tenantId filter is added; only then does the where fragment,
        // including tenant_id != 0, go into both branches.
        boolean whereFlag = false;
        // 拼接where条件
        if (query.getName() != null) {
            where.append(" and name = :name");
            whereFlag = true;
        }

        if (query.getTenantId() != null) {
            where.append(" and tenant_id = :tenantId");
            whereFlag = true;
        }

        // Tenant code and name are bss_tenant columns, so they filter after the join instead of
        // inside the policy branches; tenantName matches as a substring.
        boolean tenantWhereFlag = false;

        if (query.getTenantCode() != null) {
            tenantWhere.append(" and tenant_code = :tenantCode");
            tenantWhereFlag = true;
        }

        if (query.getTenantName() != null) {
            tenantWhere.append(" and tenant_name like concat('%',:tenantName,'%')");
            tenantWhereFlag = true;
        }

        if (whereFlag) {
            select.append(where);
            unionSelect.append(where);
        }

        // With names given, min(id) per tenant is taken only among policies with those names,
        // either extending the shared where with "and" or opening its own where; every path closes
        // the subquery and names the union temp.
        if (!CollectionUtils.isEmpty(securityPolicyNames)) {
            if (whereFlag) {
                unionSelect.append(" and").append(" name in :names").append(" group by tenant_id").append("))temp");
            } else {
                unionSelect.append(" where").append(" name in (:names)").append(" and tenant_id !=0")
                        .append(" group by tenant_id").append("))temp");
            }
        } else {
            unionSelect.append(" group by tenant_id").append("))temp");
        }

        StringBuilder finalSelection = new StringBuilder();
        // Resulting shape: select columns from (policy branch union per-tenant branch) temp left
        // join bss_tenant, kept to tenant_id != 0; the union drops rows returned by both branches.
        finalSelection.append(" select temp.id, temp.tenant_id, temp.update_time, temp.name, temp.policy, temp.create_time, temp.updater_id, temp.updater_name, bt.tenant_id, bt.tenant_name, bt.tenant_code, bt.create_user_id, bt.create_user_name, bt.create_time, bt.update_time, bt.update_user_id, bt.update_user_name, bt.status, bt.settled_origin, bt.operate_reason, bt.tenant_desc, bt.status_time, bt.tenant_logo from (").append(select);

        // Counts distinct ids over the same union, join and filters.
        countSelect.append("select count(distinct id) from (").append(select);

        finalSelection.append(" union ").append(unionSelect).append(" left join bss_tenant as bt on temp.tenant_id = bt.tenant_id").append(" where temp.tenant_id != 0");

        countSelect.append(" union").append(unionSelect).append(" left join bss_tenant as bt on temp.tenant_id = bt.tenant_id").append(" where temp.tenant_id != 0");

        if(tenantWhereFlag) {
            finalSelection.append(tenantWhere);
            countSelect.append(tenantWhere);
        }

        // Newest updates first; the count query needs no ordering.
        finalSelection.append(" order by temp.update_time desc");


        String selectSql = finalSelection.toString();
        String countSql = countSelect.toString();
        log.debug("selectSql:{}", selectSql);
        log.debug("countSql:{}", countSql);

        Query selectQuery = entityManager.createNativeQuery(selectSql, TenantPolicy.class);
        Query countQuery = entityManager.createNativeQuery(countSql);

        // Each parameter is bound only when its clause exists, since JPA rejects a parameter name
        // the query does not contain.
        if (query.getTenantId() != null) {
            selectQuery.setParameter("tenantId", query.getTenantId());
            countQuery.setParameter("tenantId", query.getTenantId());
        }

        if (query.getTenantName() != null) {
            selectQuery.setParameter("tenantName", query.getTenantName());
            countQuery.setParameter("tenantName", query.getTenantName());
        }

        if (query.getTenantCode() != null) {
            selectQuery.setParameter("tenantCode", query.getTenantCode());
            countQuery.setParameter("tenantCode", query.getTenantCode());
        }

        if (query.getName() != null) {
            selectQuery.setParameter("name", query.getName());
            countQuery.setParameter("name", query.getName());
        }

        if (!CollectionUtils.isEmpty(securityPolicyNames)) {
            selectQuery.setParameter("names", securityPolicyNames);
            countQuery.setParameter("names", securityPolicyNames);
        }

        // The count's numeric type is driver-dependent, so it is converted through its string
        // form.
        long total = Long.parseLong(String.valueOf(countQuery.getSingleResult()));

        // Zero-based page number times size is the offset; page 3 of size 10 starts at 30, and
        // with a total of 25 an empty page is returned without running the select.
        int startIndex = pageable.getPageNumber() * pageable.getPageSize();
        if(startIndex > total) {
            return new PageImpl(new ArrayList(), pageable, total);
        }
        selectQuery.setFirstResult(startIndex);
        selectQuery.setMaxResults(pageable.getPageSize());

        // addEntity makes each row hold a TenantPolicy followed by a Tenant, which the transformer
        // then reduces to the policy.
        selectQuery.unwrap(NativeQueryImpl.class).addEntity(Tenant.class).setResultTransformer(customizeResultTransformer());
        List<TenantPolicy> list = selectQuery.getResultList();

        return new PageImpl<TenantPolicy>(list, pageable, total);
    }

    /**
     * Returns a row's first element when it is a TenantPolicy and null otherwise, and passes the
     * list through unchanged.
     */
    private ResultTransformer customizeResultTransformer() {
        return new ResultTransformer() {
            @Override
            public Object transformTuple(Object[] tuple, String[] aliases) {
                if(tuple[0] instanceof TenantPolicy) {
                    return tuple[0];
                }
                return null;
            }

            @Override
            public List transformList(List collection) {
                return collection;
            }
        };
    }
}
