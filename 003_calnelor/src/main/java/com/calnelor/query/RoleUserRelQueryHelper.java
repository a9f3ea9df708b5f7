/*
 * Builds JPA Criteria filters for role-user relation rows from a query request, and turns tuple
 * results back into RoleUserRel entities. The three public predicate entry points all call one
 * generic builder, which checks the query's result type to tell counts, tuple selections and
 * entity queries apart. For tuple queries it also registers the requested attributes, joining role
 * and user at most once each. Role, user and tenant filters each merge a single id with an id
 * list, drop null and non-positive values, and become an equality or IN test. tupleMapper reverses
 * the tuple step, rebuilding an entity from the aliases the builder assigned.
 */
package com.calnelor.query;

import com.calnelor.api.model.RoleUserRelModel;
import com.calnelor.entity.Role;
import com.calnelor.entity.RoleUserRel;
import com.calnelor.entity.RoleUserRel_;
import com.calnelor.entity.User;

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
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Selection;

import org.springframework.data.jpa.domain.Specification;

public class RoleUserRelQueryHelper {
    public RoleUserRelQueryHelper() {
    }

    /**
     * The intersection cast also makes the lambda Serializable. The query object is captured here
     * and read only when Spring Data runs the specification.
     */
    public static Specification<RoleUserRel> querySpecification(final RoleUserRelModel.Request.Query query) {
        Specification<RoleUserRel> specification = (Specification<RoleUserRel> & Serializable) (root, criteriaQuery, builder) -> toPredicate(query, root, criteriaQuery, builder);
        return specification;
    }

