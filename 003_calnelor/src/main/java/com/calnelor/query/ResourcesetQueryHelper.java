/*
 * Builds JPA Criteria restrictions and selections for searching resourcesets from one query
 * object, for entity specifications, tuple projections and count queries, and turns the resulting
 * tuple rows back into Resourceset objects. A single private builder looks at the query's result
 * type to decide whether to add selections, then adds joins to the service package, tenant, role,
 * user and resource link tables only when a filter or a selected attribute needs them, reusing a
 * join when both need the same relation. Tenant, package name, role, user and resource filters and
 * the concatenated attributes make it group by resourceset id, or make a count query distinct.
 * When an aggregated attribute is selected, the builder also sets the grouping flag on the query
 * object, and the tuple mapper reads that flag at run time. So the mapper should read rows of a
 * query built from that same query object.
 */
package com.calnelor.query;

import com.calnelor.api.model.ResourcesetModel;
import com.calnelor.entity.CompanyServiceRel;
import com.calnelor.entity.CompanyServiceRel_;
import com.calnelor.entity.Resource;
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
import com.calnelor.entity.ServicePackage;
import com.calnelor.entity.ServicePackage_;
import com.calnelor.entity.ServiceResourcesetRel;
import com.calnelor.entity.ServiceResourcesetRel_;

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
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Selection;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

/**
 * Holds only static methods and no state of its own; the only state shared between calls is the
 * query object, which the builder may change by setting its grouping flag.
 */
