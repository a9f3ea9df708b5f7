/*
 * Builds JPA Criteria predicates and Spring Data specifications for querying roles, plus a
 * function that turns projected tuple rows back into Role objects. The central toPredicate reads a
 * RoleModel.Request.Query and, depending on whether the criteria query returns Long (a count) or
 * Tuple, adds joins, a multiselect projection and filters, then writes the combined condition into
 * the criteria query. It also sets the query's groupByRole flag whenever a one-to-many join is
 * added, and reads that flag at the end to choose GROUP BY or DISTINCT. The same query object,
 * with its attribute names as tuple aliases and its tenantId, is then read by tupleMapper, so a
 * tuple query's attributes and its mapper's query must match. The other two specifications handle
 * single-role lookups and role-user links on their own.
 */
package com.calnelor.query;

import com.calnelor.api.model.RoleModel;
import com.calnelor.constants.RoleTypeEnum;
import com.calnelor.entity.App;
import com.calnelor.entity.App_;
import com.calnelor.entity.OrgStruct;
import com.calnelor.entity.OrgStruct_;
import com.calnelor.entity.Role;
import com.calnelor.entity.RoleOrgRel;
import com.calnelor.entity.RoleOrgRel_;
import com.calnelor.entity.RoleServicePackage;
import com.calnelor.entity.RoleServicePackage_;
import com.calnelor.entity.RoleUserRel;
import com.calnelor.entity.RoleUserRel_;
import com.calnelor.entity.Role_;
import com.calnelor.entity.ServicePackage;
import com.calnelor.entity.ServicePackage_;
import com.calnelor.entity.TenantServiceRel;
import com.calnelor.entity.TenantServiceRel_;
import com.calnelor.entity.User;
import com.calnelor.entity.User_;

import io.geewit.core.utils.reflection.Reflections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.persistence.Tuple;
import javax.persistence.TupleElement;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.ListJoin;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Selection;
import javax.persistence.criteria.Subquery;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.jpa.domain.Specification;

/**
 * Holds only static helpers; nothing is kept between calls except what each method writes into the
 * query object it is given.
 */
public class RoleQueryHelper {
    /**
     * Only written to by the tuple mapper, when the aggregated id, name and code lists of a row
     * have different lengths and cannot be paired.
     */
    private static final Logger log = LoggerFactory.getLogger(RoleQueryHelper.class);