    /**
     * With a Tuple result type, the builder may also multiselect aliased attributes onto
     * criteriaQuery as a side effect, so results of that query are meant to go through
     * tupleMapper.
     */
    public static Predicate queryTuplePredicate(final RoleUserRelModel.Request.Query query, Root<RoleUserRel> root, CriteriaQuery<Tuple> criteriaQuery, CriteriaBuilder builder) {
        return toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * A Long result type marks the query as a count, so no selections are added to it.
     */
    public static Predicate queryCountPredicate(final RoleUserRelModel.Request.Query query, Root<RoleUserRel> root, CriteriaQuery<Long> criteriaQuery, CriteriaBuilder builder) {
        return toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * Adds selections and a WHERE clause to criteriaQuery itself, then returns the restriction it
     * set, so the caller gets the same predicate the query already holds.
     */
    private static <T> Predicate toPredicate(final RoleUserRelModel.Request.Query query, Root<RoleUserRel> root, CriteriaQuery<T> criteriaQuery, CriteriaBuilder builder) {
        List<Predicate> predicates = new ArrayList<>();
        final Class<T> resultType = criteriaQuery.getResultType();
        // True when the result type is Long or one of its supertypes.
        final boolean isCount = resultType.isAssignableFrom(Long.class);
        boolean joinTable = false;
        Join<RoleUserRel, Role> joinRole = null;
        Join<RoleUserRel, User> joinUser = null;
        List<Selection<?>> selections = null;
        final boolean isTuple = !isCount && resultType.isAssignableFrom(Tuple.class);
        // Each requested name becomes a selection whose alias is that same name, which is how
        // tupleMapper later finds it.
        if (isTuple && query.getAttributes() != null && !query.getAttributes().isEmpty()) {
            selections = new ArrayList<>();
            for (String attribute : query.getAttributes()) {
                switch (attribute) {
                    case "role": {
                        // Reusing the join means a repeated "role" adds no second join; being
                        // inner, it drops relation rows that have no matching role.
                        if (joinRole == null) {
                            joinRole = root.join(RoleUserRel_.role, JoinType.INNER);
                        }
                        selections.add(joinRole.alias(attribute));
                        break;
                    }
                    case "user": {
                        if (joinUser == null) {
                            joinUser = root.join(RoleUserRel_.user, JoinType.INNER);
                        }
                        selections.add(joinUser.alias(attribute));
                        break;
                    }
                    case "root": {
                        selections.add(root.alias(attribute));
                        break;
                    }
                    // Other names are read as plain root attributes, but are skipped when "root"
                    // is also requested, since the whole entity already holds them; for example
                    // ["root", "roleId"] selects just the entity.
                    default: {
                        if (!query.getAttributes().contains("root")) {
                            selections.add(root.get(attribute).alias(attribute));
                        }
                        break;
                    }
                }
            }
        }
        // Example: roleId 5 and roleIds [5, 7, 0] merge into {5, 7, 0}, filtering leaves {5, 7},
        // giving roleId IN (5, 7); roleId 0 with roleIds [3] gives roleId = 3. If filtering
        // removes every id, no role condition is added.
        if ((query.getRoleId() != null && query.getRoleId() > 0) || (query.getRoleIds() != null && !query.getRoleIds().isEmpty())) {
            Set<Long> roleIdsQuery = null;
            if (query.getRoleId() != null && query.getRoleId() > 0) {
                roleIdsQuery = Stream.of(query.getRoleId()).collect(Collectors.toSet());
            }
            if (query.getRoleIds() != null && !query.getRoleIds().isEmpty()) {
                if (roleIdsQuery == null) {
                    roleIdsQuery = new HashSet<>(query.getRoleIds());
                } else {
                    roleIdsQuery.addAll(query.getRoleIds());
                }
            }
            if (roleIdsQuery != null) {
                // Filtering after the merge also removes null or non-positive entries that came
                // from the list.
                roleIdsQuery = roleIdsQuery.stream().filter(id -> id != null && id > 0).collect(Collectors.toSet());
                if (!roleIdsQuery.isEmpty()) {
                    if (roleIdsQuery.size() == 1) {
                        // A single remaining id uses equality rather than a one-element IN.
                        predicates.add(builder.equal(root.get(RoleUserRel_.roleId), roleIdsQuery.stream().findFirst().get()));
                    } else {
                        predicates.add(root.get(RoleUserRel_.roleId).in(roleIdsQuery));
                    }
                }
            }
        }
        // User ids follow the same merge, filter and equality-or-IN rule as role ids, with no
        // outer guard; the null check on uerIdsQuery below does that job.
        Set<Long> uerIdsQuery = null;
        if (query.getUserId() != null && query.getUserId() > 0) {
            uerIdsQuery = Stream.of(query.getUserId()).collect(Collectors.toSet());
        }
        if (query.getUserIds() != null && !query.getUserIds().isEmpty()) {
            if (uerIdsQuery == null) {
                uerIdsQuery = new HashSet<>(query.getUserIds());
            } else {
                uerIdsQuery.addAll(query.getUserIds());
            }
        }
        if (uerIdsQuery != null) {
            uerIdsQuery = uerIdsQuery.stream().filter(id -> id != null && id > 0).collect(Collectors.toSet());
            if (!uerIdsQuery.isEmpty()) {
                if (uerIdsQuery.size() == 1) {
                    predicates.add(builder.equal(root.get(RoleUserRel_.userId), uerIdsQuery.stream().findFirst().get()));
                } else {
                    predicates.add(root.get(RoleUserRel_.userId).in(uerIdsQuery));
                }
            }
        }
        // Tenant ids use the same rule again, adding a tenantId equality or IN condition.
        if ((query.getTenantId() != null && query.getTenantId() > 0) || (query.getTenantIds() != null && !query.getTenantIds().isEmpty())) {
            Set<Long> tenantIdsQuery = null;
            if (query.getTenantId() != null && query.getTenantId() > 0) {
                tenantIdsQuery = Stream.of(query.getTenantId()).collect(Collectors.toSet());
            }
            if (query.getTenantIds() != null && !query.getTenantIds().isEmpty()) {
                if (tenantIdsQuery == null) {
                    tenantIdsQuery = new HashSet<>(query.getTenantIds());
                } else {
                    tenantIdsQuery.addAll(query.getTenantIds());
                }
            }
            if (tenantIdsQuery != null) {
                tenantIdsQuery = tenantIdsQuery.stream().filter(id -> id != null && id > 0).collect(Collectors.toSet());
                if (!tenantIdsQuery.isEmpty()) {
                    if (tenantIdsQuery.size() == 1) {
                        predicates.add(builder.equal(root.get(RoleUserRel_.tenantId), tenantIdsQuery.stream().findFirst().get()));
                    } else {
                        predicates.add(root.get(RoleUserRel_.tenantId).in(tenantIdsQuery));
                    }
                }
            }
        }
        // Counts never get a multiselect, and a tuple query with no attributes keeps its default
        // selection.
        if (!isCount) {
            if (selections != null && !selections.isEmpty()) {
                criteriaQuery = criteriaQuery.multiselect(selections);
            }
        }
        // The collected predicates are combined with AND; with none, JPA removes any earlier
        // restriction and getRestriction then returns null.
        criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
        // When this flag is set, non-count queries are grouped by relation id and return their
        // HAVING restriction, while counts are made distinct instead.
        if (joinTable) {
            if (!isCount) {
                criteriaQuery.groupBy(new Expression[]{root.get(RoleUserRel_.id)});
                return criteriaQuery.getGroupRestriction();
            } else {
                criteriaQuery.distinct(true);
            }
        }
        return criteriaQuery.getRestriction();
    }

    /**
     * The mapper reads only the query's attribute set; it decides whether a fresh entity is built
     * when the tuple carries no "root" alias.
     */
    public static java.util.function.Function<Tuple, RoleUserRel> tupleMapper(RoleUserRelModel.Request.Query query) {
        return new java.util.function.Function<Tuple, RoleUserRel>() {
            @Override
            public RoleUserRel apply(Tuple tuple) {
                boolean hasRoleTuple = false;
                boolean hasUserTuple = false;
                List<TupleElement<?>> tuples = tuple.getElements();
                Set<String> attributes = query.getAttributes();
                RoleUserRel root = null;
                if (tuples != null && !tuples.isEmpty()) {
                    // An entity selected under the alias "root" becomes the base object, and the
                    // remaining aliases, such as role and user, are set onto it.
                    boolean hasRoot = tuples.stream().map(TupleElement::getAlias).anyMatch(a -> a.equals("root"));
                    if (hasRoot) {
                        root = tuple.get("root", RoleUserRel.class);
                    } else if (attributes != null && !attributes.isEmpty()) {
                        root = new RoleUserRel();
                    }
                }
                if (root != null) {
                    for (TupleElement<?> tupleElement : tuples) {
                        String alias = tupleElement.getAlias();
                        // Known aliases go through typed setters; role and user are set only when
                        // the joined value is not null.
                        switch (alias) {
                            case "role":
                                Role role = tuple.get(alias, Role.class);
                                if (role != null) {
                                    root.setRole(role);
                                    hasRoleTuple = true;
                                }
                                break;
                            case "user":
                                User user = tuple.get(alias, User.class);
                                if (user != null) {
                                    root.setUser(user);
                                    hasUserTuple = true;
                                }
                                break;
                            case "id":
                                root.setId(tuple.get(alias, Long.class));
                                break;
                            case "roleId":
                                root.setRoleId(tuple.get(alias, Long.class));
                                break;
                            case "userId":
                                root.setUserId(tuple.get(alias, Long.class));
                                break;
                            case "tenantId":
                                root.setTenantId(tuple.get(alias, Long.class));
                                break;
                            case "createrId":
                                root.setCreaterId(tuple.get(alias, String.class));
                                break;
                            case "createrName":
                                root.setCreaterName(tuple.get(alias, String.class));
                                break;
                            case "createTime":
                                root.setCreateTime(tuple.get(alias, Date.class));
                                break;
                            // The root entity was already taken as the base object, so nothing
                            // more is set for it.
                            case "root":
                                break;
                            default:
                                // Any other alias is written by reflection into the field of the
                                // same name, typed by the element's Java type, so the alias has to
                                // match a RoleUserRel field name.
                                Reflections.setFieldValue(root, alias, tuple.get(alias, tupleElement.getJavaType()));
                                break;
                        }
                    }
                }
                return root;
            }
        };
    }
}
