/*
 * Builds JPA Criteria filters and selections for querying TenantServiceRel rows from a Query
 * model, and maps the resulting tuples back into TenantServiceRel objects. The Specification,
 * tuple and count entry points all delegate to toPredicate. toPredicate reads the CriteriaQuery
 * result type to decide whether to add a multiselect, and it sets where and groupBy on that query
 * directly. tupleMapper switches on the aliases that toPredicate assigns, so attribute names in
 * the two switches must stay in step. In group-by-tenant mode, per-row columns give way to
 * group_concat, count and greatest aggregates grouped by tenantId, and the mapper splits the
 * comma-joined strings back into lists. queryOneSpecification matches a single tenant and package
 * pair.
 */
package com.calnelor.query;

import com.calnelor.api.model.TenantServiceRelModel;
import com.calnelor.entity.App;
import com.calnelor.entity.App_;
import com.calnelor.entity.ServicePackage;
import com.calnelor.entity.ServicePackage_;
import com.calnelor.entity.Tenant;
import com.calnelor.entity.TenantServiceRel;
import com.calnelor.entity.TenantServiceRel_;
import com.calnelor.entity.Tenant_;

import io.geewit.core.utils.reflection.Reflections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.persistence.Tuple;
import javax.persistence.TupleElement;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Selection;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

/**
 * TenantServiceRel - 查询条件拼装类.
 */
public class TenantServiceRelQueryHelper {
    /**
     * 查询
     *
     * @param query 查询条件
     */
    public static Specification<TenantServiceRel> querySpecification(final TenantServiceRelModel.Request.Query query) {
        // The lambda runs only when the Specification is applied, so toPredicate sees that query's
        // real result type; if the query's result type is Long, no selection is added and only the
        // filters and grouping apply.
        return (Root<TenantServiceRel> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder builder) -> {
            return toPredicate(query, root, criteriaQuery, builder);
        };
    }

