/*
 * Builds JPA Criteria filters over Resource from a ResourceModel query and turns projected tuple
 * rows back into Resource objects. Three public entry points (a Spring Data Specification, a tuple
 * predicate and a count predicate) all delegate to one shared builder. That builder reads the
 * query's result type to choose between a projection, DISTINCT or GROUP BY. It joins through
 * resource set, service package, company, role, user and service API relations only when a filter
 * needs them, then adds filters on the resource row itself. A separate specification finds one
 * resource, and tupleMapper reads rows aliased by the names the builder selects.
 */
package com.calnelor.query;

import com.calnelor.api.model.ResourceModel;
import com.calnelor.entity.CompanyServiceRel;
import com.calnelor.entity.CompanyServiceRel_;
import com.calnelor.entity.Resource;
import com.calnelor.entity.ResourceApiRel;
import com.calnelor.entity.ResourceApiRel_;
import com.calnelor.entity.Resource_;
import com.calnelor.entity.Resourceset;
import com.calnelor.entity.ResourcesetResourceRel;
import com.calnelor.entity.ResourcesetResourceRel_;
import com.calnelor.entity.Resourceset_;
import com.calnelor.entity.Role;
import com.calnelor.entity.RoleResourcesetRel;
import com.calnelor.entity.RoleResourcesetRel_;
import com.calnelor.entity.RoleUserRel;
import com.calnelor.entity.RoleUserRel_;
import com.calnelor.entity.Role_;
import com.calnelor.entity.ServiceApi;
import com.calnelor.entity.ServiceApi_;
import com.calnelor.entity.ServicePackage;
import com.calnelor.entity.ServicePackage_;
import com.calnelor.entity.ServiceResourcesetRel;
import com.calnelor.entity.ServiceResourcesetRel_;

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
import javax.persistence.criteria.ListJoin;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Selection;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.util.CollectionUtils;

/**
 * Stateless holder of static factory methods; the class-level suppression covers the generic casts
 * made in the lambdas below.
 */
@SuppressWarnings("unchecked")
public class ResourceQueryHelper {

    /**
     * The lambda is cast to the intersection type Specification & Serializable so the returned
     * specification object is itself serializable; the query is captured and only read when Spring
     * Data invokes the lambda.
     */
    public static Specification<Resource> querySpecification(ResourceModel.Request.Query query) {
        return (Specification<Resource> & Serializable) (root, criteriaQuery, builder) -> toPredicate(
                query,
                root,
                criteriaQuery,
                builder
        );
    }

