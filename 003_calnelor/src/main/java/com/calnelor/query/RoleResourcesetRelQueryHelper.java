/*
 * Builds JPA criteria filters and projections for role-to-resourceset relation queries from a
 * request query, and turns the resulting tuples back into relation entities. The Specification,
 * tuple and count entry points all hand off to one generic builder, which tells count queries from
 * tuple queries by the query's result type. For tuple queries it joins and selects aliased columns
 * for each requested attribute; for every query it adds role and resourceset id filters. The tuple
 * mapper reads back the same aliases the builder assigns, so a new selection alias needs a
 * matching case in the mapper.
 */
package com.calnelor.query;

import com.calnelor.api.model.RoleResourcesetRelModel;
import com.calnelor.entity.Resourceset;
import com.calnelor.entity.Resourceset_;
import com.calnelor.entity.Role;
import com.calnelor.entity.RoleResourcesetRel;
import com.calnelor.entity.RoleResourcesetRel_;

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

import org.springframework.data.jpa.domain.Specification;

public class RoleResourcesetRelQueryHelper {

    public static Specification<RoleResourcesetRel> querySpecification(RoleResourcesetRelModel.Request.Query query) {
        // The intersection cast makes the lambda Serializable as well as a Specification, so the
        // returned specification can be serialized along with whatever holds it.
        return (Specification<RoleResourcesetRel> & Serializable)
                (root, criteriaQuery, builder) -> toPredicate(query, root, criteriaQuery, builder);
    }

    public static Predicate queryTuplePredicate(RoleResourcesetRelModel.Request.Query query, Root<RoleResourcesetRel> root, CriteriaQuery<Tuple> criteriaQuery, CriteriaBuilder builder) {
        return toPredicate(query, root, criteriaQuery, builder);
    }

    public static Predicate queryCountPredicate(RoleResourcesetRelModel.Request.Query query, Root<RoleResourcesetRel> root, CriteriaQuery<Long> criteriaQuery, CriteriaBuilder builder) {
        return toPredicate(query, root, criteriaQuery, builder);
    }

    private static <T> Predicate toPredicate(
            RoleResourcesetRelModel.Request.Query query,
            Root<RoleResourcesetRel> root,
            CriteriaQuery<T> criteriaQuery,
            CriteriaBuilder builder
    ) {
        List<Predicate> predicates = new ArrayList<>();
        // The result type is the only thing telling the three entry points apart, since they all
        // share this one method.
        final Class<T> resultType = criteriaQuery.getResultType();
        // True when the result type is Long or a supertype of it, as in the count query that
        // queryCountPredicate receives.
        final boolean isCount = resultType.isAssignableFrom(Long.class);
        boolean joinTable = Boolean.FALSE;
        Join<RoleResourcesetRel, Role> joinRole = null;
        Join<RoleResourcesetRel, Resourceset> joinResourceset = null;

        List<Selection<?>> selections = null;
        // Projection is only built for Tuple results; entity and count queries ignore the
        // requested attributes.
        final boolean isTuple = !isCount && resultType.isAssignableFrom(Tuple.class);
        // With no attributes, selections stays null and the query keeps its default selection.
        if (isTuple && query.getAttributes() != null && !query.getAttributes().isEmpty()) {
            selections = new ArrayList<>();
            for (String attribute : query.getAttributes()) {
                switch (attribute) {
                    case "role":
                        // The join is created lazily and reused, so asking for both "resourceset"
                        // and "customized" still gives a single inner join.
                        if (joinRole == null) {
                            // An inner join drops relation rows that have no matching role
                            // whenever "role" is requested.
                            joinRole = root.join(RoleResourcesetRel_.role, JoinType.INNER);
                        }
                        selections.add(joinRole.alias(attribute));
                        break;
                    case "resourceset":
                        if (joinResourceset == null) {
                            joinResourceset = root.join(RoleResourcesetRel_.resourceset, JoinType.INNER);
                        }
                        selections.add(joinResourceset.alias(attribute));
                        break;
                    case "customized":
                        if (joinResourceset == null) {
                            joinResourceset = root.join(RoleResourcesetRel_.resourceset, JoinType.INNER);
                        }
                        // Selects only the joined resourceset's roleId under the alias
                        // "customizedRoleId", which the tuple mapper turns into a boolean flag.
                        selections.add(joinResourceset.get(Resourceset_.roleId).alias("customizedRoleId"));
                        break;
                    case "root":
                        selections.add(root.alias(attribute));
                        break;
                    default:
                        // When "root" is also requested, the whole entity already carries every
                        // plain field, so a separate column for that field is skipped. Unknown
                        // names are passed to root.get, which fails on a name that is not an
                        // attribute.
                        if (!query.getAttributes().contains("root")) {
                            selections.add(root.get(attribute).alias(attribute));
                        }
                }
            }
        }
        // The role filter is considered only when at least one of the single id or the id list is
        // present.
        if ((query.getRoleId() != null && query.getRoleId() > 0)
                || (query.getRoleIds() != null && !query.getRoleIds().isEmpty())) {
            Set<Long> roleIdsQuery = null;
            if (query.getRoleId() != null && query.getRoleId() > 0) {
                // The single roleId and the roleIds list are merged into one set, so duplicates
                // collapse: roleId 5 with roleIds [5, 7, 0] gives {5, 7, 0}.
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
                // Nulls and ids of zero or below are dropped after merging, so {5, 7, 0} becomes
                // {5, 7}; if nothing survives, no role predicate is added and roles are not
                // restricted.
                roleIdsQuery = roleIdsQuery.stream()
                        .filter(id -> id != null && id > 0)
                        .collect(Collectors.toSet());
                if (!roleIdsQuery.isEmpty()) {
                    // A single id becomes an equality test, so {5} yields roleId = 5 while {5, 7}
                    // yields roleId IN (5, 7).
                    if (roleIdsQuery.size() == 1) {
                        predicates.add(builder.equal(
                                root.get(RoleResourcesetRel_.roleId),
                                roleIdsQuery.stream().findFirst().get()
                        ));
                    } else {
                        predicates.add(
                                root.get(RoleResourcesetRel_.roleId)
                                        .in(roleIdsQuery)
                        );
                    }
                }
            }
        }
        // Resourceset ids go through the same merge, filter and equal-or-IN steps as role ids,
        // against the resousesetId attribute.
        Set<Long> resourcesetIdsQuery = null;
        if (query.getResourcesetId() != null && query.getResourcesetId() > 0) {
            resourcesetIdsQuery = Stream.of(query.getResourcesetId())
                    .collect(Collectors.toSet());
        }
        if (query.getResourcesetIds() != null && !query.getResourcesetIds().isEmpty()) {
            if (resourcesetIdsQuery == null) {
                resourcesetIdsQuery = new HashSet<>(query.getResourcesetIds());
            } else {
                resourcesetIdsQuery.addAll(query.getResourcesetIds());
            }
        }
        if (resourcesetIdsQuery != null) {
            resourcesetIdsQuery = resourcesetIdsQuery.stream()
                    .filter(id -> id != null && id > 0)
                    .collect(Collectors.toSet());
            if (!resourcesetIdsQuery.isEmpty()) {
                if (resourcesetIdsQuery.size() == 1) {
                    predicates.add(builder.equal(
                            root.get(RoleResourcesetRel_.resousesetId),
                            resourcesetIdsQuery.stream().findFirst().get()
                    ));
                } else {
                    predicates.add(
                            root.get(RoleResourcesetRel_.resousesetId)
                                    .in(resourcesetIdsQuery)
                    );
                }
            }
        }
        // Count queries never get the projection, so their own count selection is left in place.
        if (!isCount && selections != null && !selections.isEmpty()) {
            criteriaQuery = criteriaQuery.multiselect(selections);
        }
        // All collected predicates are combined as a conjunction; an empty array leaves the query
        // with no restriction.
        criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
        if (joinTable) {
            if (!isCount) {
                criteriaQuery.groupBy(root.get(RoleResourcesetRel_.id));
                return criteriaQuery.getGroupRestriction();
            } else {
                criteriaQuery.distinct(Boolean.TRUE);
            }
        }

        // The restriction just set on the query is returned, so the caller receives the same
        // conjunction it would re-apply.
        return criteriaQuery.getRestriction();
    }

