/*
 * Builds JPA Criteria filters and column projections for querying rows that link service packages
 * to resource sets, and maps projected tuples back into relation entities. The three public entry
 * points all delegate to one generic builder, which reads the query's result type to decide
 * whether to add a projection (tuple queries), skip it (count queries), and how to collapse rows
 * repeated by the tenant join. Joins to the service package and the resource set are created
 * lazily and reused by both selection and filtering, so each is added at most once per call.
 * tupleMapper reads the same query's attribute set, so it should be built from the query used for
 * the projection.
 */
package com.calnelor.query;

import com.calnelor.api.model.ServiceResourcesetRelModel;
import com.calnelor.entity.Resourceset;
import com.calnelor.entity.Resourceset_;
import com.calnelor.entity.ServicePackage;
import com.calnelor.entity.ServicePackage_;
import com.calnelor.entity.ServiceResourcesetRel;
import com.calnelor.entity.ServiceResourcesetRel_;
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
import javax.persistence.criteria.ListJoin;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Selection;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

public class ServiceResourcesetRelQueryHelper {
    public static Specification<ServiceResourcesetRel> querySpecification(ServiceResourcesetRelModel.Request.Query query) {
        // The intersection cast makes the lambda serializable as well as a Specification, with no
        // other change in behavior.
        return (Specification<ServiceResourcesetRel> & Serializable) (root, criteriaQuery, criteriaBuilder) -> toPredicate(query, root, criteriaQuery, criteriaBuilder);
    }

    public static Predicate queryTuplePredicate(ServiceResourcesetRelModel.Request.Query query, Root<ServiceResourcesetRel> root, CriteriaQuery<Tuple> criteriaQuery, CriteriaBuilder criteriaBuilder) {
        return toPredicate(query, root, criteriaQuery, criteriaBuilder);
    }

    public static Predicate queryCountPredicate(ServiceResourcesetRelModel.Request.Query query, Root<ServiceResourcesetRel> root, CriteriaQuery<Long> criteriaQuery, CriteriaBuilder criteriaBuilder) {
        return toPredicate(query, root, criteriaQuery, criteriaBuilder);
    }

