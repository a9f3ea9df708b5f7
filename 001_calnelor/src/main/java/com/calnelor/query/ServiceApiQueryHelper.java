/*
 * Builds a Spring Data JPA Specification that filters ServiceApi rows from the fields of a query
 * object. The returned lambda checks each field of the query in turn. For a resource or tenant
 * filter, it left-joins through resource and, for tenant, on through resourceset and
 * company-service relations. Each supplied field becomes an equality or prefix-like predicate, and
 * all of them are ANDed into the where clause. Null, blank and non-positive values are skipped, so
 * a query with no usable field adds no condition.
 */
package com.calnelor.query;

import com.calnelor.api.model.ServiceApiModel;
import com.calnelor.entity.CompanyServiceRel;
import com.calnelor.entity.Resource;
import com.calnelor.entity.Resourceset;
import com.calnelor.entity.ServiceApi;

import java.io.Serializable;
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
     * 根据查询对象封装查询条件</br>
     *
     * @param query 查询数据对象
     * @return Specification
     */
    public static Specification<ServiceApi> querySpecification(ServiceApiModel.Request.Query query) {
        // The intersection cast makes the lambda Serializable. The query object is captured by
        // reference, so its fields are read each time the specification is applied, not when it is
        // created.
        return (Specification<ServiceApi> & Serializable)(root, criteriaQuery, builder) -> {
            List<Predicate> predicates = new ArrayList<>();
            // The join chain is added only when a tenant or resource filter needs it, so other
            // queries stay on the ServiceApi table alone.
            if ((query.getTenantId() != null && query.getTenantId() > 0l)
                    || (query.getResourceId() != null && query.getResourceId() > 0l)
                    || StringUtils.isNotBlank(query.getResourceCode())) {
                /**连接查询*/
                Join<ServiceApi, Resource> serviceApiJoinResource = root.joinList("resourceApiRels", JoinType.LEFT).join("resource", JoinType.LEFT);
                if ((query.getResourceId() != null && query.getResourceId() > 0l)
                       || StringUtils.isNotBlank(query.getResourceCode()) ) {
                    if(query.getResourceId() != null && query.getResourceId() > 0l) {
                        predicates.add(builder.equal(serviceApiJoinResource.get("resourceId"), query.getResourceId()));
                    }
                    if(StringUtils.isNotBlank(query.getResourceCode())) {
                        predicates.add(builder.equal(serviceApiJoinResource.get("resourceCode"), query.getResourceCode()));
                    }
                }
                if (query.getTenantId() != null && query.getTenantId() > 0l) {
                    // Tenant reaches the API only through resource, resourceset and
                    // company-service relation, so this path hangs off the resource join built
                    // above.
                    Join<Resource, Resourceset> resourceJoinResourceset = serviceApiJoinResource.joinList("resourcesetResourceRels", JoinType.LEFT).join("resourceset", JoinType.LEFT);
                    ListJoin<Resourceset, CompanyServiceRel> resourcesetJoinCompanyServiceRel = resourceJoinResourceset.joinList("serviceResourcesetRels", JoinType.LEFT).joinList("companyServiceRels", JoinType.LEFT);
                    predicates.add(builder.equal(resourcesetJoinCompanyServiceRel.get("tenantId"), query.getTenantId()));
                }
                // Grouping by serviceApiId folds the duplicate rows from the collection joins back
                // to one per API. For example, an API tied to three matching resources comes back
                // once, not three times.
                criteriaQuery.groupBy(root.get("serviceApiId"));
            }
            if (query.getServiceApiId() != null && query.getServiceApiId() > 0l) {
                predicates.add(builder.equal(root.get("serviceApiId"), query.getServiceApiId()));
            }
            if (StringUtils.isNotBlank(query.getServiceApiUrl())) {
                predicates.add(builder.equal(root.get("serviceApiUrl"), query.getServiceApiUrl()));
            }
            if (StringUtils.isNotBlank(query.getServiceApiPath())) {
                predicates.add(builder.equal(root.get("serviceApiPath"), query.getServiceApiPath()));
            }
            if (query.getAppId() != null && query.getAppId() > 0l) {
                predicates.add(builder.equal(root.get("appId"), query.getAppId()));
            }
            if (query.getRouteId() != null && query.getRouteId() > 0l) {
                predicates.add(builder.equal(root.get("routeId"), query.getRouteId()));
            }
            if (StringUtils.isNotBlank(query.getServiceApiName())) {
                // Prefix match: a name of "user" matches "user" and "userList" but not "getUser".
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
            if (query.getStatus() != null) {
                predicates.add(builder.equal(root.get("status"), query.getStatus()));
            }
            if (!predicates.isEmpty()) {
                // All collected predicates are passed together, so the where clause is their
                // conjunction.
                criteriaQuery.where(predicates.toArray(new Predicate[0]));
            }
            // Per JPA this is null when where was never called, and then the query has no
            // restriction.
            return criteriaQuery.getRestriction();
        };
    }

}