    /**
     * The query is captured so the mapper belongs to the same request whose attributes shaped the
     * selection.
     */
    public static Function<Tuple, RoleResourcesetRel> tupleMapper(RoleResourcesetRelModel.Request.Query query) {
        return new Function<Tuple, RoleResourcesetRel>() {
            @Override
            public RoleResourcesetRel apply(Tuple tuple) {
                final List<TupleElement<?>> tuples = tuple.getElements();
                final Set<String> attributes = query.getAttributes();
                // A tuple with no elements maps to null rather than to an empty entity.
                if (tuples == null || tuples.isEmpty()) {
                    return null;
                }
                boolean hasServicePackageTuple = Boolean.FALSE;
                // With a "root" element, the loaded entity becomes the base and other aliases
                // overwrite its fields; without one, a fresh entity is filled from the individual
                // columns.
                final boolean hasRootTuple = tuples.stream()
                        .map(TupleElement::getAlias)
                        .anyMatch(a -> a.equals("root"));
                RoleResourcesetRel root;
                if (hasRootTuple) {
                    root = tuple.get("root", RoleResourcesetRel.class);
                } else {
                    root = new RoleResourcesetRel();
                }
                Resourceset resourceset = null;
                for (TupleElement<?> tupleElement : tuples) {
                    String alias = tupleElement.getAlias();
                    switch (alias) {
                        // The root element was already taken as the base entity above, so it is
                        // skipped here.
                        case "root":
                            break;
                        case "role":
                            Role role = tuple.get(alias, Role.class);
                            // A null role or resourceset leaves the existing association on the
                            // entity untouched.
                            if (role != null) {
                                root.setRole(role);
                            }
                            break;
                        case "resourceset":
                            resourceset = tuple.get(alias, Resourceset.class);
                            if (resourceset != null) {
                                root.setResourceset(resourceset);
                                hasServicePackageTuple = Boolean.TRUE;
                            }
                            break;
                        case "customizedRoleId":
                            Long customizedRoleId = tuple.get(alias, Long.class);
                            // Any positive roleId on the joined resourceset marks the relation as
                            // customized; a null or non-positive value sets the flag to false.
                            root.setCustomized(
                                    customizedRoleId != null && customizedRoleId > 0
                            );
                            break;
                        case "id":
                            root.setId(tuple.get(alias, Long.class));
                            break;
                        case "roleId":
                            root.setRoleId(tuple.get(alias, Long.class));
                            break;
                        // These aliases match the plain attribute names the builder selects in its
                        // default branch, each read with the attribute's own Java type.
                        case "resousesetId":
                            root.setResousesetId(tuple.get(alias, Long.class));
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
                        default:
                            // Any other alias is written by reflection into the entity field of
                            // the same name, using the element's own Java type for the value.
                            Reflections.setFieldValue(root, alias, tuple.get(alias, tupleElement.getJavaType()));
                    }
                }
                return root;
            }
        };
    }

}
