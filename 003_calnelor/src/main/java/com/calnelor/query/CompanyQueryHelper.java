/*
 * Builds JPA Criteria filters for Company queries from a CompanyModel request, and turns tuple
 * rows back into Company objects. The three public predicate entry points all hand off to one
 * shared builder. That builder reads the CriteriaQuery's result type to tell a count, a tuple
 * projection and an entity query apart. It adds joins to org structures, tenants and tags as the
 * filters need, and sets selection, where, group-by and having clauses directly on the passed
 * query. A separate single-record specification matches only exact values and rejects a request
 * with no filter. The tuple mapper reads the aliases the builder assigns, so it should only be
 * applied to rows of a tuple query built from the same request object.
 */
package com.calnelor.query;

import com.calnelor.api.model.CompanyModel;
import com.calnelor.entity.Company;
import com.calnelor.entity.Company_;
import com.calnelor.entity.OrgStruct;
import com.calnelor.entity.OrgStruct_;
import com.calnelor.entity.Tag;
import com.calnelor.entity.TagRel;
import com.calnelor.entity.TagRel_;
import com.calnelor.entity.Tag_;
import com.calnelor.entity.Tenant;
import com.calnelor.entity.Tenant_;
import com.calnelor.enums.TagEntityTypeEnum;
import com.calnelor.utils.AnsjUtils;

import io.geewit.core.utils.reflection.Reflections;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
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

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

/**
 * Stateless holder of static helpers; every method works only on the arguments it receives and on
 * the criteria objects supplied by the JPA provider.
 */
