/*
 * Turns a resource-set/resource relation query model into JPA criteria restrictions, and turns
 * tuple rows back into relation entities. The three public entry points (Spring Data
 * Specification, tuple query, count query) all delegate to toPredicate, which adds id filters and,
 * for tuple queries only, joins and aliased selections built from the requested attributes. The
 * function from tupleMapper reads those same aliases, so it should be given the same query object
 * that built the tuple query. No state is kept between calls; every call works only on the passed
 * query and criteria objects.
 */
package com.calnelor.query;

import com.calnelor.api.model.ResourcesetResourceRelModel;
import com.calnelor.entity.App;
import com.calnelor.entity.App_;
import com.calnelor.entity.Resource;
import com.calnelor.entity.Resourceset;
import com.calnelor.entity.ResourcesetResourceRel;
import com.calnelor.entity.ResourcesetResourceRel_;
import com.calnelor.entity.Resourceset_;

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
 * function: the criteria query helper for ResourcesetResourceRel entity
 **/
public class ResourcesetResourceRelQueryHelper {

    public static Specification<ResourcesetResourceRel> querySpecification(ResourcesetResourceRelModel.Request.Query query) {
        // The intersection cast makes the lambda serializable as well as a Specification; the raw
        // type lets it return for any root type expected by the caller.
        return (Specification & Serializable)(root, criteriaQuery, builder) -> toPredicate(query, root, criteriaQuery, builder);
    }

    public static Predicate queryTuplePredicate(ResourcesetResourceRelModel.Request.Query query, Root<ResourcesetResourceRel> root, CriteriaQuery<Tuple> criteriaQuery, CriteriaBuilder builder) {
        return toPredicate(query, root, criteriaQuery, builder);
    }

    public static Predicate queryCountPredicate(ResourcesetResourceRelModel.Request.Query query, Root<ResourcesetResourceRel> root, CriteriaQuery<Long> criteriaQuery, CriteriaBuilder builder) {
        return toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * Builds all filters into one list and installs them with where, so the returned restriction
     * is whatever the criteria query holds afterwards rather than a standalone predicate.
     */
    private static <T> Predicate toPredicate(ResourcesetResourceRelModel.Request.Query query, Root<ResourcesetResourceRel> root, CriteriaQuery<T> criteriaQuery, CriteriaBuilder builder) {
        List<Predicate> predicates = new ArrayList<>();

        Class<T> resultType = criteriaQuery.getResultType();
        // A CriteriaQuery<Long> counts as a count query, which never gets a multiselect.
        final boolean isCount = resultType.isAssignableFrom(Long.class);

        boolean joinTable = Boolean.FALSE;

        Join<ResourcesetResourceRel, Resource> joinResource = null;
        Join<ResourcesetResourceRel, Resourceset> joinResourceset = null;

        List<Selection<?>> selections = null;
        // get root selections
        boolean isTuple = !isCount && resultType.isAssignableFrom(Tuple.class);
        if (isTuple && query.getAttributes() != null && !query.getAttributes().isEmpty()) {
            selections = new ArrayList<>();
            for (final String attribute : query.getAttributes()) {
                switch (attribute) {
                    // Each attribute becomes one selection whose alias is the attribute name
                    // itself, which is what tupleMapper switches on.
                    case "resource":
                        joinResource = root.join(ResourcesetResourceRel_.resource, JoinType.INNER);
                        selections.add(joinResource.alias(attribute));
                        break;
                    case "appName":
                        // The resource-set join is shared between "appName" and "resourceset", so
                        // requesting both adds that join once.
                        if (joinResourceset == null) {
                            joinResourceset = root.join(ResourcesetResourceRel_.resourceset, JoinType.INNER);
                        }
                        Join<Resourceset, App> joinApp = joinResourceset.join(Resourceset_.app, JoinType.INNER);
                        selections.add(joinApp.get(App_.appName).alias(attribute));
                        break;
                    case "resourceset":
                        if (joinResourceset == null) {
                            joinResourceset = root.join(ResourcesetResourceRel_.resourceset, JoinType.INNER);
                        }
                        selections.add(joinResourceset.alias(attribute));
                        break;
                    case "root":
                        selections.add(root.alias(attribute));
                        break;
                    default:
                        // When the whole root entity is selected, plain field attributes are
                        // skipped because tupleMapper copies them from the root entity instead.
                        if (!query.getAttributes().contains("root")) {
                            // Any other attribute is read as a root field by name, so an unknown
                            // name fails when the path is resolved.
                            selections.add(root.get(attribute).alias(attribute));
                        }
                }
            }
        }

        // The single id and the id list are merged into one set, so duplicates collapse. Example:
        // resourceId 5 and resourceIds [5, 7, 0] give {5, 7, 0}, which filtering turns into {5, 7}
        // and an IN clause.
        if ((query.getResourceId() != null && query.getResourceId() > 0) || (query.getResourceIds() != null && !query.getResourceIds().isEmpty())) {
            Set<Long> resourceIdsQuery = null;
            if (query.getResourceId() != null && query.getResourceId() > 0) {
                resourceIdsQuery = Stream.of(query.getResourceId()).collect(Collectors.toSet());
            }
            if (query.getResourceIds() != null && !query.getResourceIds().isEmpty()) {
                if (resourceIdsQuery == null) {
                    resourceIdsQuery = new HashSet<>(query.getResourceIds());
                } else {
                    resourceIdsQuery.addAll(query.getResourceIds());
                }
            }
            if (resourceIdsQuery != null) {
                // Null and non-positive ids are dropped here; if none remain, no resource filter
                // is added at all rather than one that matches nothing.
                resourceIdsQuery = resourceIdsQuery.stream().filter(id -> id != null && id > 0).collect(Collectors.toSet());
                if (!resourceIdsQuery.isEmpty()) {
                    // One id yields an equality test instead of a one-element IN; for example,
                    // resourceId 5 alone gives resourceId = 5.
                    if (resourceIdsQuery.size() == 1) {
                        predicates.add(builder.equal(root.get(ResourcesetResourceRel_.resourceId), resourceIdsQuery.stream().findFirst().get()));
                    } else {
                        predicates.add(root.get(ResourcesetResourceRel_.resourceId).in(resourceIdsQuery));
                    }
                }
            }
        }

        // Same merge, filter and equal-or-IN choice as for resource ids, applied to the
        // resource-set id column; the two filters are combined by where as a conjunction.
        Set<Long> resourcesetIdsQuery = null;
        if (query.getResourcesetId() != null && query.getResourcesetId() > 0) {
            resourcesetIdsQuery = Stream.of(query.getResourcesetId()).collect(Collectors.toSet());
        }
        if (query.getResourcesetIds() != null && !query.getResourcesetIds().isEmpty()) {
            if (resourcesetIdsQuery == null) {
                resourcesetIdsQuery = new HashSet<>(query.getResourcesetIds());
            } else {
                resourcesetIdsQuery.addAll(query.getResourcesetIds());
            }
        }
        if (resourcesetIdsQuery != null) {
            resourcesetIdsQuery = resourcesetIdsQuery.stream().filter(id -> id != null && id > 0).collect(Collectors.toSet());
            if (!resourcesetIdsQuery.isEmpty()) {
                if (resourcesetIdsQuery.size() == 1) {
                    predicates.add(builder.equal(root.get(ResourcesetResourceRel_.resourcesetId), resourcesetIdsQuery.stream().findFirst().get()));
                } else {
                    predicates.add(root.get(ResourcesetResourceRel_.resourcesetId).in(resourcesetIdsQuery));
                }
            }
        }

        if (!isCount && selections != null && !selections.isEmpty()) {
            // Replaces the selection with the collected aliased selections; the count query's
            // selection is left untouched.
            criteriaQuery = criteriaQuery.multiselect(selections);

        }
        // Installs every collected predicate at once; with no filters the array is empty.
        criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));

