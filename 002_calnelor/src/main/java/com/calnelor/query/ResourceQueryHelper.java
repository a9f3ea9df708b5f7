/*
 * Builds Spring Data JPA specifications that filter Resource entities from the fields of a
 * ResourceModel query request. For the list query, resource set, service package, company, role,
 * user and API filters each open a chain of left joins from the resource, and their predicates are
 * ANDed with plain filters on the resource's own columns. When any join was opened, duplicate rows
 * are collapsed: a distinct count for count queries, or grouping by resourceId otherwise. The
 * single-record query matches by resourceId, or else by exact resource name and app id.
 */
package com.calnelor.query;

import com.calnelor.api.model.ResourceModel;
import com.calnelor.entity.CompanyServiceRel;
import com.calnelor.entity.Resource;
import com.calnelor.entity.ResourceApiRel;
import com.calnelor.entity.Resourceset;
import com.calnelor.entity.Role;
import com.calnelor.entity.RoleResourcesetRel;
import com.calnelor.entity.RoleUserRel;
import com.calnelor.entity.ServiceApi;
import com.calnelor.entity.ServicePackage;
import com.calnelor.entity.ServiceResourcesetRel;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.ListJoin;
import javax.persistence.criteria.Predicate;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.util.CollectionUtils;

/**
 * 资源查询工具
 */
public class ResourceQueryHelper {

