/*
 * Turns a role query request into Spring Data JPA Specifications for Role entities, and three ids
 * into a filter for role-user relation rows. Each specification collects predicates in a list,
 * ANDs them with where() on the criteria query, and returns that query's restriction. The list
 * query can filter roles through a not-exists subquery or through joins to relations and users.
 * When it joins, it collapses duplicate roles with DISTINCT for count queries and GROUP BY role id
 * otherwise. Both role specifications apply the tenant or system rule even when an id is given.
 */
package com.calnelor.query;

import com.calnelor.api.model.RoleModel;
import com.calnelor.entity.Role;
import com.calnelor.entity.RoleUserRel;
import com.calnelor.entity.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.ListJoin;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Subquery;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

public class RoleQueryHelper {

    /**
     * A positive id wins: only the id and the tenant/system rule apply, and every other field of
     * the query is ignored.
     */
    public static Specification<Role> querySpecification(RoleModel.Request.Query query) {
        return (Specification<Role>) (root, criteriaQuery, builder) -> {
            List<Predicate> predicates = new ArrayList<>();
            // Set only when the relation join is made, so the end of the lambda knows one role may
            // have come back once per matching relation.
            boolean joinTable = false;
            if (query.getId() != null && query.getId() > 0) {
                predicates.add(builder.equal(root.get("id"), query.getId()));
            } else {
                // The exclusion branch takes precedence over the join branch, so with
                // excludeBoundCurrent true and a positive userId, accountId is ignored.
                if (query.getExcludeBoundCurrent() != null
                    && query.getExcludeBoundCurrent() && query.getUserId() != null && query.getUserId() > 0) {
                    // Correlated subquery: relation rows for this user whose roleId equals the
                    // outer role's id; NOT EXISTS keeps only roles with no such row.
                    Subquery<RoleUserRel> subquery = criteriaQuery.subquery(RoleUserRel.class);
                    Root<RoleUserRel> roleUserRel = subquery.from(RoleUserRel.class);
                    subquery.select(roleUserRel);
                    // exclude roles already bound to the given user
                    Predicate[] subPredicates = new Predicate[]{
                        builder.equal(roleUserRel.get("userId"), query.getUserId()),
                        builder.equal(root.get("id"), roleUserRel.get("roleId"))
                    };
                    subquery.where(subPredicates);
                    predicates.add(builder.not(builder.exists(subquery)));
                } else if ((query.getUserId() != null && query.getUserId() > 0) || (query.getAccountId() != null && query.getAccountId() > 0) ) {
                    // Although the join is LEFT, the equality predicates below reject rows whose
                    // joined columns are null, so only roles with a matching relation remain.
                    ListJoin<Role, RoleUserRel> joinRoleUserRels = root.joinList("roleUserRels", JoinType.LEFT);
                    if (query.getUserId() != null && query.getUserId() > 0) {
                        predicates.add(builder.equal(joinRoleUserRels.get("userId"), query.getUserId()));
                    }
                    if (query.getAccountId() != null && query.getAccountId() > 0) {
                        // With both ids given, the user id and the account id must hold on the
                        // same relation row and its linked user.
                        Join<RoleUserRel, User> joinUser = joinRoleUserRels.join("user", JoinType.LEFT);
                        predicates.add(builder.equal(joinUser.get("accountId"), query.getAccountId()));
                    }
                    joinTable = true;
                }
                if (StringUtils.isNotBlank(query.getRoleCode())) {
                    // Examples: "A;B" splits to [A, B] and gives IN (A, B). "A;" splits to [A],
                    // because trailing empty strings are dropped, and gives an equality on A. ";"
                    // splits to an empty array and adds no code predicate.
                    if (query.getRoleCode().contains(";")) {
                        String[] codes = query.getRoleCode().split(";");
                        if(codes.length > 1){
                            CriteriaBuilder.In<String> in = builder.in(root.get("code"));
                            Arrays.stream(codes).forEach(in::value);
                            predicates.add(in);
                        }else if (codes.length == 1){
                            predicates.add(builder.equal(root.get("code"), codes[0]));
                        }
                    }else {
                        predicates.add(builder.equal(root.get("code"), query.getRoleCode()));
                    }
                }
                // Matches names starting with the key, or a code equal to it; a % or _ inside the
                // key acts as a LIKE wildcard.
                if (StringUtils.isNotBlank(query.getSearchKey())) {
                    predicates.add(builder.or(
                        builder.like(root.get("name"), query.getSearchKey() + "%"),
                        builder.equal(root.get("code"), query.getSearchKey())
                    ));
                }
                if (StringUtils.isNotBlank(query.getRoleName())) {
                    predicates.add(builder.equal(root.get("name"), query.getRoleName()));
                }
                if (query.getFromRoleId() != null && query.getFromRoleId() > 0) {
                    predicates.add(builder.equal(root.get("fromRoleId"), query.getFromRoleId()));
                }
                // Unlike the id fields, status has no positivity check, so any non-null value
                // filters.
                if (query.getStatus() != null) {
                    predicates.add(builder.equal(root.get("status"), query.getStatus()));
                }
            }
            Boolean isSystem = query.getIsSystem();
            // isSystem true selects roles with tenantId of 0 or below and ignores tenantId;
            // otherwise a positive tenantId limits roles to that tenant; with neither, there is no
            // tenant filter.
            if (isSystem != null && isSystem) {
                predicates.add(builder.lessThanOrEqualTo(root.get("tenantId"), 0L));
            } else if (query.getTenantId() != null && query.getTenantId() > 0) {
                predicates.add(builder.equal(root.get("tenantId"), query.getTenantId()));
            }
            // With no predicates, where is left unset and the restriction returned is null, which
            // Spring Data treats as no filter.
            if (!predicates.isEmpty()) {
                criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
            }
            if (joinTable) {
                // Count queries get DISTINCT. Entity queries are grouped by role id instead. The
                // where clause is already set on criteriaQuery, so returning the group
                // restriction, which stays null because no having is set, keeps it.
                if (criteriaQuery.getResultType().isAssignableFrom(Long.class)) {
                    criteriaQuery.distinct(true);
                    return criteriaQuery.getRestriction();
                }
                criteriaQuery.groupBy(root.get("id"));
                return criteriaQuery.getGroupRestriction();
            }
            return criteriaQuery.getRestriction();
        };
    }

