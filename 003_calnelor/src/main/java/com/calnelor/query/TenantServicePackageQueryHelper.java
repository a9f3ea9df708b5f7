/*
 * Builds the JPA criteria filters used to query tenant-to-service-package relations. Three factory
 * methods return Spring Data Specifications for repository calls. toPredicate instead configures a
 * caller's criteria query directly, and the custom paged DAO uses it for both its tuple query and
 * its count query. Each method writes its predicates into the query's where clause and returns the
 * resulting restriction, which replaces any earlier where clause. specification and toPredicate
 * exclude soft-deleted rows with deleted = 0; queryOneSpecification and queryServicePackageSpec do
 * not.
 */
package com.calnelor.query;

import com.google.common.collect.Sets;
import com.calnelor.api.model.TenantModel;
import com.calnelor.entity.App;
import com.calnelor.entity.App_;
import com.calnelor.entity.ServicePackage;
import com.calnelor.entity.ServicePackage_;
import com.calnelor.entity.Tenant;
import com.calnelor.entity.TenantServiceRel;
import com.calnelor.entity.TenantServiceRel_;
import com.calnelor.entity.Tenant_;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Selection;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

public class TenantServicePackageQueryHelper {

    /**
     * Filters relations by optional tenant and service-package criteria. Null ids and blank
     * strings add no predicate, and each join is created only when one of its fields is filtered.
     * A query with no criteria therefore checks only status and deleted.
     */
    public static Specification<TenantServiceRel> specification(TenantModel.Request.QueryTenantService query) {
        return (Specification<TenantServiceRel> & Serializable) (root, criteriaQuery, criteriaBuilder) -> {
            List<Predicate> predicates = new ArrayList<>();
            if (query.getTenantId() != null) {
                predicates.add(criteriaBuilder.equal(root.get(TenantServiceRel_.tenantId), query.getTenantId()));
            }
            // Tenant code must match exactly, while tenant name may match anywhere: the name "abc"
            // becomes the pattern "%abc%".
            if (StringUtils.isNotBlank(query.getTenantCode()) || StringUtils.isNotBlank(query.getTenantName())) {
                Join<TenantServiceRel, Tenant> join = root.join(TenantServiceRel_.tenant, JoinType.LEFT);
                if (StringUtils.isNotBlank(query.getTenantCode())) {
                    predicates.add(criteriaBuilder.equal(join.get(Tenant_.tenantCode), query.getTenantCode()));
                }
                if (StringUtils.isNotBlank(query.getTenantName())) {
                    predicates.add(criteriaBuilder.like(join.get(Tenant_.tenantName), "%" + query.getTenantName() + "%"));
                }
            }

            // The package join is added only for a package id or name filter. The id must match
            // exactly, and the name uses the same "%...%" pattern.
            if (StringUtils.isNotBlank(query.getServicePackageName()) || query.getServicePackageId() != null) {
                Join<TenantServiceRel, ServicePackage> join = root.join(TenantServiceRel_.servicePackage, JoinType.LEFT);
                if (query.getServicePackageId() != null) {
                    predicates.add(criteriaBuilder.equal(join.get(ServicePackage_.servicePackageId), query.getServicePackageId()));
                }
                if (query.getServicePackageName() != null) {
                    predicates.add(criteriaBuilder.like(join.get(ServicePackage_.servicePackageName), "%" + query.getServicePackageName() + "%"));
                }
            }
            // When no status is requested, only rows with status 1 are returned.
            if (query.getStatus() != null) {
                predicates.add(criteriaBuilder.equal(root.get(TenantServiceRel_.status), query.getStatus()));
            } else {
                predicates.add(criteriaBuilder.equal(root.get(TenantServiceRel_.status), 1));
            }
            predicates.add(criteriaBuilder.equal(root.get(TenantServiceRel_.deleted), 0));

            criteriaQuery.where(predicates.toArray(new Predicate[0]));
            criteriaQuery.groupBy(root.get(TenantServiceRel_.tenantId));
            return criteriaQuery.getRestriction();
        };
    }

    /**
     * Matches one tenant and package id pair by equality only; status and the deleted flag are not
     * checked.
     */
    public static Specification<TenantServiceRel> queryOneSpecification(Long tenantId, Long packageId) {
        return (Specification<TenantServiceRel> & Serializable) (root, criteriaQuery, criteriaBuilder) -> {
            List<Predicate> predicates = new ArrayList<>();
            predicates.add(criteriaBuilder.equal(root.get(TenantServiceRel_.tenantId), tenantId));
            predicates.add(criteriaBuilder.equal(root.get(TenantServiceRel_.servicePackageId), packageId));
            criteriaQuery.where(predicates.toArray(new Predicate[0]));
            return criteriaQuery.getRestriction();
        };
    }

