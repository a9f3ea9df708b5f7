/*
 * Builds JPA Criteria restrictions for CompanyTenantRel from one query object, for entity
 * Specifications, Tuple queries that select chosen attributes, and Long count queries. All three
 * entry points call one private builder. The builder reads the criteria query's result type, adds
 * an aliased multiselect only for tuples, and turns each filled query field into an equality,
 * prefix-like or bitmask predicate. It then sets these as the where clause and returns that
 * restriction. Joins to the company and tenant tables are made on first need and shared between
 * selection and filtering. tupleMapper turns each row back into a CompanyTenantRel by using the
 * aliases set here as field names, so it must get the same query object.
 */
package com.calnelor.query;

import com.calnelor.api.model.CompanyTenantRelModel;
import com.calnelor.domain.company.Switch;
import com.calnelor.entity.Company;
import com.calnelor.entity.CompanyTenantRel;
import com.calnelor.entity.CompanyTenantRel_;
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
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Selection;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

public class CompanyTenantRelQueryHelper {
    /**
     * Passed to the string form of root.get, since this filter uses no metamodel attribute.
     */
    public static final String INVITING_COMPANY_ID = "invitingCompanyId";

    /**
     * The lambda is cast to Specification and Serializable so the spec can be serialized. When a
     * repository counts with it, the criteria query has a Long result type, which the builder
     * detects, so no selection is added there.
     */
    public static Specification<CompanyTenantRel> querySpecification(CompanyTenantRelModel.Request.Query query) {
        return (Specification<CompanyTenantRel> & Serializable) (root, criteriaQuery, builder) ->
            // 查询条件构造
            toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * The caller's Tuple query gets its multiselect and where clause set here as a side effect,
     * and the returned restriction is the one now on it.
     */
    public static Predicate queryTuplePredicate(CompanyTenantRelModel.Request.Query query, Root<CompanyTenantRel> root, CriteriaQuery<Tuple> criteriaQuery, CriteriaBuilder builder) {
        // 查询条件构造
        return toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * For count queries only the filters apply: isCount suppresses every selection.
     */
    public static Predicate queryCountPredicate(CompanyTenantRelModel.Request.Query query, Root<CompanyTenantRel> root, CriteriaQuery<Long> criteriaQuery, CriteriaBuilder builder) {
        // 查询条件构造
        return toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * Replaces the query's where clause when at least one field is filled. When no field is
     * filled, it leaves the query untouched and returns whatever restriction it already had, which
     * is null when it had none.
     */
    private static <T> Predicate toPredicate(CompanyTenantRelModel.Request.Query query, Root<CompanyTenantRel> root, CriteriaQuery<T> criteriaQuery, CriteriaBuilder builder) {
        List<Predicate> predicates = new ArrayList<>();
        final Class<T> resultType = criteriaQuery.getResultType();
        List<Selection<?>> selections = null;
        // A result type of Long, or of any supertype of Long, is taken as a count query; Tuple is
        // tested only when that check fails.
        final boolean isCount = resultType.isAssignableFrom(Long.class);
        final boolean isTuple = !isCount && resultType.isAssignableFrom(Tuple.class);
        // Declared outside the tuple block so a join made for a selected column is reused by the
        // filters below instead of joining the same table twice.
        Join<CompanyTenantRel, Company> joinCompany = null;
        Join<CompanyTenantRel, Tenant> joinTenant = null;

        if (isTuple) {
            // Used only for selection; the filters further down do not see these joins.
            Join<Company, Tenant> joinHostTenant = null;
            Join<CompanyTenantRel, Tenant> joinRelatedTenant = null;
            Join<CompanyTenantRel, Company> joinRelatedCompany = null;
            selections = new ArrayList<>();
            // With no attribute set, each row is the whole entity under the alias root, which
            // tupleMapper looks for.
            if (query.getAttributes() == null || query.getAttributes().isEmpty()) {
                selections.add(root.alias("root"));
            } else {
                for (final String attribute : query.getAttributes()) {
                    switch (attribute) {
                        case "root":
                            selections.add(root.alias(attribute));
                            break;
                        // The tenant field name comes from the alias: hostTenantName loses host to
                        // give TenantName, then uncapitalize gives tenantName. The company join is
                        // INNER, so rows without a company drop out. The host tenant join is LEFT,
                        // so a company without a host tenant still yields a row with nulls.
                        case "hostTenantId":
                        case "hostTenantCode":
                        case "hostTenantName":
                            if (joinCompany == null) {
                                joinCompany = root.join(CompanyTenantRel_.company, JoinType.INNER);
                            }
                            if (joinHostTenant == null) {
                                joinHostTenant = joinCompany.join(Company_.hostTenant, JoinType.LEFT);
                            }
                            selections.add(joinHostTenant.get(StringUtils.uncapitalize(StringUtils.removeStart(attribute, "host"))).alias(attribute));
                            break;
                        // These aliases are also the attribute names on Company, so they are read
                        // unchanged.
                        case "companyCode":
                        case "companyName":
                        case "taxNum":
                            if (joinCompany == null) {
                                joinCompany = root.join(CompanyTenantRel_.company, JoinType.INNER);
                            }
                            selections.add(joinCompany.get(attribute).alias(attribute));
                            break;
                        case "tenantCode":
                        case "tenantName":
                            if (joinTenant == null) {
                                joinTenant = root.join(CompanyTenantRel_.tenant, JoinType.INNER);
                            }
                            selections.add(joinTenant.get(attribute).alias(attribute));
                            break;
                        // relatedTenantCode becomes TenantCode and then tenantCode. The LEFT join
                        // keeps relations that have no related tenant.
                        case "relatedTenantCode":
                        case "relatedTenantName":
                            if (joinRelatedTenant == null) {
                                joinRelatedTenant = root.join(CompanyTenantRel_.relatedTenant, JoinType.LEFT);
                            }
                            selections.add(joinRelatedTenant.get(StringUtils.uncapitalize(StringUtils.removeStart(attribute, "related"))).alias(attribute));
                            break;
                        // relatedTaxNum becomes TaxNum and then taxNum, read from the related
                        // company through a LEFT join.
                        case "relatedCompanyCode":
                        case "relatedCompanyName":
                        case "relatedTaxNum":
                            if (joinRelatedCompany == null) {
                                joinRelatedCompany = root.join(CompanyTenantRel_.relatedCompany, JoinType.LEFT);
                            }
                            selections.add(joinRelatedCompany.get(StringUtils.uncapitalize(StringUtils.removeStart(attribute, "related"))).alias(attribute));
                            break;
                        // Any other name is read as an attribute of the relation itself, and only
                        // when the set lacks root. A name that is not an attribute makes root.get
                        // throw IllegalArgumentException.
                        default:
                            if (!query.getAttributes().contains("root")) {
                                selections.add(root.get(attribute).alias(attribute));
                            }
                    }
                }
            }
        }

        // Ids that are zero or negative count as unset, here and in every id filter below.
        if (query.getId() != null && query.getId() > 0) {
            predicates.add(builder.equal(root.get(CompanyTenantRel_.id), query.getId()));
        }
        if (query.getTenantId() != null && query.getTenantId() > 0) {
            predicates.add(builder.equal(root.get(CompanyTenantRel_.tenantId), query.getTenantId()));
        }
        // Reuses the tenant join from the selection when there is one, so filtering on code or
        // name adds no second tenant join.
        if (StringUtils.isNotBlank(query.getTenantCode()) || StringUtils.isNotBlank(query.getTenantName())) {
            if (joinTenant == null) {
                joinTenant = root.join(CompanyTenantRel_.tenant, JoinType.INNER);
            }
            if (StringUtils.isNotBlank(query.getTenantCode())) {
                predicates.add(builder.equal(joinTenant.get(Tenant_.tenantCode), query.getTenantCode()));
            }
            if (StringUtils.isNotBlank(query.getTenantName())) {
                // appendIfMissing turns a prefix into a like pattern: Acme becomes Acme%. A value
                // that already ends with % is kept as is, and wildcards inside the value pass
                // through.
                predicates.add(builder.like(joinTenant.get(Tenant_.tenantName), StringUtils.appendIfMissing(query.getTenantName(), "%")));
            }
        }
        if (query.getCompanyId() != null && query.getCompanyId() > 0) {
            predicates.add(builder.equal(root.get(CompanyTenantRel_.companyId), query.getCompanyId()));
        }
        if (StringUtils.isNotBlank(query.getCompanyCode())
                || StringUtils.isNotBlank(query.getTaxNum())
                || StringUtils.isNotBlank(query.getCompanyName())) {
            if (joinCompany == null) {
                joinCompany = root.join(CompanyTenantRel_.company, JoinType.INNER);
            }
            if (StringUtils.isNotBlank(query.getCompanyCode())) {
                predicates.add(builder.equal(joinCompany.get(Company_.companyCode), query.getCompanyCode()));
            }
            if (StringUtils.isNotBlank(query.getTaxNum())) {
                predicates.add(builder.equal(joinCompany.get(Company_.taxNum), query.getTaxNum()));
            }
            if (StringUtils.isNotBlank(query.getCompanyName())) {
                predicates.add(builder.like(joinCompany.get(Company_.companyName), StringUtils.appendIfMissing(query.getCompanyName(), "%")));
            }
        }
        if (query.getInvitingCompanyId() != null && query.getInvitingCompanyId() > 0) {
            predicates.add(builder.equal(root.get(INVITING_COMPANY_ID), query.getInvitingCompanyId()));
        }
        if (query.getRelatedTenantId() != null && query.getRelatedTenantId() > 0) {
            predicates.add(builder.equal(root.get(CompanyTenantRel_.relatedTenantId), query.getRelatedTenantId()));
        }
        // Makes its own INNER join, so rows without a related tenant drop out whenever this filter
        // is set.
        if (StringUtils.isNotBlank(query.getRelatedTenantName())) {
            Join<CompanyTenantRel, Tenant> joinRelatedTenant = root.join(CompanyTenantRel_.relatedTenant, JoinType.INNER);
            predicates.add(builder.like(joinRelatedTenant.get(Tenant_.tenantName), StringUtils.appendIfMissing(query.getRelatedTenantName(), "%")));
        }
        if (query.getRelatedCompanyId() != null && query.getRelatedCompanyId() > 0) {
            predicates.add(builder.equal(root.get(CompanyTenantRel_.relatedCompanyId), query.getRelatedCompanyId()));
        }
        // bitwiseAnd 全匹配
        if (StringUtils.isNotBlank(query.getAllSwitches())) {
            // Full match: every bit of the mask must be set. With switches 7 and mask 5, 7 AND 5
            // is 5, so the row matches. With switches 4, 4 AND 5 is 4, so it does not. bitwiseAnd
            // is called by name through builder.function, so the database or dialect in use must
            // know it.
            int allSwitches = Switch.toValue(query.getAllSwitches());
            predicates.add(builder.equal(builder.function("bitwiseAnd", Integer.class, root.get(CompanyTenantRel_.switches), builder.literal(allSwitches)), allSwitches));
        }
        // bitwiseAnd > 0 任意匹配
        if (StringUtils.isNotBlank(query.getAnySwitches())) {
            // Any match: at least one shared bit. With mask 5, switches 4 give 4, which is greater
            // than 0, so the row matches. Switches 2 give 0, so it does not.
            int anySwitches = Switch.toValue(query.getAnySwitches());
            predicates.add(builder.gt(builder.function("bitwiseAnd", Integer.class, root.get(CompanyTenantRel_.switches), builder.literal(anySwitches)), 0));
        }
        // selections is non-null only for tuple queries, so entity and count queries keep their
        // default selection.
        if (!isCount && selections != null && !selections.isEmpty()) {
            criteriaQuery = criteriaQuery.multiselect(selections);
        }
        if (!predicates.isEmpty()) {
            // The predicates are joined with AND; where replaces any restriction set earlier on
            // this query.
            criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
        }
        return criteriaQuery.getRestriction();
    }

    public static Function<Tuple, CompanyTenantRel> tupleMapper(CompanyTenantRelModel.Request.Query query) {
        // Runs per tuple; the attribute set is read from the captured query, not from the tuple.
        return tuple -> {
            CompanyTenantRel root = null;
            final List<TupleElement<?>> tuples = tuple.getElements();
            final Set<String> attributes = query.getAttributes();
            if (tuples != null && !tuples.isEmpty()) {
                // Root detection uses the aliases actually present in the tuple.
                boolean hasRootTuple = tuples.stream().map(TupleElement::getAlias).anyMatch(a -> a.equals("root"));
                if (hasRootTuple) {
                    root = tuple.get("root", CompanyTenantRel.class);
                } else if (attributes != null && !attributes.isEmpty()) {
                    // Without a root entity, a new empty entity is filled only with the selected
                    // columns; unselected fields keep their defaults.
                    root = new CompanyTenantRel();
                }
            }
            // The mapper returns null when the tuple has no elements, or has no root and the query
            // named no attributes.
            if (root != null) {
                for (TupleElement<?> tupleElement : tuples) {
                    // Every alias other than root is a field name of CompanyTenantRel, such as
                    // hostTenantName. Reflection writes it onto the entity, also on top of a
                    // loaded root entity.
                    final String alias = tupleElement.getAlias();
                    if ("root".equals(alias)) {
                        continue;
                    }
                    // 其余别名都是 CompanyTenantRelDto 的字段名
                    Reflections.setFieldValue(root, alias, tuple.get(alias, tupleElement.getJavaType()));
                }
            }
            return root;
        };
    }
}