    /**
     * 查询资源
     * @return
     */
    public static Specification<Resource> querySpecification(ResourceModel.Request.Query query) {
        // The lambda runs each time Spring Data builds a criteria query, reading the captured
        // query object afresh; it sets the where clause itself and returns a restriction.
        return (root, criteriaQuery, builder) -> {
            List<Predicate> predicates = new ArrayList<>();
            // Set when any one-to-many join is added, so the rows those joins multiply are
            // collapsed at the end.
            boolean joinTable = false;
            // Only these filters open the resource set join; a non-empty resourcesetIds list on
            // its own does not enter this branch, so that list filters only when one of these is
            // also set.
            if ((query.getResourcesetId() != null && query.getResourcesetId() > 0) ||
                    (query.getTenantId() != null && query.getTenantId() > 0) ||
                    (query.getCompanyId() != null && query.getCompanyId() > 0) ||
                    (query.getRoleId() != null && query.getRoleId() > 0) ||
                    (query.getUserId() != null && query.getUserId() > 0) || !CollectionUtils.isEmpty(query.getPackageIds())) {
                // Left joins through the link entity, but any equality on a joined column still
                // drops rows where that column is null, so each added filter acts as an inner
                // match.
                Join<Resource, Resourceset> joinResourceset = root.joinList("resourcesetResourceRels", JoinType.LEFT)
                        .join("resourceset", JoinType.LEFT);
                // A status of 1 also requires the resource set to be active; any other status
                // value leaves the joined tables unfiltered by status.
                if (query.getStatus() != null && query.getStatus() == 1) {
                    predicates.add(builder.equal(joinResourceset.get("status"), 1));
                }
                // A positive single id wins over the list, e.g. resourcesetId 5 with
                // resourcesetIds [1, 2] filters on 5 alone.
                if (query.getResourcesetId() != null && query.getResourcesetId() > 0) {
                    predicates.add(builder.equal(joinResourceset.get("resourcesetId"), query.getResourcesetId()));
                } else if (!CollectionUtils.isEmpty(query.getResourcesetIds())) {
                    predicates.add(joinResourceset.get("resourcesetId").in(query.getResourcesetIds()));
                }
                // Tenant, company and package filters all need the path resource set to service
                // package.
                if ((query.getTenantId() != null && query.getTenantId() > 0) || (query.getCompanyId() != null && query.getCompanyId() > 0) || !CollectionUtils.isEmpty(query.getPackageIds())) {
                    ListJoin<Resourceset, ServiceResourcesetRel> joinServiceResourcesetRel = joinResourceset.joinList("serviceResourcesetRels", JoinType.LEFT);
                    Join<ServiceResourcesetRel, ServicePackage> joinServicePackage = joinServiceResourcesetRel.join("servicePackage", JoinType.LEFT);
                    if (query.getStatus() != null && query.getStatus() == 1) {
                        predicates.add(builder.equal(joinServicePackage.get("status"), 1));
                    }
                    if (!CollectionUtils.isEmpty(query.getPackageIds())) {
                        predicates.add(joinServicePackage.get("servicePackageId").in(query.getPackageIds()));
                    }
                    // Joined whenever this branch runs, even when only packageIds is set; without
                    // a tenant or company filter it adds rows but removes none.
                    ListJoin<ServicePackage, CompanyServiceRel> joinCompanyServiceRel = joinServicePackage.joinList("companyServiceRels", JoinType.LEFT);
                    if (query.getTenantId() != null && query.getTenantId() > 0) {
                        predicates.add(builder.equal(joinCompanyServiceRel.get("tenantId"), query.getTenantId()));
                    }
                    if (query.getCompanyId() != null && query.getCompanyId() > 0) {
                        predicates.add(builder.equal(joinCompanyServiceRel.get("companyId"), query.getCompanyId()));
                    }
                }
                // Role and user filters share one join to the role link rows, so both must hold on
                // the same link row.
                if ((query.getRoleId() != null && query.getRoleId() > 0) || (query.getUserId() != null && query.getUserId() > 0)) {
                    ListJoin<Resourceset, RoleResourcesetRel> joinRoleResourcesetRels = joinResourceset.joinList("roleResourcesetRels", JoinType.LEFT);
                    if (query.getRoleId() != null && query.getRoleId() > 0) {
                        predicates.add(builder.equal(joinRoleResourcesetRels.get("roleId"), query.getRoleId()));
                    }
                    // Users are reached through role to roleUserRels; the status check applies to
                    // the role, not to the user link.
                    if (query.getUserId() != null && query.getUserId() > 0) {
                        Join<RoleResourcesetRel, Role> joinRole = joinRoleResourcesetRels.join("role", JoinType.LEFT);
                        if (query.getStatus() != null && query.getStatus() == 1) {
                            predicates.add(builder.equal(joinRole.get("status"), 1));
                        }
                        ListJoin<Role, RoleUserRel> joinRoleUserRels = joinRole.joinList("roleUserRels", JoinType.LEFT);
                        predicates.add(builder.equal(joinRoleUserRels.get("userId"), query.getUserId()));
                    }
                }
                joinTable = true;
            }
            // API filters use a separate join path from the resource to its API links.
            if ((query.getServiceApiId() != null && query.getServiceApiId() > 0) || StringUtils.isNotBlank(query.getServiceApiName())) {
                ListJoin<Resource, ResourceApiRel> joinResourceApiRels = root.joinList("resourceApiRels", JoinType.LEFT);
                if (query.getServiceApiId() != null && query.getServiceApiId() > 0) {
                    predicates.add(builder.equal(joinResourceApiRels.get("serviceApiId"), query.getServiceApiId()));
                }
                if (StringUtils.isNotBlank(query.getServiceApiName())) {
                    Join<ResourceApiRel, ServiceApi> joinServiceApi = joinResourceApiRels.join("serviceApi", JoinType.LEFT);
                    // Prefix match, e.g. "order" matches "orderList" but not "myorder".
                    predicates.add(builder.like(joinServiceApi.get("serviceApiName"), query.getServiceApiName() + "%"));
                    if (query.getStatus() != null && query.getStatus() == 1) {
                        predicates.add(builder.equal(joinServiceApi.get("status"), 1));
                    }
                }
                joinTable = true;
            }
            // As with resource sets, a positive resourceId takes precedence over the resourceIds
            // list.
            if (query.getResourceId() != null && query.getResourceId() > 0) {
                predicates.add(builder.equal(root.get("resourceId"), query.getResourceId()));
            } else if (!CollectionUtils.isEmpty(query.getResourceIds())) {
                predicates.add(root.get("resourceId").in(query.getResourceIds()));
            }
            if (StringUtils.isNotBlank(query.getResourceName())) {
                predicates.add(builder.like(root.get("resourceName"), query.getResourceName() + "%"));
            }
            if (query.getAppId() != null && query.getAppId() > 0) {
                predicates.add(builder.equal(root.get("appId"), query.getAppId()));
            }
            if (StringUtils.isNotBlank(query.getResourceCode())) {
                predicates.add(builder.equal(root.get("resourceCode"), query.getResourceCode()));
            }
            // Can apply together with the exact code above, in which case both must hold.
            if (StringUtils.isNotBlank(query.getResourceCodeLike())) {
                predicates.add(builder.like(root.get("resourceCode"), query.getResourceCodeLike() + "%"));
            }
            // Unlike the joined tables, the resource's own status is filtered for any non-null
            // value, including 0.
            if (query.getStatus() != null) {
                predicates.add(builder.equal(root.get("status"), query.getStatus()));
            }
            if (query.getIsServicePackage() != null) {
                predicates.add(builder.equal(root.get("isServicePackage"), query.getIsServicePackage()));
            }
            // Flat mode returns resources at any level, filtered by parentId only when it is
            // positive; otherwise only top-level resources, parentId null or 0, are returned and
            // any parentId in the query is ignored.
            boolean isFlat = query.isFlat();
            if (isFlat) {
                if (query.getParentId() != null && query.getParentId() > 0 ) {
                    predicates.add(builder.equal(root.get("parentId"), query.getParentId()));
                }
            } else {
                predicates.add(
                        builder.or(
                                builder.isNull(root.get("parentId")),
                                builder.equal(root.get("parentId"), 0)));
            }
            // All collected predicates are ANDed; with none, no where clause is set and every
            // resource matches.
            if (!predicates.isEmpty()) {
                criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
            }
            if (joinTable) {
                // A result type that can hold a Long marks a count query, where grouping would
                // yield one count per group, so distinct is used instead.
                if (criteriaQuery.getResultType().isAssignableFrom(Long.class)) {
                    criteriaQuery.distinct(true);
                    return criteriaQuery.getRestriction();
                } else {
                    // Grouping by resourceId collapses the duplicates from the joins for entity
                    // queries.
                    criteriaQuery.groupBy(root.get("resourceId"));
                    // The where clause and grouping are already set on criteriaQuery; no having
                    // restriction is set here, so this returns null.
                    return criteriaQuery.getGroupRestriction();
                }
            }
            // Returns the where clause set above, or null when no predicate was added.
            return criteriaQuery.getRestriction();
        };
    }

    /**
     * 查询资源
     * @param query
     * @return
     */
    public static Specification<Resource> queryOneSpecification(ResourceModel.Request.Query query) {
        // Looks up one resource: a positive resourceId alone, or else exact name and app id, e.g.
        // name "menu" with appId 3.
        return (root, criteriaQuery, builder) -> {
            List<Predicate> predicates = new ArrayList<>();
            if (query.getResourceId() != null && query.getResourceId() > 0) {
                predicates.add(builder.equal(root.get("resourceId"), query.getResourceId()));
            } else {
                if (StringUtils.isNotBlank(query.getResourceName())) {
                    predicates.add(builder.equal(root.get("resourceName"), query.getResourceName()));
                }
                if (query.getAppId() != null && query.getAppId() > 0) {
                    predicates.add(builder.equal(root.get("appId"), query.getAppId()));
                }
            }
            // With no id, name or app id given, no restriction is set and the query matches every
            // resource.
            if (!predicates.isEmpty()) {
                criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
            }
            return criteriaQuery.getRestriction();
        };
    }
}