    /**
     * Matches relations whose tenant id is in tenantIds and whose joined package id is in
     * packageIds. Both lists must be non-null because forEach is called on them. A null package id
     * is never in the IN list, so relations without a package never match.
     */
    public static Specification<TenantServiceRel> queryServicePackageSpec(List<Long> tenantIds, List<Long> packageIds) {
        return (Specification<TenantServiceRel> & Serializable) (root, criteriaQuery, criteriaBuilder) -> {
            List<Predicate> predicates = new ArrayList<>();
            Join<TenantServiceRel, ServicePackage> join = root.join(TenantServiceRel_.servicePackage, JoinType.LEFT);
            CriteriaBuilder.In<Long> tenantInClause = criteriaBuilder.in(root.get(TenantServiceRel_.tenantId));
            tenantIds.forEach(tenantInClause::value);
            CriteriaBuilder.In<Long> packageIdsInClause = criteriaBuilder.in(join.get(ServicePackage_.servicePackageId));
            packageIds.forEach(packageIdsInClause::value);
            predicates.add(tenantInClause);
            predicates.add(packageIdsInClause);
            criteriaQuery.where(predicates.toArray(new Predicate[0]));
            return criteriaQuery.getRestriction();
        };
    }

    /**
     * Sets up the whole paged query for one tenant by writing the selections, descending
     * createTime order and where clause into the given criteriaQuery. It returns the combined
     * predicate.
     */
    public static <T> Predicate toPredicate(TenantModel.Request.QueryTenantServicePackage request, Long tenantId, Root<TenantServiceRel> root, CriteriaQuery<T> criteriaQuery, CriteriaBuilder criteriaBuilder) {
        List<Predicate> predicates = new ArrayList<>();
        predicates.add(criteriaBuilder.equal(root.get(TenantServiceRel_.deleted), 0));
        predicates.add(criteriaBuilder.equal(root.get(TenantServiceRel_.tenantId), tenantId));
        // The not-null check below drops relations with no package row, so this left join acts
        // like an inner join for the results.
        Join<TenantServiceRel, ServicePackage> join = root.join(TenantServiceRel_.servicePackage, JoinType.LEFT);
        predicates.add(criteriaBuilder.isNotNull(join.get(ServicePackage_.servicePackageId)));
        // The app join is created even when appId is null; only the appId filter reads it.
        Join<ServicePackage, App> appJoin = join.join(ServicePackage_.app, JoinType.LEFT);

        // The package name may match anywhere, so "pay" becomes "%pay%". The package code and the
        // app id must match exactly.
        if (StringUtils.isNotBlank(request.getServicePackageName()) || request.getServicePackageCode() != null || request.getAppId() != null) {
            if (request.getServicePackageName() != null) {
                predicates.add(criteriaBuilder.like(join.get(ServicePackage_.servicePackageName), "%" + request.getServicePackageName() + "%"));
            }
            if (request.getServicePackageCode() != null) {
                predicates.add(criteriaBuilder.equal(join.get(ServicePackage_.servicePackageCode), request.getServicePackageCode()));
            }
            if (request.getAppId() != null) {
                predicates.add(criteriaBuilder.equal(appJoin.get(App_.appId), request.getAppId()));
            }
        }
        // aliases must match TenantServiceRel property names, they are used to fill the entity via setters
        Set<Selection<?>> selections = Sets.newHashSet(root.get(TenantServiceRel_.id).alias("id"),
                root.get(TenantServiceRel_.tenant).alias("tenant"), root.get(TenantServiceRel_.comments).alias("comments"),
                root.get(TenantServiceRel_.tenantId).alias("tenantId"), root.get(TenantServiceRel_.createrId).alias("createrId"), root.get(TenantServiceRel_.createrName).alias("createrName"),
                root.get(TenantServiceRel_.createTime).alias("createTime"), root.get(TenantServiceRel_.updateTime).alias("updateTime"), root.get(TenantServiceRel_.updaterId).alias("updaterId"), root.get(TenantServiceRel_.updaterName).alias("updaterName"),
                root.get(TenantServiceRel_.status).alias("status"), root.get(TenantServiceRel_.deleted).alias("deleted"), root.get(TenantServiceRel_.servicePackage).alias("servicePackage"), join.get(ServicePackage_.app).alias("app")
        );
        // The set is copied into a list for multiselect. A HashSet has no fixed order, so the
        // columns come back in no set order and tuple values must be read by alias, not by
        // position.
        List<Selection<?>> selectionList = new ArrayList<>(selections);
        criteriaQuery.multiselect(selectionList);
        // The newest relations come first.
        criteriaQuery.orderBy(criteriaBuilder.desc(root.get(TenantServiceRel_.createTime)));
        // This runs after all filters are collected and replaces any where clause already on the
        // query.
        criteriaQuery.where(predicates.toArray(new Predicate[0]));
        return criteriaQuery.getRestriction();
    }
}
