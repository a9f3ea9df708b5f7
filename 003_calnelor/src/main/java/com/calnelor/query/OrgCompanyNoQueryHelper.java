/*
 * Builds JPA Criteria filters for OrgCompanyNo lookups and turns tuple rows back into OrgCompanyNo
 * objects. The three public entry points all hand off to one private builder. That builder checks
 * the query's result type to tell a count query, a tuple projection and a plain entity query
 * apart. It adds inner joins to the org structure, company and tenant only when a requested
 * attribute or filter needs them, then installs the predicates with where() and returns the
 * combined restriction. For tuple queries the caller later passes each row to the mapper built
 * from the same request, and the mapper rebuilds an entity from the aliases the builder assigned.
 */
package com.calnelor.query;

import com.calnelor.api.model.org.OrgCompanyNoModel;
import com.calnelor.entity.Company;
import com.calnelor.entity.Company_;
import com.calnelor.entity.OrgCompanyNo;
import com.calnelor.entity.OrgCompanyNo_;
import com.calnelor.entity.OrgStruct;
import com.calnelor.entity.OrgStruct_;
import com.calnelor.entity.Tenant;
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
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Selection;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.jpa.domain.Specification;

public class OrgCompanyNoQueryHelper {
    private static final Logger log = LoggerFactory.getLogger(OrgCompanyNoQueryHelper.class);

