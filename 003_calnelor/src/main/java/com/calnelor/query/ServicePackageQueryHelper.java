/*
 * Builds JPA Criteria filters for ServicePackage searches from a ServicePackageModel.Request.Query
 * and turns tuple query rows back into ServicePackage objects. The Specification, tuple and count
 * entry points all delegate to one private builder; it reads the query's result type to decide
 * whether to add tuple selections, GROUP BY or DISTINCT, and writes the WHERE clause onto the
 * query itself. queryOneSpecification narrows a lookup to one identifying key. tupleMapper reads
 * back the same aliases the builder assigns, so attribute names must match on both sides.
 */
package com.calnelor.query;

import com.calnelor.api.model.ServicePackageModel;
import com.calnelor.entity.App;
import com.calnelor.entity.App_;
import com.calnelor.entity.CompanyServiceRel;
import com.calnelor.entity.CompanyServiceRel_;
import com.calnelor.entity.Resourceset;
import com.calnelor.entity.Resourceset_;
import com.calnelor.entity.ServicePackage;
import com.calnelor.entity.ServicePackage_;
import com.calnelor.entity.ServiceResourcesetRel;
import com.calnelor.entity.ServiceResourcesetRel_;
import com.calnelor.entity.Tenant_;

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

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

public class ServicePackageQueryHelper {
    public static Specification<ServicePackage> querySpecification(ServicePackageModel.Request.Query query) {
        // The intersection cast makes the lambda Serializable as well as a Specification; each
        // call of the lambda rebuilds the predicates from the same captured query object.
        return (Specification<ServicePackage> & Serializable) (root, criteriaQuery, builder) -> ServicePackageQueryHelper.toPredicate(query, root, criteriaQuery, builder);
    }


