/*
 * Builds JPA criteria filters and column selections for role-to-organization relation rows, and
 * turns tuple results back into entities. All three public predicate entry points delegate to one
 * shared builder, which reads the query's role ids, org ids, tenant id and default-bind flag. For
 * tuple queries it also selects the requested attributes, joining role or org where those are
 * asked for. The org join made for a selection is reused by the tenant filter, so attribute
 * selection runs first. The tuple mapper depends on these selections, because it reads each value
 * back by the alias the builder gave it.
 */
package com.calnelor.query;

import com.calnelor.api.model.RoleOrgRelModel;
import com.calnelor.entity.OrgStruct;
import com.calnelor.entity.OrgStruct_;
import com.calnelor.entity.Role;
import com.calnelor.entity.RoleOrgRel;
import com.calnelor.entity.RoleOrgRel_;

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

/**
 * function: the criteria query helper for RoleOrgRel entity
 **/
public class RoleOrgRelQueryHelper {

    public static Specification<RoleOrgRel> querySpecification(RoleOrgRelModel.Request.Query query) {
        // The intersection cast makes the lambda Serializable as well as a Specification, so the
        // resulting specification can be serialized.
        return (Specification & Serializable)(root, criteriaQuery, builder) -> toPredicate(query, root, criteriaQuery, builder);
    }

    public static Predicate queryTuplePredicate(RoleOrgRelModel.Request.Query query, Root<RoleOrgRel> root, CriteriaQuery<Tuple> criteriaQuery, CriteriaBuilder builder) {
        return toPredicate(query, root, criteriaQuery, builder);
    }

    public static Predicate queryCountPredicate(RoleOrgRelModel.Request.Query query, Root<RoleOrgRel> root, CriteriaQuery<Long> criteriaQuery, CriteriaBuilder builder) {
        return toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * Each call sets the query's where clause itself and then returns that same restriction, so a
     * caller that applies the returned predicate again gets the same conditions. With no usable
     * filters, where receives an empty array and every row matches.
     */
    private static <T> Predicate toPredicate(RoleOrgRelModel.Request.Query query, Root<RoleOrgRel> root, CriteriaQuery<T> criteriaQuery, CriteriaBuilder builder) {
        List<Predicate> predicates = new ArrayList<>();

        Class<T> resultType = criteriaQuery.getResultType();
        // A count query is recognized by its result type: any type to which Long is assignable,
        // such as Long itself, counts as one.
        final boolean isCount = resultType.isAssignableFrom(Long.class);

        boolean joinTable = Boolean.FALSE;

        Join<RoleOrgRel, Role> joinRole = null;
        Join<RoleOrgRel, OrgStruct> joinOrg = null;

        List<Selection<?>> selections = null;
        // get root selections
        boolean isTuple = !isCount && resultType.isAssignableFrom(Tuple.class);
        // Selections are built only for tuple queries that name attributes; count and entity
        // queries keep their default selection.
        if (isTuple && query.getAttributes() != null && !query.getAttributes().isEmpty()) {
            selections = new ArrayList<>();
            for (final String attribute : query.getAttributes()) {
                switch (attribute) {
                    case "role":
                        // Each join is an inner join, so selecting role or org also drops relation
                        // rows that have no linked role or org.
                        joinRole = root.join(RoleOrgRel_.role, JoinType.INNER);
                        selections.add(joinRole.alias(attribute));
                        break;
                    case "org":
                        joinOrg = root.join(RoleOrgRel_.org, JoinType.INNER);
                        selections.add(joinOrg.alias(attribute));
                        break;
                    case "root":
                        selections.add(root.alias(attribute));
                        break;
                    default:
                        // Plain attributes are selected as separate columns only when the whole
                        // entity is not also requested, because the entity under "root" already
                        // carries them. The contains check works wherever "root" appears in the
                        // set.
                        if (!query.getAttributes().contains("root")) {
                            selections.add(root.get(attribute).alias(attribute));
                        }
                }
            }
        }

        // The single role id and the role id collection are merged into one set, and only
        // positive, non-null ids are kept. For example, roleId 5 with roleIds {5, 7} gives {5, 7}
        // and an IN clause, while roleId 5 alone gives an equality test. If the collection holds
        // only 0 or null, no role filter is added.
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
                roleIdsQuery = roleIdsQuery.stream().filter(id -> id != null && id > 0).collect(Collectors.toSet());
                if (!roleIdsQuery.isEmpty()) {
                    if (roleIdsQuery.size() == 1) {
                        predicates.add(builder.equal(root.get(RoleOrgRel_.roleId), roleIdsQuery.stream().findFirst().get()));
                    } else {
                        predicates.add(root.get(RoleOrgRel_.roleId).in(roleIdsQuery));
                    }
                }
            }
        }

