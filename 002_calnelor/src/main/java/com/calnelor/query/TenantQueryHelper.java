/*
 * Builds Spring Data JPA Specifications that turn a tenant query request into criteria predicates.
 * querySpecification ANDs every supplied filter, left-joining users and org structures when user,
 * account or company filters are present, then collapses the duplicate tenant rows those joins
 * produce. queryOneSpecification ORs exact matches on id, code and name to find a single tenant.
 * Both return lambdas that read the request only when the query runs, so invalid input surfaces at
 * that point.
 */
package com.calnelor.query;

import com.calnelor.api.model.TenantModel;
import com.calnelor.entity.OrgStruct;
import com.calnelor.entity.Tenant;
import com.calnelor.entity.User;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.ListJoin;
import javax.persistence.criteria.Predicate;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

/**
 * 租户查询条件
 *
 */
public class TenantQueryHelper {
    public static Specification<Tenant> querySpecification(TenantModel.Request.Query query) {
        return (root, criteriaQuery, builder) -> {

            List<Predicate> predicates = new ArrayList<>();

            // Either join branch sets this flag. At the end it decides whether rows are collapsed
            // per tenant, because a one-to-many join yields one row per matching user or org.
            boolean joinTable = false;
            // 账号，用户查询
            if((query.getUserId() != null && query.getUserId() > 0) || (query.getAccountId() != null && query.getAccountId() > 0)){
                // The user join is added only when a user or account id is positive. A status
                // value then also constrains the joined user's status, so one status value filters
                // tenant, user and org rows at once.
                ListJoin<Tenant, User> joinUser = root.joinList("users", JoinType.LEFT);
                if (query.getAccountId() != null && query.getAccountId() > 0) {
                    predicates.add(builder.equal(joinUser.get("accountId"), query.getAccountId()));
                }
                if (query.getUserId() != null && query.getUserId() > 0) {
                    predicates.add(builder.equal(joinUser.get("id"), query.getUserId()));
                }
                if (query.getStatus() != null) {
                    predicates.add(builder.equal(joinUser.get("status"), query.getStatus()));
                }
                // 去除重复记录
                joinTable = true;
            }
            // 企业查询
            if(query.getCompanyId() != null && query.getCompanyId() > 0){
                ListJoin<Tenant, OrgStruct> joinOrg = root.joinList("orgs", JoinType.LEFT);
                predicates.add(builder.equal(joinOrg.get("companyId"), query.getCompanyId()));
                if (query.getStatus() != null) {
                    predicates.add(builder.equal(joinOrg.get("status"), query.getStatus()));
                }
                joinTable = true;
            }
            // 简单条件查询
            if(StringUtils.isNotBlank(query.getTenantCode())) {
                predicates.add(builder.equal(root.get("tenantCode"), query.getTenantCode()));
            }
            // This applies whether or not a join was made, and it is ANDed with any joined user or
            // org status check added above.
            if (query.getStatus() != null) {
                predicates.add(builder.equal(root.get("status"), query.getStatus()));
            }
            if (query.getTenantId() != null && query.getTenantId() > 0) {
                predicates.add(builder.equal(root.get("tenantId"), query.getTenantId()));
            }
            // The exact name wins when both are given. Otherwise the name is a prefix, so "North"
            // becomes LIKE "North%".
            if(StringUtils.isNotBlank(query.getTenantNameEqual())){
                predicates.add(builder.equal(root.get("tenantName"), query.getTenantNameEqual()));
            } else if(StringUtils.isNotBlank(query.getTenantName())){
                predicates.add(builder.like(root.get("tenantName"), query.getTenantName()+"%"));
            }

            if(!predicates.isEmpty()){
                // Passing the array to where ANDs all collected predicates. With none, no where
                // clause is set and every tenant matches.
                criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
            }

            // 防止重复记录
            if(joinTable){
                // This is true when the result type is Long or a supertype of it, which is how a
                // count query is told apart. The count query uses DISTINCT, while the entity query
                // groups by tenantId and returns the group restriction instead of the where
                // restriction.
                if(criteriaQuery.getResultType().isAssignableFrom(Long.class)){
                    criteriaQuery.distinct(true);
                    return criteriaQuery.getRestriction();
                } else{
                    criteriaQuery.groupBy(root.get("tenantId"));
                    return criteriaQuery.getGroupRestriction();
                }

            }
            return criteriaQuery.getRestriction();
        };
    }

    /**
     *  租户ID、租户代码或租户名称 其中一个 条件查询
     */
    public static Specification<Tenant> queryOneSpecification(TenantModel.Request.Query query) {
        return (root, criteriaQuery, builder) -> {
            Predicate predicate = null;
            // Each present field becomes an equality and they are ORed, so a tenant matching any
            // one of id, code or name qualifies.
            if (query.getTenantId() != null && query.getTenantId() > 0){
                predicate = builder.equal(root.get("tenantId"), query.getTenantId());
            }
            if(StringUtils.isNotBlank(query.getTenantCode())){
                if(predicate != null){
                    predicate = builder.or(predicate, builder.equal(root.get("tenantCode"),query.getTenantCode()));
                } else{
                    // Calling or with a single predicate yields a disjunction that holds only this
                    // equality.
                    predicate = builder.or(builder.equal(root.get("tenantCode"),query.getTenantCode()));
                }
            }
            if(StringUtils.isNotBlank(query.getTenantName())){
                if(predicate != null){
                    predicate = builder.or(predicate, builder.equal(root.get("tenantName"),query.getTenantName()));
                } else{
                    predicate = builder.or(builder.equal(root.get("tenantName"),query.getTenantName()));
                }
            }
            // This is thrown when the specification is evaluated, not when it is built, if the id
            // is not positive and both code and name are blank.
            if(predicate == null){
                throw new IllegalArgumentException("参数不合法");
            }

            criteriaQuery.where(Stream.of(predicate).toArray(Predicate[]::new));
            return criteriaQuery.getRestriction();
        };
    }
}
