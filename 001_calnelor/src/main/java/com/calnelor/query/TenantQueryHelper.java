/*
 * Builds a Spring Data JPA Specification that filters Tenant rows from a tenant query object. The
 * serializable lambda left-joins the users collection only when a userId or accountId filter is
 * positive. It then adds equality predicates for the supplied code, status and id and a
 * prefix-like predicate on the name, all ANDed into the where clause. Null, blank and non-positive
 * values are ignored.
 */
package com.calnelor.query;

import com.calnelor.api.model.TenantModel;
import com.calnelor.entity.Tenant;
import com.calnelor.entity.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.ListJoin;
import javax.persistence.criteria.Predicate;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

public class TenantQueryHelper {

    /**
     * 根据查询对象封装查询条件</br>
     *
     * @param query 查询数据对象
     * @return Specification
     */
    public static Specification<Tenant> querySpecification(TenantModel.Request.Query query) {
        return (Specification<Tenant> & Serializable) (root, criteriaQuery, builder) -> {
            List<Predicate> predicates = new ArrayList<>();
            if((query.getUserId() != null && query.getUserId() > 0l)
                    || (query.getAccountId() != null && query.getAccountId() > 0l)) {
                // Both user predicates go on this one join, so together they require a single user
                // row that holds both ids. No groupBy is added, so a tenant can come back once per
                // matching user.
                ListJoin<Tenant, User> tenantJoinUser = root.joinList("users", JoinType.LEFT);
                if((query.getAccountId() != null && query.getAccountId() > 0l)) {
                    predicates.add(builder.equal(tenantJoinUser.get("accountId"), query.getAccountId()));
                }
                if((query.getUserId() != null && query.getUserId() > 0l)) {
                    predicates.add(builder.equal(tenantJoinUser.get("userId"), query.getUserId()));
                }
            }
            if (StringUtils.isNotBlank(query.getTenantCode())) {
                predicates.add(builder.equal(root.get("tenantCode"), query.getTenantCode()));
            }
            if (query.getStatus() != null) {
                predicates.add(builder.equal(root.get("status"), query.getStatus()));
            }
            if (query.getTenantId() != null && query.getTenantId() > 0L) {
                predicates.add(builder.equal(root.get("tenantId"), query.getTenantId()));
            }
            if (StringUtils.isNotBlank(query.getTenantCode())) {
                predicates.add(builder.equal(root.get("tenantCode"), query.getTenantCode()));
            }
            if (StringUtils.isNotBlank(query.getTenantName())) {
                // Prefix match: "dev" matches "dev" and "devTeam".
                predicates.add(builder.like(root.get("tenantName"), query.getTenantName() + "%"));
            }
            if (!predicates.isEmpty()) {
                criteriaQuery.where(predicates.toArray(new Predicate[0]));
            }
            // Null when no predicate was added, so the query is then unrestricted.
            return criteriaQuery.getRestriction();
        };
    }
}