    /**
     * Shared builder behind all three entry points; it may change the passed query (multiselect,
     * where, groupBy, distinct) as well as return a predicate.
     */
    private static <T> Predicate toPredicate(ServiceResourcesetRelModel.Request.Query query, Root<ServiceResourcesetRel> root, CriteriaQuery<T> criteriaQuery, CriteriaBuilder criteriaBuilder) {
        List<Predicate> predicates = new ArrayList<>();
        Class<T> resultType = criteriaQuery.getResultType();
        // isCount is true when the result type is Long or a supertype of it; the tuple check only
        // runs when that fails, so a query cannot be treated as both.
        boolean isCount = resultType.isAssignableFrom(Long.class);
        boolean isTuple = !isCount && resultType.isAssignableFrom(Tuple.class);
        List<Selection<?>> selections = null;
        Join<ServiceResourcesetRel, ServicePackage> joinServicePackage = null;
        Join<ServiceResourcesetRel, Resourceset> joinResourceset = null;
        // select column
        if (isTuple && query.getAttributes() != null && !query.getAttributes().isEmpty()) {
            selections = new ArrayList<>();
            for (String attribute : query.getAttributes()) {
                switch (attribute) {
                    case "servicePackageCode":
                        // Inner joins drop relation rows that have no matching package, so
                        // selecting a joined column also narrows the result.
                        if (joinServicePackage == null) {
                            joinServicePackage = root.join(ServiceResourcesetRel_.servicePackage, JoinType.INNER);
                        }
                        selections.add(joinServicePackage.get(ServicePackage_.servicePackageCode).alias(attribute));
                        break;
                    case "servicePackageName":
                        if (joinServicePackage == null) {
                            joinServicePackage = root.join(ServiceResourcesetRel_.servicePackage, JoinType.INNER);
                        }
                        selections.add(joinServicePackage.get(ServicePackage_.servicePackageName).alias(attribute));
                        break;
                    case "resourcesetCode":
                        if (joinResourceset == null) {
                            joinResourceset = root.join(ServiceResourcesetRel_.resourceset, JoinType.INNER);
                        }
                        selections.add(joinResourceset.get(Resourceset_.resourcesetCode).alias(attribute));
                        break;
                    case "resourcesetName":
                        if (joinResourceset == null) {
                            joinResourceset = root.join(ServiceResourcesetRel_.resourceset, JoinType.INNER);
                        }
                        selections.add(joinResourceset.get(Resourceset_.resourcesetName).alias(attribute));
                        break;
                    // "root" selects the whole relation entity under that alias, which tupleMapper
                    // uses as its starting object.
                    case "root":
                        selections.add(root.alias(attribute));
                        break;
                    // Any other name is taken as a direct attribute of the relation entity and
                    // must exist, or root.get fails. It is skipped when "root" is also requested,
                    // because the whole entity already carries that value.
                    default:
                        if (!query.getAttributes().contains("root")) {
                            selections.add(root.get(attribute).alias(attribute));
                        }
                        break;
                }
            }
        }
        if (query.getResourcesetId() != null) {
            predicates.add(criteriaBuilder.equal(root.get(ServiceResourcesetRel_.resourcesetId), query.getResourcesetId()));
        }
        // The resource set join is added only when a code or name filter is present, or was
        // already made for the projection.
        if (StringUtils.isNotBlank(query.getResourcesetCode()) || StringUtils.isNotBlank(query.getResourcesetName())) {
            if (joinResourceset == null) {
                joinResourceset = root.join(ServiceResourcesetRel_.resourceset, JoinType.INNER);
            }
            if (StringUtils.isNotBlank(query.getResourcesetCode())) {
                predicates.add(criteriaBuilder.equal(joinResourceset.get(Resourceset_.resourcesetCode), query.getResourcesetCode()));
            }
            if (StringUtils.isNotBlank(query.getResourcesetName())) {
                // wrapIfMissing adds "%" only at an end that lacks it, so "abc" becomes "%abc%"
                // and "ab%" becomes "%ab%", giving a contains-style match.
                predicates.add(criteriaBuilder.like(joinResourceset.get(Resourceset_.resourcesetName), StringUtils.wrapIfMissing(query.getResourcesetName(), "%")));
            }
        }
        // This equality is added for any non-null id, including zero or negatives, independently
        // of the merged id set built below.
        if (query.getServicePackageId() != null) {
            predicates.add(criteriaBuilder.equal(root.get(ServiceResourcesetRel_.servicePackageId), query.getServicePackageId()));
        }
        Set<Long> packageIdsQuery = null;
        // Only a positive servicePackageId seeds the id set; packageIds are then merged in. For
        // example, servicePackageId 5 with packageIds {5, 7} gives {5, 7}, and with the equality
        // above only rows for package 5 match.
        if (query.getServicePackageId() != null && query.getServicePackageId() > 0) {
            packageIdsQuery = Stream.of(query.getServicePackageId()).collect(Collectors.toSet());
        }
        if (query.getPackageIds() != null && !query.getPackageIds().isEmpty()) {
            if (packageIdsQuery == null) {
                packageIdsQuery = new HashSet<>(query.getPackageIds());
            } else {
                packageIdsQuery.addAll(query.getPackageIds());
            }
        }
        if (packageIdsQuery != null) {
            // Null and non-positive ids are removed; if none remain, no id-set filter is added at
            // all.
            packageIdsQuery = packageIdsQuery.stream().filter(id -> id != null && id > 0L).collect(Collectors.toSet());
            if (!packageIdsQuery.isEmpty()) {
                // A single remaining id uses plain equality instead of an IN list.
                if (packageIdsQuery.size() == 1) {
                    predicates.add(criteriaBuilder.equal(root.get(ServiceResourcesetRel_.servicePackageId), packageIdsQuery.stream().findFirst().get()));
                } else {
                    predicates.add(root.get(ServiceResourcesetRel_.servicePackageId).in(packageIdsQuery));
                }
            }
        }
        if (StringUtils.isNotBlank(query.getServicePackageCode()) || StringUtils.isNotBlank(query.getServicePackageName())) {
            if (joinServicePackage == null) {
                joinServicePackage = root.join(ServiceResourcesetRel_.servicePackage, JoinType.INNER);
            }
            if (StringUtils.isNotBlank(query.getServicePackageCode())) {
                predicates.add(criteriaBuilder.equal(joinServicePackage.get(ServicePackage_.servicePackageCode), query.getServicePackageCode()));
            }
            if (StringUtils.isNotBlank(query.getServicePackageName())) {
                predicates.add(criteriaBuilder.like(joinServicePackage.get(ServicePackage_.servicePackageName), StringUtils.wrapIfMissing(query.getServicePackageName(), "%")));
            }
        }
        // Status 1 requires both the package and the resource set to have status 1, so both inner
        // joins are forced even when nothing else needs them.
        if (query.getStatus() != null && query.getStatus() == 1) {
            if (joinServicePackage == null) {
                joinServicePackage = root.join(ServiceResourcesetRel_.servicePackage, JoinType.INNER);
            }
            predicates.add(criteriaBuilder.equal(joinServicePackage.get(ServicePackage_.status), 1));
            if (joinResourceset == null) {
                joinResourceset = root.join(ServiceResourcesetRel_.resourceset, JoinType.INNER);
            }
            predicates.add(criteriaBuilder.equal(joinResourceset.get(Resourceset_.status), 1));
        }

        // Set only when a positive tenant id is given; it decides below whether repeated rows are
        // collapsed.
        boolean groupById = Boolean.FALSE;
        if (query.getTenantId() != null && query.getTenantId() > 0L) {
            if (joinServicePackage == null) {
                joinServicePackage = root.join(ServiceResourcesetRel_.servicePackage, JoinType.INNER);
            }
            // Although this is a left join, the tenantId equality drops rows with no tenant match,
            // so unmatched packages are excluded. A package with several matching tenant relation
            // rows repeats the relation row, which the grouping or distinct below collapses.
            ListJoin<ServicePackage, TenantServiceRel> joinTenantServiceRels = joinServicePackage.join(ServicePackage_.tenantServiceRels, JoinType.LEFT);
            predicates.add(criteriaBuilder.equal(joinTenantServiceRels.get(TenantServiceRel_.tenantId), query.getTenantId()));
            // With status 1, the tenant relation must also be active and not deleted.
            if (query.getStatus() != null && query.getStatus() == 1) {
                predicates.add(criteriaBuilder.equal(joinTenantServiceRels.get(TenantServiceRel_.status), 1));
                predicates.add(criteriaBuilder.equal(joinTenantServiceRels.get(TenantServiceRel_.deleted), 0));
            }
            groupById = Boolean.TRUE;
        }

        // Count queries never receive a projection, so their count selection stays as set by the
        // caller.
        if (!isCount && selections != null && !selections.isEmpty()) {
            criteriaQuery = criteriaQuery.multiselect(selections);
        }
        // All predicates are combined with AND; an empty array leaves the query without a
        // restriction.
        criteriaQuery.where(predicates.toArray(new Predicate[0]));
        if (groupById) {
            if (!isCount) {
                // Tuple and entity queries group by relation id to remove tenant-join duplicates.
                // The filter is already set on the query itself, and the value returned here is
                // the query's having restriction.
                criteriaQuery.groupBy(root.get(ServiceResourcesetRel_.id));
                return criteriaQuery.getGroupRestriction();
            } else {
                // Count queries use distinct instead of grouping, so that repeated rows are not
                // counted more than once.
                criteriaQuery.distinct(true);
            }
        }
        // Returns the AND of the predicates just set through where.
        return criteriaQuery.getRestriction();
    }