public class CompanyQueryHelper {
    /**
     * The intersection cast makes the lambda Serializable as well as a Specification. Besides
     * returning the predicate, toPredicate also changes the CriteriaQuery it is handed, adding
     * grouping, having and selections.
     */
    public static Specification<Company> querySpecification(CompanyModel.Request.Query query) {
        return (Specification<Company> & Serializable) (root, criteriaQuery, builder) ->
                toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * For a query whose result type is Tuple; toPredicate uses that type to set the multiselect
     * with the aliases that tupleMapper later reads.
     */
    public static Predicate queryTuplePredicate(CompanyModel.Request.Query query, Root<Company> root, CriteriaQuery<Tuple> criteriaQuery, CriteriaBuilder builder) {
        return toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * For a Long count query; toPredicate then skips selections and, when a join was added, makes
     * the query distinct and grouped by companyId.
     */
    public static Predicate queryCountPredicate(CompanyModel.Request.Query query, Root<Company> root, CriteriaQuery<Long> criteriaQuery, CriteriaBuilder builder) {
        return toPredicate(query, root, criteriaQuery, builder);
    }

    /**
     * Appends every active filter to one list and ANDs them into the query's where clause. It
     * returns the query's restriction afterwards, which is null when no filter applied. Order
     * matters here: selections are set before where, and grouping comes last because it depends on
     * the joinTable flag raised by the to-many joins.
     */
    @SuppressWarnings("unchecked")
    private static <T> Predicate toPredicate(CompanyModel.Request.Query query, Root<Company> root, CriteriaQuery<T> criteriaQuery, CriteriaBuilder builder) {
        List<Predicate> predicates = new ArrayList<>();
        Class<T> resultType = criteriaQuery.getResultType();
        // isAssignableFrom(Long.class) is true for Long and for any of its supertypes, so this
        // check runs first and wins over the tuple check below.
        boolean isCount = resultType.isAssignableFrom(Long.class);
        // Raised whenever a join to a collection (orgs, tag rels) can repeat a company row; later
        // it triggers group by companyId, which HAVING also requires.
        boolean joinTable = false;
        boolean isTuple = !isCount && resultType.isAssignableFrom(Tuple.class);
        // Kept in local variables so the multiple-tenants filter and the tenant filter share a
        // single orgs join instead of each adding its own.
        ListJoin<Company, OrgStruct> joinOrgs = null;
        Join<Company, Tenant> joinHostTenant = null;

        List<Selection<?>> selections = null;
        // Projections are built only for tuple queries that list attributes; otherwise the default
        // whole-entity projection is set near the end.
        if (isTuple && query.getAttributes() != null && !query.getAttributes().isEmpty()) {
            selections = new ArrayList<>();
            for (String attribute : query.getAttributes()) {
                switch (attribute) {
                    // The alias "root" is the marker tupleMapper looks for to take the whole
                    // managed Company from the row.
                    case "root": {
                        selections.add(root.alias(attribute));
                        break;
                    }
                    case "hostTenant": {
                        // No join or selection is added when the request asks for the host tenant
                        // to load lazily. With hostTenant as the only attribute, an inner join
                        // drops companies that have no host tenant. With other attributes as well,
                        // e.g. {"root","hostTenant"}, a left join keeps them and selects null.
                        if (joinHostTenant == null && !query.isHostTenantLazyLoad()) {
                            if (joinHostTenant == null) {
                                if (query.getAttributes().size() > 1) {
                                    joinHostTenant = root.join(Company_.hostTenant, JoinType.LEFT);
                                } else {
                                    joinHostTenant = root.join(Company_.hostTenant, JoinType.INNER);
                                }
                            }
                            // tupleMapper has no case for the alias "hostTenant", so the value
                            // reaches its default branch and is set by field name.
                            selections.add(joinHostTenant.alias(attribute));
                        }
                        break;
                    }
                    default: {
                        // A plain attribute is selected as root.get(name) under the same alias
                        // only when "root" is not also requested, because the whole entity already
                        // carries it. An unknown attribute name makes root.get throw
                        // IllegalArgumentException.
                        if(!query.getAttributes().contains("root")) {
                            selections.add(root.get(attribute).alias(attribute));
                        }
                        break;
                    }
                }
            }
        }

        // A Boolean filter: true keeps companies whose org structures span more than one distinct
        // tenant, false keeps those with exactly one, null leaves tenancy unconstrained.
        if (query.getMultipleTenants() != null) {
            // Selects the whole entity first for tuple queries; the multiselect near the end
            // replaces this when selections exist.
            if (resultType.isAssignableFrom(Tuple.class)) {
                criteriaQuery = criteriaQuery.multiselect(
                        root.alias("root")
                );
            }
            if (joinOrgs == null) {
                joinOrgs = root.join(Company_.orgs, JoinType.LEFT);
            }
            // Counted per company after grouping. Under the left join, a company with no org rows
            // counts 0 distinct tenants, so it matches neither the >1 nor the =1 branch.
            Expression<Long> countTenantExpression = builder.countDistinct(joinOrgs.get(OrgStruct_.tenantId));

            Predicate havingPredicate;
            if (query.getMultipleTenants()) {
                havingPredicate = builder.gt(countTenantExpression, 1);
            } else {
                havingPredicate = builder.equal(countTenantExpression, 1);
            }
            // HAVING needs the group by companyId that joinTable causes at the end.
            criteriaQuery.having(havingPredicate);
            joinTable = true;
        }

        // Either a positive tenant id or a non-blank tenant name triggers the orgs join; if the
        // multiple-tenants filter already made that join, it is reused.
        if ((query.getTenantId() != null && query.getTenantId() > 0L) || StringUtils.isNotBlank(query.getTenantName())) {
            if (joinOrgs == null) {
                joinOrgs = root.join(Company_.orgs, JoinType.LEFT);
            }

            if (query.getTenantId() != null && query.getTenantId() > 0L) {
                // Although the join is LEFT, this equality rejects rows with a null tenantId, so
                // companies without a matching org row are dropped.
                predicates.add(builder.equal(joinOrgs.get(OrgStruct_.tenantId), query.getTenantId()));
            }

            if (StringUtils.isNotBlank(query.getTenantName())) {
                // Prefix match: "Acme" becomes "Acme%", and "Acme%" stays unchanged. Any % or _
                // inside the name still acts as a wildcard.
                Join<OrgStruct, Tenant> joinTenant = joinOrgs.join(OrgStruct_.tenant, JoinType.INNER);
                predicates.add(builder.like(joinTenant.get(Tenant_.tenantName), StringUtils.appendIfMissing(query.getTenantName(), "%")));

                // Tenant status is checked only when the tenant table was joined for a name
                // filter, and only for status 1.
                if (query.getStatus() != null && query.getStatus() == 1) {
                    predicates.add(builder.equal(joinTenant.get(Tenant_.status), 1));
                }
            }
            // With status 1 and a tenant filter, the org structure row must be active as well; the
            // company's own status is filtered separately below.
            if (query.getStatus() != null && query.getStatus() == 1) {
                predicates.add(builder.equal(joinOrgs.get(OrgStruct_.status), 1));
            }
            joinTable = true;
        }

        // Merges the comma-separated companyCode string with the companyCodes array into one set
        // of distinct values. Example: "A, B" plus ["B","C"] gives {"A"," B","B","C"}, which the
        // trim step reduces to {"A","B","C"}.
        Set<String> companyCodesQuery = null;
        if (StringUtils.isNotBlank(query.getCompanyCode())) {
            companyCodesQuery = Arrays.stream(StringUtils.split(query.getCompanyCode(), ",")).collect(Collectors.toSet());
        }
        if (ArrayUtils.isNotEmpty(query.getCompanyCodes())) {
            Set<String> companyCode = Arrays.stream(query.getCompanyCodes()).collect(Collectors.toSet());
            if (companyCodesQuery == null) {
                companyCodesQuery = companyCode;
            } else {
                companyCodesQuery.addAll(companyCode);
            }
        }

        if (companyCodesQuery != null) {
            // Blank entries are dropped before trimming, so whitespace-only pieces never become
            // empty codes. An empty set afterwards adds no filter.
            companyCodesQuery = companyCodesQuery.stream().filter(StringUtils::isNotBlank).map(String::trim).collect(Collectors.toSet());
            if (!companyCodesQuery.isEmpty()) {
                // One code becomes an equality, several become an IN list.
                if (companyCodesQuery.size() == 1) {
                    predicates.add(builder.equal(root.get(Company_.companyCode), companyCodesQuery.stream().findFirst().get()));
                } else {
                    predicates.add(root.get(Company_.companyCode).in(companyCodesQuery));
                }
            }
        }

        Set<Long> companyIdsQuery = null;
        // This id is added as an equality here and is also merged into the id set. As a result, a
        // companyId given together with companyIds still restricts the result to that single id.
        if (query.getCompanyId() != null && query.getCompanyId() > 0L) {
            companyIdsQuery = Stream.of(query.getCompanyId()).collect(Collectors.toSet());
            predicates.add(builder.equal(root.get(Company_.companyId), query.getCompanyId()));
        }

        if (ArrayUtils.isNotEmpty(query.getCompanyIds())) {
            if (companyIdsQuery == null) {
                companyIdsQuery = Stream.of(query.getCompanyIds()).collect(Collectors.toSet());
            } else {
                companyIdsQuery.addAll(Arrays.asList(query.getCompanyIds()));
            }
        }

        if (companyIdsQuery != null) {
            // Null and non-positive ids are removed before the IN or equality is built; if none
            // remain, no id filter is added from the set.
            companyIdsQuery = companyIdsQuery.stream().filter(id -> id != null && id > 0L).collect(Collectors.toSet());
            if (!companyIdsQuery.isEmpty()) {
                if (companyIdsQuery.size() == 1) {
                    predicates.add(builder.equal(root.get(Company_.companyId), companyIdsQuery.stream().findFirst().get()));
                } else {
                    predicates.add(root.get(Company_.companyId).in(companyIdsQuery));
                }
            }
        }

        // taxNum may hold several comma-separated values. Only a single value honours taxNumLike
        // ("123" becomes "%123%", a contains match). Two or more values always become an exact IN
        // list.
        if (StringUtils.isNotBlank(query.getTaxNum())) {
            Set<String> taxNums = Arrays.stream(StringUtils.split(query.getTaxNum(), ","))
                    .filter(StringUtils::isNotBlank)
                    .map(String::trim)
                    .collect(Collectors.toSet());
            if (taxNums != null && !taxNums.isEmpty()) {
                if (taxNums.size() == 1) {
                    if (query.isTaxNumLike()) {
                        predicates.add(builder.like(root.get(Company_.taxNum), StringUtils.wrapIfMissing(taxNums.stream().findFirst().get(), "%")));
                    } else {
                        predicates.add(builder.equal(root.get(Company_.taxNum), taxNums.stream().findFirst().get()));
                    }
                } else {
                    predicates.add(root.get(Company_.taxNum).in(taxNums));
                }
            }
        }
        // Three name modes: contains when companyNameLike is set; segmented when that flag is set
        // and a tenant id is present; a prefix match otherwise, and also as the fallback when
        // segmentation yields one piece or fewer.
        if (StringUtils.isNotBlank(query.getCompanyName())) {
            if (query.isCompanyNameLike()) {
                predicates.add(builder.like(root.get(Company_.companyName), StringUtils.wrapIfMissing(query.getCompanyName(), "%")));
            } else if (query.isCompanyNameSegMentedLike() && query.getTenantId() != null) {
                // With two or more segments, each must occur in the name. For segments ["ab","cd"]
                // the filter is name LIKE '%ab%' AND name LIKE '%cd%', matched in any order.
                List<String> segmentedNames = AnsjUtils.split(query.getCompanyName());
                if (segmentedNames.size() > 1) {
                    List<Predicate> predicateList = segmentedNames.stream().map(companyName -> builder.like(root.get(Company_.companyName), StringUtils.wrapIfMissing(companyName, "%")))
                            .collect(Collectors.toList());
                    predicates.add(builder.and(predicateList.stream().toArray(Predicate[]::new)));
                } else {
                    predicates.add(builder.like(root.get(Company_.companyName), StringUtils.appendIfMissing(query.getCompanyName(), "%")));
                }
            } else {
                predicates.add(builder.like(root.get(Company_.companyName), StringUtils.appendIfMissing(query.getCompanyName(), "%")));
            }
        }
        // Only a positive tag id triggers the tag filter. The inner join to the tag relations
        // drops every company not linked to that tag, and the relation must point at this company
        // with the COMPANY entity type.
        if (query.getTagId() != null && query.getTagId() > 0L) {
            ListJoin<Company, TagRel> joinTagRel = root.join(Company_.tagRels, JoinType.INNER);
            predicates.add(builder.equal(joinTagRel.get(TagRel_.entityId), root.get(Company_.companyId)));
            predicates.add(
                    builder.equal(
                            joinTagRel.get(TagRel_.entityType),
                            TagEntityTypeEnum.COMPANY.getType()
                    )
            );
            predicates.add(
                    builder.equal(
                            joinTagRel.get(TagRel_.tagId),
                            query.getTagId()
                    )
            );

            // Joining the Tag itself also requires the tag row to exist, with an id equal to the
            // requested one.
            Join<TagRel, Tag> joinTag = joinTagRel.join(TagRel_.tag, JoinType.INNER);
            predicates.add(
                    builder.equal(
                            joinTag.get(Tag_.id),
                            query.getTagId()
                    )
            );
            // A company can have several tag relation rows, so grouping is needed to return it
            // once.
            joinTable = true;
        }
        // The three flag filters apply only to positive values; zero, negative or null leave that
        // flag unconstrained.
        if (query.getInspectionServiceFlag() != null && query.getInspectionServiceFlag() > 0) {
            predicates.add(builder.equal(root.get(Company_.inspectionServiceFlag), query.getInspectionServiceFlag()));
        }
        if (query.getSpeedInspectionChannelFlag() != null && query.getSpeedInspectionChannelFlag() > 0) {
            predicates.add(builder.equal(root.get(Company_.speedInspectionChannelFlag), query.getSpeedInspectionChannelFlag()));
        }
        if (query.getTraditionAuthenFlag() != null && query.getTraditionAuthenFlag() > 0) {
            predicates.add(builder.equal(root.get(Company_.traditionAuthenFlag), query.getTraditionAuthenFlag()));
        }
        // Unlike the flags, status filters whenever it is non-null, including 0. The same value
        // also drives the org and tenant status checks above.
        if (query.getStatus() != null) {
            predicates.add(builder.equal(root.get(Company_.status), query.getStatus()));
        }
        // Exclusion ids from noneId and noneIds are merged and deduplicated, in the same way as
        // the inclusion ids.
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
            // After dropping null and non-positive ids, one id becomes a not-equal and several
            // become NOT IN.
            noneIdsQuery = noneIdsQuery.stream().filter(id -> id != null && id > 0L).collect(Collectors.toSet());
            if (!noneIdsQuery.isEmpty()) {
                if (noneIdsQuery.size() == 1) {
                    predicates.add(builder.notEqual(root.get(Company_.companyId), noneIdsQuery.stream().findFirst().get()));
                } else {
                    predicates.add(builder.not(root.get(Company_.companyId).in(noneIdsQuery)));
                }
            }
        }

        // A tuple query with no requested attributes falls back to selecting the whole entity
        // under "root", which tupleMapper expects.
        if (isTuple && selections == null) {
            selections = Stream.of(root.alias("root")).collect(Collectors.toList());
        }
        // Count queries keep their own selection; entity queries reach here with selections still
        // null and are left unchanged.
        if (!isCount && selections != null && !selections.isEmpty()) {
            criteriaQuery = criteriaQuery.multiselect(selections);
        }

        // where replaces any restriction already on the query and ANDs all collected predicates.
        if (!predicates.isEmpty()) {
            criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
        }
        // In single-record mode the request must contribute at least one filter; with no
        // restriction set, getRestriction returns null and this throws IllegalArgumentException.
        if (query.isFindOne() && criteriaQuery.getRestriction() == null) {
            throw new IllegalArgumentException("缺少查询参数");
        }

        Predicate predicate = null;
        // Grouping by companyId collapses the duplicate rows from the to-many joins and supplies
        // the grouping that HAVING requires.
        if (joinTable) {
            if (isCount) {
                // Count queries are additionally made distinct.
                criteriaQuery.distinct(true);
                criteriaQuery.groupBy(root.get(Company_.companyId));
            } else {
                criteriaQuery.groupBy(root.get(Company_.companyId));
                predicate = criteriaQuery.getRestriction();
            }
        }
        // With no joins, or for counts, the returned predicate is simply the where clause, or null
        // when no filter was added.
        if (predicate == null) {
            predicate = criteriaQuery.getRestriction();
        }

        return predicate;
    }

    /**
     * A stricter lookup for one company: tenant name, code, tax number and company name must match
     * exactly, and a request that yields no predicate throws IllegalArgumentException. Unlike
     * toPredicate it adds no selections, having or tag filters.
     */
    public static Specification<Company> queryOneSpecification(CompanyModel.Request.Query query) {
        return (Specification<Company> & Serializable) (root, criteriaQuery, builder) -> {
            List<Predicate> predicates = new ArrayList<>();

            if ((query.getTenantId() != null && query.getTenantId() > 0L) || StringUtils.isNotBlank(query.getTenantName())) {
                // A company with several org rows for the tenant would repeat, so the group by
                // below collapses it to one row.
                ListJoin<Company, OrgStruct> joinOrgs = root.join(Company_.orgs, JoinType.LEFT);

                if (query.getTenantId() != null && query.getTenantId() > 0L) {
                    predicates.add(builder.equal(joinOrgs.get(OrgStruct_.tenantId), query.getTenantId()));
                }

                if (StringUtils.isNotBlank(query.getTenantName())) {
                    Join<OrgStruct, Tenant> joinTenant = joinOrgs.join(OrgStruct_.tenant, JoinType.INNER);
                    // Exact tenant name equality here, not the prefix match used by toPredicate.
                    predicates.add(builder.equal(joinTenant.get(Tenant_.tenantName), query.getTenantName()));
                }

                criteriaQuery.groupBy(root.get(Company_.companyId));
            }
            if (query.getCompanyId() != null && query.getCompanyId() > 0L) {
                predicates.add(builder.equal(root.get(Company_.companyId), query.getCompanyId()));
            }
            // Code, tax number and name are combined with OR, so a company matching any one of
            // them passes. With code "C1" and taxNum "T1" the filter is (companyCode = 'C1' OR
            // taxNum = 'T1').
            if (StringUtils.isNotBlank(query.getCompanyCode())
                    || StringUtils.isNotBlank(query.getTaxNum())
                    || StringUtils.isNotBlank(query.getCompanyName())) {
                Predicate predicate = null;
                if (StringUtils.isNotBlank(query.getCompanyCode())) {
                    // The code string is compared whole and is not split on commas here.
                    predicate = builder.equal(root.get(Company_.companyCode), query.getCompanyCode());
                }
                if (StringUtils.isNotBlank(query.getTaxNum())) {
                    Predicate taxNumPredicate = builder.equal(root.get(Company_.taxNum), query.getTaxNum());
                    if (predicate == null) {
                        predicate = taxNumPredicate;
                    } else {
                        predicate = builder.or(predicate, taxNumPredicate);
                    }
                }
                if (StringUtils.isNotBlank(query.getCompanyName())) {
                    Predicate companyNamePredicate = builder.equal(root.get(Company_.companyName), query.getCompanyName());
                    if (predicate == null) {
                        predicate = companyNamePredicate;
                    } else {
                        predicate = builder.or(predicate, companyNamePredicate);
                    }
                }
                if (predicate != null) {
                    predicates.add(predicate);
                }
            }
            // Status alone is enough to pass the empty check below, even with no identifying field
            // set.
            if (query.getStatus() != null) {
                predicates.add(builder.equal(root.get(Company_.status), query.getStatus()));
            }
            if (predicates.isEmpty()) {
                throw new IllegalArgumentException("查询参数不合法");
            }
            // All collected predicates are ANDed; the method returns the resulting restriction.
            criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
            return criteriaQuery.getRestriction();
        };
    }

    /**
     * Returns a row converter that captures the request, using its attribute set and tenant id. It
     * expects aliases produced by toPredicate for a tuple query built from the same request.
     */
    public static Function<Tuple, Company> tupleMapper(CompanyModel.Request.Query query) {
        return new Function<Tuple, Company>() {
            @Override
            public Company apply(Tuple tuple) {
                Company root = null;
                boolean hasCompanyTuple = false;
                List<TupleElement<?>> tuples = tuple.getElements();
                Set<String> attributes = query.getAttributes();
                if (tuples != null && !tuples.isEmpty()) {
                    // Looks for the "root" alias among the row's elements to decide whether the
                    // whole entity was selected.
                    hasCompanyTuple = tuples.stream().map(TupleElement::getAlias).anyMatch(a -> a.equals("root"));
                    // When the whole entity was selected, it is used as the base and any other
                    // aliased values are written onto it. Otherwise a fresh Company is created,
                    // but only if attributes were requested.
                    if (hasCompanyTuple) {
                        root = tuple.get("root", Company.class);
                    } else if (attributes != null && !attributes.isEmpty()) {
                        root = new Company();
                    }
                }

                // If neither case applies, root stays null and the mapper returns null for this
                // row.
                if (root != null) {
                    for (javax.persistence.TupleElement<?> tupleElement : tuples) {
                        String alias = tupleElement.getAlias();
                        // Each alias is routed to the matching typed setter. tuple.get(alias,
                        // type) throws IllegalArgumentException when the selected value cannot be
                        // assigned to that type, so the listed types must match the entity
                        // attributes.
                        switch (alias) {
                            // The whole entity was already taken from the row above, so nothing
                            // more is done for it.
                            case "root": {
                                break;
                            }
                            case "bankArea": {
                                root.setBankArea(tuple.get(alias, String.class));
                                break;
                            }

                            case "bankBranchName": {
                                root.setBankBranchName(tuple.get(alias, String.class));
                                break;
                            }

                            case "bankCity": {
                                root.setBankCity(tuple.get(alias, String.class));
                                break;
                            }

                            case "bankName": {
                                root.setBankName(tuple.get(alias, String.class));
                                break;
                            }

                            case "bankNo": {
                                root.setBankNo(tuple.get(alias, String.class));
                                break;
                            }

                            // Date-valued attributes are read as java.util.Date.
                            case "businessEndTime": {
                                root.setBusinessEndTime(tuple.get(alias, Date.class));
                                break;
                            }

                            case "businessLicense": {
                                root.setBusinessLicense(tuple.get(alias, String.class));
                                break;
                            }

                            case "businessScope": {
                                root.setBusinessScope(tuple.get(alias, String.class));
                                break;
                            }

                            case "businessStartTime": {
                                root.setBusinessStartTime(tuple.get(alias, Date.class));
                                break;
                            }

                            case "businessTimeLong": {
                                root.setBusinessTimeLong(tuple.get(alias, Integer.class));
                                break;
                            }

                            // Quota and limit attributes are read as BigDecimal.
                            case "ceQuota": {
                                root.setCeQuota(tuple.get(alias, BigDecimal.class));
                                break;
                            }
                            case "companyCode": {
                                root.setCompanyCode(tuple.get(alias, String.class));
                                break;
                            }
                            case "cquota": {
                                root.setCquota(tuple.get(alias, BigDecimal.class));
                                break;
                            }
                            // The id is read as Long, the same type toPredicate filters on.
                            case "companyId": {
                                root.setCompanyId(tuple.get(alias, Long.class));
                                break;
                            }
                            case "companyLogo": {
                                root.setCompanyLogo(tuple.get(alias, String.class));
                                break;
                            }
                            case "companyName": {
                                root.setCompanyName(tuple.get(alias, String.class));
                                break;
                            }
                            case "companyPhone": {
                                root.setCompanyPhone(tuple.get(alias, String.class));
                                break;
                            }
                            case "createrId": {
                                root.setCreaterId(tuple.get(alias, String.class));
                                break;
                            }
                            case "createrName": {
                                root.setCreaterName(tuple.get(alias, String.class));
                                break;
                            }
                            case "createTime": {
                                root.setCreateTime(tuple.get(alias, Date.class));
                                break;
                            }
                            case "seQuota": {
                                root.setSeQuota(tuple.get(alias, BigDecimal.class));
                                break;
                            }
                            case "squota": {
                                root.setSquota(tuple.get(alias, BigDecimal.class));
                                break;
                            }
                            case "juQuota": {
                                root.setJuQuota(tuple.get(alias, BigDecimal.class));
                                break;
                            }
                            case "vehicleLimit": {
                                root.setVehicleLimit(tuple.get(alias, BigDecimal.class));
                                break;
                            }
                            // Read as Boolean, unlike the numeric flag attributes, which are read
                            // as Integer.
                            case "effective": {
                                root.setEffective(tuple.get(alias, Boolean.class));
                                break;
                            }
                            case "effectiveDate": {
                                root.setEffectiveDate(tuple.get(alias, Date.class));
                                break;
                            }
                            case "hostTenantId": {
                                root.setHostTenantId(tuple.get(alias, Long.class));
                                break;
                            }
                            case "identificationType": {
                                root.setIdentificationType(tuple.get(alias, String.class));
                                break;
                            }
                            case "inspectionServiceFlag": {
                                root.setInspectionServiceFlag(tuple.get(alias, Integer.class));
                                break;
                            }
                            case "locationAddr": {
                                root.setLocationAddr(tuple.get(alias, String.class));
                                break;
                            }
                            case "locationArea": {
                                root.setLocationArea(tuple.get(alias, String.class));
                                break;
                            }
                            case "locationCity": {
                                root.setLocationCity(tuple.get(alias, String.class));
                                break;
                            }
                            // The explicit casts repeat what tuple.get(alias, type) already
                            // returns; they change nothing.
                            case "managerCardType": {
                                root.setManagerCardType((String) tuple.get(alias, String.class));
                                break;
                            }
                            case "managerIdCard": {
                                root.setManagerIdCard((String) tuple.get(alias, String.class));
                                break;
                            }
                            case "managerIdCardFrontPhoto": {
                                root.setManagerIdCardFrontPhoto((String) tuple.get(alias, String.class));
                                break;
                            }
                            case "managerIdCardBackPhoto": {
                                root.setManagerIdCardBackPhoto((String) tuple.get(alias, String.class));
                                break;
                            }
                            case "managerIdCardEndTime": {
                                root.setManagerIdCardEndTime((Date) tuple.get(alias, Date.class));
                                break;
                            }
                            case "managerIdCardStartTime": {
                                root.setManagerIdCardStartTime((Date) tuple.get(alias, Date.class));
                                break;
                            }
                            case "managerIdCardTimeLong": {
                                root.setManagerIdCardTimeLong((Integer) tuple.get(alias, Integer.class));
                                break;
                            }
                            case "managerLocation": {
                                root.setManagerLocation((String) tuple.get(alias, String.class));
                                break;
                            }
                            case "managerName": {
                                root.setManagerName((String) tuple.get(alias, String.class));
                                break;
                            }
                            case "managerPhone": {
                                root.setManagerPhone((String) tuple.get(alias, String.class));
                                break;
                            }
                            case "operateReason": {
                                root.setOperateReason((String) tuple.get(alias, String.class));
                                break;
                            }
                            case "platManagerStatus": {
                                root.setPlatManagerStatus((Integer) tuple.get(alias, Integer.class));
                                break;
                            }
                            case "proxyManagerCardType": {
                                root.setProxyManagerCardType((String) tuple.get(alias, String.class));
                                break;
                            }
                            case "proxyManagerIdCard": {
                                root.setProxyManagerIdCard((String) tuple.get(alias, String.class));
                                break;
                            }
                            case "proxyManagerIdCardBackPhoto": {
                                root.setProxyManagerIdCardBackPhoto((String) tuple.get(alias, String.class));
                                break;
                            }
                            case "proxyManagerIdCardEndTime": {
                                root.setProxyManagerIdCardEndTime((Date) tuple.get(alias, Date.class));
                                break;
                            }
                            case "proxyManagerIdCardFrontPhoto": {
                                root.setProxyManagerIdCardFrontPhoto((String) tuple.get(alias, String.class));
                                break;
                            }
                            case "proxyManagerIdCardStartTime": {
                                root.setProxyManagerIdCardStartTime((Date) tuple.get(alias, Date.class));
                                break;
                            }
                            case "proxyManagerIdCardTimeLong": {
                                root.setProxyManagerIdCardTimeLong((Integer) tuple.get(alias, Integer.class));
                                break;
                            }
                            case "proxyManagerName": {
                                root.setProxyManagerName((String) tuple.get(alias, String.class));
                                break;
                            }
                            case "proxyManagerPhone": {
                                root.setProxyManagerPhone((String) tuple.get(alias, String.class));
                                break;
                            }
                            case "registLocationAddr": {
                                root.setRegistLocationAddr((String) tuple.get(alias, String.class));
                                break;
                            }
                            case "registLocationArea": {
                                root.setRegistLocationArea((String) tuple.get(alias, String.class));
                                break;
                            }
                            case "registLocationCity": {
                                root.setRegistLocationCity((String) tuple.get(alias, String.class));
                                break;
                            }
                            case "speedInspectionChannelFlag": {
                                root.setSpeedInspectionChannelFlag((Integer) tuple.get(alias, Integer.class));
                                break;
                            }
                            case "status": {
                                root.setStatus((Integer) tuple.get(alias, Integer.class));
                                break;
                            }
                            case "taxpayerQualification": {
                                root.setTaxpayerQualification((String) tuple.get(alias, String.class));
                                break;
                            }
                            case "taxpayerQualificationType": {
                                root.setTaxpayerQualificationType((Integer) tuple.get(alias, Integer.class));
                                break;
                            }
                            case "taxNum": {
                                root.setTaxNum((String) tuple.get(alias, String.class));
                                break;
                            }
                            case "traditionAuthenFlag": {
                                root.setTraditionAuthenFlag((Integer) tuple.get(alias, Integer.class));
                                break;
                            }
                            case "updaterId": {
                                root.setUpdaterId((String) tuple.get(alias, String.class));
                                break;
                            }
                            case "updaterName": {
                                root.setUpdaterName((String) tuple.get(alias, String.class));
                                break;
                            }
                            case "updateTime": {
                                root.setUpdateTime((Date) tuple.get(alias, Date.class));
                                break;
                            }
                            // Covers any alias without a case above, such as "hostTenant". It asks
                            // the row for the element's own Java type, so no conversion happens
                            // there.
                            default: {
                                // any other attribute is set by field name
                                Reflections.setFieldValue(root, alias, tuple.get(alias, tupleElement.getJavaType()));
                                break;
                            }
                        }
                    }
                    // The tenant id is not among the selected columns, so a positive one from the
                    // request is copied onto every mapped company.
                    if (query.getTenantId() != null && query.getTenantId() > 0L) {
                        root.setTenantId(query.getTenantId());
                    }
                }
                // May be null, as explained where root is created.
                return root;
            }
        };
    }
}
