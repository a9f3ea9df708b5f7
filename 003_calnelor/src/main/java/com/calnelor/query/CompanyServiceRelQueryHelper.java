/*
 * Builds JPA Criteria filters and selections for queries over CompanyServiceRel, and turns the
 * resulting tuples back into CompanyServiceRel or CompanyPackage objects. There are two builder
 * families. toPredicate serves the general query through a Spring Data Specification and through
 * tuple and count entry points. toCompanyPackagePredicate serves the company-package listing with
 * a fixed column set, ordering and grouping. Both builders change the passed CriteriaQuery
 * themselves (multiselect, where, and for packages orderBy and groupBy), then return its
 * restriction. The tuple mappers read the column aliases those builders assign, so a tuple query
 * must be built by the matching builder before its rows go through the matching mapper.
 */
package com.calnelor.query;

import com.calnelor.api.model.CompanyModel;
import com.calnelor.api.model.CompanyServiceRelModel;
import com.calnelor.domain.company.CompanyPackage;
import com.calnelor.entity.App;
import com.calnelor.entity.App_;
import com.calnelor.entity.Company;
import com.calnelor.entity.CompanyServiceRel;
import com.calnelor.entity.CompanyServiceRel_;
import com.calnelor.entity.Company_;
import com.calnelor.entity.ServicePackage;
import com.calnelor.entity.ServicePackage_;
import com.calnelor.entity.Tenant;
import com.calnelor.entity.Tenant_;

import io.geewit.core.utils.reflection.Reflections;

import java.io.Serializable;
import java.util.ArrayList;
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

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

/**
 * Holds only static methods and no state; every call builds its joins afresh on the root it is
 * given.
 */