    /**
     * Wraps the builder as a Spring Data Specification; the intersection cast makes the lambda
     * Serializable, so the specification can be serialized with whatever holds it.
     */
    public static Specification<OrgCompanyNo> querySpecification(OrgCompanyNoModel.Request.Query query) {
        return (Specification<OrgCompanyNo> & Serializable) (root, criteriaQuery, builder) -> toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * Besides returning the restriction, the builder sets the multiselect and the where clause on
     * the passed tuple query, so that query is ready to run afterwards.
     */
    public static Predicate queryTuplePredicate(OrgCompanyNoModel.Request.Query query, Root<OrgCompanyNo> root, CriteriaQuery<Tuple> criteriaQuery, CriteriaBuilder builder) {
        return toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * With a Long result type the builder adds no selections, so only joins and the where clause
     * are applied to the caller's count query.
     */
    public static Predicate queryCountPredicate(OrgCompanyNoModel.Request.Query query, Root<OrgCompanyNo> root, CriteriaQuery<Long> criteriaQuery, CriteriaBuilder builder) {
        return toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * Adds one predicate per supplied filter, and where() combines them as a conjunction. Numeric
     * filters count only when positive and string filters only when non-blank.
     */
    @SuppressWarnings("unchecked")
    private static <T> Predicate toPredicate(OrgCompanyNoModel.Request.Query query, Root<OrgCompanyNo> root, CriteriaQuery<T> criteriaQuery, CriteriaBuilder builder) {

        final List<Predicate> predicates = new ArrayList<>();

        final Class<T> resultType = criteriaQuery.getResultType();
        // Any result type that Long can be assigned to (Long, Number, Object) is handled as a
        // count, which is checked before the tuple case.
        final boolean isCount = resultType.isAssignableFrom(Long.class);

        List<Selection<?>> selections = null;
        final boolean isTuple = !isCount && resultType.isAssignableFrom(Tuple.class);

        // Joins are created on first need and then reused, so several attributes or filters on the
        // org or company share one join instead of joining the same table again.
        Join<OrgCompanyNo, OrgStruct> joinOrg = null;
        Join<OrgStruct, Company> joinCompany = null;

        // Each requested attribute becomes a selection aliased with its own name; the tuple mapper
        // switches on these aliases.
        if (isTuple && query.getAttributes() != null && !query.getAttributes().isEmpty())  {
            selections = new ArrayList<Selection<?>>();

            for(String attribute : query.getAttributes()) {
                switch (attribute) {
                    // Company columns need two hops, org then company; both are inner joins, so
                    // rows whose org or company is missing drop out of the result.
                    case "companyCode":
                        if (joinOrg == null) {
                            joinOrg = root.join(OrgCompanyNo_.org, JoinType.INNER);
                        }
                        if (joinCompany == null) {
                            joinCompany = joinOrg.join(OrgStruct_.company, JoinType.INNER);
                        }
                        selections.add(joinCompany.get(Company_.companyCode).alias(attribute));
                        break;
                    case "companyName":
                        if (joinOrg == null) {
                            joinOrg = root.join(OrgCompanyNo_.org, JoinType.INNER);
                        }
                        if (joinCompany == null) {
                            joinCompany = joinOrg.join(OrgStruct_.company, JoinType.INNER);
                        }
                        selections.add(joinCompany.get(Company_.companyName).alias(attribute));
                        break;
                    case "orgCode":
                        if (joinOrg == null) {
                            joinOrg = root.join(OrgCompanyNo_.org, JoinType.INNER);
                        }
                        selections.add(joinOrg.get(OrgStruct_.orgCode).alias(attribute));
                        break;
                    case "orgName":
                        if (joinOrg == null) {
                            joinOrg = root.join(OrgCompanyNo_.org, JoinType.INNER);
                        }
                        selections.add(joinOrg.get(OrgStruct_.orgName).alias(attribute));
                        break;
                    case "tenantId":
                        if (joinOrg == null) {
                            joinOrg = root.join(OrgCompanyNo_.org, JoinType.INNER);
                        }
                        selections.add(joinOrg.get(OrgStruct_.tenantId).alias(attribute));
                        break;
                    case "root":
                        selections.add(root.alias("root"));
                        break;
                    // Any other name is read as a direct OrgCompanyNo attribute. It is skipped
                    // when root is also requested, since the whole entity already carries it, but
                    // the joined columns above are still added.
                    default:
                        if(!query.getAttributes().contains("root")) {
                            selections.add(root.get(attribute).alias(attribute));
                        }
                        break;
                }
            }
        }

        if (StringUtils.isNotBlank(query.getCompanyNo())) {
            predicates.add(builder.equal(root.get(OrgCompanyNo_.companyNo), query.getCompanyNo()));
        }

        // The single orgId and the orgIds list are merged into one set. For example, orgId 5 with
        // orgIds {5, 7, 0} gives {5, 7} after the filter below and becomes an IN clause, while
        // orgId 5 alone becomes a plain equality.
        Set<Long> orgIdsQuery = null;
        if (query.getOrgId() != null && query.getOrgId() > 0) {
            orgIdsQuery = Stream.of(query.getOrgId()).collect(Collectors.toSet());
        }

        if (query.getOrgIds() != null && !query.getOrgIds().isEmpty()) {
            if (orgIdsQuery == null) {
                orgIdsQuery = new HashSet<>(query.getOrgIds());
            } else {
                orgIdsQuery.addAll(query.getOrgIds());
            }
        }

        if (orgIdsQuery != null) {
            // Nulls and non-positive ids are removed after merging, so a list holding only such
            // ids adds no predicate at all.
            orgIdsQuery = orgIdsQuery.stream().filter(i -> i != null && i > 0).collect(Collectors.toSet());
            if (!orgIdsQuery.isEmpty()) {
                if (orgIdsQuery.size() == 1) {
                    predicates.add(builder.equal(root.get(OrgCompanyNo_.orgStructId), orgIdsQuery.stream().findFirst().get()));
                } else {
                    predicates.add(root.get(OrgCompanyNo_.orgStructId).in(orgIdsQuery));
                }
            }
        }

        if(query.getTenantId() != null && query.getTenantId() > 0) {
            joinOrg = root.join(OrgCompanyNo_.org, JoinType.INNER);
            predicates.add(builder.equal(joinOrg.get(OrgStruct_.tenantId), query.getTenantId()));
        }

        if(query.getCompanyId() != null && query.getCompanyId() > 0) {
            if(joinOrg == null) {
                joinOrg = root.join(OrgCompanyNo_.org, JoinType.INNER);
            }
            predicates.add(builder.equal(joinOrg.get(OrgStruct_.companyId), query.getCompanyId()));
        }

        // Tenant code needs a further join from the org to its tenant; this join stays local
        // because no other filter or attribute uses it.
        if (StringUtils.isNotBlank(query.getTenantCode())) {
            if (joinOrg == null) {
                joinOrg = root.join(OrgCompanyNo_.org, JoinType.INNER);
            }
            Join<OrgStruct, Tenant> joinTenant = joinOrg.join(OrgStruct_.tenant, JoinType.INNER);
            predicates.add(builder.equal(joinTenant.get(Tenant_.tenantCode), query.getTenantCode()));
        }

        if (StringUtils.isNotBlank(query.getTaxNum())) {
            if (joinOrg == null) {
                joinOrg = root.join(OrgCompanyNo_.org, JoinType.INNER);
            }
            if (joinCompany == null) {
                joinCompany = joinOrg.join(OrgStruct_.company, JoinType.INNER);
            }
            predicates.add(builder.equal(joinCompany.get(Company_.taxNum), query.getTaxNum()));
        }

        // Excluded ids go through the same merge-and-filter steps as org ids, but they produce
        // notEqual or NOT IN on the entity's own id.
        Set<Long> noneIdsQuery = null;
        if (query.getNoneId() != null && query.getNoneId() > 0) {
            noneIdsQuery = Stream.of(query.getNoneId()).collect(Collectors.toSet());
        }

        if (query.getNoneIds() != null && !query.getNoneIds().isEmpty()) {
            if (noneIdsQuery == null) {
                noneIdsQuery = query.getNoneIds();
            } else {
                noneIdsQuery.addAll(query.getNoneIds());
            }
        }

        if (noneIdsQuery != null) {
            noneIdsQuery = noneIdsQuery.stream().filter(i -> i != null && i > 0).collect(Collectors.toSet());
            if (!noneIdsQuery.isEmpty()) {
                if (noneIdsQuery.size() == 1) {
                    predicates.add(builder.notEqual(root.get(OrgCompanyNo_.id), noneIdsQuery.stream().findFirst().get()));
                } else {
                    predicates.add(builder.not(root.get(OrgCompanyNo_.id).in(noneIdsQuery)));
                }
            }
        }

        // If no filter produced a predicate, the request is refused here rather than run as an
        // unrestricted query.
        if (predicates.isEmpty()) {
            throw new IllegalArgumentException("查询参数错误");
        }

        // A tuple query with no attribute list still selects the whole entity under the alias
        // root, which is what the mapper reads as its base object.
        if (isTuple && selections == null) {
            selections = Stream.of(root.alias("root")).collect(Collectors.toList());
        }
        // multiselect replaces any existing selection; count queries skip it so the caller's count
        // selection stays in place.
        if(!isCount && selections != null && !selections.isEmpty()) {
            criteriaQuery = criteriaQuery.multiselect(selections);
        }
        // where() replaces any earlier restriction with the conjunction of all predicates, and
        // getRestriction hands that combined predicate back.
        criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));

        return criteriaQuery.getRestriction();
    }


    /**
     * Returns a converter for rows of a tuple query built from the same request. If the row has a
     * root column, that entity is the base and the other aliases are written onto it. Otherwise a
     * new OrgCompanyNo is filled only when the request listed attributes. An empty row, or a
     * root-less row without attributes, maps to null.
     */
    public static Function<Tuple, OrgCompanyNo> tupleMapper(final OrgCompanyNoModel.Request.Query query) {
        return new Function<Tuple, OrgCompanyNo>() {
            @Override
            public OrgCompanyNo apply(Tuple tuple) {
                OrgCompanyNo result = null;

                boolean hasOrgTuple = false;
                boolean hasCompanyTuple = false;
                boolean hasTenantTuple = false;
                boolean hasThisIsHostTuple = false;
                boolean hasUserBoundTuple = false;

                final List<TupleElement<?>> tuples = tuple.getElements();
                final Set<String> attributes = query.getAttributes();
                if (tuples != null && !tuples.isEmpty()) {
                    hasOrgTuple = tuples.stream().map(TupleElement::getAlias).anyMatch(a -> a.equals("root"));

                    if(hasOrgTuple) {
                        result = tuple.get("root", OrgCompanyNo.class);
                    } else if (attributes != null && !attributes.isEmpty()) {
                        result = new OrgCompanyNo();
                    }
                }

                if (result != null) {
                    // Known aliases use typed setters. Any other alias, such as a joined
                    // companyCode, is passed to Reflections.setFieldValue with the alias as the
                    // field name and the element's own Java type.
                    for(TupleElement<?> tupleElement : tuples){
                        String alias = tupleElement.getAlias();
                        switch(alias) {
                            // continue moves the loop past the root element, which is already the
                            // base object.
                            case "root": continue;
                            case "id":
                                result.setId(tuple.get(alias, Long.class));
                                break;
                            case "orgStructId":
                                result.setOrgStructId(tuple.get(alias, Long.class));
                                break;
                            case "companyNo":
                                result.setCompanyNo(tuple.get(alias, String.class));
                                break;
                            case "createrId":
                                result.setCreaterId(tuple.get(alias, String.class));
                                break;
                            case "createrName":
                                result.setCreaterName(tuple.get(alias, String.class));
                                break;
                            case "createTime":
                                result.setCreateTime(tuple.get(alias, Date.class));
                                break;
                            default:
                                Reflections.setFieldValue(result, alias, tuple.get(alias, tupleElement.getJavaType()));
                                break;
                        }
                    }

                }

                return result;
            }
        };
    }
}
