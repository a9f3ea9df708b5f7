/*
 * Builds JPA Criteria filters for role-to-service-package links and maps tuple rows back into
 * RoleServicePackage entities. The public entry points serve a Spring Data Specification, a Tuple
 * query and a Long count query, and all of them delegate to toPredicate. toPredicate adds joins to
 * role, service package and app only when needed, collects equality, LIKE and IN filters, and
 * installs the selection, where clause, and distinct or group-by directly on the passed query. It
 * can also set groupByRole on the passed request, so callers sharing that object see the change.
 * tupleMapper reads the same attribute set and rebuilds each row by its selection aliases.
 */
package com.calnelor.query;

import com.calnelor.api.model.RoleServicePackageModel;
import com.calnelor.entity.App;
import com.calnelor.entity.App_;
import com.calnelor.entity.Role;
import com.calnelor.entity.RoleServicePackage;
import com.calnelor.entity.RoleServicePackage_;
import com.calnelor.entity.Role_;
import com.calnelor.entity.ServicePackage;
import com.calnelor.entity.ServicePackage_;
import com.calnelor.entity.TenantServiceRel;
import com.calnelor.entity.TenantServiceRel_;

import io.geewit.core.utils.reflection.Reflections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.persistence.Tuple;
import javax.persistence.TupleElement;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Selection;
import javax.persistence.criteria.Subquery;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

public class RoleServicePackageQueryHelper {