    /**
     * Single-role lookup by id, or else by exact code and name; there is no semicolon splitting
     * and no join.
     */
    public static Specification<Role> queryOneSpecification(RoleModel.Request.Query query) {
        return (Specification<Role>) (root, criteriaQuery, builder) -> {
            List<Predicate> predicates = new ArrayList<>();
            if (query.getId() != null && query.getId() > 0) {
                predicates.add(builder.equal(root.get("id"), query.getId()));
            } else {
                if (StringUtils.isNotBlank(query.getRoleCode())) {
                    predicates.add(builder.equal(root.get("code"), query.getRoleCode()));
                }
                if (StringUtils.isNotBlank(query.getRoleName())) {
                    predicates.add(builder.equal(root.get("name"), query.getRoleName()));
                }
            }
            Boolean isSystem = query.getIsSystem();
            if (isSystem != null && isSystem) {
                predicates.add(builder.lessThanOrEqualTo(root.get("tenantId"), 0L));
            } else if (query.getTenantId() != null && query.getTenantId() > 0) {
                predicates.add(builder.equal(root.get("tenantId"), query.getTenantId()));
            }
            if (!predicates.isEmpty()) {
                criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
            }
            return criteriaQuery.getRestriction();
        };
    }

    /**
     * Each argument filters only when positive; if all are null or non-positive, the restriction
     * is null and every relation row matches.
     */
    public static Specification<RoleUserRel> queryRoleUserRelSpecification(Long tenantId, Long roleId, Long userId) {
        return (Specification<RoleUserRel>) (root, criteriaQuery, builder) -> {
            List<Predicate> predicates = new ArrayList<>();
            if (tenantId != null && tenantId > 0) {
                predicates.add(builder.equal(root.get("tenantId"), tenantId));
            }
            if (roleId != null && roleId > 0){
                predicates.add(builder.equal(root.get("roleId"), roleId));
            }
            if (userId != null && userId > 0) {
                predicates.add(builder.equal(root.get("userId"), userId));
            }
            if (!predicates.isEmpty()) {
                criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
            }
            return criteriaQuery.getRestriction();
        };
    }
}