    /**
     * Meant for a CriteriaQuery<Tuple>, so the shared builder may add multiselect columns and a
     * GROUP BY.
     */
    public static Predicate queryTuplePredicate(ServicePackageModel.Request.Query query, Root<ServicePackage> root, CriteriaQuery<javax.persistence.Tuple> criteriaQuery, CriteriaBuilder builder) {
        return ServicePackageQueryHelper.toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * Meant for a CriteriaQuery<Long>, which the shared builder treats as a count: it adds no
     * selections and uses DISTINCT rather than GROUP BY when joins are added.
     */
    public static Predicate queryCountPredicate(ServicePackageModel.Request.Query query, Root<ServicePackage> root, CriteriaQuery<Long> criteriaQuery, CriteriaBuilder builder) {
        return ServicePackageQueryHelper.toPredicate(query, root, criteriaQuery, builder);
    }


    /**
     * Collects every filter into one AND-ed WHERE clause set directly on criteriaQuery, then
     * adjusts selection, grouping and distinctness from the result type and from whether any
     * to-many join was made.
     */
    @SuppressWarnings({"deprecation", "Duplicates"})
    private static <T> Predicate toPredicate(ServicePackageModel.Request.Query query, Root<ServicePackage> root, CriteriaQuery<T> criteriaQuery, CriteriaBuilder builder) {

        List<Predicate> predicates = new ArrayList<>();
        // Set once a join to a related list is made, because such joins can repeat a package row
        // and need GROUP BY or DISTINCT further down.
        boolean joinTable = false;
        Class<T> resultType = criteriaQuery.getResultType();
        // A Long result type marks a count query; since a Long is not a Tuple, isTuple is then
        // false as well.
        boolean isCount = resultType.isAssignableFrom(Long.class);
        List<Selection<?>> selections = null;
        boolean isTuple = !isCount && resultType.isAssignableFrom(Tuple.class);
        // Shared by the "app" and "appName" cases so that asking for both adds only one inner join
        // to App.
        Join<ServicePackage, App> joinApp = null;
        if (isTuple && query.getAttributes() != null && !query.getAttributes().isEmpty()) {
            selections = new ArrayList<>();
            for (String attribute : query.getAttributes()) {
                // Each selection is aliased with the attribute name, and tupleMapper switches on
                // exactly these aliases to fill the entity.
                switch (attribute) {
                    case "app":
                        if (joinApp == null) {
                            // An inner join drops packages with no App from tuple results whenever
                            // either app attribute is requested.
                            joinApp = root.join(ServicePackage_.app, JoinType.INNER);
                        }
                        selections.add(joinApp.alias(attribute));
                        break;
                    case "appName":
                        if (joinApp == null) {
                            joinApp = root.join(ServicePackage_.app, JoinType.INNER);
                        }
                        selections.add(joinApp.get(App_.appName).alias(attribute));
                        break;
                    case "root":
                        selections.add(root.alias(attribute));
                        break;
                    default:
                        // When "root" is also requested the whole entity is already selected, so
                        // single columns are skipped; any other name must be a ServicePackage
                        // attribute, or root.get fails.
                        if (!query.getAttributes().contains("root")) {
                            selections.add(root.get(attribute).alias(attribute));
                        }
                        break;
                }
            }
        }

        // Only positive ids count as filters, so a tenantId of 0 with no tenant code and no
        // company id adds no join at all.
        if ((query.getTenantId() != null && query.getTenantId() > 0L) || StringUtils.isNotBlank(query.getTenantCode()) || (query.getCompanyId() != null && query.getCompanyId() > 0L)) {
            // A LEFT join, but the equality predicates on its columns still remove packages
            // without a matching relation row.
            ListJoin<ServicePackage, CompanyServiceRel> joinCompanyServiceRels = root.join(ServicePackage_.companyServiceRels, JoinType.LEFT);
            if (query.getTenantId() != null && query.getTenantId() > 0L) {
                predicates.add(builder.equal(joinCompanyServiceRels.get(CompanyServiceRel_.tenantId), query.getTenantId()));
            } else if (StringUtils.isNotBlank(query.getTenantCode())) {
                // The tenant code is used only when no positive tenantId is given; for example
                // tenantId 5 plus tenantCode "x" filters on id 5 alone.
                predicates.add(builder.equal(joinCompanyServiceRels.join(CompanyServiceRel_.tenant, JoinType.LEFT).get(Tenant_.tenantCode), query.getTenantCode()));
            }
            if (query.getCompanyId() != null && query.getCompanyId() > 0L) {
                predicates.add(builder.equal(joinCompanyServiceRels.get(CompanyServiceRel_.companyId), query.getCompanyId()));
            }
            // Status filters the company relation here and is also applied to the package's own
            // status further down, so both must match.
            if (query.getStatus() != null) {
                predicates.add(builder.equal(joinCompanyServiceRels.get(CompanyServiceRel_.status), query.getStatus()));
            }
            joinTable = true;
        }
        if ((query.getResourcesetId() != null && query.getResourcesetId() > 0L) || StringUtils.isNotBlank(query.getResourcesetName()) || StringUtils.isNotBlank(query.getResourcesetCode())) {
            ListJoin<ServicePackage, ServiceResourcesetRel> joinServiceResourcesetRels = root.join(ServicePackage_.serviceResourcesetRels, JoinType.LEFT);
            if (query.getResourcesetId() != null && query.getResourcesetId() > 0L) {
                predicates.add(builder.equal(joinServiceResourcesetRels.get(ServiceResourcesetRel_.resourcesetId), query.getResourcesetId()));
            }
            if (StringUtils.isNotBlank(query.getResourcesetName()) || StringUtils.isNotBlank(query.getResourcesetCode())) {
                // Resourceset is joined only when a name or code is given; a bare resourcesetId is
                // matched on the relation row alone.
                Join<ServiceResourcesetRel, Resourceset> joinResourceset = joinServiceResourcesetRels.join(ServiceResourcesetRel_.resourceset, JoinType.LEFT);
                if (StringUtils.isNotBlank(query.getResourcesetName())) {
                    // A prefix match: a name "Core" becomes "Core%", and a value already ending in
                    // % is left as it is.
                    predicates.add(builder.like(joinResourceset.get(Resourceset_.resourcesetName), StringUtils.appendIfMissing(query.getResourcesetName(), "%")));
                }
                if (StringUtils.isNotBlank(query.getResourcesetCode())) {
                    predicates.add(builder.like(joinResourceset.get(Resourceset_.resourcesetCode), StringUtils.appendIfMissing(query.getResourcesetCode(), "%")));
                }
                // Within the resourceset branch only status 1 is forwarded; any other status
                // leaves resourceset status unfiltered.
                if (query.getStatus() != null && query.getStatus() == 1) {
                    predicates.add(builder.equal(joinResourceset.get(Resourceset_.status), 1));
                }
            }
            joinTable = true;
        }
        // The single id and the id list are merged into one set, so 3 plus [3, 7] becomes {3, 7}
        // and yields one IN predicate.
        Set<Long> packageIdsQuery = null;
        if (query.getServicePackageId() != null && query.getServicePackageId() > 0L) {
            packageIdsQuery = Stream.of(query.getServicePackageId()).collect(Collectors.toSet());
        }
        if (CollectionUtils.isNotEmpty(query.getServicePackageIds())) {
            if (packageIdsQuery == null) {
                packageIdsQuery = new HashSet<>(query.getServicePackageIds());
            } else {
                packageIdsQuery.addAll(query.getServicePackageIds());
            }
        }
        if (CollectionUtils.isNotEmpty(packageIdsQuery)) {
            // Null and non-positive entries from the list are dropped here; if none remain no id
            // filter is added, rather than one that matches nothing.
            packageIdsQuery = packageIdsQuery.stream()
                    .filter(id -> id != null && id > 0L)
                    .collect(Collectors.toSet());
            if (!packageIdsQuery.isEmpty()) {
                // A single value uses equality and two or more use IN; the same pattern repeats
                // for codes, names, app ids and excluded ids.
                if (packageIdsQuery.size() == 1) {
                    predicates.add(builder.equal(root.get(ServicePackage_.servicePackageId), packageIdsQuery.stream().findFirst().get()));
                } else {
                    predicates.add(root.get(ServicePackage_.servicePackageId).in(packageIdsQuery));
                }
            }
        }
        Set<String> packageCodesQuery = null;
        if (StringUtils.isNotBlank(query.getPackageCode())) {
            packageCodesQuery = Stream.of(query.getPackageCode()).collect(Collectors.toSet());
        }
        if (query.getPackageCodes() != null && !query.getPackageCodes().isEmpty()) {
            if (packageCodesQuery == null) {
                packageCodesQuery = new HashSet<>(query.getPackageCodes());
            } else {
                packageCodesQuery.addAll(query.getPackageCodes());
            }
        }
        if (CollectionUtils.isNotEmpty(packageCodesQuery)) {
            // Codes are trimmed after the blank check, so " A " and "A" collapse to {"A"} and
            // produce an equality match.
            packageCodesQuery = packageCodesQuery.stream()
                    .filter(StringUtils::isNotBlank)
                    .map(String::trim)
                    .collect(Collectors.toSet());
            if (!packageCodesQuery.isEmpty()) {
                if (packageCodesQuery.size() == 1) {
                    predicates.add(builder.equal(root.get(ServicePackage_.servicePackageCode), packageCodesQuery.stream().findFirst().get()));
                } else {
                    predicates.add(root.get(ServicePackage_.servicePackageCode).in(packageCodesQuery));
                }
            }
        }
        // Unlike the exact packageCode set above, servicePackageCode is a prefix LIKE, and both
        // filters are ANDed when both are set.
        if (StringUtils.isNotBlank(query.getServicePackageCode())) {
            predicates.add(builder.like(root.get(ServicePackage_.servicePackageCode), StringUtils.appendIfMissing(query.getServicePackageCode(), "%")));
        }
        if (StringUtils.isNotBlank(query.getServicePackageName())) {
            // wrapIfMissing adds % on each side that lacks one, so "pay" becomes "%pay%", a
            // contains match.
            predicates.add(builder.like(root.get(ServicePackage_.servicePackageName), StringUtils.wrapIfMissing(query.getServicePackageName(), "%")));
        }
        Set<String> packageNamesQuery = null;
        // An exact name, when present, joins the packageNames set; otherwise the branch below adds
        // the contains LIKE on servicePackageName.
        if (StringUtils.isNotBlank(query.getServicePackageNameEqual())) {
            packageNamesQuery = Stream.of(query.getServicePackageNameEqual()).collect(Collectors.toSet());
        } else if(StringUtils.isNotBlank(query.getServicePackageName())) {
            predicates.add(builder.like(root.get(ServicePackage_.servicePackageName), StringUtils.wrapIfMissing(query.getServicePackageName(), "%")));
        }
        if (query.getPackageNames() != null && !query.getPackageNames().isEmpty()) {
            if (packageNamesQuery == null) {
                packageNamesQuery = new HashSet<>(query.getPackageNames());
            } else {
                packageNamesQuery.addAll(query.getPackageNames());
            }
        }
        if (CollectionUtils.isNotEmpty(packageNamesQuery)) {
            packageNamesQuery = packageNamesQuery.stream()
                    .filter(StringUtils::isNotBlank)
                    .map(String::trim)
                    .collect(Collectors.toSet());
            if (!packageNamesQuery.isEmpty()) {
                if (packageNamesQuery.size() == 1) {
                    predicates.add(builder.equal(root.get(ServicePackage_.servicePackageName), packageNamesQuery.stream().findFirst().get()));
                } else {
                    predicates.add(root.get(ServicePackage_.servicePackageName).in(packageNamesQuery));
                }
            }
        }
        Set<Long> appIdsQuery = null;
        if (query.getAppId() != null && query.getAppId() > 0L) {
            appIdsQuery = Stream.of(query.getAppId()).collect(Collectors.toSet());
        }
        if (CollectionUtils.isNotEmpty(query.getAppIds())) {
            if (appIdsQuery == null) {
                appIdsQuery = new HashSet<>(query.getAppIds());
            } else {
                appIdsQuery.addAll(query.getAppIds());
            }
        }
        // The merged app ids get the same null and non-positive filtering as package ids before an
        // equality or IN test on appId.
        if (CollectionUtils.isNotEmpty(appIdsQuery)) {
            appIdsQuery = appIdsQuery.stream()
                    .filter(id -> id != null && id > 0L)
                    .collect(Collectors.toSet());
            if (CollectionUtils.isNotEmpty(appIdsQuery)) {
                if (appIdsQuery.size() == 1) {
                    predicates.add(builder.equal(root.get(ServicePackage_.appId), appIdsQuery.stream().findFirst().get()));
                } else {
                    predicates.add(root.get(ServicePackage_.appId).in(appIdsQuery));
                }
            }
        }
        // A null status applies no status filter; any non-null value, including 0, must match
        // exactly.
        if (query.getStatus() != null) {
            predicates.add(builder.equal(root.get(ServicePackage_.status), query.getStatus()));
        }
        // Excluded ids are merged like the included ones but become a NOT EQUAL or NOT IN, so they
        // can remove rows even from an explicit id list.
        Set<Long> noneIdsQuery = null;
        if (query.getNoneId() != null && query.getNoneId() > 0L) {
            noneIdsQuery = Stream.of(query.getNoneId()).collect(Collectors.toSet());
        }
        if (query.getNoneIds() != null && !query.getNoneIds().isEmpty()) {
            if (noneIdsQuery == null) {
                noneIdsQuery = new HashSet<>(query.getNoneIds());
            } else {
                noneIdsQuery.addAll(query.getNoneIds());
            }
        }
        if (noneIdsQuery != null) {
            noneIdsQuery = noneIdsQuery.stream()
                    .filter(id -> id != null && id > 0L)
                    .collect(Collectors.toSet());
            if (!noneIdsQuery.isEmpty()) {
                if (noneIdsQuery.size() == 1) {
                    predicates.add(builder.notEqual(root.get(ServicePackage_.servicePackageId), noneIdsQuery.stream().findFirst().get()));
                } else {
                    predicates.add(builder.not(root.get(ServicePackage_.servicePackageId).in(noneIdsQuery)));
                }
            }
        }
        // With no filters the WHERE clause is left untouched and every package matches.
        if (!predicates.isEmpty()) {
            criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
        }
        if(!isCount && selections != null && !selections.isEmpty()) {
            // multiselect replaces any earlier selection, so the tuple rows carry only the aliased
            // columns or entities built above.
            criteriaQuery = criteriaQuery.multiselect(selections);
        }
        if(joinTable) {
            if(!isCount) {
                // Grouping by package id collapses the duplicate rows a relation join produces;
                // the method then returns the query's group restriction, not its WHERE
                // restriction, which is already set on criteriaQuery.
                criteriaQuery.groupBy(root.get(ServicePackage_.servicePackageId));
                return (Predicate) criteriaQuery.getGroupRestriction();
            } else {
                // A count over joined rows uses DISTINCT so that one package matching several
                // relation rows is counted once.
                criteriaQuery.distinct(true);
            }
        }
        // The returned predicate is the WHERE clause already placed on criteriaQuery, so a caller
        // re-applying it changes nothing.
        return criteriaQuery.getRestriction();
    }

    /**
     * Picks one identifying key in order of precedence: a positive id alone, otherwise an exact
     * code alone, otherwise name and app id together; later keys are ignored once an earlier one
     * is present.
     */
    public static Specification<ServicePackage> queryOneSpecification(ServicePackageModel.Request.Query query) {
        return (Specification<ServicePackage> & Serializable) (root, criteriaQuery, builder) -> {
            List<Predicate> predicates = new ArrayList<>();
            if (query.getServicePackageId() != null && query.getServicePackageId() > 0L) {
                predicates.add(builder.equal(root.get(ServicePackage_.servicePackageId), query.getServicePackageId()));
            } else if (StringUtils.isNotBlank(query.getServicePackageCode())) {
                predicates.add(builder.equal(root.get(ServicePackage_.servicePackageCode), query.getServicePackageCode()));
            } else {
                // In the fallback either part may be missing; with no name and no positive appId
                // no predicate is added and the specification matches every package.
                if (StringUtils.isNotBlank(query.getServicePackageName())) {
                    predicates.add(builder.equal(root.get(ServicePackage_.servicePackageName), query.getServicePackageName()));
                }
                if (query.getAppId() != null && query.getAppId() > 0L) {
                    predicates.add(builder.equal(root.get(ServicePackage_.appId), query.getAppId()));
                }
            }
            if (!predicates.isEmpty()) {
                criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
            }
            return criteriaQuery.getRestriction();
        };
    }

    /**
     * Reverses the tuple selections: each alias picks the setter or field it fills, and the mapper
     * returns null when the row has no elements or there is neither a root element nor any
     * requested attribute.
     */
    public static Function<Tuple, ServicePackage> tupleMapper(ServicePackageModel.Request.Query query) {
        return tuple -> {
            ServicePackage root = null;
            List<TupleElement<?>> tuples = tuple.getElements();
            Set<String> attributes = query.getAttributes();
            if(tuples != null && !tuples.isEmpty()) {
                // Checked before any columns are copied, because a selected root entity becomes
                // the base object that the other aliases then overwrite.
                boolean hasRootTuple = tuples.stream()
                        .map(TupleElement::getAlias)
                        .anyMatch(a -> a.equals("root"));
                if(hasRootTuple) {
                    root = (ServicePackage)tuple.get("root", ServicePackage.class);
                } else if(attributes != null && !attributes.isEmpty()){
                    root = new ServicePackage();
                }
            }
            if(root != null) {
                for (TupleElement<?> tupleElement : tuples) {
                    String alias = tupleElement.getAlias();
                    switch (alias) {
                        case "root":
                            break;
                        case "app":
                            // Setting the App also copies its name, so a later "appName" element
                            // can overwrite it only with a non-null value.
                            App app = (App)tuple.get(alias, App.class);
                            if(app != null) {
                                root.setApp(app);
                                root.setAppName(app.getAppName());
                            }
                            break;
                        case "appName":
                            String appName = tuple.get(alias, String.class);
                            if(appName != null) {
                                root.setAppName(appName);
                            }
                            break;
                        case "servicePackageId":
                            // Column values are written as they come, so a null column clears the
                            // field rather than keeping a value from the root entity.
                            root.setServicePackageId(tuple.get(alias, Long.class));
                            break;
                        case "servicePackageCode":
                            root.setServicePackageCode(tuple.get(alias, String.class));
                            break;
                        case "servicePackageName":
                            root.setServicePackageName(tuple.get(alias, String.class));
                            break;
                        case "servicePackageDesc":
                            root.setServicePackageDesc(tuple.get(alias, String.class));
                            break;
                        case "appId":
                            root.setAppId(tuple.get(alias, Long.class));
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
                            // Aliases not listed above are written to the field of the same name
                            // through the Reflections utility, using the element's own Java type,
                            // so the alias must name a field of ServicePackage.
                            Reflections.setFieldValue(root, alias, tuple.get(alias, tupleElement.getJavaType()));
                            break;
                    }
                }
            }
            return root;
        };
    }
}