        if (joinTable) {
            if (!isCount) {
                criteriaQuery.groupBy(root.get(ResourcesetResourceRel_.id));
                return criteriaQuery.getGroupRestriction();
            }
            criteriaQuery.distinct(true);
        }

        return criteriaQuery.getRestriction();
    }

    /**
     * Returns a mapper that fills a new relation entity from one tuple by reading each element's
     * alias as set up in toPredicate.
     */
    public static Function<Tuple, ResourcesetResourceRel> tupleMapper(ResourcesetResourceRelModel.Request.Query query) {
        return new Function<Tuple, ResourcesetResourceRel>() {
            @Override
            public ResourcesetResourceRel apply(Tuple tuple) {
                ResourcesetResourceRel root = new ResourcesetResourceRel();
                boolean hasResourcesetTuple = Boolean.FALSE;
                boolean hasResourceTuple = Boolean.FALSE;

                // Elements follow the order of the selections, which follows the iteration order
                // of the query's attribute set, so "appName" may arrive before or after
                // "resourceset".
                List<TupleElement<?>> tuples = tuple.getElements();
                final Set<String> attributes = query.getAttributes();
                String appName = null;
                Resourceset resourceset = null;
                for (final TupleElement<?> tupleElement : tuples) {
                    final String alias = tupleElement.getAlias();
                    switch (alias) {
                        case "id":
                            root.setId(tuple.get(alias, Long.class));
                            break;
                        case "resourceId":
                            root.setResourceId(tuple.get(alias, Long.class));
                            break;
                        case "resourcesetId":
                            root.setResourcesetId(tuple.get(alias, Long.class));
                            break;
                        case "resource":
                            Resource resource = tuple.get(alias, Resource.class);
                            if (resource != null) {
                                root.setResource(resource);
                                hasResourceTuple = true;
                            }
                            break;
                        case "appName":
                            // The app name is held rather than applied, because the resource-set
                            // it belongs to may not have been read yet.
                            appName = tuple.get(alias, String.class);
                            break;
                        case "resourceset":
                            resourceset = tuple.get(alias, Resourceset.class);
                            if (resourceset != null) {
                                // Covers the case where "appName" came earlier in the tuple than
                                // "resourceset".
                                if (appName != null) {
                                    resourceset.setAppName(appName);
                                }
                                root.setResourceset(resourceset);
                                hasResourcesetTuple = true;
                            }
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
                        case "root":
                            // Only scalar columns are copied from the selected root entity; the
                            // resource and resource-set references are set only from their own
                            // aliases.
                            ResourcesetResourceRel entity = tuple.get(alias, ResourcesetResourceRel.class);
                            if (entity != null) {
                                root.setId(entity.getId());
                                root.setResourceId(entity.getResourceId());
                                root.setResourcesetId(entity.getResourcesetId());
                                root.setCreaterId(entity.getCreaterId());
                                root.setCreaterName(entity.getCreaterName());
                                root.setCreateTime(entity.getCreateTime());
                            }
                            break;
                        default:
                            // Any other alias is written by reflection into the field of the same
                            // name, using the element's Java type to read the value.
                            Reflections.setFieldValue(root, alias, tuple.get(alias, tupleElement.getJavaType()));
                    }
                }
                // Covers the case where "appName" came after "resourceset": the name is applied
                // only if the resource-set does not already carry one.
                if (resourceset != null && appName != null) {
                    if (resourceset.getAppName() == null) {
                        resourceset.setAppName(appName);
                        root.setResourceset(resourceset);
                    }
                }
                return root;
            }
        };
    }
}
