/*
 * Builds a JPA Criteria specification that filters ServiceApi rows using the fields of a query
 * object. Each filter is added only when its field is set: a positive id, non-blank text, or a
 * non-null flag. When a tenant, resource id or resource code is given, it left-joins from the API
 * through its resource links to resources, and for a tenant further through resource sets and
 * service packages to the tenant link rows. All collected predicates are ANDed into one where
 * clause. Because these to-many joins can repeat an API row, count queries are made distinct and
 * row queries are grouped by API id.
 */
package com.calnelor.query;

import com.calnelor.api.model.ServiceApiModel;
import com.calnelor.entity.Resource;
import com.calnelor.entity.ResourceApiRel;
import com.calnelor.entity.Resourceset;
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

public class ServiceApiQueryHelper {
    /**
     * The query object is captured by the lambda and read each time the specification is applied.
     */
    public static Specification<ServiceApi> querySpecification(ServiceApiModel.Request.Query query) {
        return (Specification<ServiceApi>) (root, criteriaQuery, builder) -> {
            List<Predicate> predicates = new ArrayList<>();
            // Set once any join is made; at the end it decides whether duplicate rows produced by
            // the joins must be collapsed.
            boolean joinTable = false;
            // Joins are built only for these three filters, and a zero or negative id counts as
            // unset, so a tenantId of 0 adds neither a join nor a tenant predicate.
            if ((query.getTenantId() != null && query.getTenantId() > 0) ||
                (query.getResourceId() != null && query.getResourceId() > 0) ||
                StringUtils.isNotBlank(query.getResourceCode())) {
                ListJoin<ServiceApi, ResourceApiRel> joinResourceApiRels = root
                    .joinList("resourceApiRels", JoinType.LEFT);
                Join<ResourceApiRel, Resource> joinResource = joinResourceApiRels.join("resource", JoinType.LEFT);
                // A status of exactly 1 also requires the joined resource to have status 1; any
                // other status value filters only the API's own status further down.
                if (query.getStatus() != null && query.getStatus() == 1) {
                    predicates.add(builder.equal(joinResource.get("status"), 1));
                }
                // The outer test repeats its two inner tests, so each inner branch adds its
                // predicate on its own, and a resource id and a resource code can both be required
                // at once.
                if ((query.getResourceId() != null && query.getResourceId() > 0) ||
                    StringUtils.isNotBlank(query.getResourceCode())) {
                    if (query.getResourceId() != null && query.getResourceId() > 0) {
                        predicates.add(builder.equal(joinResource.get("resourceId"), query.getResourceId()));
                    }
                    if (StringUtils.isNotBlank(query.getResourceCode())) {
                        predicates.add(builder.equal(joinResource.get("resourceCode"), query.getResourceCode()));
                    }
                }
                /**
                 * select a.service_api_id from service_api a
                 * left join resource_api_rel b on a.service_api_id = b.service_api_id
                 * left join resource c on b.resource_id = c.resource_id
                 * left join resourceset_resource_rel d on c.resource_id = d.resource_id
                 * left join resourceset e on d.resourceset_id = e.resourceset_id
                 * left join service_resourceset_rel f on e.resourceset_id = f.resourceset_id
                 * left join service_package g on f.service_package_id = g.service_package_id
                 * left join company_service_rel h on g.service_package_id = h.service_package_id
                 */
                if (query.getTenantId() != null && query.getTenantId() > 0) {
                    // The tenant filter walks from resource to resource set link, resource set,
                    // service package link and service package, following the SQL sketch above,
                    // then matches tenantId on the package's company links.
                    Join<Resource, Resourceset> joinResourceset = joinResource
                        .joinList("resourcesetResourceRels", JoinType.LEFT)
                        .join("resourceset", JoinType.LEFT);
                    ListJoin<Resourceset, ServiceResourcesetRel> joinServiceResourcesetRels = joinResourceset
                        .joinList("serviceResourcesetRels", JoinType.LEFT);
                    Join<ServiceResourcesetRel, ServicePackage> joinServicePackage = joinServiceResourcesetRels
                        .join("servicePackage", JoinType.LEFT);
                    // With status 1 the resource set and service package must be active too, so an
                    // API reached only through an inactive set or package is left out.
                    if (query.getStatus() != null && query.getStatus() == 1) {
                        predicates.add(builder.equal(joinResourceset.get("status"), 1));
                        predicates.add(builder.equal(joinServicePackage.get("status"), 1));
                    }
                    ListJoin<ServicePackage, ServiceResourcesetRel> joinCompanyServiceRels = joinServicePackage
                        .joinList("companyServiceRels", JoinType.LEFT);
                    predicates.add(builder.equal(joinCompanyServiceRels.get("tenantId"), query.getTenantId()));
                }
                joinTable = true;
            }
            // These filters test columns of the API itself.
            if (query.getServiceApiId() != null && query.getServiceApiId() > 0) {
                predicates.add(builder.equal(root.get("serviceApiId"), query.getServiceApiId()));
            }
            if (StringUtils.isNotBlank(query.getServiceApiUrl())) {
                predicates.add(builder.equal(root.get("serviceApiUrl"), query.getServiceApiUrl()));
            }
            if (StringUtils.isNotBlank(query.getServiceApiPath())) {
                predicates.add(builder.equal(root.get("serviceApiPath"), query.getServiceApiPath()));
            }
            if (query.getAppId() != null && query.getAppId() > 0) {
                predicates.add(builder.equal(root.get("appId"), query.getAppId()));
            }
            if (query.getRouteId() != null && query.getRouteId() > 0) {
                predicates.add(builder.equal(root.get("routeId"), query.getRouteId()));
            }
            // The name uses a prefix LIKE, so "user" matches "userList" but not "getUser".
            if (StringUtils.isNotBlank(query.getServiceApiName())) {
                predicates.add(builder.like(root.get("serviceApiName"), query.getServiceApiName() + "%"));
            }
            if (query.getRequestMethod() != null) {
                predicates.add(builder.equal(root.get("requestMethod"), query.getRequestMethod()));
            }
            if (query.getSkipCheck() != null) {
                predicates.add(builder.equal(root.get("skipCheck"), query.getSkipCheck()));
            }
            if (query.getSkipAuth() != null) {
                predicates.add(builder.equal(root.get("skipAuth"), query.getSkipAuth()));
            }
            // Any non-null status, including 0, filters the API row.
            if (query.getStatus() != null) {
                predicates.add(builder.equal(root.get("status"), query.getStatus()));
            }
            // Predicates passed to where are ANDed; with none, no where clause is set and every
            // row matches.
            if (!predicates.isEmpty()) {
                criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
            }
            if (joinTable) {
                // A Long result type marks a count query; distinct keeps an API reached through,
                // for example, three resource links from being counted three times.
                if (criteriaQuery.getResultType().isAssignableFrom(Long.class)) {
                    criteriaQuery.distinct(true);
                    return criteriaQuery.getRestriction();
                }
                // For row queries, grouping on the id collapses the same duplicates; the where
                // clause is already set on criteriaQuery, so the filters do not depend on the
                // returned group restriction.
                criteriaQuery.groupBy(root.get("serviceApiId"));
                return criteriaQuery.getGroupRestriction();
            }
            return criteriaQuery.getRestriction();
        };
    }
}
