/*
 * Builds JPA Criteria filters over Tenant from one TenantModel query. The public entry points all
 * delegate to one private builder: a Spring Data Specification for repository calls, plus
 * predicate builders for hand-written Tuple and count queries. The builder optionally joins users,
 * organisations and tag relations, collects predicates that are AND-ed into the where clause, and
 * then groups by tenant id or marks the query distinct, depending on the result type. A separate
 * specification looks up a single tenant by id, code or name, OR-ed together, and rejects a query
 * that gives none of them.
 */
package com.calnelor.query;

import com.calnelor.api.model.TenantModel;
import com.calnelor.entity.Company;
import com.calnelor.entity.Company_;
import com.calnelor.entity.OrgStruct;
import com.calnelor.entity.OrgStruct_;
import com.calnelor.entity.OrgUserRel;
import com.calnelor.entity.OrgUserRel_;
import com.calnelor.entity.TagRel;
import com.calnelor.entity.TagRel_;
import com.calnelor.entity.Tenant;
import com.calnelor.entity.Tenant_;
import com.calnelor.entity.User;
import com.calnelor.entity.User_;
import com.calnelor.enums.TagEntityTypeEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.persistence.Tuple;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.ListJoin;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.jpa.domain.Specification;

/**
 * Holds only static methods; the logger is used when a single-tenant lookup has no usable key.
 */
public class TenantQueryHelper {
    private static final Logger log = LoggerFactory.getLogger(TenantQueryHelper.class);
    public static Specification<Tenant> querySpecification(TenantModel.Request.Query query) {
        // The intersection cast makes the lambda serializable as well as a Specification; query is
        // captured and read each time the specification is applied, not when it is created.
        Specification<Tenant> specification = (Specification<Tenant> & Serializable) (root, criteriaQuery, builder) -> toPredicate(query, root, criteriaQuery,  builder);
        return specification;
    }

    /**
     * For a Tuple query isCount is false, so when a join is added the query is grouped by tenant
     * id.
     */
    public static Predicate queryTuplePredicate(TenantModel.Request.Query query, Root<Tenant> root, CriteriaQuery<Tuple> criteriaQuery, CriteriaBuilder builder) {
        return toPredicate(query, root, criteriaQuery,  builder);
    }