    /**
     * Wraps toPredicate so Spring Data can run it; the intersection cast makes the lambda
     * serializable. For a count Spring Data passes a CriteriaQuery whose result type is Long, so
     * the count path (no projection, DISTINCT instead of GROUP BY) is taken; for an entity query
     * neither the count nor the tuple path applies.
     */
    public static Specification<Role> querySpecification(RoleModel.Request.Query query) {
        return (Specification<Role> & Serializable)(root, criteriaQuery, builder) -> toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * Entry point for hand-built tuple queries: because the result type is Tuple, the requested
     * attributes become aliased selections that tupleMapper later reads back by alias.
     */
    public static Predicate queryTuplePredicate(RoleModel.Request.Query query, Root<Role> root, CriteriaQuery<Tuple> criteriaQuery, CriteriaBuilder builder) {
        return toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * Entry point for hand-built count queries; attributes are ignored and, when rows would
     * multiply through joins, DISTINCT is set instead of grouping.
     */
    public static Predicate queryCountPredicate(RoleModel.Request.Query query, Root<Role> root, CriteriaQuery<Long> criteriaQuery, CriteriaBuilder builder) {
        return toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * Collects every filter into a list that is ANDed at the end, optionally ORs that with
     * orRoleIds, and writes it as the WHERE clause. Besides returning a predicate, it mutates
     * criteriaQuery (where, multiselect, groupBy or distinct) and the query object (groupByRole),
     * so calling it twice on one query object can carry over a grouping flag from the first call.
     */
    private static <T> Predicate toPredicate(RoleModel.Request.Query query, Root<Role> root, CriteriaQuery<T> criteriaQuery, CriteriaBuilder builder) {
        List<Predicate> predicates = new ArrayList<>();

        final Class<T> resultType = criteriaQuery.getResultType();
        // isAssignableFrom is true when the result type is Long or one of its supertypes; for
        // CriteriaQuery<Long> it is true, for CriteriaQuery<Tuple> false. The tuple check only
        // runs when this is false.
        final boolean isCount = resultType.isAssignableFrom(Long.class);
        List<Selection<?>> selections = null;
        final boolean isTuple = !isCount && resultType.isAssignableFrom(Tuple.class);
        // These join handles start null and are created on first need, then reused by later
        // attributes and filters so that each association is joined only once per query; the
        // status, user and org sections below depend on whatever the attribute loop already
        // created.
        ListJoin<Role, RoleServicePackage> joinRoleServicePackages = null;
        Join<RoleServicePackage, ServicePackage> joinServicePackage = null;
        ListJoin<Role, RoleOrgRel> joinRoleOrgRels = null;
        Join<ServicePackage, App> joinApp = null;
        ListJoin<Role, RoleUserRel> joinRoleUserRels = null;

        // Projection is only built for tuple queries with attributes; each selection is aliased
        // with the attribute name (or a fixed name) because tupleMapper switches on those aliases.
        if (isTuple && query.getAttributes() != null && !query.getAttributes().isEmpty()) {
            selections = new ArrayList<>();
            for (final String attribute : query.getAttributes()) {
                switch (attribute) {
                    case "appName": {
                        if (null == joinRoleServicePackages) {
                            // Left join from role to its package links, and grouping by role is
                            // switched on because one role can have several links and would
                            // otherwise appear once per link.
                            joinRoleServicePackages = root.join(Role_.roleServicePackages, JoinType.LEFT);
                            query.setGroupByRole(Boolean.TRUE);
                        }
                        if (null == joinServicePackage) {
                            // Whichever case first creates this join fixes its join type for the
                            // rest of the query; this case and most others use INNER, the
                            // servicePackageCodes case uses LEFT.
                            joinServicePackage = joinRoleServicePackages.join(RoleServicePackage_.servicePackage, JoinType.INNER);
                        }
                        if (null == joinApp) {
                            joinApp = joinServicePackage.join(ServicePackage_.app, JoinType.INNER);
                        }
                        // Selected without an aggregate, unlike the package fields below.
                        selections.add(joinApp.get(App_.appName).alias(attribute));
                        break;
                    }
                    case "servicePackageName": {
                        if (null == joinRoleServicePackages) {
                            joinRoleServicePackages = root.join(Role_.roleServicePackages, JoinType.LEFT);
                            query.setGroupByRole(Boolean.TRUE);
                        }
                        if (null == joinServicePackage) {
                            joinServicePackage = joinRoleServicePackages.join(RoleServicePackage_.servicePackage, JoinType.INNER);
                        }
                        // Calls the database's group_concat aggregate by name, giving one string
                        // per role group; for this alias the mapper stores the string as it is,
                        // without splitting.
                        selections.add(builder.function("group_concat", String.class, joinServicePackage.get(ServicePackage_.servicePackageName)).alias(attribute));
                        break;
                    }
                    case "servicePackageIds": {
                        if (null == joinRoleServicePackages) {
                            joinRoleServicePackages = root.join(Role_.roleServicePackages, JoinType.LEFT);
                            query.setGroupByRole(Boolean.TRUE);
                        }
                        if (null == joinServicePackage) {
                            joinServicePackage = joinRoleServicePackages.join(RoleServicePackage_.servicePackage, JoinType.INNER);
                        }
                        // Yields the role's package ids as one comma-joined string; the mapper
                        // splits it and parses each part as a long.
                        selections.add(builder.function("group_concat", String.class, joinServicePackage.get(ServicePackage_.servicePackageId)).alias(attribute));
                        break;
                    }
                    case "servicePackageNames": {
                        if (null == joinRoleServicePackages) {
                            joinRoleServicePackages = root.join(Role_.roleServicePackages, JoinType.LEFT);
                            query.setGroupByRole(Boolean.TRUE);
                        }
                        if (null == joinServicePackage) {
                            joinServicePackage = joinRoleServicePackages.join(RoleServicePackage_.servicePackage, JoinType.INNER);
                        }
                        // Same expression as servicePackageName, but under this alias the mapper
                        // splits the string on commas into a list.
                        selections.add(builder.function("group_concat", String.class, joinServicePackage.get(ServicePackage_.servicePackageName)).alias(attribute));
                        break;
                    }
                    case "servicePackageCodes": {
                        if (null == joinRoleServicePackages) {
                            joinRoleServicePackages = root.join(Role_.roleServicePackages, JoinType.LEFT);
                            query.setGroupByRole(Boolean.TRUE);
                        }
                        if (null == joinServicePackage) {
                            // Unlike the other package cases, this one creates the package join as
                            // LEFT when it is the first to need it.
                            joinServicePackage = joinRoleServicePackages.join(RoleServicePackage_.servicePackage, JoinType.LEFT);
                        }
                        selections.add(builder.function("group_concat", String.class, joinServicePackage.get(ServicePackage_.servicePackageCode)).alias(attribute));
                        break;
                    }
                    case "servicePackages": {
                        if (null == joinRoleServicePackages) {
                            joinRoleServicePackages = root.join(Role_.roleServicePackages, JoinType.LEFT);
                            query.setGroupByRole(Boolean.TRUE);
                        }
                        if (null == joinServicePackage) {
                            joinServicePackage = joinRoleServicePackages.join(RoleServicePackage_.servicePackage, JoinType.INNER);
                        }
                        // Expands into three aliased aggregates; the mapper's servicePackageIds
                        // case pairs ids, names and codes by position, so all three come from the
                        // same joined rows.
                        selections.add(builder.function("group_concat", String.class, joinServicePackage.get(ServicePackage_.servicePackageId)).alias("servicePackageIds"));
                        selections.add(builder.function("group_concat", String.class, joinServicePackage.get(ServicePackage_.servicePackageName)).alias("servicePackageNames"));
                        selections.add(builder.function("group_concat", String.class, joinServicePackage.get(ServicePackage_.servicePackageCode)).alias("servicePackageCodes"));
                        break;
                    }
                    case "defaultBindUser": {
                        if (null == joinRoleOrgRels) {
                            // Uses the default join type, which is inner, so roles with no org
                            // link drop out of the result; grouping is not switched on here.
                            joinRoleOrgRels = root.join(Role_.roleOrgRels);
                        }
                        selections.add(joinRoleOrgRels.get(RoleOrgRel_.defaultBindUser).alias(attribute));
                        break;
                    }
                    case "bindDate": {
                        if (null == joinRoleUserRels) {
                            // Left join to user links so roles without a link stay in the result
                            // with a null bind date.
                            joinRoleUserRels = root.join(Role_.roleUserRels, JoinType.LEFT);
                        }
                        selections.add(joinRoleUserRels.get(RoleUserRel_.createTime).alias(attribute));
                        break;
                    }
                    case "root": {
                        // Selects the whole Role entity under the alias root, which the mapper
                        // uses as the object to fill.
                        selections.add(root.alias(attribute));
                        break;
                    }
                    default:
                        // Any other name is read as a plain Role attribute by string path; it is
                        // skipped when root is also requested, since the entity already carries
                        // it. A name that is not a Role attribute makes Path.get throw
                        // IllegalArgumentException.
                        if (!query.getAttributes().contains("root")) {
                            selections.add(root.get(attribute).alias(attribute));
                        }
                }
            }
        }

        // Only takes effect when the attribute loop above already joined service packages; this
        // check runs after that loop, so moving it earlier would make it never apply.
        if (query.getStatus() != null && query.getStatus() == 1 && joinServicePackage != null) {
            // 只查询已生效的服务包
            predicates.add(builder.equal(joinServicePackage.get(ServicePackage_.status), 1));
        }
        // Exclusion mode: keeps roles the user has no link to, via a correlated NOT EXISTS on the
        // user-link table. When it applies, the user filter in the branch below is skipped, so
        // userId excludes here instead of including.
        if (query.getExcludeBoundCurrent() != null && query.getExcludeBoundCurrent() && query.getUserId() != null && query.getUserId() > 0L) {
            // 排除当前用户已绑定的角色
            final Subquery<RoleUserRel> subquery = criteriaQuery.subquery(RoleUserRel.class);
            final Root<RoleUserRel> roleUserRel = subquery.from(RoleUserRel.class);
            subquery.select(roleUserRel);
            // The second condition ties the subquery to the outer role row; without it the
            // subquery would test whether the user has any role at all.
            subquery.where(Stream.of(
                    builder.equal(roleUserRel.get(RoleUserRel_.userId), query.getUserId()),
                    builder.equal(root.get(Role_.id), roleUserRel.get(RoleUserRel_.roleId))
                    ).toArray(Predicate[]::new));
            predicates.add(builder.not(builder.exists(subquery)));
        } else if ((query.getUserId() != null && query.getUserId() > 0L) || (query.getAccountId() != null && query.getAccountId() > 0L)) {
            // 查询已绑定的用户的角色

            if (null == joinRoleUserRels) {
                // Reuses the link join from the bindDate attribute if present, so that column and
                // these filters refer to the same link row.
                joinRoleUserRels = root.join(Role_.roleUserRels, JoinType.LEFT);
            }

            if (query.getUserId() != null && query.getUserId() > 0L) {
                predicates.add(builder.equal(joinRoleUserRels.get(RoleUserRel_.userId), query.getUserId()));
            }
            if (query.getAccountId() != null && query.getAccountId() > 0L) {
                // Account filtering goes through the user joined from the link, so it matches
                // roles bound to any user of that account.
                final Join<RoleUserRel, User> joinUser = joinRoleUserRels.join(RoleUserRel_.user, JoinType.LEFT);
                predicates.add(builder.equal(joinUser.get(User_.accountId), query.getAccountId()));
            }
            // A role linked to several matching users would otherwise appear once per link.
            query.setGroupByRole(Boolean.TRUE);
        }

        Set<Integer> typesQuery = null;
        if (query.getType() != null) {
            // A single type takes precedence over the types set; the two are not merged.
            typesQuery = Stream.of(query.getType()).collect(Collectors.toSet());
        } else if (query.getTypes() != null && !query.getTypes().isEmpty()) {
            typesQuery = query.getTypes();
        }

        boolean isPreRoleQuery = Boolean.FALSE;
        boolean multipleTypes = Boolean.FALSE;
        if (typesQuery != null) {
            // Nulls are dropped; a set already removes duplicates, so the size checks below count
            // distinct types.
            typesQuery = typesQuery.stream().filter(Objects::nonNull).collect(Collectors.toSet());
            if (!typesQuery.isEmpty()) {
                Predicate preRolePredicate = null;
                Predicate tenantPredicate = null;
                // For a single PRE type the condition is held back in preRolePredicate so extra
                // package and tenant conditions can be ANDed onto it later; any other single type
                // is a plain equality.
                if (typesQuery.size() == 1) {
                    final int type = typesQuery.stream().findFirst().get();
                    if (type == RoleTypeEnum.PRE.value()) {
                        isPreRoleQuery = true;
                        preRolePredicate = builder.equal(root.get(Role_.type), RoleTypeEnum.PRE.value());
                    } else {
                        predicates.add(builder.equal(root.get(Role_.type), type));
                    }
                } else {
                    multipleTypes = true;
                    // With a positive tenantId, PRE is split from the other types: the others are
                    // limited to that tenant, and PRE roles are matched through the PRE conditions
                    // below, the two joined by OR. Example: types {PRE, X}, tenant 5 gives (type =
                    // PRE AND tenant-package check) OR (tenantId = 5 AND type = X).
                    if (query.getTenantId() != null && query.getTenantId() > 0L) {
                        isPreRoleQuery = typesQuery.stream().anyMatch(type -> Objects.equals(type, RoleTypeEnum.PRE.value()));
                        // The set had at least two distinct types and only PRE is removed, so at
                        // least one type remains and neither branch below gets an empty list.
                        typesQuery = typesQuery.stream().filter(type -> !Objects.equals(type, RoleTypeEnum.PRE.value())).collect(Collectors.toSet());
                        if (typesQuery.size() == 1) {
                            tenantPredicate = builder.and(
                                    builder.equal(root.get(Role_.tenantId), query.getTenantId()),
                                    builder.equal(root.get(Role_.type), typesQuery.stream().findFirst().get())
                            );
                        } else {
                            tenantPredicate = builder.and(
                                    builder.equal(root.get(Role_.tenantId), query.getTenantId()),
                                    root.get(Role_.type).in(typesQuery)
                            );
                        }

                    }
                    // Without a positive tenantId isPreRoleQuery stays false, so all types
                    // including PRE go into one IN list. With a tenant but no PRE in the set,
                    // tenantPredicate is built but not added; the tenant filter then comes from
                    // the section near the end.
                    if (isPreRoleQuery) {
                        preRolePredicate = builder.equal(root.get(Role_.type), RoleTypeEnum.PRE.value());
                    } else {
                        predicates.add(root.get(Role_.type).in(typesQuery));
                    }
                }
                // Everything in this block narrows PRE roles only; the results are ANDed into
                // preRolePredicate and, if a tenant branch exists, ORed with it, so they never
                // limit the non-PRE types.
                if (isPreRoleQuery) {
                    Predicate andPredicate = null;
                    // Status, app and package filters apply only when PRE is the sole requested
                    // type; with mixed types only the tenant subquery is attached.
                    if (!multipleTypes) {
                        // Both the package itself and the role-package link must be active for the
                        // role to match.
                        if (query.getStatus() != null && query.getStatus() == 1) {
                            //查询状态为生效的时候，查询包括servicePackageStatus状态生效并且角色与服务包关联表status为生效的预定义角色
                            if (null == joinRoleServicePackages) {
                                joinRoleServicePackages = root.join(Role_.roleServicePackages, JoinType.LEFT);
                                query.setGroupByRole(Boolean.TRUE);
                            }
                            if (null == joinServicePackage) {
                                joinServicePackage = joinRoleServicePackages.join(RoleServicePackage_.servicePackage, JoinType.INNER);
                            }
                            final Predicate predicate = builder.and(
                                    builder.equal(joinServicePackage.get(ServicePackage_.status), 1),
                                    builder.equal(joinRoleServicePackages.get(RoleServicePackage_.status), 1)
                            );
                            if (andPredicate == null) {
                                andPredicate = predicate;
                            } else {
                                andPredicate = builder.and(andPredicate, predicate);
                            }
                        }
                        if (query.getAppId() != null && query.getAppId() > 0L) {
                            // 查询指定应用的角色
                            if (null == joinRoleServicePackages) {
                                joinRoleServicePackages = root.join(Role_.roleServicePackages, JoinType.LEFT);
                                query.setGroupByRole(Boolean.TRUE);
                            }
                            if (null == joinServicePackage) {
                                joinServicePackage = joinRoleServicePackages.join(RoleServicePackage_.servicePackage, JoinType.INNER);
                            }
                            // Filters on the app of the joined package, so a PRE role matches if
                            // any one of its packages belongs to the app.
                            final Predicate appIdPredicate = builder.equal(joinServicePackage.get(ServicePackage_.appId), query.getAppId());
                            if (andPredicate == null) {
                                andPredicate = appIdPredicate;
                            } else {
                                andPredicate = builder.and(andPredicate, appIdPredicate);
                            }
                        }
                        if (query.getServicePackageId() != null && query.getServicePackageId() > 0L) {
                            // 查询服务包下的角色
                            if (null == joinRoleServicePackages) {
                                joinRoleServicePackages = root.join(Role_.roleServicePackages, JoinType.LEFT);
                                query.setGroupByRole(Boolean.TRUE);
                            }
                            // Needs only the link table, since the package id is stored on the
                            // link.
                            final Predicate spIdPredicate = builder.equal(joinRoleServicePackages.get(RoleServicePackage_.servicePackageId), query.getServicePackageId());
                            if (andPredicate == null) {
                                andPredicate = spIdPredicate;
                            } else {
                                andPredicate = builder.and(andPredicate, spIdPredicate);
                            }
                        }
                    }
                    // Keeps PRE roles for which there is no package link whose package is outside
                    // the tenant's bound packages, that is, every linked package is bound to the
                    // tenant. A role with no links at all also passes, since NOT EXISTS holds.
                    if (query.getTenantId() != null && query.getTenantId() > 0L) {
                        // 查询服务包均已绑定给租户的预设角色
                        // query role's where 服务包ID not in (sub query)
                        Subquery<Long> subquery = criteriaQuery.subquery(Long.class);
                        Root<RoleServicePackage> subRoot = subquery.from(RoleServicePackage.class);
                        final Join<RoleServicePackage, ServicePackage> subJoinServicePackage = subRoot.join(RoleServicePackage_.servicePackage, JoinType.INNER);

                        // treat casts the selected package id to Long so it matches the Long-typed
                        // subquery used with IN.
                        subquery.select(builder.treat(subRoot.get(RoleServicePackage_.servicePackageId), Long.class));

                        // subquery of sub查询:租户已绑定的服务包
                        Subquery<Long> subsubQuery = criteriaQuery.subquery(Long.class);
                        Root<TenantServiceRel> subsubRoot = subsubQuery.from(TenantServiceRel.class);
                        // Only live tenant bindings count, those with deleted = 0.
                        Predicate subsubPredicate = builder.and(
                                builder.equal(subsubRoot.get(TenantServiceRel_.tenantId), query.getTenantId()),
                                builder.equal(subsubRoot.get(TenantServiceRel_.deleted), 0)
                        );
                        // This condition refers to the package join of the enclosing subquery, so
                        // it is checked per link row: for a link to an inactive package the inner
                        // list is empty, NOT IN is true, the link counts as unbound and the role
                        // is excluded.
                        if (query.getStatus() != null && query.getStatus() == 1) {
                            // 只查询已生效的服务包
                            subsubPredicate = builder.and(
                                    subsubPredicate,
                                    builder.equal(subJoinServicePackage.get(ServicePackage_.status), 1)
                            );
                        }
                        // Selects the ids of the packages bound to the tenant, compared against
                        // each link's package id.
                        subsubQuery.select(builder.treat((subsubRoot.get(TenantServiceRel_.servicePackageId)), Long.class));
                        //租户服务包查询条件
                        subsubQuery.where(subsubPredicate);

                        //sub查询subquery条件
                        Predicate subPredicate = builder.and(
                                builder.equal(subRoot.get(RoleServicePackage_.roleId), root.get(Role_.id)),
                                builder.not(subRoot.get(RoleServicePackage_.servicePackageId).in(subsubQuery))
                        );
                        // With status 1, only active links are checked, so an inactive link to an
                        // unbound package does not exclude the role.
                        if (query.getStatus() != null && query.getStatus() == 1) {
                            // 只查询已生效的角色服务包
                            subPredicate = builder.and(
                                    subPredicate,
                                    builder.equal(subRoot.get(RoleServicePackage_.status), 1)
                            );
                        }
                        //sub查询条件
                        subquery.where(subPredicate);
                        // The role passes when the subquery finds no offending link.
                        final Predicate predicate = builder.not(builder.exists(subquery));
                        if (andPredicate == null) {
                            andPredicate = predicate;
                        } else {
                            andPredicate = builder.and(andPredicate, predicate);
                        }
                    }
                    // The type = PRE equality and the extra conditions are ANDed; either may be
                    // absent.
                    if (andPredicate != null) {
                        if (preRolePredicate == null) {
                            preRolePredicate = andPredicate;
                        } else {
                            preRolePredicate = builder.and(preRolePredicate, andPredicate);
                        }
                    }
                    if (preRolePredicate != null) {
                        if (tenantPredicate == null) {
                            predicates.add(preRolePredicate);
                        } else {
                            // Example: with PRE and other types for tenant 5, a role passes either
                            // as a PRE role meeting the package conditions or as a tenant-5 role
                            // of another requested type.
                            predicates.add(builder.or(preRolePredicate, tenantPredicate));
                        }
                    } else if (tenantPredicate != null) {
                        predicates.add(tenantPredicate);
                    }
                }
            }
        }

        Set<Long> idsQuery = null;
        if (query.getId() != null && query.getId() > 0L) {
            // A single positive id takes precedence over the ids set; the two are not merged.
            idsQuery = Stream.of(query.getId()).collect(Collectors.toSet());
        } else if (query.getIds() != null && !query.getIds().isEmpty()) {
            idsQuery = query.getIds();
        }
        if (idsQuery != null) {
            // Non-positive and null ids are dropped; if nothing is left no id filter is added and
            // the query is not narrowed.
            idsQuery = idsQuery.stream().filter(id -> id != null && id > 0L).collect(Collectors.toSet());
            if (!idsQuery.isEmpty()) {
                if (idsQuery.size() == 1) {
                    predicates.add(builder.equal(root.get(Role_.id), idsQuery.stream().findFirst().get()));
                } else {
                    predicates.add(root.get(Role_.id).in(idsQuery));
                }
            }
        }

        Set<Long> orgIdsQuery = null;
        if (query.getOrgId() != null && query.getOrgId() > 0L) {
            // Unlike ids, orgId and orgIds are merged: orgId 3 with orgIds {4, 5} filters on {3,
            // 4, 5}.
            orgIdsQuery = Stream.of(query.getOrgId()).collect(Collectors.toSet());
        }
        if (query.getOrgIds() != null && !query.getOrgIds().isEmpty()) {
            if (orgIdsQuery == null) {
                orgIdsQuery = new HashSet<>(query.getOrgIds());
            } else {
                orgIdsQuery.addAll(query.getOrgIds());
            }
        }
        if (orgIdsQuery != null) {
            orgIdsQuery = orgIdsQuery.stream().filter(id -> id != null && id > 0L).collect(Collectors.toSet());
            if (!orgIdsQuery.isEmpty()) {
                if (null == joinRoleOrgRels) {
                    // Reuses the inner join made for the defaultBindUser attribute, so the
                    // projected flag and this filter refer to the same org link row.
                    joinRoleOrgRels = root.join(Role_.roleOrgRels);
                }
                final Join<RoleOrgRel, OrgStruct> joinOrg = joinRoleOrgRels.join(RoleOrgRel_.org);
                if (orgIdsQuery.size() == 1) {
                    predicates.add(builder.equal(joinOrg.get(OrgStruct_.orgId), orgIdsQuery.stream().findFirst().get()));
                } else {
                    predicates.add(joinOrg.get(OrgStruct_.orgId).in(orgIdsQuery));
                }
                // Only applied together with an org filter, and on the same org link that matched
                // the org id.
                if (query.getOrgDefaultBindUser() != null) {
                    predicates.add(builder.equal(joinRoleOrgRels.get(RoleOrgRel_.defaultBindUser), query.getOrgDefaultBindUser()));
                }
                // A role linked to several of the given orgs would otherwise appear once per org.
                query.setGroupByRole(Boolean.TRUE);
            }
        }

        Set<String> roleCodesQuery = null;
        if (StringUtils.isNotBlank(query.getRoleCode())) {
            // roleCode may hold several codes separated by commas and is merged with roleCodes.
            // Example: roleCode "a, b" and roleCodes {"c"} give {"a", "b", "c"} after the trim
            // below.
            roleCodesQuery = Arrays.stream(StringUtils.split(query.getRoleCode(), ",")).collect(Collectors.toSet());
        }
        if (query.getRoleCodes() != null && !query.getRoleCodes().isEmpty()) {
            if (roleCodesQuery == null) {
                roleCodesQuery = new HashSet<>(query.getRoleCodes());
            } else {
                roleCodesQuery.addAll(query.getRoleCodes());
            }
        }
        if (roleCodesQuery != null) {
            // Blank entries are removed before trimming, so " x " becomes "x" and "  " is dropped.
            roleCodesQuery = roleCodesQuery.stream().filter(StringUtils::isNotBlank).map(String::trim).collect(Collectors.toSet());
            if (!roleCodesQuery.isEmpty()) {
                if (roleCodesQuery.size() == 1) {
                    predicates.add(builder.equal(root.get(Role_.code), roleCodesQuery.stream().findFirst().get()));
                } else {
                    predicates.add(root.get(Role_.code).in(roleCodesQuery));
                }
            }
        }

        // Matches names starting with the key or codes equal to it; appendIfMissing leaves "adm%"
        // as is and turns "adm" into "adm%". Wildcards typed inside the key are passed through to
        // LIKE.
        if (StringUtils.isNotBlank(query.getSearchKey())) {
            predicates.add(
                    builder.or(
                        builder.like(root.get(Role_.name), StringUtils.appendIfMissing(query.getSearchKey(), "%")),
                        builder.equal(root.get(Role_.code), query.getSearchKey())
                    )
            );
        }

        // An exact name takes precedence over the contains match; wrapIfMissing turns "ops" into
        // "%ops%".
        if (StringUtils.isNotBlank(query.getRoleNameEquals())) {
            predicates.add(builder.equal(root.get(Role_.name), query.getRoleNameEquals()));
        } else if (StringUtils.isNotBlank(query.getRoleName())) {
            predicates.add(builder.like(root.get(Role_.name), StringUtils.wrapIfMissing(query.getRoleName(), "%")));
        }

        if (query.getStatus() != null) {
            // Filters the role's own status; the package status filters above are separate and use
            // the same value.
            predicates.add(builder.equal(root.get(Role_.status), query.getStatus()));
        }

        // sepcial type
        if (!isPreRoleQuery) {
            if (query.getIsSystem() == null || !query.getIsSystem()) {
                // 查询租户下的角色
                if (query.getTenantId() != null) {
                    predicates.add(builder.equal(root.get(Role_.tenantId), query.getTenantId()));
                }
            }

        }

        Set<Long> noneIdsQuery = null;
        if (query.getNoneId() != null && query.getNoneId() > 0L) {
            // Single and set forms are merged as with orgs; non-positive ids are dropped before
            // excluding.
            noneIdsQuery = Stream.of(query.getNoneId()).collect(Collectors.toSet());
        }
        if (query.getNoneIds() != null && !query.getNoneIds().isEmpty()) {
            if (noneIdsQuery == null) {
                noneIdsQuery = new HashSet<>(query.getNoneIds());
            } else {
                noneIdsQuery.addAll(query.getNoneIds());
            }
        }
        if (noneIdsQuery != null) {
            noneIdsQuery = noneIdsQuery.stream().filter(id -> id != null && id > 0L).collect(Collectors.toSet());
            if (!noneIdsQuery.isEmpty()) {
                if (noneIdsQuery.size() == 1) {
                    predicates.add(builder.notEqual(root.get(Role_.id), noneIdsQuery.stream().findFirst().get()));
                } else {
                    predicates.add(builder.not(root.get(Role_.id).in(noneIdsQuery)));
                }
            }
        }

        // A tuple query with no attributes still needs a selection, so the whole entity is
        // selected under the alias root, which the mapper recognises.
        if (isTuple && selections == null) {
            selections = Stream.of(root.alias("root")).collect(Collectors.toList());
        }

        // A count query keeps whatever selection its caller set; only tuple projections are
        // applied here.
        if (!isCount && selections != null && !selections.isEmpty()) {
            criteriaQuery = criteriaQuery.multiselect(selections);
        }

        Predicate andPredicate = null;
        if (CollectionUtils.isNotEmpty(predicates)) {
            andPredicate = builder.and(predicates.stream().toArray(Predicate[]::new));
        }
        Predicate finalPredicate = null;
        // Roles listed in orRoleIds are returned even if they fail every other filter, because
        // they are ORed with the ANDed filters. Example: type X OR id IN (7, 8).
        if (CollectionUtils.isNotEmpty(query.getOrRoleIds())) {
            final Set<Long> orRoleIds = query.getOrRoleIds().stream().filter(id -> id != null && id > 0L).collect(Collectors.toSet());
            if (!orRoleIds.isEmpty()) {
                Predicate orPredicate;
                if (orRoleIds.size() == 1) {
                    orPredicate = builder.equal(root.get(Role_.id), orRoleIds.stream().findFirst().get());
                } else {
                    orPredicate = root.get(Role_.id).in(orRoleIds);
                }
                if (andPredicate == null) {
                    finalPredicate = orPredicate;
                } else {
                    finalPredicate = builder.or(andPredicate, orPredicate);
                }
            }
        } else {
            finalPredicate = andPredicate;
        }
        if (finalPredicate != null) {
            // Left unset when there is no filter at all, so the query then returns every role.
            criteriaQuery.where(finalPredicate);
        }

        // For row queries the joined rows are collapsed with GROUP BY on the role; for counts
        // DISTINCT is used so each role is counted once despite the joins.
        if (query.isGroupByRole()) {
            if (!isCount) {
                criteriaQuery.groupBy(root);
                // Returns the group restriction, which this method itself never sets, rather than
                // the WHERE restriction written just above.
                return criteriaQuery.getGroupRestriction();
            } else {
                criteriaQuery.distinct(true);
                return criteriaQuery.getRestriction();
            }
        }

        return criteriaQuery.getRestriction();
    }

    /**
     * Builds an exact-match lookup for one role: a positive id alone decides the row, otherwise
     * code and name are matched exactly when given.
     */
    public static Specification<Role> queryOneSpecification(final RoleModel.Request.Query query) {
        return (Specification<Role> & Serializable)(root, criteriaQuery, builder) -> {
            final List<Predicate> predicates = new ArrayList<>();

            if (query.getId() != null && query.getId() > 0L) {
                predicates.add(builder.equal(root.get(Role_.id), query.getId()));
            } else {
                if (StringUtils.isNotBlank(query.getRoleCode())) {
                    predicates.add(builder.equal(root.get(Role_.code), query.getRoleCode()));
                }
                if (StringUtils.isNotBlank(query.getRoleName())) {
                    predicates.add(builder.equal(root.get(Role_.name), query.getRoleName()));
                }
            }

            // System roles are recognised by tenantId <= 0; otherwise a given tenantId restricts
            // the lookup to that tenant. With neither, no tenant filter is applied.
            if (query.getIsSystem() != null && query.getIsSystem()) {
                predicates.add(builder.lessThanOrEqualTo(root.get(Role_.tenantId), 0L));
            } else if (query.getTenantId() != null) {
                predicates.add(builder.equal(root.get(Role_.tenantId), query.getTenantId()));
            }

            if (!predicates.isEmpty()) {
                // Passing the array to where ANDs all conditions.
                criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
            }

            return criteriaQuery.getRestriction();
        };
    }

    /**
     * Finds role-user links, optionally filtered by tenant, role and user, and keeps only links
     * whose user has not expired; non-positive ids are treated as absent.
     */
    public static Specification<RoleUserRel> queryRoleUserRelSpecification(final Long tenantId, final Long roleId, final Long userId) {
        return (Specification<RoleUserRel> & Serializable)(root, criteriaQuery, builder) -> {
            final List<Predicate> predicates = new ArrayList<>();

            Join<RoleUserRel, User> joinUser = null;

            if (tenantId != null && tenantId > 0L) {
                // With a tenant, both the role and the user on the link must belong to it.
                final Join<RoleUserRel, Role> joinRole = root.join(RoleUserRel_.role);
                predicates.add(builder.equal(joinRole.get(Role_.tenantId), tenantId));
                if (joinUser == null) {
                    joinUser = root.join(RoleUserRel_.user, JoinType.INNER);
                }
                predicates.add(builder.equal(joinUser.get(User_.tenantId), tenantId));
            }

            if (roleId != null && roleId > 0L) {
                predicates.add(builder.equal(root.get(RoleUserRel_.roleId), roleId));
            }

            if (userId != null && userId > 0L) {
                predicates.add(builder.equal(root.get(RoleUserRel_.userId), userId));
            }

            // The expiry check needs the user join even when no tenant was given, so it is created
            // here if the tenant branch did not.
            if (joinUser == null) {
                joinUser = root.join(RoleUserRel_.user, JoinType.INNER);
            }
            final Path<java.util.Date> expiredDatePath = joinUser.get(User_.expiredDate);
            // A user with no expiry date never expires; otherwise the expiry date must be on or
            // after the database's current date.
            predicates.add(builder.or(
                    builder.isNull(expiredDatePath),
                    builder.greaterThanOrEqualTo(expiredDatePath, builder.currentDate())
            ));

            if (!predicates.isEmpty()) {
                criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
            }

            return criteriaQuery.getRestriction();
        };
    }

    /**
     * Returns a function that converts one tuple row, projected with this query's attributes, into
     * a Role. It starts from the selected entity when a root alias is present, else from a new
     * Role when attributes were requested, and returns null when neither applies.
     */
    public static Function<Tuple, Role> tupleMapper(final RoleModel.Request.Query query) {
        return new Function<Tuple, Role>() {
            @Override
            public Role apply(Tuple tuple) {
                Role role = null;

                boolean groupByRole = query.isGroupByRole();

                boolean hasRoleTuple = false;
                boolean hasAppNameTuple = false;
                boolean hasServicePackageNameTuple = false;

                final List<TupleElement<?>> tuples = tuple.getElements();
                final Set<String> attributes = query.getAttributes();
                if (tuples != null && !tuples.isEmpty()) {
                    // Decides the base object once per row; every other alias is then applied on
                    // top of it.
                    hasRoleTuple = tuples.stream().map(TupleElement::getAlias).anyMatch(a -> a.equals("root"));
                    if (hasRoleTuple) {
                        role = tuple.get("root", Role.class);
                    } else {
                        if (attributes != null && !attributes.isEmpty()) {
                            role = new Role();
                        }
                    }
                }

                if (role != null) {
                    for (TupleElement<?> tupleElement : tuples) {
                        final String alias = tupleElement.getAlias();
                        switch (alias) {
                            case "servicePackageCodes":
                            // root is the base object itself, and servicePackageCodes is read
                            // inside the servicePackageIds case, so neither is handled on its own.
                            case "root": {
                                continue;
                            }
                            case "appName": {
                                final String appName = tuple.get(alias, String.class);
                                // A null aggregate, as from a role with no packages, leaves the
                                // existing value unchanged.
                                if (appName != null) {
                                    role.setAppName(appName);
                                }
                                break;
                            }
                            case "servicePackageName": {
                                final String servicePackageName = tuple.get(alias, String.class);
                                if (servicePackageName != null) {
                                    role.setServicePackageName(servicePackageName);
                                }
                                break;
                            }
                            case "servicePackageNames": {
                                final String servicePackageName = tuple.get(alias, String.class);
                                if (StringUtils.isNotBlank(servicePackageName)) {
                                    // Example: "Basic,Pro" becomes ["Basic", "Pro"];
                                    // StringUtils.split drops empty parts between adjacent commas.
                                    final List<String> servicePackageNames = Arrays.stream(StringUtils.split(servicePackageName, ","))
                                            .collect(Collectors.toList());
                                    role.setServicePackageNames(servicePackageNames);
                                }
                                break;
                            }
                            case "servicePackageIds": {
                                // Reads the names and codes aggregates directly by alias, so the
                                // pairing does not depend on where those elements sit in the row.
                                final Set<String> aliases = tuples.stream().map(TupleElement::getAlias).collect(Collectors.toSet());
                                List<String> servicePackageNames;
                                final String servicePackageName = aliases.contains("servicePackageNames") ? tuple.get("servicePackageNames", String.class) : null;
                                if (StringUtils.isNotBlank(servicePackageName)) {
                                    servicePackageNames = Arrays.stream(StringUtils.split(servicePackageName, ","))
                                            .collect(Collectors.toList());
                                } else {
                                    servicePackageNames = null;
                                }
                                List<String> servicePackageCodes;
                                final String servicePackageCode = aliases.contains("servicePackageCodes") ? tuple.get("servicePackageCodes", String.class) : null;
                                if (StringUtils.isNotBlank(servicePackageCode)) {
                                    servicePackageCodes = Arrays.stream(StringUtils.split(servicePackageCode, ","))
                                            .collect(Collectors.toList());
                                } else {
                                    servicePackageCodes = null;
                                }

                                List<Long> servicePackageIds;
                                final String servicePackageId = tuple.get("servicePackageIds", String.class);
                                if (StringUtils.isNotBlank(servicePackageId)) {
                                    // Each part is parsed as a long; parts that do not parse or
                                    // are not positive are dropped. Example: "3,x,0,7" gives [3,
                                    // 7].
                                    servicePackageIds = Arrays.stream(StringUtils.split(servicePackageId, ","))
                                            .map(packageIdStr -> {
                                                try {
                                                    long packageId = Long.parseLong(packageIdStr);
                                                    if (packageId <= 0L) {
                                                        return null;
                                                    }
                                                    return packageId;
                                                } catch (NumberFormatException e) {
                                                    return null;
                                                }
                                            }).filter(Objects::nonNull).collect(Collectors.toList());
                                } else {
                                    servicePackageIds = null;
                                }
                                if (CollectionUtils.isNotEmpty(servicePackageIds)) {
                                    int size = servicePackageIds.size();
                                    // Pairs by position only when the lists have the same length
                                    // or are absent. Example: ids "3,7", names "A,B" give packages
                                    // (3, A) and (7, B); a dropped id, as in "3,x" with names
                                    // "A,B", gives a length mismatch and only a warning.
                                    if ((servicePackageCodes == null || size == servicePackageCodes.size()) && (servicePackageNames == null || size == servicePackageNames.size())) {
                                        List<ServicePackage> servicePackages = new ArrayList<>(size);
                                        for (int i = 0; i < size; i++) {
                                            ServicePackage servicePackage = new ServicePackage();
                                            servicePackage.setServicePackageId(servicePackageIds.get(i));
                                            servicePackage.setServicePackageName(servicePackageNames == null ? null : servicePackageNames.get(i));
                                            servicePackage.setServicePackageCode(servicePackageCodes == null ? null : servicePackageCodes.get(i));
                                            servicePackages.add(servicePackage);
                                        }
                                        role.setServicePackages(servicePackages);
                                    } else {
                                        log.warn("servicePackageIds.size = {}, servicePackageCodes.size = {}, servicePackageNames.size = {}",
                                                size, CollectionUtils.size(servicePackageCodes), CollectionUtils.size(servicePackageNames));
                                    }
                                }
                                break;
                            }
                            case "defaultBindUser": {
                                final Boolean defaultBindUser = tuple.get(alias, Boolean.class);
                                if (defaultBindUser != null) {
                                    role.setDefaultBindUser(defaultBindUser);
                                }
                                break;
                            }
                            case "bindDate": {
                                final java.util.Date bindDate = tuple.get(alias, java.util.Date.class);
                                if (bindDate != null) {
                                    role.setBindDate(bindDate);
                                }
                                break;
                            }
                            case "id": {
                                role.setId(tuple.get(alias, Long.class));
                                break;
                            }
                            case "name": {
                                role.setName(tuple.get(alias, String.class));
                                break;
                            }
                            case "code": {
                                role.setCode(tuple.get(alias, String.class));
                                break;
                            }
                            case "roleDesc": {
                                role.setRoleDesc(tuple.get(alias, String.class));
                                break;
                            }
                            case "tenantId": {
                                role.setTenantId(tuple.get(alias, Long.class));
                                break;
                            }
                            case "status": {
                                role.setStatus(tuple.get(alias, Integer.class));
                                break;
                            }
                            case "type": {
                                role.setType(tuple.get(alias, Integer.class));
                                break;
                            }
                            case "createrId": {
                                role.setCreaterId(tuple.get(alias, String.class));
                                break;
                            }
                            case "createrName": {
                                role.setCreaterName(tuple.get(alias, String.class));
                                break;
                            }
                            case "createTime": {
                                role.setCreateTime(tuple.get(alias, java.util.Date.class));
                                break;
                            }
                            case "updaterId": {
                                role.setUpdaterId(tuple.get(alias, String.class));
                                break;
                            }
                            case "updaterName": {
                                role.setUpdaterName(tuple.get(alias, String.class));
                                break;
                            }
                            case "updateTime": {
                                role.setUpdateTime(tuple.get(alias, java.util.Date.class));
                                break;
                            }
                            default:
                            {
                                // Any other alias is written by reflection into the Role field of
                                // the same name, read as the element's Java type; this covers the
                                // plain attributes from the projection's default case.
                                Reflections.setFieldValue(role, alias, tuple.get(alias, tupleElement.getJavaType()));
                            }

                        }
                    }

                    // A positive tenantId on the query overwrites the role's own tenantId, so PRE
                    // roles returned for a tenant carry that tenant's id.
                    if (query.getTenantId() != null && query.getTenantId() > 0L) {
                        role.setTenantId(query.getTenantId());
                    }
                }

                return role;
            }
        };
    }
}