    /**
     * 查询
     *
     * @param query 查询条件
     */
    public static Predicate queryTuplePredicate(final TenantServiceRelModel.Request.Query query,
                                                Root<TenantServiceRel> root,
                                                CriteriaQuery<Tuple> criteriaQuery, CriteriaBuilder builder) {
        // Besides returning the restriction, toPredicate calls multiselect, where and groupBy on
        // this criteriaQuery, so the selection and grouping are already installed on the caller's
        // query when this returns.
        return toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * With a Long result type toPredicate skips the selection, but where and groupBy still apply;
     * with groupByTenant set, the count query is grouped by tenantId and so yields one count row
     * per tenant.
     */
    public static Predicate queryCountPredicate(final TenantServiceRelModel.Request.Query query,
                                                Root<TenantServiceRel> root,
                                                CriteriaQuery<Long> criteriaQuery, CriteriaBuilder builder) {

        return toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * Where 条件 Predicate
     *
     * @param query         查询条件
     * @param root          根实体
     * @param criteriaQuery CriteriaQuery
     * @param builder       CriteriaBuilder
     */
    private static <T> Predicate toPredicate(final TenantServiceRelModel.Request.Query query,
                                             Root<TenantServiceRel> root,
                                             CriteriaQuery<T> criteriaQuery, CriteriaBuilder builder) {
        // Collected filters are ANDed together by the single where call near the end.
        List<Predicate> predicates = new ArrayList<>();
        Class<T> resultType = criteriaQuery.getResultType();
        // isAssignableFrom also returns true for Number or Object result types, so a
        // CriteriaQuery<Object> is treated as a count query and gets no multiselect.
        boolean isCount = resultType.isAssignableFrom(Long.class);
        List<Selection<?>> selections = null;
        // A tuple query is one whose result type is Tuple (or a supertype) and that was not
        // already classed as a count.
        boolean isTuple = !isCount && resultType.isAssignableFrom(Tuple.class);
        // Joins are created lazily. joinServicePackage is shared by the selections and the filters
        // below, while joinTenant is used only by the selections.
        Join<TenantServiceRel, Tenant> joinTenant = null;
        Join<TenantServiceRel, ServicePackage> joinServicePackage = null;
        Join<ServicePackage, App> joinApp = null;
        boolean groupByTenant = query.isGroupByTenant();
        // The selection is built only for tuple queries that list attributes; otherwise selections
        // stays null and the query keeps its default selection.
        if (isTuple && query.getAttributes() != null && !query.getAttributes().isEmpty()) {
            selections = new ArrayList<>();
            for (String attribute : query.getAttributes()) {
                // Each requested name is also the alias of its selection, which is the key
                // tupleMapper switches on.
                switch (attribute) {
                    case "servicePackageIds":
                        if (groupByTenant) {
                            // group_concat is passed to the database by name and yields one
                            // comma-joined string per tenant group; for packages 3 and 7 this
                            // gives "3,7", which tupleMapper splits back into a list.
                            selections.add(builder.function("group_concat", String.class, root.get(TenantServiceRel_.servicePackageId)).alias(attribute));
                        }
                        break;
                    case "servicePackageNames":
                        if (groupByTenant) {
                            // The INNER join drops relation rows that have no matching service
                            // package, so requesting this attribute can narrow the result.
                            if (joinServicePackage == null) {
                                joinServicePackage = root.join(TenantServiceRel_.servicePackage, JoinType.INNER);
                            }
                            selections.add(builder.function("group_concat", String.class,
                                joinServicePackage.get(ServicePackage_.servicePackageName)).alias(attribute));
                        }
                        break;
                    case "servicePackageCodes":
                        if (groupByTenant) {
                            if (joinServicePackage == null) {
                                joinServicePackage = root.join(TenantServiceRel_.servicePackage, JoinType.INNER);
                            }
                            selections.add(builder.function("group_concat", String.class,
                                joinServicePackage.get(ServicePackage_.servicePackageCode)).alias(attribute));
                        }
                        break;
                    case "servicePackageName":
                        // The singular name and code are selected only without grouping; in
                        // grouped mode these names add nothing to the selection.
                        if (!groupByTenant) {
                            if (joinServicePackage == null) {
                                joinServicePackage = root.join(TenantServiceRel_.servicePackage, JoinType.INNER);
                            }
                            selections.add(joinServicePackage.get(ServicePackage_.servicePackageName).alias(attribute));
                        }
                        break;
                    case "servicePackageCode":
                        if (!groupByTenant) {
                            if (joinServicePackage == null) {
                                joinServicePackage = root.join(TenantServiceRel_.servicePackage, JoinType.INNER);
                            }
                            selections.add(joinServicePackage.get(ServicePackage_.servicePackageCode).alias(attribute));
                        }
                        break;
                    case "appName":
                        // appName needs two joins, relation to package and package to app, and
                        // both are inner joins, so rows without a package or app are excluded.
                        if (joinServicePackage == null) {
                            joinServicePackage = root.join(TenantServiceRel_.servicePackage, JoinType.INNER);
                        }
                        if (joinApp == null) {
                            joinApp = joinServicePackage.join(ServicePackage_.app, JoinType.INNER);
                        }
                        selections.add(joinApp.get(App_.appName).alias(attribute));
                        break;
                    case "tenantName":
                        if (joinTenant == null) {
                            joinTenant = root.join(TenantServiceRel_.tenant, JoinType.INNER);
                        }
                        selections.add(joinTenant.get(Tenant_.tenantName).alias(attribute));
                        break;
                    case "tenantCode":
                        if (joinTenant == null) {
                            joinTenant = root.join(TenantServiceRel_.tenant, JoinType.INNER);
                        }
                        selections.add(joinTenant.get(Tenant_.tenantCode).alias(attribute));
                        break;
                    case "tenant":
                        if (joinTenant == null) {
                            joinTenant = root.join(TenantServiceRel_.tenant, JoinType.INNER);
                        }
                        // Selecting the join itself returns the whole Tenant entity under this
                        // alias.
                        selections.add(joinTenant.alias(attribute));
                        break;
                    case "servicePackage":
                        if (joinServicePackage == null) {
                            joinServicePackage = root.join(TenantServiceRel_.servicePackage, JoinType.INNER);
                        }
                        selections.add(joinServicePackage.alias(attribute));
                        break;
                    case "total":
                        // The package join is made even when not grouping, so the inner join still
                        // filters rows although nothing is selected for total.
                        if (joinServicePackage == null) {
                            joinServicePackage = root.join(TenantServiceRel_.servicePackage, JoinType.INNER);
                        }
                        if (groupByTenant) {
                            // Counts package ids inside each tenant group, giving the number of
                            // packages per tenant.
                            selections.add(builder.count(joinServicePackage.get(ServicePackage_.servicePackageId)).alias(attribute));
                        }
                        break;
                    case "root":
                        // Selects the whole TenantServiceRel entity, which tupleMapper uses as the
                        // object to fill.
                        selections.add(root.alias(attribute));
                        break;
                    default:
                        // Any other name is treated as an attribute of TenantServiceRel. In
                        // grouped mode only createTime and updateTime are kept, each as the
                        // greatest value in the group, and every other name adds nothing.
                        if (groupByTenant) {
                            if(attribute.equals("createTime")) {
                                selections.add(builder.greatest(root.get(TenantServiceRel_.createTime)).alias(attribute));
                            } else if(attribute.equals("updateTime")) {
                                selections.add(builder.greatest(root.get(TenantServiceRel_.updateTime)).alias(attribute));
                            }
                        } else {
                            // When root is also requested, plain columns are skipped because the
                            // entity already carries them; a name that is not an entity attribute
                            // makes root.get fail.
                            if (!query.getAttributes().contains("root")) {
                                selections.add(root.get(attribute).alias(attribute));
                            }
                        }
                        break;
                }
            }
        }
        if (groupByTenant) {
            // The flag is stored back on the query object, which tupleMapper later reads through
            // isGroupByTenant.
            query.setGroupByTenant(Boolean.TRUE);
        }
        // A null, zero or negative appId means no app filter; otherwise the filter reuses or
        // creates the package join.
        if (query.getAppId() != null && query.getAppId() > 0L) {
            if (joinServicePackage == null) {
                joinServicePackage = root.join(TenantServiceRel_.servicePackage, JoinType.INNER);
            }
            predicates.add(builder.equal(joinServicePackage.get(ServicePackage_.appId), query.getAppId()));
        }
        // The tenant id filter uses the relation's own column and needs no join.
        if (query.getTenantId() != null) {
            predicates.add(builder.equal(root.get(TenantServiceRel_.tenantId), query.getTenantId()));
        }
        if (StringUtils.isNotBlank(query.getTenantCode()) || StringUtils.isNotBlank(query.getTenantName())) {
            // This creates its own tenant join separate from joinTenant, so selecting tenant
            // fields and filtering by tenant together produces two tenant joins in the SQL.
            Join<TenantServiceRel, Tenant> join = root.join(TenantServiceRel_.tenant, JoinType.INNER);
            if (StringUtils.isNotBlank(query.getTenantCode())) {
                predicates.add(builder.equal(join.get(Tenant_.tenantCode), query.getTenantCode()));
            }
            if (StringUtils.isNotBlank(query.getTenantName())) {
                // wrapIfMissing adds % only where it is absent, so "acme" becomes "%acme%" and
                // "acme%" becomes "%acme%", giving a contains match; any % or _ typed by the user
                // still acts as a wildcard.
                predicates.add(builder.like(join.get(Tenant_.tenantName), StringUtils.wrapIfMissing(query.getTenantName(), "%")));
            }
        }

        // A single package join serves the id equality and both like filters.
        if (StringUtils.isNotBlank(query.getServicePackageName()) || StringUtils.isNotBlank(query.getServicePackageCode()) || query.getServicePackageId() != null) {
            if (joinServicePackage == null) {
                joinServicePackage = root.join(TenantServiceRel_.servicePackage, JoinType.INNER);
            }
            if (query.getServicePackageId() != null) {
                predicates.add(builder.equal(joinServicePackage.get(ServicePackage_.servicePackageId), query.getServicePackageId()));
            }
            if (StringUtils.isNotBlank(query.getServicePackageName())) {
                predicates.add(builder.like(joinServicePackage.get(ServicePackage_.servicePackageName), StringUtils.wrapIfMissing(query.getServicePackageName(), "%")));
            }
            if (StringUtils.isNotBlank(query.getServicePackageCode())) {
                predicates.add(builder.like(joinServicePackage.get(ServicePackage_.servicePackageCode), StringUtils.wrapIfMissing(query.getServicePackageCode(), "%")));
            }
        }

        // Without an explicit status, only rows with status 1 are returned.
        if (query.getStatus() != null) {
            predicates.add(builder.equal(root.get(TenantServiceRel_.status), query.getStatus()));
        } else {
            predicates.add(builder.equal(root.get(TenantServiceRel_.status), 1));
        }

        // Rows with deleted other than 0 are excluded from every query built here.
        predicates.add(builder.equal(root.get(TenantServiceRel_.deleted), 0));

        // If every requested attribute was skipped, for example only servicePackageIds without
        // grouping, the list is empty and the default selection stays.
        if (!isCount && selections != null && !selections.isEmpty()) {
            criteriaQuery = criteriaQuery.multiselect(selections);
        }
        // where replaces any restriction already on criteriaQuery with the AND of all collected
        // filters.
        criteriaQuery.where(predicates.toArray(new Predicate[0]));
        if (groupByTenant) {
            // Grouping by tenantId makes the aggregates above produce one row per tenant.
            criteriaQuery.groupBy(root.get(TenantServiceRel_.tenantId));
        }
        // Returns the combined predicate that where just installed.
        return criteriaQuery.getRestriction();
    }

    /**
     * Matches one exact tenant and package pair; unlike toPredicate it adds no status or deleted
     * filter, so rows with any status or deleted value also match.
     */
    public static Specification<TenantServiceRel> queryOneSpecification(final Long tenantId, final Long packageId) {
        return (Root<TenantServiceRel> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder builder) -> {
            List<Predicate> predicates = new ArrayList<>();
            predicates.add(builder.equal(root.get(TenantServiceRel_.tenantId), tenantId));
            predicates.add(builder.equal(root.get(TenantServiceRel_.servicePackageId), packageId));

            // The restriction is set on the query and then returned, as in toPredicate.
            criteriaQuery.where(predicates.toArray(new Predicate[0]));
            return criteriaQuery.getRestriction();
        };
    }

    /**
     * 映射 Tuple -> TenantServiceRel
     */
    public static Function<Tuple, TenantServiceRel> tupleMapper(TenantServiceRelModel.Request.Query query) {
        // Runs once per result tuple and reads the attribute set and grouping flag from the same
        // query object passed to toPredicate.
        return tuple -> {
            TenantServiceRel root = null;
            List<TupleElement<?>> tuples = tuple.getElements();
            Set<String> attributes = query.getAttributes();
            boolean groupByTenant = query.isGroupByTenant();
            if (tuples != null && !tuples.isEmpty()) {
                boolean hasRootTuple = tuples.stream().map(TupleElement::getAlias).anyMatch(a -> a.equals("root"));
                // If the whole entity was selected under "root", it is filled in place; otherwise
                // a new entity is created only when attributes were requested. With no tuple
                // elements the mapper returns null.
                if (hasRootTuple) {
                    root = tuple.get("root", TenantServiceRel.class);
                } else if (attributes != null && !attributes.isEmpty()) {
                    root = new TenantServiceRel();
                }
            }
            if (root != null) {
                // Values selected alongside root overwrite the matching fields of the loaded
                // entity.
                for (TupleElement<?> tupleElement : tuples) {
                    String alias = tupleElement.getAlias();
                    switch (alias) {
                        case "root":
                            // The root element was already taken as the target object above.
                            break;
                        case "appName":
                            String appName = tuple.get(alias, String.class);
                            root.setAppName(appName);
                            break;
                        case "tenantName":
                            String tenantName = tuple.get(alias, String.class);
                            root.setTenantName(tenantName);
                            break;
                        case "tenantCode":
                            String tenantCode = tuple.get(alias, String.class);
                            root.setTenantCode(tenantCode);
                            break;
                        case "servicePackage":
                            // Besides attaching the ServicePackage entity, its name is copied into
                            // the relation's name field.
                            ServicePackage servicePackage = tuple.get(alias, ServicePackage.class);
                            if (servicePackage != null) {
                                root.setServicePackage(servicePackage);
                                root.setServicePackageName(servicePackage.getServicePackageName());
                            }
                            break;
                        case "tenant":
                            // The tenant's code and name are copied too; if tenantName or
                            // tenantCode is also selected, whichever element comes later in the
                            // tuple sets the final value.
                            Tenant tenant = tuple.get(alias, Tenant.class);
                            if (tenant != null) {
                                root.setTenant(tenant);
                                root.setTenantCode(tenant.getTenantCode());
                                root.setTenantName(tenant.getTenantName());
                            }
                            break;
                        case "servicePackageName": {
                            String servicePackageName = tuple.get(alias, String.class);
                            root.setServicePackageName(servicePackageName);
                            break;
                        }
                        case "servicePackageCode": {
                            String servicePackageCode = tuple.get(alias, String.class);
                            root.setServicePackageCode(servicePackageCode);
                            break;
                        }
                        case "servicePackageIds":
                            // Parsed only in grouped mode, matching toPredicate, which selects
                            // this alias only when grouping.
                            if (groupByTenant) {
                                String servicePackageIdsVal = tuple.get(alias, String.class);
                                if (StringUtils.isNotBlank(servicePackageIdsVal)) {
                                    // StringUtils.split drops empty tokens and non-numeric tokens
                                    // turn into null and are filtered out, so "3,,x,7" becomes [3,
                                    // 7].
                                    List<Long> servicePackageIds = Arrays.stream(StringUtils.split(servicePackageIdsVal, ",")).map(idVal -> {
                                        Long id = null;
                                        try {
                                            id = Long.parseLong(idVal);
                                        } catch (NumberFormatException e) {
                                            // non-numeric ids are skipped
                                        }
                                        return id;
                                    }).filter(Objects::nonNull).collect(Collectors.toList());
                                    root.setServicePackageIds(servicePackageIds);
                                }
                            }
                            break;
                        case "servicePackageNames":
                            if (groupByTenant) {
                                String servicePackageName = tuple.get(alias, String.class);
                                if (StringUtils.isNotBlank(servicePackageName)) {
                                    // Names are split on commas, so a name that itself contains a
                                    // comma ends up as two list entries.
                                    List<String> servicePackageNames = Arrays.stream(StringUtils.split(servicePackageName, ",")).collect(Collectors.toList());
                                    root.setServicePackageNames(servicePackageNames);
                                }
                            }
                            break;
                        case "servicePackageCodes":
                            if (groupByTenant) {
                                String servicePackageCode = tuple.get(alias, String.class);
                                if (StringUtils.isNotBlank(servicePackageCode)) {
                                    List<String> servicePackageCodes = Arrays.stream(StringUtils.split(servicePackageCode, ",")).collect(Collectors.toList());
                                    root.setServicePackageCodes(servicePackageCodes);
                                }
                            }
                            break;
                        case "total":
                            if (groupByTenant) {
                                // The count aggregate comes back as Long; a null total leaves the
                                // entity's field unchanged.
                                Long total = tuple.get(alias, Long.class);
                                if (total != null) {
                                    root.setTotal(total);
                                }
                            }
                            break;
                        case "id":
                            // Known scalar fields are read with their declared Java types and set
                            // through the entity's setters.
                            root.setId(tuple.get("id", Long.class));
                            break;
                        case "tenantId":
                            root.setTenantId(tuple.get("tenantId", Long.class));
                            break;
                        case "servicePackageId":
                            root.setServicePackageId(tuple.get("servicePackageId", Long.class));
                            break;
                        case "status":
                            root.setStatus(tuple.get("status", Integer.class));
                            break;
                        case "deleted":
                            root.setDeleted(tuple.get("deleted", Integer.class));
                            break;
                        case "comments":
                            root.setComments(tuple.get("comments", String.class));
                            break;
                        case "createrId":
                            root.setCreaterId(tuple.get("createrId", String.class));
                            break;
                        case "createrName":
                            root.setCreaterName(tuple.get("createrName", String.class));
                            break;
                        case "createTime":
                            root.setCreateTime(tuple.get("createTime", Date.class));
                            break;
                        case "updaterId":
                            root.setUpdaterId(tuple.get("updaterId", String.class));
                            break;
                        case "updaterName":
                            root.setUpdaterName(tuple.get("updaterName", String.class));
                            break;
                        case "updateTime":
                            root.setUpdateTime(tuple.get("updateTime", Date.class));
                            break;
                        default:
                            // Any other alias, such as an attribute selected through root.get that
                            // is not listed above, is written by reflection into the field of that
                            // name using the element's own Java type.
                            Reflections.setFieldValue(root, alias, tuple.get(alias, tupleElement.getJavaType()));
                            break;
                    }
                }
            }
            // Returns null when the tuple is empty, or when there is no root element and no
            // attributes were requested.
            return root;
        };
    }
}