    /**
     * With a Long result type, a joined query is made distinct instead of grouped, so each tenant
     * is counted once.
     */
    public static Predicate queryCountPredicate(TenantModel.Request.Query query, Root<Tenant> root, CriteriaQuery<Long> criteriaQuery, CriteriaBuilder builder) {
        return toPredicate(query, root, criteriaQuery,  builder);
    }
    /**
     * Mutates criteriaQuery (where, and groupBy or distinct) as well as returning a restriction;
     * isCount is true when the result type is Long or a supertype of it, so a Long count gives
     * true and a Tuple query gives false.
     */
    private static <T> Predicate toPredicate(TenantModel.Request.Query query, Root<Tenant> root, CriteriaQuery<T> criteriaQuery, CriteriaBuilder builder) {
        List<Predicate> predicates = new ArrayList<>();
        boolean joinTable = false;
        Class<T> resultType = criteriaQuery.getResultType();
        boolean isCount = resultType.isAssignableFrom(Long.class);
        // The user join is added only for a positive userId, accountId or adminAccountId; a status
        // alone does not join users.
        if ((query.getUserId() != null && query.getUserId() > 0) || (query.getAccountId() != null && query.getAccountId() > 0) || (query.getAdminAccountId() != null && query.getAdminAccountId() > 0)) {
            ListJoin<Tenant, User> joinUser = root.join(Tenant_.users, JoinType.LEFT);
            if (query.getAccountId() != null && query.getAccountId() > 0) {
                predicates.add(builder.equal(joinUser.get(User_.accountId), query.getAccountId()));
            }
            if (query.getAdminAccountId() != null && query.getAdminAccountId() > 0) {
                // When both accountId and adminAccountId are set, both equalities apply to the
                // same joined column, so a user matches only when the two values are equal.
                predicates.add(builder.equal(joinUser.get(User_.accountId), query.getAdminAccountId()));
                ListJoin<User, OrgUserRel> joinOrgRels = joinUser.join(User_.orgUserRels, JoinType.LEFT);
                // The admin filter needs a relation of type 2 to an organisation whose parentId is
                // null or 0.
                predicates.add(builder.equal(joinOrgRels.get(OrgUserRel_.relType), 2));
                Join<OrgUserRel, OrgStruct> joinOrg = joinOrgRels.join(OrgUserRel_.org, JoinType.LEFT);
                predicates.add(builder.or(joinOrg.get(OrgStruct_.parentId).isNull(), builder.equal(joinOrg.get(OrgStruct_.parentId), 0)));
            }
            if (query.getUserId() != null && query.getUserId() > 0) {
                predicates.add(builder.equal(joinUser.get(User_.id), query.getUserId()));
            }
            // With the user join present, status restricts the joined user as well as the tenant
            // itself further down.
            if (query.getStatus() != null) {
                predicates.add(builder.equal(joinUser.get(User_.status), query.getStatus()));
            }
            joinTable = true;
        }
        if (query.getCompanyId() != null && query.getCompanyId() > 0) {
            ListJoin<Tenant, OrgStruct> joinOrg = root.join(Tenant_.orgs, JoinType.LEFT);
            predicates.add(builder.equal(joinOrg.get(OrgStruct_.companyId), query.getCompanyId()));
            // A null thisIsHost adds no host check; true needs the company's hostTenantId to equal
            // this tenant's id, false needs it to differ, and under SQL comparison rules a null
            // hostTenantId satisfies neither.
            if (query.getThisIsHost() != null) {
                Join<OrgStruct, Company> joinCompany = joinOrg.join(OrgStruct_.company, JoinType.LEFT);
                if (query.getThisIsHost()) {
                    predicates.add(builder.equal(joinCompany.get(Company_.hostTenantId), root.get(Tenant_.tenantId)));
                } else {
                    predicates.add(builder.notEqual(joinCompany.get(Company_.hostTenantId), root.get(Tenant_.tenantId)));
                }
            }
            if (query.getStatus() != null) {
                predicates.add(builder.equal(joinOrg.get(OrgStruct_.status), query.getStatus()));
            }
            joinTable = true;
        }

        if (!CollectionUtils.isEmpty(query.getTagIdList())) {
            // The inner join drops tenants that have no tag relation at all.
            ListJoin<Tenant, TagRel> joinTagRel = root.join(Tenant_.tagRels, JoinType.INNER);
            predicates.add(builder.equal(joinTagRel.get(TagRel_.entityId), root.get(Tenant_.tenantId)));
            predicates.add(builder.equal(joinTagRel.get(TagRel_.entityType), TagEntityTypeEnum.TENANT.getType()));
            // The inner join to the tag keeps only relations whose tag row exists; the joined tag
            // is not otherwise filtered.
            joinTagRel.join(TagRel_.tag, JoinType.INNER);
            // A tenant matches when any one of the listed tag ids is present, not all of them.
            CriteriaBuilder.In<Long> tagInClause = builder.in(joinTagRel.get(TagRel_.tagId));
            query.getTagIdList().forEach(tagInClause::value);
            predicates.add(tagInClause);
            joinTable = true;
        }

        if (null != query.getStartDate()) {
            // The start bound is inclusive.
            predicates.add(builder.greaterThanOrEqualTo(root.get(Tenant_.createTime), query.getStartDate()));
        }
        if (null != query.getEndDate()) {
            // move the end bound one day forward so the whole end day is included
            Date endDate = DateUtils.addHours(query.getEndDate(), 24);
            // An end date at midnight of day D gives a bound of midnight of D plus one, and that
            // exact instant is included as well.
            predicates.add(builder.lessThanOrEqualTo(root.get(Tenant_.createTime), endDate));
        }
        Set<String> tenantCodesQuery;
        if (StringUtils.isNotBlank(query.getTenantCode())) {
            // StringUtils.split drops empty tokens, so "A, B,,A" yields {"A", " B"}.
            tenantCodesQuery = Arrays.stream(StringUtils.split(query.getTenantCode(), ",")).collect(Collectors.toSet());
        } else {
            tenantCodesQuery = null;
        }
        if (CollectionUtils.isNotEmpty(tenantCodesQuery)) {
            // Blank codes are removed and the rest trimmed, so {"A", " B"} becomes {"A", "B"};
            // untrimmed duplicates such as "A" and " A" merge here.
            tenantCodesQuery = tenantCodesQuery.stream().filter(StringUtils::isNotBlank).map(String::trim).map(String::trim).collect(Collectors.toSet());
            if (!tenantCodesQuery.isEmpty()) {
                // One code compiles to an equality, several to an IN list.
                if (tenantCodesQuery.size() == 1) {
                    predicates.add(builder.equal(root.get(Tenant_.tenantCode), tenantCodesQuery.stream().findFirst().get()));
                } else {
                    predicates.add(root.get(Tenant_.tenantCode).in(tenantCodesQuery));
                }
            }
        }
        if (query.getStatus() != null) {
            predicates.add(builder.equal(root.get(Tenant_.status), query.getStatus()));
        }

        Set<Long> tenantIdsQuery = null;
        // tenantId and tenantIds are merged into one set: tenantId 5 with tenantIds [5, 7] gives
        // {5, 7} and an IN clause.
        if (query.getTenantId()!=null && query.getTenantId()>0) {
            tenantIdsQuery = Stream.of(query.getTenantId()).collect(Collectors.toSet());
        }

        if (ArrayUtils.isNotEmpty(query.getTenantIds())) {
            if (tenantIdsQuery==null) {
                tenantIdsQuery = Arrays.stream(query.getTenantIds()).collect(Collectors.toSet());
            } else {
                tenantIdsQuery.addAll(Arrays.asList(query.getTenantIds()));
            }
        }
        if (CollectionUtils.isNotEmpty(tenantIdsQuery)) {
            // Null and non-positive ids are dropped; if none remain, no id restriction is added.
            tenantIdsQuery = tenantIdsQuery.stream().filter(id->id!=null&&id>0).collect(Collectors.toSet());
            if (!tenantIdsQuery.isEmpty()) {
                if (tenantIdsQuery.size() == 1) {
                    predicates.add(builder.equal(root.get(Tenant_.tenantId), tenantIdsQuery.stream().findFirst().get()));
                } else {
                    predicates.add(root.get(Tenant_.tenantId).in(tenantIdsQuery));
                }
            }
        }

        // An exact name takes precedence; the pattern match is used only when no exact name is
        // given.
        if (StringUtils.isNotBlank(query.getTenantNameEqual())) {
            predicates.add(builder.equal(root.get(Tenant_.tenantName), query.getTenantNameEqual()));
        } else if (StringUtils.isNotBlank(query.getTenantName())) {
            // Only a trailing wildcard is added, giving a prefix match: "abc" becomes "abc%" and
            // "ab%" stays unchanged; other wildcards in the input pass through.
            predicates.add(builder.like(root.get(Tenant_.tenantName), StringUtils.appendIfMissing(query.getTenantName(), "%")));
        }

        Set<Long> noneIdsQuery = null;
        // Excluded ids come from noneId and the noneIds collection merged together, then filtered
        // like tenant ids, giving a not-equal for one id and NOT IN for several.
        if (query.getNoneId()!=null && query.getNoneId()>0) {
            noneIdsQuery = Stream.of(query.getNoneId()).collect(Collectors.toSet());
        }
        if (query.getNoneIds()!=null && !query.getNoneIds().isEmpty()) {
            if (noneIdsQuery == null) {
                noneIdsQuery = new HashSet<>(query.getNoneIds());
            } else {
                noneIdsQuery.addAll(query.getNoneIds());
            }
        }
        if (noneIdsQuery!=null) {
            noneIdsQuery = noneIdsQuery.stream().filter(id->id!=null&&id>0).collect(Collectors.toSet());
            if (!noneIdsQuery.isEmpty()) {
                if (noneIdsQuery.size() == 1) {
                    predicates.add(builder.notEqual(root.get(Tenant_.tenantId), noneIdsQuery.stream().findFirst().get()));
                } else {
                    predicates.add(builder.not(root.get(Tenant_.tenantId).in(noneIdsQuery)));
                }
            }
        }
        if (!predicates.isEmpty()) {
            // where replaces any restriction already on the query; with no predicates the query is
            // left as it was.
            criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
        }
        // joins may duplicate tenant rows: group for data queries, distinct for count queries
        if (joinTable) {
            if (!isCount) {
                criteriaQuery.groupBy(root.get(Tenant_.tenantId));
                // The filters are already on the query through where; the returned value is the
                // HAVING restriction, which getGroupRestriction gives as null unless one was set.
                return criteriaQuery.getGroupRestriction();
            } else {
                criteriaQuery.distinct(true);
            }
        }
        // Returns the where restriction, or null if no predicate was added and none existed
        // before.
        return  criteriaQuery.getRestriction();
    }

