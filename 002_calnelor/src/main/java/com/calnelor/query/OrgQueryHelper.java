/*
 * Builds JPA Criteria filters over OrgStruct from an OrgModel.Request.Query. The Specification,
 * Tuple and count entry points all delegate to toPredicate, which adds joins to user relations,
 * company numbers, tenant and company only when their filters are set. For user-bound listing
 * modes it also changes the select list and ordering of the query it receives. After setting the
 * where clause it returns the query's restriction, and when a to-many join was added it makes a
 * count query distinct or groups a row query by orgId. queryOneSpecification builds a separate,
 * stricter filter for single lookups and rejects a query that sets none of its filters.
 */
package com.calnelor.query;

import com.calnelor.api.model.OrgModel;
import com.calnelor.entity.Company;
import com.calnelor.entity.OrgStruct;
import com.calnelor.entity.OrgUserRel;
import com.calnelor.entity.Tenant;
import com.calnelor.entity.User;
import com.calnelor.tenant.security.core.domain.OrgType;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Tuple;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.ListJoin;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.SetJoin;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.util.CollectionUtils;

/**
 * 组织查询
 *
 */
public class OrgQueryHelper {

    /**
     * 查询组织列表
     * @param query
     * @return
     */
    public static Specification<OrgStruct> querySpecification(OrgModel.Request.Query query) {
        // Built lazily, so the result type of the query supplied at execution decides whether
        // toPredicate works in count mode.
        return (root, criteriaQuery, builder) -> toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * 查询组织
     * @param query
     * @param root
     * @param criteriaQuery
     * @param cb
     * @return
     */
    public static Predicate queryTuplePredicate(OrgModel.Request.Query query, Root<OrgStruct> root, CriteriaQuery<Tuple> criteriaQuery, CriteriaBuilder cb) {
        return toPredicate(query, root, criteriaQuery, cb);
    }

    /**
     * 查询组织(count)
     * @param query
     * @param root
     * @param criteriaQuery
     * @param cb
     * @return
     */
    public static Predicate queryCountPredicate(OrgModel.Request.Query query, Root<OrgStruct> root, CriteriaQuery<Long> criteriaQuery, CriteriaBuilder cb) {
        return toPredicate(query, root, criteriaQuery, cb);
    }

    /**
     * Count mode is detected from the result type: true when it is Long or a supertype of Long, as
     * with the CriteriaQuery<Long> from queryCountPredicate.
     */
    private static <T> Predicate toPredicate(OrgModel.Request.Query query, Root<OrgStruct> root, CriteriaQuery<T> criteriaQuery, CriteriaBuilder builder) {
        List<Predicate> predicates = new ArrayList<>();
        boolean isCount = criteriaQuery.getResultType().isAssignableFrom(Long.class);
        // Set only for the orgUserRels and companyNos joins; it later triggers the distinct or
        // group-by that keeps one result per organization.
        boolean joinTable = false;
        // Held so the later tenant and company filter blocks reuse these joins instead of adding a
        // second join to the same association.
        Join<OrgStruct, Company> joinCompany = null;
        Join<OrgStruct, Tenant> joinTenant = null;
        if ((query.getUserId() != null && query.getUserId() > 0) || (query.getAccountId() != null && query.getAccountId() > 0)) {
            // A LEFT join keeps organizations with no relation rows, which the unbound filter
            // below depends on.
            ListJoin<OrgStruct, OrgUserRel> joinOrgUserRel = root.joinList("orgUserRels", JoinType.LEFT);
            if (query.getUserId() != null && query.getUserId() > 0) {
                boolean wihtExtraPredicates = false;
                // In the bound-front, unbound and bound-flag modes the user condition goes into
                // the join's ON clause rather than WHERE, so every organization stays and only
                // that user's relation rows are attached.
                if ((query.getUserBoundFront() != null && query.getUserBoundFront()) ||
                        (query.getUserUnBound() != null && query.getUserUnBound()) || (query.getWithUserBoundFlag() != null && query.getWithUserBoundFlag())) {
                    joinOrgUserRel.on(builder.equal(joinOrgUserRel.get("userId"), query.getUserId()));
                    // Select list and ordering are changed only for row queries; a count query
                    // keeps its own select.
                    if (!isCount) {
                        joinCompany = root.join("company", JoinType.LEFT);
                        joinTenant = root.join("tenant", JoinType.LEFT);
                        if ((query.getUserBoundFront() != null && query.getUserBoundFront()) || (query.getWithUserBoundFlag() != null && query.getWithUserBoundFlag())) {
                            // With the group-by on orgId, this counts the user's relation rows per
                            // organization: an org the user belongs to gives 1 or more, one
                            // without gives 0 because the joined id is null.
                            Expression<Long> countExpression = builder.count(joinOrgUserRel.get("id"));
                            if (query.getUserBoundFront() != null && query.getUserBoundFront()) {
                                // Organizations bound to the user sort first by that count; the
                                // aliases let Tuple readers fetch org, company and tenant by name.
                                // This branch wins when the bound-flag mode is also set.
                                criteriaQuery = criteriaQuery.multiselect(root.alias("org"), joinCompany.alias("company"),  joinTenant.alias("tenant"));
                                criteriaQuery.orderBy(builder.desc(countExpression));
                            } else if (query.getWithUserBoundFlag() != null && query.getWithUserBoundFlag()) {
                                // Returns the count as a userBound column without changing the
                                // order.
                                criteriaQuery = criteriaQuery.multiselect(root.alias("org"), joinCompany.alias("company"), joinTenant.alias("tenant"), countExpression.alias("userBound"));
                            }
                        }
                    }
                    // Because the ON clause limits the join to this user, a null relation id means
                    // the user has no relation to the organization, so only unbound organizations
                    // remain.
                    if (query.getUserUnBound() != null && query.getUserUnBound()) {
                        predicates.add(builder.isNull(joinOrgUserRel.get("id")));
                    }
                    wihtExtraPredicates = true;
                }
                // Plain user filter: the condition sits in WHERE, so only organizations with a
                // relation row for this user are returned.
                if (!wihtExtraPredicates) {
                    predicates.add(builder.equal(joinOrgUserRel.get("userId"), query.getUserId()));
                }
            }
            if (query.getAccountId() != null && query.getAccountId() > 0) {
                // The account is reached through each relation's user; with status 1 the user must
                // also have status 1, in addition to the organization status filter further down.
                Join<OrgUserRel, User> joinUser = joinOrgUserRel.join("user", JoinType.LEFT);
                predicates.add(builder.equal(joinUser.get("accountId"), query.getAccountId()));
                if (query.getStatus() != null && query.getStatus() == 1) {
                    predicates.add(builder.equal(joinUser.get("status"), 1));
                }
            }
            joinTable = true;
        }
        if (StringUtils.isNotBlank(query.getCompanyNo())) {
            // Comma-separated input becomes an IN list, e.g. "A01,B02" gives IN ('A01','B02'); a
            // single value is an exact match.
            SetJoin<OrgStruct, String> joinCompanyNo = root.joinSet("companyNos", JoinType.LEFT);
            if (query.getCompanyNo().contains(",")) {
                String[] companyNos = query.getCompanyNo().split(",");
                CriteriaBuilder.In<String> in = builder.in(joinCompanyNo);
                for (String code: companyNos) {
                    in.value(code);
                }
                predicates.add(in);
            } else {
                predicates.add(builder.equal(joinCompanyNo, query.getCompanyNo()));
            }
            joinTable = true;
        }
        if (query.getOrgId() != null && query.getOrgId() > 0) {
            predicates.add(builder.equal(root.get("orgId"), query.getOrgId()));
        }
        if (query.getTenantId() != null && query.getTenantId() > 0) {
            predicates.add(builder.equal(root.get("tenantId"), query.getTenantId()));
        }
        // Reuses the tenant join from the bound modes when present; code and tenantNameEqual match
        // exactly, while tenantName is a prefix match, e.g. "Nor" becomes LIKE 'Nor%'.
        if (StringUtils.isNotBlank(query.getTenantCode()) || StringUtils.isNotBlank(query.getTenantName()) || StringUtils.isNotBlank(query.getTenantNameEqual())) {
            if (joinTenant == null) {
                joinTenant = root.join("tenant", JoinType.LEFT);
            }
            if (StringUtils.isNotBlank(query.getTenantCode())) {
                predicates.add(builder.equal(joinTenant.get("tenantCode"), query.getTenantCode()));
            }
            if (StringUtils.isNotBlank(query.getTenantNameEqual())) {
                predicates.add(builder.equal(joinTenant.get("tenantName"), query.getTenantNameEqual()));
            }
            if (StringUtils.isNotBlank(query.getTenantName())) {
                predicates.add(builder.like(joinTenant.get("tenantName"), query.getTenantName() + "%"));
            }
        }
        if (query.getCompanyId() != null && query.getCompanyId() > 0) {
            predicates.add(builder.equal(root.get("companyId"), query.getCompanyId()));
        }
        // Same comma rule as companyNo: several codes become IN, one code an exact match.
        if (StringUtils.isNotBlank(query.getOrgCode())) {
            if (query.getOrgCode().contains(",")) {
                String[] orgCodes = query.getOrgCode().split(",");
                CriteriaBuilder.In<String> in = builder.in(root.get("orgCode"));
                for (String code: orgCodes) {
                    in.value(code);
                }
                predicates.add(in);
            } else {
                predicates.add(builder.equal(root.get("orgCode"), query.getOrgCode()));
            }
        }
        if (query.getOrgType() != null) {
            predicates.add(builder.equal(root.get("orgType"), query.getOrgType()));
        }
        // Excludes organizations of type GROUP.
        if (query.getWithNoRootOrg() != null && query.getWithNoRootOrg().equals(true)) {
            predicates.add(builder.notEqual(root.get("orgType"), OrgType.GROUP));
        }
        // An exact name takes precedence, and orgName is then ignored; a comma list matches names
        // exactly, a single orgName by prefix.
        if (StringUtils.isNotBlank(query.getOrgNameEqual())) {
            predicates.add(builder.equal(root.get("orgName"), query.getOrgNameEqual()));
        } else if (StringUtils.isNotBlank(query.getOrgName())) {
            if (query.getOrgName().contains(",")) {
                String[] names = query.getOrgName().split(",");
                CriteriaBuilder.In<String> in = builder.in(root.get("orgName"));
                for (String name: names) {
                    in.value(name);
                }
                predicates.add(in);
            } else {
                predicates.add(builder.like(root.get("orgName"), query.getOrgName() + "%"));
            }
        }
        // Prefix match on the parentIds column, e.g. "1,5" becomes LIKE '1,5%'.
        if (StringUtils.isNotBlank(query.getParentIds())) {
            predicates.add(builder.like(root.get("parentIds"), query.getParentIds() + "%"));
        }
        // Status filters the organization here; a status of 1 also filters the user above and the
        // company below.
        if (query.getStatus() != null) {
            predicates.add(builder.equal(root.get("status"), query.getStatus()));
        }
        // Company code matches exactly and company name by prefix; the join is added only if the
        // bound modes did not add it already.
        if (StringUtils.isNotBlank(query.getCompanyCode()) || StringUtils.isNotBlank(query.getCompanyName()) || StringUtils.isNotBlank(query.getTaxNum())) {
            if (joinCompany == null) {
                joinCompany = root.join("company", JoinType.LEFT);
            }
            if (StringUtils.isNotBlank(query.getCompanyCode())) {
                predicates.add(builder.equal(joinCompany.get("companyCode"), query.getCompanyCode()));
            }
            if (StringUtils.isNotBlank(query.getCompanyName())) {
                predicates.add(builder.like(joinCompany.get("companyName"), query.getCompanyName() + "%"));
            }
            if (StringUtils.isNotBlank(query.getTaxNum())) {
                // Several comma-separated tax numbers become an IN list, one an exact match.
                if (query.getTaxNum().contains(",")) {
                    String[] taxNums = query.getTaxNum().split(",");
                    CriteriaBuilder.In<String> in = builder.in(joinCompany.get("taxNum"));
                    for (String name: taxNums) {
                        in.value(name);
                    }
                    predicates.add(in);
                } else {
                    predicates.add(builder.equal(joinCompany.get("taxNum"), query.getTaxNum()));
                }
            }
            if (query.getStatus() != null && query.getStatus() == 1) {
                predicates.add(builder.equal(joinCompany.get("status"), 1));
            }
        }
        // A root organization has a null or zero parentId; this flag takes precedence over
        // parentId, which is then ignored.
        if (query.getRootOrg() != null && query.getRootOrg()) {
            predicates.add(
                    builder.or(
                            builder.isNull(root.get("parentId")),
                            builder.equal(root.get("parentId"), 0)));
        } else if (query.getParentId() != null && query.getParentId() > 0 ) {
            predicates.add(builder.equal(root.get("parentId"), query.getParentId()));
        }
        // Null or empty ids add no condition; otherwise the organization ids must be in the list.
        if (!CollectionUtils.isEmpty(query.getIds())) {
            CriteriaBuilder.In<Long> in = builder.in(root.get("orgId"));
            for (Long id: query.getIds()) {
                in.value(id);
            }
            predicates.add(in);
        }
        // where replaces any restriction already on the query; with no predicates none is set, and
        // the restriction read below is then null under JPA rules.
        if (!predicates.isEmpty()) {
            criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
        }
        // The to-many joins can repeat an organization once per joined row, so a count uses
        // distinct and a row query groups by orgId.
        if (joinTable) {
            if (isCount) {
                criteriaQuery.distinct(true);
            } else {
                criteriaQuery.groupBy(root.get("orgId"));
            }
        }
        // Returns the combined conjunction that was just set as the where clause.
        Predicate predicate = criteriaQuery.getRestriction();
        return predicate;
    }

    /**
     * 查询组织
     * @param query
     * @return
     */
    public static Specification<OrgStruct> queryOneSpecification(OrgModel.Request.Query query) {
        // Matches by orgId alone, or by tenantId plus optional exact orgCode, orgName and
        // companyId; those three are used only when tenantId is positive, so an orgCode without a
        // tenant adds nothing.
        return (root, criteriaQuery, builder) -> {
            List<Predicate> predicates = new ArrayList<>();
            if (query.getOrgId() != null && query.getOrgId() > 0) {
                predicates.add(builder.equal(root.get("orgId"), query.getOrgId()));
            }
            if (query.getTenantId() != null && query.getTenantId() > 0) {
                predicates.add(builder.equal(root.get("tenantId"), query.getTenantId()));
                if (StringUtils.isNotBlank(query.getOrgCode()) || StringUtils.isNotBlank(query.getOrgName())
                    || (query.getCompanyId() != null && query.getCompanyId() > 0)) {
                    if (StringUtils.isNotBlank(query.getOrgCode())) {
                        predicates.add(builder.equal(root.get("orgCode"), query.getOrgCode()));
                    }
                    if (StringUtils.isNotBlank(query.getOrgName())) {
                        predicates.add(builder.equal(root.get("orgName"), query.getOrgName()));
                    }
                    if (query.getCompanyId() != null && query.getCompanyId() > 0) {
                        predicates.add(builder.equal(root.get("companyId"), query.getCompanyId()));
                    }
                }
            }
            // With no usable filter the lookup fails instead of matching every organization, e.g.
            // a query with only orgCode set throws here.
            if (predicates.isEmpty()) {
                throw new IllegalArgumentException("缺少查询参数");
            }
            criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
            return criteriaQuery.getRestriction();
        };
    }
}