public class CompanyServiceRelQueryHelper {
    /**
     * The lambda is cast to an intersection type so the resulting Specification is also
     * Serializable; it captures the query object and defers all work to toPredicate when Spring
     * Data invokes it.
     */
    public static Specification<CompanyServiceRel> querySpecification(final CompanyServiceRelModel.Request.Query query) {
        return (Specification<CompanyServiceRel> & Serializable)(root, criteriaQuery, builder) ->
            toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * Tuple variant: besides returning the restriction, it replaces the query's selection with the
     * aliased columns named in query.getAttributes(), which tupleMapper later reads back by alias.
     */
    public static Predicate queryTuplePredicate(CompanyServiceRelModel.Request.Query query,
                                                Root<CompanyServiceRel> root, CriteriaQuery<Tuple> criteriaQuery, CriteriaBuilder builder) {
        return toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * Count variant: the Long result type makes toPredicate skip the selection step, so the
     * caller's own count selection stays in place and only the filters are applied.
     */
    public static Predicate queryCountPredicate(CompanyServiceRelModel.Request.Query query,
                                                Root<CompanyServiceRel> root, CriteriaQuery<Long> criteriaQuery, CriteriaBuilder builder) {
        return toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * Builds and installs the WHERE clause for the general query, joining company, tenant, service
     * package and app only when a selection or filter needs them.
     */
    private static <T> Predicate toPredicate(CompanyServiceRelModel.Request.Query query,
                                             Root<CompanyServiceRel> root, CriteriaQuery<T> criteriaQuery, CriteriaBuilder builder){
        final List<Predicate> predicates = new ArrayList<>();
        final Class<T> resultType = criteriaQuery.getResultType();
        // The result type decides the mode: Long means a count query, and Tuple means attribute
        // selections may be added.
        final boolean isCount = resultType.isAssignableFrom(Long.class);
        boolean joinTable = false;
        // Joins start null and are created on first use, then reused, so each association is
        // joined at most once even when several attributes and filters refer to it; a second
        // root.join call would add another INNER JOIN of the same table.
        Join<CompanyServiceRel, ServicePackage> joinServicePackage = null;
        Join<ServicePackage, App>  joinApp = null;
        List<Selection<?>> selections = null;
        final boolean isTuple = !isCount && resultType.isAssignableFrom(Tuple.class);
        // Selections are built only for tuple queries with at least one requested attribute;
        // otherwise the query keeps whatever selection the caller set.
        if(isTuple && query.getAttributes() != null && !query.getAttributes().isEmpty()) {
            selections = new ArrayList<>();
            for(String attribute : query.getAttributes()) {
                // Each requested attribute becomes one selection aliased by the attribute's own
                // name, and tupleMapper switches on these same names.
                switch (attribute) {
                    case "servicePackage":
                        if(joinServicePackage == null) {
                            joinServicePackage = root.join(CompanyServiceRel_.servicePackage, JoinType.INNER);
                        }
                        selections.add(joinServicePackage.alias(attribute));
                        break;
                    case "servicePackageCode":
                        if(joinServicePackage == null) {
                            joinServicePackage = root.join(CompanyServiceRel_.servicePackage, JoinType.INNER);
                        }
                        selections.add(joinServicePackage.get(ServicePackage_.servicePackageCode).alias(attribute));
                        break;
                    case "servicePackageName":
                        if(joinServicePackage == null) {
                            joinServicePackage = root.join(CompanyServiceRel_.servicePackage, JoinType.INNER);
                        }
                        selections.add(joinServicePackage.get(ServicePackage_.servicePackageName).alias(attribute));
                        break;
                    // appName needs two inner joins, rel to service package and package to app, so
                    // rows whose package has no app drop out of the result.
                    case "appName":
                        if(joinServicePackage == null) {
                            joinServicePackage = root.join(CompanyServiceRel_.servicePackage, JoinType.INNER);
                        }
                        if(joinApp == null) {
                            joinApp = joinServicePackage.join(ServicePackage_.app, JoinType.INNER);
                        }
                        selections.add(joinApp.get(App_.appName).alias(attribute));
                        break;
                    // Selects the whole CompanyServiceRel entity under the alias "root", which
                    // tupleMapper uses as the base object.
                    case "root":
                        selections.add(root.alias(attribute));
                        break;
                    default:
                        // plain attributes are only selected when the whole root entity is not
                        if (!query.getAttributes().contains("root")) {
                            // root.get resolves the attribute by its string name, and JPA throws
                            // IllegalArgumentException for a name the entity does not have.
                            // Example: attributes {"root","status"} give only the root selection,
                            // because status is already part of the entity.
                            selections.add(root.get(attribute).alias(attribute));
                        }
                        break;
                }
            }
        }
        // Tenant id filters only when positive; null, zero and negative values are ignored.
        if (query.getTenantId() != null && query.getTenantId() > 0) {
            predicates.add(builder.equal(root.get(CompanyServiceRel_.tenantId), query.getTenantId()));
        }
        // Merges the single companyId with the companyIds list into one set, which drops
        // duplicates. Example: companyId 5 and companyIds [5, 7, null, 0] give {5, 7, null, 0},
        // which the positive-id filter below reduces to {5, 7} and then an IN predicate.
        Set<Long> companyIdsQuery = null;
        if(query.getCompanyId() != null && query.getCompanyId() > 0) {
            companyIdsQuery = Stream.of(query.getCompanyId()).collect(Collectors.toSet());
        }
        if (query.getCompanyIds() != null && !query.getCompanyIds().isEmpty()) {
            if(companyIdsQuery == null) {
                companyIdsQuery = new HashSet<>(query.getCompanyIds());
            } else {
                companyIdsQuery.addAll(query.getCompanyIds());
            }
        }
        if (companyIdsQuery != null) {
            companyIdsQuery = companyIdsQuery.stream().filter(id -> id != null && id > 0).collect(Collectors.toSet());
        }
        // One id becomes an equality and several become an IN list. If no positive id survives,
        // control falls through to the company-join branch instead.
        if (CollectionUtils.isNotEmpty(companyIdsQuery)) {
            if (companyIdsQuery.size() == 1) {
                predicates.add(builder.equal(root.get(CompanyServiceRel_.companyId), companyIdsQuery.stream().findFirst().get()));
            } else {
                predicates.add(root.get(CompanyServiceRel_.companyId).in(companyIdsQuery));
            }
        } else if (StringUtils.isNotBlank(query.getCompanyCode()) ||
                StringUtils.isNotBlank(query.getTaxNum()) ||
                StringUtils.isNotBlank(query.getCompanyName()) ||
                (query.getTenantId() != null && query.getTenantId() > 0)) {
            // This branch runs only when no usable company id was given. A positive tenant id
            // alone still triggers the inner company join, which excludes rels without a matching
            // company even though no company predicate is then added.
            final Join<CompanyServiceRel, Company> joinCompany = root.join(CompanyServiceRel_.company, JoinType.INNER);
            if (StringUtils.isNotBlank(query.getCompanyCode())) {
                predicates.add(builder.equal(joinCompany.get(Company_.companyCode), query.getCompanyCode()));
            }
            if (StringUtils.isNotBlank(query.getTaxNum())) {
                predicates.add(builder.equal(joinCompany.get(Company_.taxNum), query.getTaxNum()));
            }

            if (StringUtils.isNotBlank(query.getCompanyName())) {
                // LIKE receives the name exactly as supplied, with no wildcards added, so partial
                // matching depends on the caller putting % into the value; without one it matches
                // like equality.
                predicates.add(builder.like(joinCompany.get("companyName"), query.getCompanyName()));
            }
        }
        if(StringUtils.isNotBlank(query.getTenantCode()) ||
                StringUtils.isNotBlank(query.getTenantName())){
            // The tenant join is added only when a tenant code or name is given; both filters are
            // exact equality.
            final Join<CompanyServiceRel, Tenant> joinTenant = root.join(CompanyServiceRel_.tenant, JoinType.INNER);
            if (StringUtils.isNotBlank(query.getTenantCode())) {
                predicates.add(builder.equal(joinTenant.get(Tenant_.tenantCode), query.getTenantCode()));
            }

            if (StringUtils.isNotBlank(query.getTenantName())) {
                predicates.add(builder.equal(joinTenant.get(Tenant_.tenantName), query.getTenantName()));
            }
        }
        // Package ids are merged and cleaned the same way as company ids: the single id plus the
        // id list, then only non-null positive values are kept.
        Set<Long> packageIdsQuery = null;
        if(query.getServicePackageId() != null && query.getServicePackageId() > 0) {
            packageIdsQuery = Stream.of(query.getServicePackageId()).collect(Collectors.toSet());
        }
        if (CollectionUtils.isNotEmpty(query.getServicePackageIds())) {
            if(packageIdsQuery == null) {
                packageIdsQuery = new HashSet<>(query.getServicePackageIds());
            } else {
                packageIdsQuery.addAll(query.getServicePackageIds());
            }
        }
        if (packageIdsQuery != null) {
            packageIdsQuery = packageIdsQuery.stream().filter(id -> id != null && id > 0).collect(Collectors.toSet());
        }
        if (CollectionUtils.isNotEmpty(packageIdsQuery)) {
            if (packageIdsQuery.size() == 1) {
                predicates.add(builder.equal(root.get(CompanyServiceRel_.servicePackageId), packageIdsQuery.stream().findFirst().get()));
            } else {
                predicates.add(root.get(CompanyServiceRel_.servicePackageId).in(packageIdsQuery));
            }
        } else {
            // Package codes and name are considered only when no usable package id was given.
            // Codes from the single field and the list are merged, and blank entries are removed.
            Set<String> packageCodesQuery = null;
            if(StringUtils.isNotBlank(query.getServicePackageCode())) {
                packageCodesQuery = Stream.of(query.getServicePackageCode()).collect(Collectors.toSet());
            }
            if (CollectionUtils.isNotEmpty(query.getPackageCodes())) {
                if(packageCodesQuery == null) {
                    packageCodesQuery = new HashSet<>(query.getPackageCodes());
                } else {
                    packageCodesQuery.addAll(query.getPackageCodes());
                }
            }
            if (packageCodesQuery != null) {
                packageCodesQuery = packageCodesQuery.stream().filter(StringUtils::isNotBlank).collect(Collectors.toSet());
            }
            if (CollectionUtils.isNotEmpty(packageCodesQuery)) {
                // Reuses the service-package join made for selected attributes, so the filter and
                // the selected package columns refer to the same joined row.
                if(joinServicePackage == null) {
                    joinServicePackage = root.join(CompanyServiceRel_.servicePackage, JoinType.INNER);
                }
                if (packageCodesQuery.size() == 1) {
                    predicates.add(builder.equal(joinServicePackage.get(ServicePackage_.servicePackageCode), packageCodesQuery.stream().findFirst().get()));
                } else {
                    predicates.add(joinServicePackage.get(ServicePackage_.servicePackageCode).in(packageCodesQuery));
                }
            }
            // The package name filter is exact equality on the joined package.
            if (StringUtils.isNotBlank(query.getServicePackageName())) {
                if(joinServicePackage == null) {
                    joinServicePackage = root.join(CompanyServiceRel_.servicePackage, JoinType.INNER);
                }
                if (StringUtils.isNotBlank(query.getServicePackageName())) {
                    predicates.add(builder.equal(joinServicePackage.get(ServicePackage_.servicePackageName), query.getServicePackageName()));
                }
            }
        }
        // Status filters only when it equals 1; any other value, including 0, adds no predicate.
        // In that case the joined service package must also have status 1, so a selection request
        // never reaches packages with other statuses.
        if(query.getStatus() != null && query.getStatus() == 1) {
            predicates.add(builder.equal(root.get(CompanyServiceRel_.status), query.getStatus()));
            if(joinServicePackage == null) {
                joinServicePackage = root.join(CompanyServiceRel_.servicePackage, JoinType.INNER);
            }
            predicates.add(builder.equal(joinServicePackage.get(ServicePackage_.status), query.getStatus()));
        }

        // multiselect replaces any earlier selection; it is skipped for count queries so that the
        // caller's count expression survives.
        if (!isCount && selections != null && !selections.isEmpty()) {
            criteriaQuery = criteriaQuery.multiselect(selections);
        }
        if(!predicates.isEmpty()) {
            // where replaces any restriction already on the query. With no predicates it is not
            // called, and getRestriction then returns the earlier restriction, or null if there
            // was none.
            criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
        }
        return criteriaQuery.getRestriction();
    }
    /**
     * Maps one tuple from a toPredicate tuple query to a CompanyServiceRel. The selected entity is
     * the base object when present; otherwise a new instance is made, and the mapper returns null
     * if the query named no attributes or the tuple is empty.
     */
    public static Function<Tuple, CompanyServiceRel> tupleMapper(CompanyServiceRelModel.Request.Query query) {
        return tuple -> {
            CompanyServiceRel root = null;
            List<TupleElement<?>> tuples = tuple.getElements();
            Set<String> attributes = query.getAttributes();
            if(tuples != null && !tuples.isEmpty()) {
                // Looks for the "root" alias among the tuple's columns to decide whether the full
                // entity was selected.
                boolean hasRootTuple = tuples.stream()
                        .map(TupleElement::getAlias)
                        .anyMatch(a -> a.equals("root"));
                if (hasRootTuple) {
                    root = tuple.get("root", CompanyServiceRel.class);
                } else if (attributes != null && !attributes.isEmpty()) {
                    root = new CompanyServiceRel();
                }
            }
            if(root != null) {
                // Overlays each aliased column onto the base object. When "root" was selected,
                // only the join-derived columns are present, because plain attributes were left
                // out in toPredicate.
                for (TupleElement<?> tupleElement : tuples) {
                    String alias = tupleElement.getAlias();
                    switch (alias) {
                        case "root": break;
                        case "servicePackage":
                            ServicePackage servicePackage = tuple.get(alias, ServicePackage.class);
                            if(servicePackage != null) {
                                // Besides setting the package reference, copies its name and code
                                // onto the rel's own fields, so callers can read them the same way
                                // as when they were selected singly.
                                root.setServicePackage(servicePackage);
                                root.setServicePackageName(servicePackage.getServicePackageName());
                                root.setServicePackageCode(servicePackage.getServicePackageCode());
                            }
                            break;
                        case "servicePackageCode":
                            String servicePackageCode = tuple.get(alias, String.class);
                            if(servicePackageCode != null) {
                                root.setServicePackageCode(servicePackageCode);
                            }
                            break;
                        case "servicePackageName":
                            String servicePackageName = tuple.get(alias, String.class);
                            if(servicePackageName != null) {
                                root.setServicePackageName(servicePackageName);
                            }
                            break;
                        case "appName":
                            String appName = tuple.get(alias, String.class);
                            if(appName != null) {
                                root.setAppName(appName);
                            }
                            break;
                        default:
                            // Any other alias is written by reflection onto the field of the same
                            // name, using the column's Java type to read the value; this works
                            // because toPredicate aliases plain attributes by their entity
                            // attribute names.
                            Reflections.setFieldValue(root, alias, tuple.get(alias, tupleElement.getJavaType()));
                            break;
                    }
                }
            }
            return root;
        };
    }
    /**
     * Tuple variant of the company-package query; it applies the fixed column set, filters,
     * ordering and grouping to the given query.
     */
    public static Predicate queryCompanyPackageTuplePredicate(CompanyModel.Request.CompanyPackageQuery query,
                                                Root<CompanyServiceRel> root, CriteriaQuery<Tuple> criteriaQuery, CriteriaBuilder builder) {
        return toCompanyPackagePredicate(query, root, criteriaQuery, builder);
    }

    /**
     * Count variant: no columns are selected, but filters, ordering and grouping are still applied
     * to the count query.
     */
    public static Predicate queryCompanyPackageCountPredicate(CompanyModel.Request.CompanyPackageQuery query,
                                                Root<CompanyServiceRel> root, CriteriaQuery<Long> criteriaQuery, CriteriaBuilder builder) {
        return toCompanyPackagePredicate(query, root, criteriaQuery, builder);
    }

    /**
     * Builds the company-package listing query. Unlike toPredicate, its selection is fixed and
     * does not depend on requested attributes, and it handles only single company and package ids.
     */
    private static <T> Predicate toCompanyPackagePredicate(CompanyModel.Request.CompanyPackageQuery query,
                                             Root<CompanyServiceRel> root, CriteriaQuery<T> criteriaQuery, CriteriaBuilder builder){
        final List<Predicate> predicates = new ArrayList<>();
        final Class<T> resultType = criteriaQuery.getResultType();
        final boolean isCount = resultType.isAssignableFrom(Long.class);
        boolean joinTable = false;
        Join<CompanyServiceRel, ServicePackage> joinServicePackage = null;
        Join<CompanyServiceRel, Company> joinCompany = null;
        Join<CompanyServiceRel, Tenant> joinTenant = null;
        Join<ServicePackage, App>  joinApp = null;
        List<Selection<?>> selections = null;
        final boolean isTuple =!isCount && resultType.isAssignableFrom(Tuple.class);
        // In tuple mode, company, service package and tenant are always inner-joined for the fixed
        // columns. The count variant skips this block, so it joins these tables only when a filter
        // below needs them.
        if(isTuple) {
            selections = new ArrayList<>();
            // Column aliases equal the field names that companyPackageTupleMapper writes by
            // reflection, so renaming one requires a matching field on CompanyPackage.
            selections.add(root.get(CompanyServiceRel_.id).alias("id"));
            selections.add(root.get(CompanyServiceRel_.tenantId).alias("tenantId"));
            selections.add(root.get(CompanyServiceRel_.companyId).alias("companyId"));
            selections.add(root.get(CompanyServiceRel_.status).alias("status"));
            selections.add(root.get(CompanyServiceRel_.createUserName).alias("createUserName"));
            selections.add(root.get(CompanyServiceRel_.createTime).alias("createTime"));
            if(joinCompany == null){
                joinCompany = root.join(CompanyServiceRel_.company, JoinType.INNER);
            }
            selections.add(joinCompany.get(Company_.companyName).alias("companyName"));
            selections.add(joinCompany.get(Company_.taxNum).alias("taxNum"));
            if(joinServicePackage == null){
                joinServicePackage = root.join(CompanyServiceRel_.servicePackage, JoinType.INNER);
            }
            selections.add(joinServicePackage.get(ServicePackage_.servicePackageName).alias("servicePackageName"));
            if(joinTenant == null){
                joinTenant = root.join(CompanyServiceRel_.tenant, JoinType.INNER);
            }
            selections.add(joinTenant.get(Tenant_.tenantCode).alias("tenantCode"));
            selections.add(joinTenant.get(Tenant_.tenantName).alias("tenantName"));
        }
        // Tenant id filters only when positive, as in toPredicate.
        if (query.getTenantId() != null && query.getTenantId() > 0) {
            predicates.add(builder.equal(root.get(CompanyServiceRel_.tenantId), query.getTenantId()));
        }
        Set<Long> companyIdsQuery = null;
        if(query.getCompanyId() != null && query.getCompanyId() > 0) {
            companyIdsQuery = Stream.of(query.getCompanyId()).collect(Collectors.toSet());
        }
        if (companyIdsQuery != null) {
            companyIdsQuery = companyIdsQuery.stream().filter(id -> id != null && id > 0).collect(Collectors.toSet());
        }
        // With a single id source the set holds at most one value, so in practice this gives an
        // equality predicate.
        if (CollectionUtils.isNotEmpty(companyIdsQuery)) {
            if (companyIdsQuery.size() == 1) {
                predicates.add(builder.equal(root.get(CompanyServiceRel_.companyId), companyIdsQuery.stream().findFirst().get()));
            } else {
                predicates.add(root.get(CompanyServiceRel_.companyId).in(companyIdsQuery));
            }
        } else if (StringUtils.isNotBlank(query.getTaxNum()) ||
                StringUtils.isNotBlank(query.getCompanyName()) ||
                (query.getTenantId() != null && query.getTenantId() > 0)) {
            // Reuses the company join from the fixed selection when present, so filtering and
            // selected company columns come from the same row. A positive tenant id alone also
            // forces this join.
            if(joinCompany == null) {
                joinCompany = root.join(CompanyServiceRel_.company, JoinType.INNER);
            }
            if (StringUtils.isNotBlank(query.getTaxNum())) {
                predicates.add(builder.equal(joinCompany.get(Company_.taxNum), query.getTaxNum()));
            }

            if (StringUtils.isNotBlank(query.getCompanyName())) {
                // LIKE gets the caller's value unchanged, so wildcards must come from the caller.
                predicates.add(builder.like(joinCompany.get("companyName"), query.getCompanyName()));
            }
        }
        if(StringUtils.isNotBlank(query.getTenantCode()) ||
                StringUtils.isNotBlank(query.getTenantName())){
            // Reuses the tenant join from the selection, or creates it only when a tenant code or
            // name filter needs it.
            if(joinTenant == null) {
                joinTenant = root.join(CompanyServiceRel_.tenant, JoinType.INNER);
            }
            if (StringUtils.isNotBlank(query.getTenantCode())) {
                predicates.add(builder.equal(joinTenant.get(Tenant_.tenantCode), query.getTenantCode()));
            }

            if (StringUtils.isNotBlank(query.getTenantName())) {
                predicates.add(builder.equal(joinTenant.get(Tenant_.tenantName), query.getTenantName()));
            }
        }
        Set<Long> packageIdsQuery = null;
        if(query.getServicePackageId() != null && query.getServicePackageId() > 0) {
            packageIdsQuery = Stream.of(query.getServicePackageId()).collect(Collectors.toSet());
        }
        if (packageIdsQuery != null) {
            packageIdsQuery = packageIdsQuery.stream().filter(id -> id != null && id > 0).collect(Collectors.toSet());
        }
        // A positive package id takes precedence; the package name filter applies only when no id
        // is given.
        if (CollectionUtils.isNotEmpty(packageIdsQuery)) {
            if (packageIdsQuery.size() == 1) {
                predicates.add(builder.equal(root.get(CompanyServiceRel_.servicePackageId), packageIdsQuery.stream().findFirst().get()));
            } else {
                predicates.add(root.get(CompanyServiceRel_.servicePackageId).in(packageIdsQuery));
            }
        } else if (StringUtils.isNotBlank(query.getServicePackageName())) {
            if(joinServicePackage == null) {
                joinServicePackage = root.join(CompanyServiceRel_.servicePackage, JoinType.INNER);
            }
            if (StringUtils.isNotBlank(query.getServicePackageName())) {
                predicates.add(builder.equal(joinServicePackage.get(ServicePackage_.servicePackageName), query.getServicePackageName()));
            }
        }
        // Any non-null status is filtered here, including 0, whereas toPredicate filters only
        // status 1.
        if(query.getStatus() != null) {
            predicates.add(builder.equal(root.get(CompanyServiceRel_.status), query.getStatus()));
        }

        if (!isCount && selections != null && !selections.isEmpty()) {
            criteriaQuery = criteriaQuery.multiselect(selections);
        }
        if(!predicates.isEmpty()) {
            criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
        }
        // Ordering and grouping are set on both tuple and count queries. Grouping by company id
        // and tenant id makes each result row stand for one company and tenant pair; in the count
        // query it yields one count per pair rather than a single total.
        criteriaQuery.orderBy(builder.desc(root.get(CompanyServiceRel_.id)));
        criteriaQuery.groupBy(root.get(CompanyServiceRel_.companyId), root.get(CompanyServiceRel_.tenantId));
        return criteriaQuery.getRestriction();
    }
    /**
     * Maps a company-package tuple by writing every aliased column by reflection onto the
     * CompanyPackage field of the same name. An empty tuple yields an empty CompanyPackage, never
     * null.
     */
    public static Function<Tuple, CompanyPackage> companyPackageTupleMapper() {
        return tuple -> {
            CompanyPackage companyPackage = new CompanyPackage();
            List<TupleElement<?>> tuples = tuple.getElements();
            if(tuples != null && !tuples.isEmpty()) {
                for (TupleElement<?> tupleElement : tuples) {
                    String alias = tupleElement.getAlias();
                    Reflections.setFieldValue(companyPackage, alias, tuple.get(alias, tupleElement.getJavaType()));
                }
            }
            return companyPackage;
        };
    }
}