    /**
     * For callers that build their own CriteriaQuery<Tuple>: since the result type is Tuple, the
     * shared builder also applies the multiselect taken from query.getAttributes().
     */
    public static Predicate queryTuplePredicate(ResourceModel.Request.Query query,
                                         Root<Resource> root,
                                         CriteriaQuery<Tuple> criteriaQuery,
                                         CriteriaBuilder builder) {
        return toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * For count queries: a Long result type makes the shared builder skip projections and, when
     * to-many joins were added, mark the query DISTINCT instead of grouping it.
     */
    public static Predicate queryCountPredicate(ResourceModel.Request.Query query,
                                                Root<Resource> root,
                                                CriteriaQuery<Long> criteriaQuery,
                                                CriteriaBuilder builder) {
        return toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * Mutates criteriaQuery (selection, WHERE, DISTINCT or GROUP BY) and returns its WHERE
     * restriction, or its group restriction when it groups by resource id; all collected
     * predicates are ANDed.
     */
    private static <T> Predicate toPredicate(ResourceModel.Request.Query query,
                                             Root<Resource> root,
                                             CriteriaQuery<T> criteriaQuery,
                                             CriteriaBuilder builder) {
        final List<Predicate> predicates = new ArrayList<>();
        final Class<T> resultType = criteriaQuery.getResultType();
        // True for Long and for any supertype of Long, so a CriteriaQuery<Object> or
        // CriteriaQuery<Number> is also treated as a count.
        final boolean isCount = resultType.isAssignableFrom(Long.class);
        List<Selection<?>> selections = null;
        // Excluding counts first keeps a result type such as Object from being treated as both a
        // count and a tuple.
        final boolean isTuple = !isCount && resultType.isAssignableFrom(Tuple.class);

        // Set when a to-many join was added, since one resource can then come back on several
        // rows.
        boolean joinTable = false;

        // Shared by the projection step and the filter step, so a request that both selects and
        // filters on resourcesetId uses one LEFT join rather than two.
        ListJoin<Resource, ResourcesetResourceRel> joinResourcesetRel = null;

        // When the resource set id is part of the output, each resource and resource set pair is a
        // wanted row, so the final step does no de-duplication.
        boolean withResourcesetId = false;

        // Projections are built only for tuple queries that list attributes; otherwise the query
        // keeps whatever selection the caller set.
        if (isTuple && query.getAttributes() != null && !query.getAttributes().isEmpty()) {
            selections = new ArrayList<>();
            for (String attribute : query.getAttributes()) {
                switch (attribute) {
                    // Accepted names that add no column; tupleMapper skips these aliases too.
                    case "appName":
                    case "parentName":
                        break;
                    // Selects the whole entity under the alias "root", which tupleMapper reads
                    // back as the base object.
                    case "root":
                        selections.add(root.alias(attribute));
                        break;
                    case "resourcesetId":
                        if (joinResourcesetRel == null) {
                            joinResourcesetRel = root.join(Resource_.resourcesetResourceRels, JoinType.LEFT);
                        }
                        selections.add(joinResourcesetRel.get(ResourcesetResourceRel_.resourcesetId).alias(attribute));
                        withResourcesetId = true;
                        break;
                    default:
                        // Plain columns are dropped when "root" is also requested, because the
                        // entity already carries them; for example {"root","resourceName"} yields
                        // just the root selection. A name that is not a Resource attribute makes
                        // root.get throw IllegalArgumentException.
                        if (!query.getAttributes().contains("root")) {
                            selections.add(root.get(attribute).alias(attribute));
                        }
                        break;
                }
            }
        }

        // Any one of these filters needs the resource set chain; ids that are null or not positive
        // count as absent.
        if (( query.getResourcesetId() != null && query.getResourcesetId() > 0) ||
                ! CollectionUtils.isEmpty(query.getResourcesetIds()) ||
                (query.getTenantId() != null && query.getTenantId() > 0) ||
                (query.getRoleId() != null && query.getRoleId() > 0) ||
                ! CollectionUtils.isEmpty(query.getRoleIds()) ||
                (query.getUserId() != null && query.getUserId() > 0) ||
                ! CollectionUtils.isEmpty(query.getUserIds()) ||
                ! CollectionUtils.isEmpty(query.getPackageIds()) ||
                (query.getCompanyId() != null && query.getCompanyId() > 0)) {
            if (joinResourcesetRel == null) {
                joinResourcesetRel = root.join(Resource_.resourcesetResourceRels, JoinType.LEFT);
            }
            // The inner join to Resourceset means that once this block runs, resources with no
            // linked resource set drop out of the result.
            Join<ResourcesetResourceRel, Resourceset> joinResourceset = joinResourcesetRel.join(ResourcesetResourceRel_.resourceset, JoinType.INNER);
            // Only status 1 adds this condition on the resource set; any other status filters the
            // resource row alone, further down.
            if (query.getStatus() != null && query.getStatus() == 1) {
                predicates.add(builder.equal(joinResourceset.get(Resourceset_.status), 1));
            }

            // The single id and the id list are merged into one set, stripped of null and
            // non-positive values, then matched with equality for one id or IN for several.
            // Example: resourcesetId 5 and resourcesetIds [5, 7, 0] give {5, 7}, so IN (5, 7); a
            // list of only [0] leaves an empty set and adds no condition.
            Set<Long> resourcesetIdsQuery = null;
            if (query.getResourcesetId() != null && query.getResourcesetId() > 0) {
                resourcesetIdsQuery = Stream.of(query.getResourcesetId()).collect(Collectors.toSet());
            }

            if (query.getResourcesetIds() != null && ! query.getResourcesetIds().isEmpty()) {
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
                        predicates.add(builder.equal(joinResourcesetRel.get(ResourcesetResourceRel_.resourcesetId), resourcesetIdsQuery.stream().findFirst().get()));
                    } else {
                        predicates.add(joinResourcesetRel.get(ResourcesetResourceRel_.resourcesetId).in(resourcesetIdsQuery));
                    }
                }
            }

            // The service package chain is joined only for tenant, company or package filters.
            if ((query.getTenantId() != null && query.getTenantId() > 0) ||
                    (query.getCompanyId() != null && query.getCompanyId() > 0) ||
                            ! CollectionUtils.isEmpty(query.getPackageIds())) {
                ListJoin<Resourceset, ServiceResourcesetRel> joinServiceResourcesetRel = joinResourceset.join(Resourceset_.serviceResourcesetRels, JoinType.LEFT);
                Join<ServiceResourcesetRel, ServicePackage> joinServicePackage = joinServiceResourcesetRel.join(ServiceResourcesetRel_.servicePackage, JoinType.LEFT);
                // With status 1 the linked service package must also have status 1.
                if (query.getStatus() != null && query.getStatus() == 1) {
                    predicates.add(builder.equal(joinServicePackage.get(ServicePackage_.status), 1));
                }

                // Unlike the merged id sets, package ids are used as given, with no removal of
                // null or non-positive values.
                if (! CollectionUtils.isEmpty(query.getPackageIds())) {
                    if (query.getPackageIds().size() == 1) {
                        predicates.add(builder.equal(joinServiceResourcesetRel.get(ServiceResourcesetRel_.servicePackageId), query.getPackageIds().stream().findFirst().get()));
                    } else {
                        predicates.add(joinServiceResourcesetRel.get(ServiceResourcesetRel_.servicePackageId).in(query.getPackageIds()));
                    }
                }

                // Joined whenever this block runs, though it only gets a condition when tenant or
                // company id is set.
                ListJoin<ServicePackage, CompanyServiceRel> joinCompanyServiceRel = joinServicePackage.join(ServicePackage_.companyServiceRels, JoinType.LEFT);

                if (query.getTenantId() != null && query.getTenantId() > 0) {
                    predicates.add(builder.equal(joinCompanyServiceRel.get(CompanyServiceRel_.tenantId), query.getTenantId()));
                }

                if (query.getCompanyId() != null && query.getCompanyId() > 0) {
                    predicates.add(builder.equal(joinCompanyServiceRel.get(CompanyServiceRel_.companyId), query.getCompanyId()));
                }

            }

            // Role and user filters both reach resources through the resource set's role
            // relations.
            if ((query.getRoleId() != null && query.getRoleId() > 0) ||
                            (! CollectionUtils.isEmpty(query.getRoleIds())) ||
                            (query.getUserId() != null && query.getUserId() > 0) ||
                            (! CollectionUtils.isEmpty(query.getUserIds()))) {
                ListJoin<Resourceset, RoleResourcesetRel> joinRoleResourcesetRels = joinResourceset.join(Resourceset_.roleResourcesetRels, JoinType.LEFT);

                // Same merge and cleanup as the resource set ids: a one-element set becomes an
                // equality, a larger set becomes IN.
                Set<Long> roleIdsQuery = null;
                if (query.getRoleId() != null && query.getRoleId() > 0) {
                    roleIdsQuery = Stream.of(query.getRoleId()).collect(Collectors.toSet());
                }

                if (query.getRoleIds() != null && ! query.getRoleIds().isEmpty()) {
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
                            predicates.add(builder.equal(joinRoleResourcesetRels.get(RoleResourcesetRel_.roleId), roleIdsQuery.stream().findFirst().get()));
                        } else {
                            predicates.add(joinRoleResourcesetRels.get(RoleResourcesetRel_.roleId).in(roleIdsQuery));
                        }
                    }
                }

                // User ids are merged and cleaned the same way before any join to Role is made.
                Set<Long> userIdsQuery = null;
                if (query.getUserId() != null && query.getUserId() > 0) {
                    userIdsQuery = Stream.of(query.getUserId()).collect(Collectors.toSet());
                }

                if (query.getUserIds() != null && ! query.getUserIds().isEmpty()) {
                    if (userIdsQuery == null) {
                        userIdsQuery = new HashSet<>(query.getUserIds());
                    } else {
                        userIdsQuery.addAll(query.getUserIds());
                    }
                }

                if (userIdsQuery != null) {
                    userIdsQuery = userIdsQuery.stream().filter(id -> id != null && id > 0).collect(Collectors.toSet());
                    if (!userIdsQuery.isEmpty()) {
                        // Role and its user relations are joined only when at least one valid user
                        // id remains, and the join to Role is inner; with status 1 the role must
                        // also have status 1.
                        Join<RoleResourcesetRel, Role> joinRole = joinRoleResourcesetRels.join(RoleResourcesetRel_.role, JoinType.INNER);
                        if (query.getStatus() != null && query.getStatus() == 1) {
                            predicates.add(builder.equal(joinRole.get(Role_.status), 1));
                        }
                        ListJoin<Role, RoleUserRel> joinRoleUserRels = joinRole.join(Role_.roleUserRels, JoinType.LEFT);
                        if (userIdsQuery.size() == 1) {
                            predicates.add(builder.equal(joinRoleUserRels.get(RoleUserRel_.userId), userIdsQuery.stream().findFirst().get()));
                        } else {
                            predicates.add(joinRoleUserRels.get(RoleUserRel_.userId).in(userIdsQuery));
                        }
                    }
                }
            }
            // Set even when every id in this block was filtered out, so de-duplication still
            // applies to the joins already added.
            joinTable = true;
        }

        // Service API filters join the resource's API relations directly, independent of the
        // resource set chain.
        if ((query.getServiceApiId() != null && query.getServiceApiId() > 0) ||
                StringUtils.isNotBlank(query.getServiceApiName())) {
            ListJoin<Resource, ResourceApiRel> joinResourceApiRels = root.join(Resource_.resourceApiRels, JoinType.LEFT);

            if (query.getServiceApiId() != null && query.getServiceApiId() > 0) {
                predicates.add(builder.equal(joinResourceApiRels.get(ResourceApiRel_.serviceApiId), query.getServiceApiId()));
            }

            if (StringUtils.isNotBlank(query.getServiceApiName())) {
                Join<ResourceApiRel, ServiceApi> joinServiceApi = joinResourceApiRels.join(ResourceApiRel_.serviceApi, JoinType.INNER);
                // Prefix match: "user" becomes "user%", while "user%" is left as it is.
                predicates.add(builder.like(joinServiceApi.get(ServiceApi_.serviceApiName), StringUtils.appendIfMissing(query.getServiceApiName(), "%")));
                if (query.getStatus() != null && query.getStatus() == 1) {
                    predicates.add(builder.equal(joinServiceApi.get(ServiceApi_.status), 1));
                }
            }
            // Marks the to-many API relation join so the final step de-duplicates rows.
            joinTable = true;
        }

        // Resource ids use the same merge, cleanup and equality or IN rule, applied to the
        // resource row itself.
        Set<Long> resourceIdsQuery = null;
        if (query.getResourceId() != null && query.getResourceId() > 0) {
            resourceIdsQuery = Stream.of(query.getResourceId()).collect(Collectors.toSet());
        }

        if (query.getResourceIds() != null && ! query.getResourceIds().isEmpty()) {
            if (resourceIdsQuery == null) {
                resourceIdsQuery = new HashSet<>(query.getResourceIds());
            } else {
                resourceIdsQuery.addAll(query.getResourceIds());
            }
        }

        if (resourceIdsQuery != null) {
            resourceIdsQuery = resourceIdsQuery.stream().filter(id -> id != null && id > 0).collect(Collectors.toSet());
            if (!resourceIdsQuery.isEmpty()) {
                if (resourceIdsQuery.size() == 1) {
                    predicates.add(builder.equal(root.get(Resource_.resourceId), resourceIdsQuery.stream().findFirst().get()));
                } else {
                    predicates.add(root.get(Resource_.resourceId).in(resourceIdsQuery));
                }
            }
        }

        if (StringUtils.isNotBlank(query.getResourceName())) {
            // Prefix match on the name, with "%" appended only when missing.
            predicates.add(builder.like(root.get(Resource_.resourceName), StringUtils.appendIfMissing(query.getResourceName(), "%")));
        }

        if (query.getAppId() != null && query.getAppId() > 0) {
            predicates.add(builder.equal(root.get(Resource_.appId), query.getAppId()));
        }

        Set<String> resourceCodesQuery = null;
        if (query.getResourceId() != null && query.getResourceId() > 0) {
            resourceIdsQuery = Stream.of(query.getResourceId()).collect(Collectors.toSet());
        }

        // An exact code takes precedence: when resourceCode is non-blank, resourceCodeLike is
        // ignored, although resourceCodes is still merged in.
        if (StringUtils.isNotBlank(query.getResourceCode())) {
            resourceCodesQuery = Stream.of(query.getResourceCode()).collect(Collectors.toSet());
        } else if (StringUtils.isNotBlank(query.getResourceCodeLike())) {
            predicates.add(builder.like(root.get(Resource_.resourceCode), StringUtils.appendIfMissing(query.getResourceCodeLike(), "%")));
        }
        if (query.getResourceCodes() != null && ! query.getResourceCodes().isEmpty()) {
            if (resourceCodesQuery == null) {
                resourceCodesQuery = new HashSet<>(query.getResourceCodes());
            } else {
                resourceCodesQuery.addAll(query.getResourceCodes());
            }
        }

        // Blank codes are dropped; example: resourceCode "a" and resourceCodes ["b", " "] give
        // {"a", "b"}, so IN ("a", "b").
        if (resourceCodesQuery != null) {
            resourceCodesQuery = resourceCodesQuery.stream().filter(StringUtils::isNotBlank).collect(Collectors.toSet());
            if (!resourceCodesQuery.isEmpty()) {
                if (resourceCodesQuery.size() == 1) {
                    predicates.add(builder.equal(root.get(Resource_.resourceCode), resourceCodesQuery.stream().findFirst().get()));
                } else {
                    predicates.add(root.get(Resource_.resourceCode).in(resourceCodesQuery));
                }
            }
        }

        // Any non-null status filters the resource row, while only the value 1 also constrains the
        // joined resource set, package, role and API.
        if (query.getStatus() != null) {
            predicates.add(builder.equal(root.get(Resource_.status), query.getStatus()));
        }

        final boolean isFlat = query.isFlat();
        // Flat queries may filter by parent; otherwise only top-level resources (parentId null or
        // 0) are returned and parentId is ignored.
        if (isFlat) {
            if (query.getParentId() != null && query.getParentId() > 0) {
                predicates.add(builder.equal(root.get(Resource_.parentId), query.getParentId()));
            }
        } else {
            predicates.add(builder.or(builder.isNull(root.get(Resource_.parentId)), builder.equal(root.get(Resource_.parentId), 0)));
        }

        // Exclusions: ids are merged and cleaned like the others, then applied with not-equal for
        // one id or NOT IN for several.
        Set<Long> noneIdsQuery = null;
        if (query.getNoneId() != null && query.getNoneId() > 0) {
            noneIdsQuery = Stream.of(query.getNoneId()).collect(Collectors.toSet());
        }
        if (query.getNoneIds() != null && ! query.getNoneIds().isEmpty()) {
            if (noneIdsQuery == null) {
                noneIdsQuery = new HashSet<>(query.getNoneIds());
            } else {
                noneIdsQuery.addAll(query.getNoneIds());
            }
        }
        if (noneIdsQuery != null) {
            noneIdsQuery = noneIdsQuery.stream().filter(id -> id != null && id > 0).collect(Collectors.toSet());
            if (!noneIdsQuery.isEmpty()) {
                if (noneIdsQuery.size() == 1) {
                    predicates.add(builder.notEqual(root.get(Resource_.resourceId), noneIdsQuery.stream().findFirst().get()));
                } else {
                    predicates.add(builder.not(root.get(Resource_.resourceId).in(noneIdsQuery)));
                }
            }
        }

        // Count queries keep the count selection set by the caller; other queries get the
        // attribute projection.
        if (!isCount && selections != null && !selections.isEmpty()) {
            criteriaQuery = criteriaQuery.multiselect(selections);
        }
        if (!predicates.isEmpty()) {
            // where replaces any restriction already on the query, so these predicates are the
            // whole WHERE clause.
            criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
        }

        // joins can yield duplicate resource rows: count distinct, or group by resource id
        if (joinTable) {
            // A count over joined rows is made DISTINCT so each resource is counted once.
            if (isCount && !withResourcesetId) {
                criteriaQuery.distinct(true);
                return criteriaQuery.getRestriction();
            } else if (!withResourcesetId) {
                // Non-count queries collapse joined rows by grouping on the resource id instead.
                criteriaQuery.groupBy(root.get(Resource_.resourceId));
                return criteriaQuery.getGroupRestriction();
            } else {
                // With the resource set id projected, every pair row is kept as is.
                return criteriaQuery.getRestriction();
            }
        } else {
            return criteriaQuery.getRestriction();
        }
    }

    /**
     * An id, when positive, is the sole criterion; otherwise exact name and app id are ANDed, each
     * only when given. With none of them no WHERE is set and the query's existing restriction is
     * returned.
     */
    public static Specification<Resource> queryOneSpecification(ResourceModel.Request.Query query) {
        return (Specification<Resource> & Serializable) (root, criteriaQuery, builder) -> {
            final List<Predicate> predicates = new ArrayList<>();
            if (query.getResourceId() != null && query.getResourceId() > 0) {
                predicates.add(builder.equal(root.get(Resource_.resourceId), query.getResourceId()));
            } else {
                if (StringUtils.isNotBlank(query.getResourceName())) {
                    predicates.add(builder.equal(root.get(Resource_.resourceName), query.getResourceName()));
                }

                if (query.getAppId() != null && query.getAppId() > 0) {
                    predicates.add(builder.equal(root.get(Resource_.appId), query.getAppId()));
                }
            }
            if(!predicates.isEmpty()) {
                criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
            }
            return criteriaQuery.getRestriction();
        };
    }

    /**
     * Each tuple becomes one Resource: the "root" entity when it was selected, otherwise a new
     * Resource that is filled from each remaining alias.
     */
    public static Function<Tuple, Resource> tupleMapper(ResourceModel.Request.Query query) {
        return (tuple) -> {
            Resource root = new Resource();
            boolean hasRootTuple = false;
            List<TupleElement<?>> tuples = tuple.getElements();
            Set<String> attributes = query.getAttributes();
            if (tuples != null && ! tuples.isEmpty()) {
                // Looks for the alias "root" that toPredicate gives to the whole entity selection.
                hasRootTuple = tuples.stream().map(TupleElement::getAlias).anyMatch(a -> a.equals("root"));
                if (hasRootTuple) {
                    root = tuple.get("root", Resource.class);
                } else if (attributes != null && !attributes.isEmpty()) {
                    root = new Resource();
                }
            }
            for (TupleElement<?> tupleElement : tuples) {
                String alias = tupleElement.getAlias();
                // "root" is already the base object, and appName and parentName carry no column.
                if (alias.equals("root") || alias.equals("appName") || alias.equals("parentName")) continue;
                switch (alias) {
                    case "resourceId":
                        // Each typed read must match the selected column type, or Tuple.get throws
                        // IllegalArgumentException.
                        root.setResourceId(tuple.get(alias, Long.class));
                        break;
                    case "resourceName":
                        root.setResourceName(tuple.get(alias, String.class));
                        break;
                    case "resourceCode":
                        root.setResourceCode(tuple.get(alias, String.class));
                        break;
                    case "resourceType":
                        root.setResourceType(tuple.get(alias, Integer.class));
                        break;
                    case "parentId":
                        root.setParentId(tuple.get(alias, Long.class));
                        break;
                    case "appId":
                        root.setAppId(tuple.get(alias, Long.class));
                        break;
                    case "isServicePackage":
                        root.setIsServicePackage(tuple.get(alias, Boolean.class));
                        break;
                    case "status":
                        root.setStatus(tuple.get(alias, Integer.class));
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
                    case "updaterId":
                        root.setUpdaterId(tuple.get(alias, String.class));
                        break;
                    case "updaterName":
                        root.setUpdaterName(tuple.get(alias, String.class));
                        break;
                    case "updateTime":
                        root.setUpdateTime(tuple.get(alias, Date.class));
                        break;
                    default:
                        // Aliases without a dedicated setter are read with the element's own Java
                        // type and handed to Reflections.setFieldValue with the alias as the name.
                        Reflections.setFieldValue(root, alias, tuple.get(alias, tupleElement.getJavaType()));
                        break;
                }
            }
            // With a "root" selection, the entity from the tuple is returned after any other
            // aliased values are copied onto it.
            return root;
        };
    }
}