        // Org ids follow the same merge-and-filter rule as role ids: the single id is combined
        // with the collection, and one id gives an equality test while several give IN.
        Set<Long> orgIdsQuery = null;
        if (query.getOrgId() != null && query.getOrgId() > 0) {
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
            orgIdsQuery = orgIdsQuery.stream().filter(id -> id != null && id > 0).collect(Collectors.toSet());
            if (!orgIdsQuery.isEmpty()) {
                if (orgIdsQuery.size() == 1) {
                    predicates.add(builder.equal(root.get(RoleOrgRel_.orgId), orgIdsQuery.stream().findFirst().get()));
                } else {
                    predicates.add(root.get(RoleOrgRel_.orgId).in(orgIdsQuery));
                }
            }
        }

        if (query.getTenantId() != null && query.getTenantId() > 0) {
            // The org join made for an "org" selection is reused here, so filtering by tenant does
            // not join the org table a second time.
            if (joinOrg == null) {
                joinOrg = root.join(RoleOrgRel_.org, JoinType.INNER);
            }
            predicates.add(builder.equal(joinOrg.get(OrgStruct_.tenantId), query.getTenantId()));
        }
        // A null flag applies no filter, whereas an explicit false restricts the results to rows
        // whose flag is false.
        if (query.getDefaultBindUser() != null) {
            predicates.add(builder.equal(root.get(RoleOrgRel_.defaultBindUser), query.getDefaultBindUser()));
        }
        // Only a tuple query that has selections is switched to multiselect; every selection
        // carries an alias that tupleMapper reads back.
        if (!isCount && selections != null && !selections.isEmpty()) {
            criteriaQuery = criteriaQuery.multiselect(selections);

        }
        criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));

        if (joinTable) {
            if (!isCount) {
                criteriaQuery.groupBy(root.get(RoleOrgRel_.relId));
                return criteriaQuery.getGroupRestriction();
            }
            criteriaQuery.distinct(true);
        }

        return criteriaQuery.getRestriction();
    }

    /**
     * Produces a mapper that rebuilds a relation entity from each tuple, using the aliases that
     * the predicate builder assigned. It returns null when the tuple has no elements, or when
     * there is no "root" element and the query names no attributes.
     */
    public static Function<Tuple, RoleOrgRel> tupleMapper(RoleOrgRelModel.Request.Query query) {
        return new Function<Tuple, RoleOrgRel>() {
            @Override
            public RoleOrgRel apply(Tuple tuple) {
                boolean hasOrgTuple = Boolean.FALSE;
                boolean hasRoleTuple = Boolean.FALSE;

                List<TupleElement<?>> tuples = tuple.getElements();
                final Set<String> attributes = query.getAttributes();

                RoleOrgRel root = null;

                if (tuples != null && !tuples.isEmpty()) {
                    // If the whole entity was selected under "root", that instance becomes the
                    // base, and any other aliased values are then written onto it.
                    boolean hasRoot = tuples.stream().map(TupleElement::getAlias).anyMatch(a -> a.equals("root"));
                    if (hasRoot) {
                        root = tuple.get("root", RoleOrgRel.class);
                    } else if (attributes != null && !attributes.isEmpty()) {
                        // Without a "root" element, a fresh entity is filled field by field from
                        // the aliased columns; fields that were not selected stay unset.
                        root = new RoleOrgRel();
                    }
                }

                if (root != null) {
                    for (final TupleElement<?> tupleElement : tuples) {
                        final String alias = tupleElement.getAlias();
                        switch (alias) {
                            // "root" is skipped here because it is already the base object.
                            case "root":
                                break;
                            case "relId":
                                root.setRelId(tuple.get(alias, Long.class));
                                break;
                            case "roleId":
                                root.setRoleId(tuple.get(alias, Long.class));
                                break;
                            case "orgId":
                                root.setOrgId(tuple.get(alias, Long.class));
                                break;
                            case "defaultBindUser":
                                root.setDefaultBindUser(tuple.get(alias, Boolean.class));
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
                            case "role":
                                Role role = tuple.get(alias, Role.class);
                                // A null role or org leaves the entity's existing association
                                // unchanged instead of clearing it.
                                if (role != null) {
                                    root.setRole(role);
                                    hasRoleTuple = true;
                                }
                                break;
                            case "org":
                                OrgStruct org = tuple.get(alias, OrgStruct.class);
                                if (org != null) {
                                    root.setOrg(org);
                                    hasOrgTuple = true;
                                }
                                break;
                            default:
                                // Any alias without its own case is written to the field of the
                                // same name by reflection, using the Java type the tuple element
                                // reports.
                                Reflections.setFieldValue(root, alias, tuple.get(alias, tupleElement.getJavaType()));
                        }
                    }
                }
                return root;
            }
        };
    }
}