    public static Specification<RoleServicePackage> querySpecification(RoleServicePackageModel.Request.Query query) {
        // The intersection cast makes the lambda serializable as well as a Specification, and the
        // query request is captured and read each time the lambda runs.
        return (Specification<RoleServicePackage> & Serializable)
                (root, criteriaQuery, builder) -> toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * Works on a Tuple-typed query, so requested attributes become aliased multiselect items that
     * tupleMapper can read back by alias.
     */
    public static Predicate queryTuplePredicate(RoleServicePackageModel.Request.Query query, Root<RoleServicePackage> root, CriteriaQuery<Tuple> criteriaQuery, CriteriaBuilder builder) {
        return toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * Works on a Long-typed query, so toPredicate sees it as a count: no multiselect or group-by
     * is added, and distinct is switched on.
     */
    public static Predicate queryCountPredicate(RoleServicePackageModel.Request.Query query, Root<RoleServicePackage> root, CriteriaQuery<Long> criteriaQuery, CriteriaBuilder builder) {
        return toPredicate(query, root, criteriaQuery, builder);
    }

    private static <T> Predicate toPredicate(
            RoleServicePackageModel.Request.Query query,
            Root<RoleServicePackage> root,
            CriteriaQuery<T> criteriaQuery,
            CriteriaBuilder builder
    ) {
        List<Predicate> predicates = new ArrayList<>();
        final Class<T> resultType = criteriaQuery.getResultType();
        // True when the result type is Long or a supertype of it, and this flag decides the count
        // branch at the end.
        final boolean isCount = resultType.isAssignableFrom(Long.class);
        Join<RoleServicePackage, Role> joinRole = null;
        Join<RoleServicePackage, ServicePackage> joinServicePackage = null;

        List<Selection<?>> selections = null;
        // Attribute projection is built only for tuple queries; for entity queries the attributes
        // list is ignored and the default root selection stays.
        final boolean isTuple = !isCount && resultType.isAssignableFrom(Tuple.class);
        // An absent or empty attribute set leaves selections null, so no multiselect happens
        // later.
        if (isTuple && query.getAttributes() != null && !query.getAttributes().isEmpty()) {
            selections = new ArrayList<>();
            for (String attribute : query.getAttributes()) {
                switch (attribute) {
                    case "role":
                        // Joins are created once and reused, so requesting role together with a
                        // status or role filter does not join the role table twice.
                        if (joinRole == null) {
                            joinRole = root.join(RoleServicePackage_.role, JoinType.INNER);
                        }
                        // Role filters are added here because the role join already exists; the
                        // later block at the joinRole null check is then skipped, so code and name
                        // filters are not added a second time.
                        if (query.getRoleCode() != null) {
                            predicates.add(
                                    builder.equal(
                                            joinRole.get(Role_.code),
                                            query.getRoleCode()
                                    )
                            );
                        }
                        if (query.getRoleId() != null) {
                            predicates.add(
                                    builder.equal(
                                            joinRole.get(Role_.id),
                                            query.getRoleId()
                                    )
                            );
                        }
                        if (query.getRoleName() != null) {
                            predicates.add(
                                    builder.like(
                                            joinRole.get(Role_.name),
                                            StringUtils.appendIfMissing(query.getRoleName(), "%")
                                    )
                            );
                        }
                        selections.add(joinRole.alias(attribute));
                        break;
                    case "appName":
                        if (joinServicePackage == null) {
                            joinServicePackage = root.join(RoleServicePackage_.servicePackage, JoinType.INNER);
                        }
                        // App is reached through an inner join on the service package, so links
                        // whose package has no app drop out of the results.
                        final Join<ServicePackage, App> joinApp = joinServicePackage.join(ServicePackage_.app, JoinType.INNER);
                        selections.add(joinApp.get(App_.appName).alias(attribute));
                        break;
                    case "servicePackage":
                        if (joinServicePackage == null) {
                            joinServicePackage = root.join(RoleServicePackage_.servicePackage, JoinType.INNER);
                        }
                        selections.add(joinServicePackage.alias(attribute));
                        break;
                    case "root":
                        selections.add(root.alias(attribute));
                        break;
                    default:
                        // Plain attribute names become root paths aliased by their own name, but
                        // are skipped when "root" is also requested because the whole entity
                        // already carries them.
                        if (!query.getAttributes().contains("root")) {
                            selections.add(root.get(attribute).alias(attribute));
                        }
                }
            }
        }
        // This block applies role code and name filters when no role attribute was projected. Role
        // id is not checked here; it is handled by the id-set block below.
        if (joinRole == null && (query.getRoleCode() != null || query.getRoleName() != null)) {
            joinRole = root.join(RoleServicePackage_.role, JoinType.INNER);
            if (query.getRoleCode() != null) {
                predicates.add(builder.equal(joinRole.get(Role_.code), query.getRoleCode()));
            }
            if (query.getRoleName() != null) {
                predicates.add(builder.like(joinRole.get(Role_.name), StringUtils.appendIfMissing(query.getRoleName(), "%")));
            }
        }
        // Merges roleId and roleIds into one set, drops null and non-positive ids, then uses
        // equality for one id and IN for several. For example, roleId 5 with roleIds [5, 7, 0]
        // gives {5, 7}, which becomes an IN predicate.
        if ((query.getRoleId() != null && query.getRoleId() > 0)
                || (query.getRoleIds() != null && !query.getRoleIds().isEmpty())) {
            Set<Long> roleIdsQuery = null;
            if (query.getRoleId() != null && query.getRoleId() > 0) {
                roleIdsQuery = Stream.of(query.getRoleId())
                        .collect(Collectors.toSet());
            }
            if (query.getRoleIds() != null && !query.getRoleIds().isEmpty()) {
                if (roleIdsQuery == null) {
                    roleIdsQuery = new HashSet<>(query.getRoleIds());
                } else {
                    roleIdsQuery.addAll(query.getRoleIds());
                }
            }
            if (roleIdsQuery != null) {
                roleIdsQuery = roleIdsQuery.stream()
                        .filter(id -> id != null && id > 0)
                        .collect(Collectors.toSet());
                // If every id was filtered out, no role-id predicate is added, so the query is not
                // narrowed by role id at all.
                if (!roleIdsQuery.isEmpty()) {
                    if (roleIdsQuery.size() == 1) {
                        predicates.add(builder.equal(
                                root.get(RoleServicePackage_.roleId),
                                roleIdsQuery.stream().findFirst().get()
                        ));
                    } else {
                        predicates.add(
                                root.get(RoleServicePackage_.roleId)
                                        .in(roleIdsQuery)
                        );
                    }
                }
            }
        }
        // Package ids follow the same merge-and-filter rule as role ids. For example, packageId 3
        // with no packageIds gives {3}, which becomes an equality on servicePackageId.
        Set<Long> packageIdsQuery = null;
        if (query.getPackageId() != null && query.getPackageId() > 0) {
            packageIdsQuery = Stream.of(query.getPackageId())
                    .collect(Collectors.toSet());
        }
        if (query.getPackageIds() != null && !query.getPackageIds().isEmpty()) {
            if (packageIdsQuery == null) {
                packageIdsQuery = new HashSet<>(query.getPackageIds());
            } else {
                packageIdsQuery.addAll(query.getPackageIds());
            }
        }
        if (packageIdsQuery != null) {
            packageIdsQuery = packageIdsQuery.stream()
                    .filter(id -> id != null && id > 0)
                    .collect(Collectors.toSet());
            if (!packageIdsQuery.isEmpty()) {
                if (packageIdsQuery.size() == 1) {
                    predicates.add(builder.equal(
                            root.get(RoleServicePackage_.servicePackageId),
                            packageIdsQuery.stream().findFirst().get()
                    ));
                } else {
                    predicates.add(
                            root.get(RoleServicePackage_.servicePackageId)
                                    .in(packageIdsQuery)
                    );
                }
            }
        }
        // A correlated subquery keeps only links whose service package is assigned to the tenant
        // in TenantServiceRel, matched on the current row's package id.
        if (query.getTenantId() != null && query.getTenantId() > 0) {
            final Subquery<Long> subquery = criteriaQuery.subquery(Long.class);
            Root<TenantServiceRel> subTenantServiceRel = subquery.from(TenantServiceRel.class);
            predicates.add(
                    root.get(RoleServicePackage_.servicePackageId).in(subquery.select(subTenantServiceRel.get(TenantServiceRel_.servicePackageId)).where(
                            builder.and(
                                    builder.equal(
                                            subTenantServiceRel.get(TenantServiceRel_.tenantId),
                                            query.getTenantId()
                                    ),
                                    builder.equal(
                                            subTenantServiceRel.get(TenantServiceRel_.servicePackageId),
                                            root.get(RoleServicePackage_.servicePackageId) // join
                                    )
                            )
                    ))
            );
            // Tenant filtering switches the request to group by role, which later collapses the
            // result to one group per role; this mutates the caller's query object.
            query.setGroupByRole(Boolean.TRUE);
        }
        // The app filter compares the package's appId column on the inner-joined service package,
        // reusing the join if it already exists.
        if (query.getAppId() != null && query.getAppId() > 0) {
            if (joinServicePackage == null) {
                joinServicePackage = root.join(RoleServicePackage_.servicePackage, JoinType.INNER);
            }
            predicates.add(
                    builder.equal(
                            joinServicePackage.get(ServicePackage_.appId),
                            query.getAppId()
                    )
            );
        }
        // Only a status of exactly 1 adds filters, and then the link, its role and its package
        // must all have status 1. Any other status value adds nothing.
        if(query.getStatus() != null && query.getStatus()==1) {
        	predicates.add(builder.equal(root.get(RoleServicePackage_.status), 1));
        	if (joinRole == null) {
                joinRole = root.join(RoleServicePackage_.role, JoinType.INNER);
            }
        	predicates.add(builder.equal(joinRole.get(Role_.status), 1));
        	if (joinServicePackage == null) {
                joinServicePackage = root.join(RoleServicePackage_.servicePackage, JoinType.INNER);
            }        
        	predicates.add(builder.equal(joinServicePackage.get(ServicePackage_.status), 1));
        }
        // Count queries never get a multiselect, and entity queries never have selections, so only
        // tuple queries reach this branch.
        if (!isCount && selections != null && !selections.isEmpty()) {
            criteriaQuery = criteriaQuery.multiselect(selections);
        }
        // All collected predicates are ANDed as the where clause on the query itself, and an empty
        // list leaves the query unrestricted.
        criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
        // Count queries are made distinct and skip grouping, and they return the where restriction
        // just installed.
        if (isCount) {
            criteriaQuery.distinct(Boolean.TRUE);
            return criteriaQuery.getRestriction();
        }
        // Non-count queries are grouped either by role, for tenant filtering or an explicit flag,
        // or by link id. They return the group restriction, which is null because no having clause
        // is set here, so the where clause stays as already applied to the query.
        if (query.isGroupByRole()) {
            criteriaQuery.groupBy(root.get(RoleServicePackage_.role));
        } else {
            criteriaQuery.groupBy(root.get(RoleServicePackage_.id));
        }
        return criteriaQuery.getGroupRestriction();
    }

    /**
     * Each tuple becomes one RoleServicePackage, built by alias, and the same request's attribute
     * set decides whether an entity is created at all.
     */
    public static Function<Tuple, RoleServicePackage> tupleMapper(RoleServicePackageModel.Request.Query query) {
        return new Function<Tuple, RoleServicePackage>() {
            @Override
            public RoleServicePackage apply(Tuple tuple) {
                boolean hasServicePackageTuple = Boolean.FALSE;
                boolean hasRoleTuple = Boolean.FALSE;
                final List<TupleElement<?>> tuples = tuple.getElements();
                final Set<String> attributes = query.getAttributes();
                String appName = null;
                ServicePackage servicePackage = null;
                RoleServicePackage root = null;
                // A selected "root" entity is used as is; otherwise a new entity is filled field
                // by field. With no elements, or without root and with no requested attributes,
                // the mapper returns null.
                if (tuples != null && !tuples.isEmpty()) {
                    final boolean hasRoot = tuples.stream()
                            .map(TupleElement::getAlias)
                            .anyMatch(a -> a.equals("root"));
                    if (hasRoot) {
                        root = tuple.get("root", RoleServicePackage.class);
                    } else if (attributes != null && !attributes.isEmpty()) {
                        root = new RoleServicePackage();
                    }
                }
                if (root != null) {
                    for (TupleElement<?> tupleElement : tuples) {
                        String alias = tupleElement.getAlias();
                        switch (alias) {
                            case "root":
                                // The root element was already taken as the base entity, so it is
                                // not applied again.
                                break;
                            case "role":
                                Role role = tuple.get(alias, Role.class);
                                if (role != null) {
                                    root.setRole(role);
                                    hasRoleTuple = Boolean.TRUE;
                                }
                                break;
                            case "appName":
                                appName = tuple.get(alias, String.class);
                                break;
                            case "servicePackage":
                                servicePackage = tuple.get(alias, ServicePackage.class);
                                if (servicePackage != null) {
                                    // appName is copied here only if its element came before
                                    // servicePackage. Element order follows iteration of the
                                    // attribute set in toPredicate, so the check after the loop
                                    // covers the opposite order.
                                    if (appName != null) {
                                        servicePackage.setAppName(appName);
                                    }
                                    root.setServicePackage(servicePackage);
                                    hasServicePackageTuple = Boolean.TRUE;
                                }
                                break;
                            case "id":
                                root.setId(tuple.get(alias, Long.class));
                                break;
                            case "roleId":
                                root.setRoleId(tuple.get(alias, Long.class));
                                break;
                            case "servicePackageId":
                                root.setServicePackageId(tuple.get(alias, Long.class));
                                break;
                            case "status":
                                root.setStatus(tuple.get(alias, Integer.class));
                                break;
                            case "createrId":
                                root.setCreaterId(tuple.get(alias, Long.class));
                                break;
                            case "createTime":
                                root.setCreateTime(tuple.get(alias, Date.class));
                                break;
                            default:
                                // Any other alias is written by reflection into the field of the
                                // same name, using the value read as that element's Java type.
                                Reflections.setFieldValue(root, alias, tuple.get(alias, tupleElement.getJavaType()));
                        }
                    }
                    // This handles the case where appName followed servicePackage in the tuple,
                    // and it attaches the name only when the package does not already have one.
                    if (servicePackage != null && appName != null && servicePackage.getAppName() == null) {
                        servicePackage.setAppName(appName);
                        root.setServicePackage(servicePackage);
                    }
                }

                return root;
            }
        };
    }

}
