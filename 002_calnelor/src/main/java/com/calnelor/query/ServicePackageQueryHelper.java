/*
 * Builds JPA Criteria specifications for ServicePackage rows. querySpecification adds a filter for
 * each set field of the query and ANDs them all. It left-joins the package's company links when a
 * tenant or company is given, and its resource set links when a resource set id, name or code is
 * given. When it has joined, count queries become distinct and row queries are grouped by package
 * id to drop repeated rows. queryOneSpecification matches a single package by package id first,
 * then by package code, and otherwise by name and app id together.
 */
package com.calnelor.query;

import com.calnelor.api.model.ServicePackageModel;
import com.calnelor.entity.CompanyServiceRel;
import com.calnelor.entity.Resourceset;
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

public class ServicePackageQueryHelper {

    public static Specification<ServicePackage> querySpecification(ServicePackageModel.Request.Query query) {
        return (Specification<ServicePackage>) (root, criteriaQuery, builder) -> {
            List<Predicate> predicates = new ArrayList<>();
            boolean joinTable = false;
            // Any of tenant id, tenant code or company id triggers the company link join; ids of
            // zero or less count as unset.
            if ((query.getTenantId() != null && query.getTenantId() > 0) || StringUtils.isNotBlank(query.getTenantCode())
                || (query.getCompanyId() != null && query.getCompanyId() > 0)) {
                ListJoin<ServicePackage, CompanyServiceRel> joinCompanyServiceRels = root
                    .joinList("companyServiceRels", JoinType.LEFT);
                // Tenant id wins over tenant code: with tenantId 5 and code "abc", only tenantId =
                // 5 is tested and the tenant join is never made.
                if (query.getTenantId() != null && query.getTenantId() > 0) {
                    predicates.add(builder.equal(joinCompanyServiceRels.get("tenantId"), query.getTenantId()));
                } else if(StringUtils.isNotBlank(query.getTenantCode())){
                    predicates.add(builder.equal(joinCompanyServiceRels.join("tenant", JoinType.LEFT)
                        .get("tenantCode"), query.getTenantCode()));
                }
                if (query.getCompanyId() != null && query.getCompanyId() > 0) {
                    predicates.add(builder.equal(joinCompanyServiceRels.get("companyId"), query.getCompanyId()));
                }
                // Inside this branch, any non-null status must also match the company link's
                // status, on top of the package's own status checked below.
                if (query.getStatus() != null) {
                    predicates.add(builder.equal(joinCompanyServiceRels.get("status"), query.getStatus()));
                }
                joinTable = true;
            }
            // The resource set itself is joined only when a name or code is given, since an id can
            // be matched on the link row alone.
            if ((query.getResourcesetId() != null && query.getResourcesetId() > 0) ||
                StringUtils.isNotBlank(query.getResourcesetName()) ||
                StringUtils.isNotBlank(query.getResourcesetCode())) {
                ListJoin<ServicePackage, ServiceResourcesetRel> joinServiceResourcesetRels = root
                    .joinList("serviceResourcesetRels", JoinType.LEFT);
                if (query.getResourcesetId() != null && query.getResourcesetId() > 0) {
                    predicates.add(builder.equal(joinServiceResourcesetRels.get("resourcesetId"), query.getResourcesetId()));
                }
                if (StringUtils.isNotBlank(query.getResourcesetName()) ||
                    StringUtils.isNotBlank(query.getResourcesetCode())) {
                    Join<ServiceResourcesetRel, Resourceset> joinResourceset = joinServiceResourcesetRels
                        .join("resourceset", JoinType.LEFT);
                    // Name and code both match as a prefix here.
                    if (StringUtils.isNotBlank(query.getResourcesetName())) {
                        predicates.add(builder.like(joinResourceset.get("resourcesetName"), query.getResourcesetName() + "%"));
                    }
                    if (StringUtils.isNotBlank(query.getResourcesetCode())) {
                        predicates.add(builder.like(joinResourceset.get("resourcesetCode"), query.getResourcesetCode() + "%"));
                    }
                    // Status 1 also requires an active resource set, but only when the resource
                    // set was joined because a name or code was given.
                    if (query.getStatus() != null && query.getStatus() == 1) {
                        predicates.add(builder.equal(joinResourceset.get("status"), 1));
                    }
                }
                joinTable = true;
            }
            if (query.getServicePackageId() != null && query.getServicePackageId() > 0) {
                predicates.add(builder.equal(root.get("servicePackageId"), query.getServicePackageId()));
            }
            if (StringUtils.isNotBlank(query.getServicePackageName())) {
                // The package name matches anywhere in the text, while the package code below
                // matches only as a prefix.
                predicates.add(builder.like(root.get("servicePackageName"), "%" + query.getServicePackageName() + "%"));
            }
            if (StringUtils.isNotBlank(query.getServicePackageCode())) {
                predicates.add(builder.like(root.get("servicePackageCode"), query.getServicePackageCode() + "%"));
            }
            if (query.getAppId() != null && query.getAppId() > 0) {
                predicates.add(builder.equal(root.get("appId"), query.getAppId()));
            }
            if (query.getStatus() != null) {
                predicates.add(builder.equal(root.get("status"), query.getStatus()));
            }
            if (!predicates.isEmpty()) {
                criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
            }
            // A count query (Long result) gets distinct so a package linked to several companies
            // or sets is counted once; row queries are grouped by package id for the same reason.
            if (joinTable) {
                if (criteriaQuery.getResultType().isAssignableFrom(Long.class)) {
                    criteriaQuery.distinct(true);
                    return criteriaQuery.getRestriction();
                }
                criteriaQuery.groupBy(root.get("servicePackageId"));
                return criteriaQuery.getGroupRestriction();
            }
            return criteriaQuery.getRestriction();
        };
    }

    public static Specification<ServicePackage> queryOneSpecification(ServicePackageModel.Request.Query query) {
        return (Specification<ServicePackage>) (root, criteriaQuery, builder) -> {
            List<Predicate> predicates = new ArrayList<>();
            // Package id takes precedence; the code is used only if the id is missing or not
            // positive, and name and app id only when neither key is given. The name here is an
            // exact match, unlike the LIKE in querySpecification.
            if (query.getServicePackageId() != null && query.getServicePackageId() > 0) {
                predicates.add(builder.equal(root.get("servicePackageId"), query.getServicePackageId()));
            } else if (StringUtils.isNotBlank(query.getServicePackageCode())) {
                predicates.add(builder.equal(root.get("servicePackageCode"), query.getServicePackageCode()));
            } else {
                if (StringUtils.isNotBlank(query.getServicePackageName())) {
                    predicates.add(builder.equal(root.get("servicePackageName"), query.getServicePackageName()));
                }
                if (query.getAppId() != null && query.getAppId() > 0) {
                    predicates.add(builder.equal(root.get("appId"), query.getAppId()));
                }
            }
            // If no field is usable, no where clause is set, so the specification places no
            // restriction and every package matches.
            if (!predicates.isEmpty()) {
                criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
            }
            return criteriaQuery.getRestriction();
        };
    }
}
