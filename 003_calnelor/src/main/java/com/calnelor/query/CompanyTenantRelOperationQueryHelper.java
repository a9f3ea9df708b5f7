/*
 * Builds JPA Criteria restrictions for CompanyTenantRelOperation rows from a single Query request,
 * and turns tuple results back into entities. querySpecification, queryTuplePredicate and
 * queryCountPredicate all hand off to the shared toPredicate. For tuple queries, toPredicate also
 * sets a multiselect of the requested attributes, including host tenant fields reached through the
 * company relation. tupleMapper reads the same aliases that toPredicate assigns and copies them
 * onto an entity, so the two must agree on alias names. queryOneSpecification builds a stricter
 * single-record lookup that rejects a request carrying no usable filter.
 */
package com.calnelor.query;

import com.calnelor.api.model.CompanyTenantRelOperationModel;
import com.calnelor.domain.company.Switch;
import com.calnelor.entity.Company;
import com.calnelor.entity.CompanyTenantRelOperation;
import com.calnelor.entity.CompanyTenantRelOperation_;
import com.calnelor.entity.Company_;
import com.calnelor.entity.Tenant;
import com.calnelor.entity.Tenant_;

import io.geewit.core.utils.reflection.Reflections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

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

public class CompanyTenantRelOperationQueryHelper {
    /**
     * Wraps toPredicate in a Specification for Spring Data repositories; the intersection cast
     * with Serializable makes the lambda serializable along with the Specification.
     */
    public static Specification<CompanyTenantRelOperation> querySpecification(CompanyTenantRelOperationModel.Request.Query query) {
        return (Specification<CompanyTenantRelOperation> & Serializable) (root, criteriaQuery, builder) ->
            // 查询条件构造
            toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * Entry point for a caller-built Tuple query: besides returning the restriction, the shared
     * logic also installs the multiselect on criteriaQuery.
     */
    public static Predicate queryTuplePredicate(CompanyTenantRelOperationModel.Request.Query query, Root<CompanyTenantRelOperation> root, CriteriaQuery<Tuple> criteriaQuery, CriteriaBuilder builder) {
        // 查询条件构造
        return toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * Entry point for a count query; with a Long result type toPredicate adds only filters and
     * never calls multiselect.
     */
    public static Predicate queryCountPredicate(CompanyTenantRelOperationModel.Request.Query query, Root<CompanyTenantRelOperation> root, CriteriaQuery<Long> criteriaQuery, CriteriaBuilder builder) {
        // 查询条件构造
        return toPredicate(query, root, criteriaQuery, builder);
    }
    /**
     * Adds every non-empty filter from the query as an AND of predicates via where, and returns
     * the restriction the query then holds. When no filter applies, where is not called and
     * whatever restriction the query already had is returned.
     */
    private static <T> Predicate toPredicate(CompanyTenantRelOperationModel.Request.Query query, Root<CompanyTenantRelOperation> root, CriteriaQuery<T> criteriaQuery, CriteriaBuilder builder) {
        List<Predicate> predicates = new ArrayList<>();
        final Class<T> resultType = criteriaQuery.getResultType();
        List<Selection<?>> selections = null;
        // True when the query's result type can hold a Long, as a count query's does; isTuple is
        // only checked when this is false, so a count never builds selections.
        final boolean isCount = resultType.isAssignableFrom(Long.class);
        final boolean isTuple = !isCount && resultType.isAssignableFrom(Tuple.class);

        if(isTuple){
            // The two joins start null and are created on first use, so asking for several host
            // tenant attributes reuses one company join and one tenant join instead of joining
            // repeatedly.
            Join<CompanyTenantRelOperation, Company> joinCompany = null;
            Join<Company, Tenant> joinTenant = null;
            selections = new ArrayList<>();
            // Each requested attribute becomes a selection aliased by its own name; tupleMapper
            // later switches on these same aliases.
            for (final String attribute : query.getAttributes()) {
                switch (attribute){
                    // Selects the whole entity under the alias root, which tupleMapper reads back
                    // as the base object.
                    case "root":
                        selections.add(root.alias(attribute));
                        break;
                    case "hostTenantId":
                        if(joinCompany == null) {
                            // Inner joins, so rows whose company or host tenant is absent drop out
                            // of the result once any host tenant attribute is requested.
                            joinCompany = root.join(CompanyTenantRelOperation_.company, JoinType.INNER);
                        }
                        if(joinTenant == null) {
                            joinTenant = joinCompany.join(Company_.hostTenant, JoinType.INNER);
                        }
                        selections.add(joinTenant.get(Tenant_.tenantId).alias(attribute));
                        break;
                    case "hostTenantCode":
                        if(joinCompany == null) {
                            joinCompany = root.join(CompanyTenantRelOperation_.company, JoinType.INNER);
                        }
                        if(joinTenant == null) {
                            joinTenant = joinCompany.join(Company_.hostTenant, JoinType.INNER);
                        }
                        selections.add(joinTenant.get(Tenant_.tenantCode).alias(attribute));
                        break;
                    case "hostTenantName":
                        if(joinCompany == null) {
                            joinCompany = root.join(CompanyTenantRelOperation_.company, JoinType.INNER);
                        }
                        if(joinTenant == null) {
                            joinTenant = joinCompany.join(Company_.hostTenant, JoinType.INNER);
                        }
                        selections.add(joinTenant.get(Tenant_.tenantName).alias(attribute));
                        break;
                    default:
                        // Plain entity attributes are selected only when root is not requested,
                        // since the full entity already carries them; e.g. attributes {root,
                        // status} select only root. An attribute that is not an entity field makes
                        // root.get fail.
                        if(!query.getAttributes().contains("root")) {
                            selections.add(root.get(attribute).alias(attribute));
                        }
                }
            }
        }

        // Numeric id filters apply only for values above zero, so null, 0 or negative ids mean no
        // filter on that column.
        if(query.getId() != null && query.getId() > 0) {
            predicates.add(builder.equal(root.get(CompanyTenantRelOperation_.id), query.getId()));
        }
        if(query.getTenantId() != null && query.getTenantId() > 0) {
            predicates.add(builder.equal(root.get(CompanyTenantRelOperation_.tenantId), query.getTenantId()));
        }
        if(StringUtils.isNotBlank(query.getTenantName())) {
            // Text filters become prefix matches: appendIfMissing turns abc into abc% and leaves
            // abc% unchanged. A % or _ inside the value still acts as a wildcard, and blank
            // strings add no filter.
            predicates.add(builder.like(root.get(CompanyTenantRelOperation_.tenantName), StringUtils.appendIfMissing(query.getTenantName(), "%")));
        }
        if(StringUtils.isNotBlank(query.getTenantCode())) {
            predicates.add(builder.like(root.get(CompanyTenantRelOperation_.tenantCode), StringUtils.appendIfMissing(query.getTenantCode(), "%")));
        }
        if(query.getInvitingCompanyId() != null && query.getInvitingCompanyId() > 0) {
            predicates.add(builder.equal(root.get(CompanyTenantRelOperation_.invitingCompanyId), query.getInvitingCompanyId()));
        }
        if(StringUtils.isNotBlank(query.getInvitingCompanyName())) {
            predicates.add(builder.like(root.get(CompanyTenantRelOperation_.invitingCompanyName), StringUtils.appendIfMissing(query.getInvitingCompanyName(), "%")));
        }
        if(StringUtils.isNotBlank(query.getCompanyCode())) {
            predicates.add(builder.like(root.get(CompanyTenantRelOperation_.companyCode), StringUtils.appendIfMissing(query.getCompanyCode(), "%")));
        }
        if(StringUtils.isNotBlank(query.getTaxNum())) {
            predicates.add(builder.like(root.get(CompanyTenantRelOperation_.taxNum), StringUtils.appendIfMissing(query.getTaxNum(), "%")));
        }
        if(StringUtils.isNotBlank(query.getCompanyName())) {
            predicates.add(builder.like(root.get(CompanyTenantRelOperation_.companyName), StringUtils.appendIfMissing(query.getCompanyName(), "%")));
        }
        if(query.getCompanyId() != null && query.getCompanyId() > 0) {
            predicates.add(builder.equal(root.get(CompanyTenantRelOperation_.companyId), query.getCompanyId()));
        }
        if(query.getCreaterTenantId() != null && query.getCreaterTenantId() > 0) {
            predicates.add(builder.equal(root.get(CompanyTenantRelOperation_.createrTenantId), query.getCreaterTenantId()));
        }
        if(query.getRelatedTenantId() != null && query.getRelatedTenantId() > 0) {
            predicates.add(builder.equal(root.get(CompanyTenantRelOperation_.relatedTenantId), query.getRelatedTenantId()));
        }
        if(StringUtils.isNotBlank(query.getRelatedTenantName())) {
            predicates.add(builder.like(root.get(CompanyTenantRelOperation_.relatedTenantName), StringUtils.appendIfMissing(query.getRelatedTenantName(), "%")));
        }
        // bitwiseAnd 全匹配
        if(StringUtils.isNotBlank(query.getAllSwitches())) {
            StringUtils.split(query.getAllSwitches(), ",");
            // Switch.toValue converts the switch text into the int mask used below.
            int allSwitches = Switch.toValue(query.getAllSwitches());
            // Requires every bit of the mask: a mask of 5 matches switches 7 (7 & 5 = 5) but not 4
            // (4 & 5 = 4). The predicate calls a SQL function named bitwiseAnd, which the database
            // or provider must resolve.
            predicates.add(builder.equal(builder.function("bitwiseAnd", Integer.class, root.get(CompanyTenantRelOperation_.switches), builder.literal(allSwitches)), allSwitches));
        }
        // bitwiseAnd > 0 任意匹配
        if(StringUtils.isNotBlank(query.getAnySwitches())) {
            StringUtils.split(query.getAnySwitches(), ",");
            int anySwitches = Switch.toValue(query.getAnySwitches());
            // Requires at least one shared bit: a mask of 5 matches switches 4 (4 & 5 = 4 > 0) but
            // not 2 (2 & 5 = 0).
            predicates.add(builder.gt(builder.function("bitwiseAnd", Integer.class, root.get(CompanyTenantRelOperation_.switches), builder.literal(anySwitches)), 0));
        }
        if(query.getOperationType() != null) {
            predicates.add(builder.equal(root.get(CompanyTenantRelOperation_.operationType), query.getOperationType()));
        }
        // Status is compared only when operationType is absent or 0; with operationType 1, a given
        // status is ignored.
        if((query.getOperationType() == null || query.getOperationType().intValue() == 0) && query.getStatus() != null) {
            predicates.add(builder.equal(root.get(CompanyTenantRelOperation_.status), query.getStatus()));
        }
        // Excludes rows with this status; null, 0 or a negative value adds no exclusion.
        if(query.getWithoutStatus() != null && query.getWithoutStatus() > 0) {
            predicates.add(builder.notEqual(root.get(CompanyTenantRelOperation_.status), query.getWithoutStatus()));
        }
        // Count queries keep their own selection, and an empty selection list leaves the query's
        // selection as it was.
        if(!isCount && selections != null && !selections.isEmpty()) {
            criteriaQuery = criteriaQuery.multiselect(selections);
        }
        if(!predicates.isEmpty()) {
            criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
        }
        return criteriaQuery.getRestriction();
    }

    /**
     * Single-record lookup: tenant, creator tenant, switches and status are matched as in
     * toPredicate, but company matching differs. Unlike toPredicate, status here is applied
     * whatever the operation type.
     */
    public static Specification<CompanyTenantRelOperation> queryOneSpecification(CompanyTenantRelOperationModel.Request.Query query) {
        return (Specification<CompanyTenantRelOperation> & Serializable) (root, criteriaQuery, builder) -> {
            List<Predicate> predicates = new ArrayList<>();
            if(query.getTenantId() != null && query.getTenantId() > 0) {
                predicates.add(builder.equal(root.get(CompanyTenantRelOperation_.tenantId), query.getTenantId()));
            }
            if(query.getCreaterTenantId() != null && query.getCreaterTenantId() > 0) {
                predicates.add(builder.equal(root.get(CompanyTenantRelOperation_.createrTenantId), query.getCreaterTenantId()));
            }
            // A positive company id wins; the code, tax number and name fields are then ignored
            // even if filled.
            if(query.getCompanyId()!= null && query.getCompanyId() > 0) {
                predicates.add(builder.equal(root.get(CompanyTenantRelOperation_.companyId), query.getCompanyId()));
            } else if(StringUtils.isNotBlank(query.getCompanyCode())||
                    StringUtils.isNotBlank(query.getTaxNum())||
                    StringUtils.isNotBlank(query.getCompanyName())){
                // Without a company id, the joined Company is matched on exact values, joined by
                // OR: code X or tax number Y matches a row whose company has either one.
                Join<CompanyTenantRelOperation, Company> joinCompany = root.join(CompanyTenantRelOperation_.company, JoinType.INNER);
                Predicate predicate = null;
                if(StringUtils.isNotBlank(query.getCompanyCode())){
                    predicate = builder.equal(joinCompany.get(Company_.companyCode), query.getCompanyCode());
                }
                if(StringUtils.isNotBlank(query.getTaxNum())){
                    Predicate taxNumPredicate = builder.equal(joinCompany.get(Company_.taxNum), query.getTaxNum());
                    if(predicate == null) {
                        predicate = taxNumPredicate;
                    } else {
                        predicate = builder.or(predicate, taxNumPredicate);
                    }
                }
                if(StringUtils.isNotBlank(query.getCompanyName())){
                    Predicate companyNamePredicate = builder.equal(joinCompany.get(Company_.companyName), query.getCompanyName());
                    if(predicate == null) {
                        predicate = companyNamePredicate;
                    } else {
                        predicate = builder.or(predicate, companyNamePredicate);
                    }
                }
                if(predicate != null) {
                    predicates.add(predicate);
                }
            }
            // bitwiseAnd 全匹配
            if(StringUtils.isNotBlank(query.getAllSwitches())) {
                StringUtils.split(query.getAllSwitches(), ",");
                int allSwitches = Switch.toValue(query.getAllSwitches());
                predicates.add(builder.equal(builder.function("bitwiseAnd", Integer.class, root.get(CompanyTenantRelOperation_.switches), builder.literal(allSwitches)), allSwitches));
            }
            // bitwiseAnd > 0 任意匹配
            if(StringUtils.isNotBlank(query.getAnySwitches())) {
                StringUtils.split(query.getAnySwitches(), ",");
                int anySwitches = Switch.toValue(query.getAnySwitches());
                predicates.add(builder.gt(builder.function("bitwiseAnd", Integer.class, root.get(CompanyTenantRelOperation_.switches), builder.literal(anySwitches)), 0));
            }
            if(query.getStatus() != null) {
                predicates.add(builder.equal(root.get(CompanyTenantRelOperation_.status), query.getStatus()));
            }
            // Throws if nothing applies, so a lookup with no usable parameter fails instead of
            // matching every row.
            if(predicates.isEmpty()){
                throw new IllegalArgumentException("查询参数不合法");
            }
            criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
            return criteriaQuery.getRestriction();
        };
    }
    /**
     * Returns a mapper that builds one entity per tuple. It returns null when the tuple has no
     * elements, or when there is no root alias and the query's attribute set is null or empty.
     */
    public static Function<Tuple, CompanyTenantRelOperation> tupleMapper(CompanyTenantRelOperationModel.Request.Query query) {
        return tuple -> {
            CompanyTenantRelOperation root = null;
            boolean hasRootTuple = false;
            boolean hasCompanyTuple = false;
            boolean hasTenantTuple = false;
            boolean hasThisIsHostTuple = false;
            boolean hasUserBoundTuple = false;
            final List<TupleElement<?>> tuples = tuple.getElements();
            final Set<String> attributes = query.getAttributes();
            if (tuples != null && !tuples.isEmpty()) {
                // With a root alias the selected entity is reused and only the host tenant fields
                // are added to it; without one a new entity is filled in from the individual
                // aliases.
                hasRootTuple = tuples.stream().map(TupleElement::getAlias).anyMatch(a -> a.equals("root"));
                if (hasRootTuple) {
                    root = tuple.get("root", CompanyTenantRelOperation.class);
                } else if (attributes != null && !attributes.isEmpty()) {
                    root = new CompanyTenantRelOperation();
                }
            }
            // The loop runs over every element, and each alias fills one field; the root element
            // has already been handled above.
            if (root != null) {
                for (TupleElement<?> tupleElement : tuples) {
                    final String alias = tupleElement.getAlias();
                    switch (alias) {
                        case "root":
                            break;
                        case "hostTenantId":
                            Long hostTenantId = tuple.get(alias, Long.class);
                            // Null host tenant values are skipped, so the entity's field keeps the
                            // value it already had.
                            if(hostTenantId != null) {
                                root.setHostTenantId(hostTenantId);
                            }
                            break;
                        case "hostTenantCode":
                            String hostTenantCode = tuple.get(alias, String.class);
                            if(hostTenantCode != null) {
                                root.setHostTenantCode(hostTenantCode);
                            }
                            break;
                        case "hostTenantName":
                            String hostTenantName = tuple.get(alias, String.class);
                            if(hostTenantName != null) {
                                root.setHostTenantName(hostTenantName);
                            }
                            break;
                        default:
                            // remaining aliases are entity field names, set reflectively
                            Reflections.setFieldValue(root, alias, tuple.get(alias, tupleElement.getJavaType()));
                            break;
                    }
                }
            }
            return root;
        };
    }
}