    public static Specification<Tenant> queryOneSpecification(TenantModel.Request.Query query) {
        // The lookup keys are OR-ed, so a tenant matching any given id, code or name qualifies,
        // and more than one row can match.
        Specification<Tenant> specification = (Specification<Tenant> & Serializable) (root, criteriaQuery, builder) -> {
            Predicate predicate = null;
            if (query.getTenantId()!=null && query.getTenantId()>0) {
                predicate = builder.equal(root.get(Tenant_.tenantId), query.getTenantId());
            }
            if (StringUtils.isNotBlank(query.getTenantCode())) {
                if (predicate!=null) {
                    predicate = builder.or(predicate, builder.equal(root.get(Tenant_.tenantCode), query.getTenantCode()));
                } else {
                    // A single-argument or wraps the one equality and matches the same rows.
                    predicate = builder.or(builder.equal(root.get(Tenant_.tenantCode), query.getTenantCode()));
                }
            }
            if (StringUtils.isNotBlank(query.getTenantName())) {
                if (predicate!=null) {
                    predicate = builder.or(predicate, builder.equal(root.get(Tenant_.tenantName), query.getTenantName()));
                } else {
                    predicate = builder.or(builder.equal(root.get(Tenant_.tenantName), query.getTenantName()));
                }
            }
            // With no positive id, code or name the failure happens when the specification is
            // applied, not when it is built.
            if (predicate==null) {
                String message = "查询租户参数不合法";
                log.warn(message);
                throw new IllegalArgumentException(message);
            } else {
                criteriaQuery.where(Stream.of(predicate).toArray(Predicate[]::new));
            }
            return criteriaQuery.getRestriction();
        };
        return specification;
    }
}