    /**
     * Returns a mapper that rebuilds a relation entity from one tuple, either starting from the
     * selected "root" entity or from a new empty one filled alias by alias.
     */
    public static Function<Tuple, ServiceResourcesetRel> tupleMapper(ServiceResourcesetRelModel.Request.Query query) {
        return (tuple) -> {
            ServiceResourcesetRel root = null;
            List<TupleElement<?>> tuples = tuple.getElements();
            Set<String> attributes = query.getAttributes();
            if (tuples != null && !tuples.isEmpty()) {
                boolean hasRootTuple = tuples.stream().map(TupleElement::getAlias).anyMatch(a -> a.equals("root"));
                // When the whole entity was selected it is reused and the other aliases overwrite
                // its fields; otherwise a new entity is made only if attributes were requested. If
                // neither holds, the mapper returns null.
                if (hasRootTuple) {
                    root = tuple.get("root", ServiceResourcesetRel.class);
                } else if (attributes != null && !attributes.isEmpty()) {
                    root = new ServiceResourcesetRel();
                }
            }
            if (root != null) {
                for (TupleElement<?> tupleElement : tuples) {
                    String alias = tupleElement.getAlias();
                    switch (alias) {
                        // Already used as the base object, so nothing is copied from it.
                        case "root":
                            // do nothing
                            break;
                        // Known relation fields are set through typed getters with fixed Java
                        // types.
                        case "id":
                            root.setId(tuple.get(alias, Long.class));
                            break;
                        case "servicePackageId":
                            root.setServicePackageId(tuple.get(alias, Long.class));
                            break;
                        case "resourcesetId":
                            root.setResourcesetId(tuple.get(alias, Long.class));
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
                            // Remaining aliases, such as joined columns like servicePackageCode,
                            // are written by reflection to a field of the same name, using the
                            // element's own Java type.
                            Reflections.setFieldValue(root, alias, tuple.get(alias, tupleElement.getJavaType()));
                            break;
                    }
                }
            }
            return root;
        };
    }
}