public class ResourcesetQueryHelper {
    /**
     * 通用条件构造器
     * @param query 条件
     * @return Specification
     */
    public static Specification<Resourceset> querySpecification(final ResourcesetModel.Request.Query query) {
        // The intersection cast makes the lambda Serializable as well as a Specification. It hands
        // the work to the shared builder, so the query type that Spring Data passes in decides
        // whether selections and grouping are added.
        return (Specification<Resourceset> & Serializable)(root, criteriaQuery, builder) -> toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * For a Tuple query the builder adds aliased multiselect items matching the requested
     * attributes, or the whole entity under "root", which tupleMapper later reads back by alias.
     */
    public static Predicate queryTuplePredicate(final ResourcesetModel.Request.Query query, Root<Resourceset> root, CriteriaQuery<Tuple> criteriaQuery, CriteriaBuilder builder) {
        return toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * For a Long result type the builder never adds selections, and it makes the query distinct
     * where other queries would be grouped.
     */
    public static Predicate queryCountPredicate(final ResourcesetModel.Request.Query query, Root<Resourceset> root, CriteriaQuery<Long> criteriaQuery, CriteriaBuilder builder) {
        return toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * Collects every condition into one list and applies it directly through criteriaQuery.where.
     * It then returns the WHERE restriction, or the group restriction when grouping was switched
     * on.
     */
    private static <T> Predicate toPredicate(ResourcesetModel.Request.Query query, Root<Resourceset> root, CriteriaQuery<T> criteriaQuery, CriteriaBuilder builder) {
        List<Predicate> predicates = new ArrayList<>();

        // Worked cases: for CriteriaQuery<Long>, Long.class is assignable, so isCount is true. For
        // CriteriaQuery<Tuple>, only the Tuple check holds, so isTuple is true. For an entity
        // query, both are false and only filters and grouping apply.
        Class<T> resultType = criteriaQuery.getResultType();
        boolean isCount = resultType.isAssignableFrom(Long.class);
        boolean isTuple = !isCount && resultType.isAssignableFrom(Tuple.class);
        // Joins start as null and are created the first time something needs them. The selection
        // cases and filter sections below share them, so an attribute and a filter on the same
        // relation use one join instead of joining twice.
        ListJoin<Resourceset, ServiceResourcesetRel> joinServiceResourcesetRels = null;
        ListJoin<Resourceset, ResourcesetResourceRel> joinResourcesetResourceRels = null;
        Join<ResourcesetResourceRel, Resource> joinResource = null;

        // Starts from the flag already on the query. Aggregated attributes and filters over
        // to-many links below switch it on.
        boolean groupByResourcesetId = query.isGroupByResourceset();

        List<Selection<?>> selections = null;
        boolean hasRootTuple = false;
        // Explicit selections are built only for tuple queries that list attributes. Tuple queries
        // without a list fall back to selecting the whole entity further down.
        if (isTuple && query.getAttributes() != null && !query.getAttributes().isEmpty()) {
            selections = new ArrayList<>();
            for (String attribute : query.getAttributes()) {
                // select
                switch (attribute) {
                    case "packageId":
                        // A left join keeps resourcesets with no package link, giving them a null
                        // packageId. A resourceset with several packages yields one row per link
                        // unless grouping applies.
                        joinServiceResourcesetRels = root.join(Resourceset_.serviceResourcesetRels, JoinType.LEFT);
                        selections.add(joinServiceResourcesetRels.get(ServiceResourcesetRel_.servicePackageId).alias(attribute));
                        break;
                    case "resourceId":
                        // A left join from the resourceset to its resource links, created only
                        // once. It yields one row per linked resource unless grouped.
                        if (null == joinResourcesetResourceRels) {
                            joinResourcesetResourceRels = root.join(Resourceset_.resourcesetResourceRels, JoinType.LEFT);
                        }
                        selections.add(joinResourcesetResourceRels.get(ResourcesetResourceRel_.resourceId).alias(attribute));
                        break;
                    case "resourceCode":
                        if (null == joinResourcesetResourceRels) {
                            joinResourcesetResourceRels = root.join(Resourceset_.resourcesetResourceRels, JoinType.LEFT);
                        }
                        // An inner join from the left-joined link to the resource row. Rows where
                        // the link side is null have no resource to match, so selecting
                        // resourceCode drops resourcesets without linked resources.
                        if (null == joinResource) {
                            joinResource = joinResourcesetResourceRels.join(ResourcesetResourceRel_.resource, JoinType.INNER);
                        }
                        selections.add(joinResource.get(Resource_.resourceCode).alias(attribute));
                        break;
                    case "isServicePackage":
                        if (null == joinResourcesetResourceRels) {
                            joinResourcesetResourceRels = root.join(Resourceset_.resourcesetResourceRels, JoinType.LEFT);
                        }
                        if (null == joinResource) {
                            joinResource = joinResourcesetResourceRels.join(ResourcesetResourceRel_.resource, JoinType.INNER);
                        }
                        selections.add(joinResource.get(Resource_.isServicePackage).alias(attribute));
                        break;
                    // The appId comes from the resource when a resource link join already exists
                    // or when resourceId or resourceCode is also requested; otherwise it comes
                    // from the resourceset. Example: {appId} reads resourceset.appId, while
                    // {appId, resourceCode} reads resource.appId whatever the set's iteration
                    // order, because of the contains check.
                    case "appId":
                        boolean useResourceAppId = Boolean.FALSE;
                        if (null != joinResourcesetResourceRels) {
                            useResourceAppId = Boolean.TRUE;
                        } else {
                            useResourceAppId = query.getAttributes().contains("resourceId") || query.getAttributes().contains("resourceCode");
                        }
                        if (useResourceAppId) {
                            if (null == joinResourcesetResourceRels) {
                                joinResourcesetResourceRels = root.join(Resourceset_.resourcesetResourceRels, JoinType.LEFT);
                            }
                            if (null == joinResource) {
                                joinResource = joinResourcesetResourceRels.join(ResourcesetResourceRel_.resource, JoinType.INNER);
                            }
                            selections.add(joinResource.get(Resource_.appId).alias(attribute));
                        } else {
                            selections.add(root.get(Resourceset_.appId).alias(attribute));
                        }
                        break;
                    // Selects every linked resource id of a resourceset as one concatenated
                    // string.
                    case "resourceIds":
                        if (null == joinResourcesetResourceRels) {
                            joinResourcesetResourceRels = root.join(Resourceset_.resourcesetResourceRels, JoinType.LEFT);
                        }
                        // group_concat is called by name as a database function and yields one
                        // comma-joined string per group, so grouping is required.
                        selections.add(builder.function("group_concat", String.class, joinResourcesetResourceRels.get(ResourcesetResourceRel_.resourceId)).alias(attribute));
                        // The flag is set on the query object as well as locally, because
                        // tupleMapper splits the concatenated string only when the query says it
                        // is grouped.
                        query.setGroupByResourceset(Boolean.TRUE);
                        groupByResourcesetId = Boolean.TRUE;
                        break;
                    case "resourceCodes":
                        if (null == joinResourcesetResourceRels) {
                            joinResourcesetResourceRels = root.join(Resourceset_.resourcesetResourceRels, JoinType.LEFT);
                        }
                        if (null == joinResource) {
                            joinResource = joinResourcesetResourceRels.join(ResourcesetResourceRel_.resource, JoinType.INNER);
                        }
                        selections.add(builder.function("group_concat", String.class, joinResource.get(Resource_.resourceCode)).alias(attribute));
                        query.setGroupByResourceset(Boolean.TRUE);
                        groupByResourcesetId = Boolean.TRUE;
                        break;
                    // Selects the whole entity under alias "root", which tupleMapper uses as the
                    // base object for every other alias.
                    case "root":
                        selections.add(root.alias(attribute));
                        hasRootTuple = true;
                        break;
                    // Any other name is taken as a Resourceset attribute path. It is skipped when
                    // "root" is also requested, because the selected entity already carries that
                    // value.
                    default:
                        if (!query.getAttributes().contains("root")) {
                            selections.add(root.get(attribute).alias(attribute));
                        }
                        break;
                }
            }
        }

        // 指定租户ID、服务包ID或服务包名称查询
        if ((null != query.getTenantId() && query.getTenantId() > 0) || (null != query.getServicePackageId() && query.getServicePackageId() > 0)
                || !CollectionUtils.isEmpty(query.getPackageIds()) || StringUtils.isNotBlank(query.getServicePackageName())) {
            // Reuses the join from a packageId selection, so the package filter applies to the
            // same link rows whose packageId is returned.
            if (null == joinServiceResourcesetRels) {
                joinServiceResourcesetRels = root.join(Resourceset_.serviceResourcesetRels, JoinType.LEFT);
            }
            // Merges servicePackageId and packageIds into one set. Example: servicePackageId 5 and
            // packageIds [5, 7, -1] give {5, 7, -1}, which becomes {5, 7} after filtering.
            Set<Long> packageIdsQuery = null;
            if (query.getServicePackageId() != null && query.getServicePackageId() > 0) {
                packageIdsQuery = Stream.of(query.getServicePackageId()).collect(Collectors.toSet());
            }
            if (query.getPackageIds() != null && !query.getPackageIds().isEmpty()) {
                if (null == packageIdsQuery) {
                    packageIdsQuery = new HashSet<>(query.getPackageIds());
                } else {
                    packageIdsQuery.addAll(query.getPackageIds());
                }
            }
            if (null != packageIdsQuery) {
                // Drops null and non-positive ids. If none remain, no package condition is added,
                // but the left join created above stays in the query.
                packageIdsQuery = packageIdsQuery.stream().filter(id -> id != null && id > 0).collect(Collectors.toSet());
                if (!packageIdsQuery.isEmpty()) {
                    // One id gives an equality test and several give an IN list, so {5, 7} becomes
                    // servicePackageId IN (5, 7).
                    if (packageIdsQuery.size() == 1) {
                        predicates.add(builder.equal(joinServiceResourcesetRels.get(ServiceResourcesetRel_.servicePackageId), packageIdsQuery.stream().findFirst().get()));
                    } else {
                        predicates.add(joinServiceResourcesetRels.get(ServiceResourcesetRel_.servicePackageId).in(packageIdsQuery));
                    }
                }
            }
            // Tenant and package-name filters both need the package row itself. It is joined
            // INNER, so only links pointing to an existing package can pass.
            if ((query.getTenantId() != null && query.getTenantId() > 0) ||  StringUtils.isNotBlank(query.getServicePackageName())) {
                Join<ServiceResourcesetRel, ServicePackage> joinServicePackage = joinServiceResourcesetRels.join(ServiceResourcesetRel_.servicePackage, JoinType.INNER);
                if (query.getTenantId() != null && query.getTenantId() > 0) {
                    ListJoin<ServicePackage, CompanyServiceRel> joinCompanyServiceRels = joinServicePackage.join(ServicePackage_.companyServiceRels, JoinType.LEFT);
                    predicates.add(builder.equal(joinCompanyServiceRels.get(CompanyServiceRel_.tenantId), query.getTenantId()));
                }
                // The like pattern gets "%" appended only when missing, so "VIP" matches names
                // starting with "VIP", and a caller's own wildcards are kept.
                if (StringUtils.isNotBlank(query.getServicePackageName())) {
                    if (StringUtils.isNotBlank(query.getServicePackageName())) {
                        predicates.add(builder.like(joinServicePackage.get(ServicePackage_.servicePackageName), StringUtils.appendIfMissing(query.getServicePackageName(), "%")));
                    }
                    // Only a status of exactly 1 restricts the package. Other status values still
                    // filter the resourceset's own status further down.
                    if (null != query.getStatus() && 1 == query.getStatus()) {
                        predicates.add(builder.equal(joinServicePackage.get(ServicePackage_.status), 1));
                    }
                }
                // Grouping is needed because the package and tenant joins can return a resourceset
                // once per package or company link. Filtering by package ids alone does not switch
                // grouping on.
                groupByResourcesetId = Boolean.TRUE;
            }
        }
        if ((null != query.getRoleId() && query.getRoleId() > 0) || (null != query.getRoleIds() && !query.getRoleIds().isEmpty())
                || (null != query.getUserId() && query.getUserId() > 0)) {
            // A separate left join to role links, made here because no selection case uses roles.
            ListJoin<Resourceset, RoleResourcesetRel> joinRoleResourcesetRels = root.join(Resourceset_.roleResourcesetRels, JoinType.LEFT);
            // Role ids are merged, filtered to positive values and matched by equality or IN, as
            // with package ids above.
            Set<Long> roleIdsQuery = null;
            if (query.getRoleId() != null && query.getRoleId() > 0) {
                roleIdsQuery = Stream.of(query.getRoleId()).collect(Collectors.toSet());
            }
            if (query.getRoleIds() != null && !query.getRoleIds().isEmpty()) {
                if (null == roleIdsQuery) {
                    roleIdsQuery = new HashSet<>(query.getRoleIds());
                } else {
                    roleIdsQuery.addAll(query.getRoleIds());
                }
            }
            if (null != roleIdsQuery) {
                roleIdsQuery = roleIdsQuery.stream().filter(id -> id != null && id > 0).collect(Collectors.toSet());
                if (!roleIdsQuery.isEmpty()) {
                    if (roleIdsQuery.size() == 1) {
                        predicates.add(builder.equal(joinRoleResourcesetRels.get(RoleResourcesetRel_.roleId), roleIdsQuery.stream().findFirst().get()));
                    } else {
                        predicates.add(joinRoleResourcesetRels.get(RoleResourcesetRel_.roleId).in(roleIdsQuery));
                    }
                }
            }
            // A user filter walks resourceset, role link, role and role-user link, and keeps rows
            // where a linked role is assigned to that user.
            if (query.getUserId() != null && query.getUserId() > 0) {
                Join<RoleResourcesetRel, Role> joinRole = joinRoleResourcesetRels.join(RoleResourcesetRel_.role, JoinType.LEFT);
                // When status is 1, only roles whose status is 1 count for the user match.
                if (null != query.getStatus() && 1 == query.getStatus()) {
                    predicates.add(builder.equal(joinRole.get(Role_.status), 1));
                }
                ListJoin<Role, RoleUserRel> joinRoleUserRels = joinRole.join(Role_.roleUserRels, JoinType.LEFT);
                predicates.add(builder.equal(joinRoleUserRels.get(RoleUserRel_.userId), query.getUserId()));
            }
            // Any role or user filter can produce one row per role link, so grouping is always
            // switched on here.
            groupByResourcesetId = Boolean.TRUE;
        }
        // Resource filters reuse the link and resource joins made for selections, so the filter
        // and the selected resource columns refer to the same rows.
        if ((null != query.getResourceId() && query.getResourceId() > 0) || StringUtils.isNotBlank(query.getResourceCode()) || StringUtils.isNotBlank(query.getResourceName())) {
            if (null == joinResourcesetResourceRels) {
                joinResourcesetResourceRels = root.join(Resourceset_.resourcesetResourceRels, JoinType.LEFT);
            }
            if (null != query.getResourceId() && query.getResourceId() > 0) {
                predicates.add(builder.equal(joinResourcesetResourceRels.get(ResourcesetResourceRel_.resourceId), query.getResourceId()));
            }
            // The resource row is joined only for code or name filters; an id filter needs only
            // the link table.
            if (StringUtils.isNotBlank(query.getResourceCode()) || StringUtils.isNotBlank(query.getResourceName())) {
                if (null == joinResource) {
                    joinResource = joinResourcesetResourceRels.join(ResourcesetResourceRel_.resource, JoinType.INNER);
                }
                if (StringUtils.isNotBlank(query.getResourceCode())) {
                    predicates.add(builder.like(joinResource.get(Resource_.resourceCode), StringUtils.appendIfMissing(query.getResourceCode(), "%")));
                }
                if (StringUtils.isNotBlank(query.getResourceName())) {
                    predicates.add(builder.like(joinResource.get(Resource_.resourceName), StringUtils.appendIfMissing(query.getResourceName(), "%")));
                }
                // With status 1, the linked resource must also have status 1, in addition to the
                // resourceset's own status check below.
                if (null != query.getStatus() && 1 == query.getStatus()) {
                    predicates.add(builder.equal(joinResource.get(Resource_.status), 1));
                }
            }
            groupByResourcesetId = Boolean.TRUE;
        }

        // Resourceset ids are merged from the single id and the list, then filtered to positive
        // values. Example: resourcesetId 2 with resourcesetIds [3] gives resourcesetId IN (2, 3).
        Set<Long> resourcesetIdsQuery = null;
        if (query.getResourcesetId() != null && query.getResourcesetId() > 0) {
            resourcesetIdsQuery = Stream.of(query.getResourcesetId()).collect(Collectors.toSet());
        }
        if ( query.getResourcesetIds() != null && !query.getResourcesetIds().isEmpty()) {
            if (null == resourcesetIdsQuery) {
                resourcesetIdsQuery = new HashSet<>(query.getResourcesetIds());
            } else {
                resourcesetIdsQuery.addAll(query.getResourcesetIds());
            }
        }
        if (null != resourcesetIdsQuery) {
            resourcesetIdsQuery = resourcesetIdsQuery.stream().filter(id -> id != null && id > 0).collect(Collectors.toSet());
            if (!resourcesetIdsQuery.isEmpty()) {
                if (resourcesetIdsQuery.size() == 1) {
                    predicates.add(builder.equal(root.get(Resourceset_.resourcesetId), resourcesetIdsQuery.stream().findFirst().get()));
                } else {
                    predicates.add(root.get(Resourceset_.resourcesetId).in(resourcesetIdsQuery));
                }
            }
        }
        // Prefix match on the name, while resourcesetNameEqual below demands an exact match. Both
        // apply when both are set.
        if (StringUtils.isNotBlank(query.getResourcesetName())) {
            predicates.add(builder.like(root.get(Resourceset_.resourcesetName),
                    StringUtils.appendIfMissing(query.getResourcesetName(), "%")));
        }
        if (StringUtils.isNotBlank(query.getResourcesetNameEqual())) {
            predicates.add(builder.equal(root.get(Resourceset_.resourcesetName),query.getResourcesetNameEqual()));
        }

        // Same prefix and exact pairing as for names, applied to the code.
        if (StringUtils.isNotBlank(query.getResourcesetCode())) {
            predicates.add(builder.like(root.get(Resourceset_.resourcesetCode),
                    StringUtils.appendIfMissing(query.getResourcesetCode(), "%")));
        }
        if (StringUtils.isNotBlank(query.getResourcesetCodeEqual())) {
            predicates.add(builder.equal(root.get(Resourceset_.resourcesetCode),query.getResourcesetCodeEqual()));
        }
        // Unlike the joined-table checks, which react only to 1, any non-null status, including 0,
        // is matched against the resourceset's status.
        if (null != query.getStatus()) {
            predicates.add(builder.equal(root.get(Resourceset_.status), query.getStatus()));
        }
        if (null != query.getAppId() && query.getAppId() > 0) {
            predicates.add(builder.equal(root.get(Resourceset_.appId), query.getAppId()));
        }
        // A false flag keeps only resourcesets whose roleId is null; a null or true flag adds no
        // condition.
        if(null !=query.getContainCustomFlag() && !query.getContainCustomFlag()){
            predicates.add(builder.isNull(root.get(Resourceset_.roleId)));
        }

        // Excluded ids are merged and filtered like the other id sets. Example: noneId 3 with
        // noneIds [4] gives resourcesetId NOT IN (3, 4), and a single id gives a not-equal test.
        Set<Long> noneIdsQuery = null;
        if (query.getNoneId() != null && query.getNoneId() > 0) {
            noneIdsQuery = Stream.of(query.getNoneId()).collect(Collectors.toSet());
        }
        if (query.getNoneIds() != null && !query.getNoneIds().isEmpty()) {
            if (null == noneIdsQuery) {
                noneIdsQuery = new HashSet<>(query.getNoneIds());
            } else {
                noneIdsQuery.addAll(query.getNoneIds());
            }
        }
        if (null != noneIdsQuery) {
            noneIdsQuery = noneIdsQuery.stream().filter(id -> id != null && id > 0).collect(Collectors.toSet());
            if (!noneIdsQuery.isEmpty()) {
                if (noneIdsQuery.size() == 1) {
                    predicates.add(builder.notEqual(root.get(Resourceset_.resourcesetId), noneIdsQuery.stream().findFirst().get()));
                } else {
                    predicates.add(builder.not(root.get(Resourceset_.resourcesetId).in(noneIdsQuery)));
                }
            }
        }

        // The WHERE clause is set only when there is a condition, so an empty query leaves any
        // restriction already on criteriaQuery unchanged.
        if (!predicates.isEmpty()) {
            criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
        }

        // A tuple query without explicit attributes selects the whole entity as "root", so
        // tupleMapper still finds a base object.
        if(isTuple && selections == null) {
            selections = Stream.of(root.alias("root")).collect(Collectors.toList());
        }

        // multiselect replaces any earlier selection. The cast restores the generic type. Count
        // queries are left alone, so this builder never adds selections to them.
        if (!isCount && selections != null && !selections.isEmpty()) {
            criteriaQuery = (CriteriaQuery<T>) criteriaQuery.multiselect(selections);
        }
        if (groupByResourcesetId) {
            if (!isCount) {
                // Grouping by the resourceset id collapses the duplicate rows from to-many joins
                // and gives group_concat its groups. The WHERE conditions were already applied to
                // criteriaQuery above.
                criteriaQuery.groupBy(root.get(Resourceset_.resourcesetId));
                return criteriaQuery.getGroupRestriction();
            } else {
                // A count query is made distinct instead, because grouping would return one count
                // per resourceset rather than a single total.
                criteriaQuery.distinct(Boolean.TRUE);
            }
        }
        return criteriaQuery.getRestriction();
    }

    /**
     * 通用条件构造器
     * @param query 条件
     * @return Specification
     */
    public static Specification<Resourceset> queryOneSpecification(final ResourcesetModel.Request.Query query) {
        // Narrows to one resourceset using exact matches with a fixed priority: id first, then
        // code, then name with appId.
        return (Specification<Resourceset> & Serializable)(root, criteriaQuery, builder) -> {
            List<Predicate> predicates = new ArrayList<>();
            // A positive id wins, and every other field, roleId included, is ignored.
            if (query.getResourcesetId() != null && query.getResourcesetId() > 0) {
                predicates.add(builder.equal(root.get(Resourceset_.resourcesetId), query.getResourcesetId()));
            } else {
                // Without an id, the code is compared exactly, not as a prefix, and name and appId
                // are then ignored.
                if (StringUtils.isNotBlank(query.getResourcesetCode())) {
                    predicates.add(builder.equal(root.get(Resourceset_.resourcesetCode),
                            query.getResourcesetCode()));
                } else {
                    // Name and appId are each added only when present, so either one alone can be
                    // enough to match.
                    if (StringUtils.isNotBlank(query.getResourcesetName())) {
                        predicates.add(builder.equal(root.get(Resourceset_.resourcesetName),query.getResourcesetName()));
                    }
                    if (null != query.getAppId() && query.getAppId() > 0) {
                        predicates.add(builder.equal(root.get(Resourceset_.appId), query.getAppId()));
                    }

                }
                // roleId is added whenever no id was given, whether alongside the code or the
                // name. Only null is skipped, so 0 still becomes a condition.
                if(null !=query.getRoleId()){
                    predicates.add(builder.equal(root.get(Resourceset_.roleId), query.getRoleId()));
                }

            }
            if (!predicates.isEmpty()) {
                criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
            }
            return criteriaQuery.getRestriction();
        };
    }

    /**
     * Returns a function turning each result row of a query built by this class into a
     * Resourceset, copying each aliased column onto it.
     */
    public static Function<Tuple, Resourceset> tupleMapper(ResourcesetModel.Request.Query query) {
        return (tuple) -> {
            Resourceset root = null;
            List<TupleElement<?>> tuples = tuple.getElements();
            Set<String> attributes = query.getAttributes();
            // Read each time the function runs, so it sees the flag that the builder set on the
            // same query object while adding aggregated attributes.
            boolean groupByResourceset = query.isGroupByResourceset();
            if(tuples != null && !tuples.isEmpty()) {
                // With a "root" alias, the selected entity is the base object and the other
                // aliases overwrite its fields. Without it, a new object is made only when
                // attributes were requested; otherwise the function returns null.
                boolean hasRootTuple = tuples.stream().map(TupleElement::getAlias).anyMatch(a -> a.equals("root"));
                if (hasRootTuple) {
                    root = tuple.get("root", Resourceset.class);
                } else if(attributes != null && !attributes.isEmpty()) {
                    root = new Resourceset();
                }
            }
            if (root != null) {
                for (TupleElement<?> tupleElement : tuples) {
                    String alias = tupleElement.getAlias();
                    switch (alias) {
                        // A null packageId from an unmatched left join does not clear a value
                        // already on the base object.
                        case "packageId":
                            Long packageId = tuple.get(alias, Long.class);
                            if (null != packageId) {
                                root.setPackageId(packageId);
                            }
                            break;
                        case "resourceId":
                            root.setResourceId(tuple.get(alias, Long.class));
                            break;
                        case "resourceCode":
                            root.setResourceCode(tuple.get(alias, String.class));
                            break;
                        case "resourceIds":
                            if (groupByResourceset) {
                                String resourceIdsVal = tuple.get(alias, String.class);
                                if (null != resourceIdsVal && StringUtils.isNotBlank(resourceIdsVal)) {
                                    // Each part of the comma-joined string is parsed, and parts
                                    // that are not numbers are dropped. Example: "3,5,x" becomes
                                    // [3, 5]. If the query is not marked as grouped, the string is
                                    // ignored.
                                    List<Long> resourceIds = Arrays.stream(StringUtils.split(resourceIdsVal, ",")).map(idVal -> {
                                        try {
                                            return Long.parseLong(idVal);
                                        } catch (NumberFormatException e) {
                                            return null;
                                        }
                                    })
                                            .filter(Objects::nonNull).collect(Collectors.toList());
                                    root.setResourceIds(resourceIds);
                                }
                            }
                            break;
                        case "resourceCodes":
                            if (groupByResourceset) {
                                String resourceCode = tuple.get(alias, String.class);
                                if (null != resourceCode && StringUtils.isNotBlank(resourceCode)) {
                                    // Codes are split on commas, so a code that itself holds a
                                    // comma comes back as separate entries.
                                    List<String> resourceCodes = Arrays.stream(StringUtils.split(resourceCode, ",")).collect(Collectors.toList());
                                    root.setResourceCodes(resourceCodes);
                                }
                            }
                            break;
                        case "isServicePackage":
                            root.setIsServicePackage(tuple.get(alias, Boolean.class));
                            break;
                        // The entity was already taken as the base object above, so nothing more
                        // is copied for it.
                        case "root":
                            break;
                        case "resourcesetId":
                            root.setResourcesetId(tuple.get(alias, Long.class));
                            break;
                        case "resourcesetCode":
                            root.setResourcesetCode(tuple.get(alias, String.class));
                            break;
                        case "resourcesetName":
                            root.setResourcesetName(tuple.get(alias, String.class));
                            break;
                        case "appId":
                            root.setAppId(tuple.get(alias, Long.class));
                            break;
                        case "roleId":
                            root.setRoleId(tuple.get(alias, Long.class));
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
                            // Any other alias is written by reflection to the field with that
                            // name, read from the tuple as the element's own Java type.
                            Reflections.setFieldValue(root, alias, tuple.get(alias, tupleElement.getJavaType()));
                            break;
                    }

                }
            }

            // Null when the row has no elements, or when it has no "root" alias and the query
            // requested no attributes.
            return root;
        };
    }

}
