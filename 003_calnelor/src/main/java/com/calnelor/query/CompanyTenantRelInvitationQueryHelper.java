/*
 * Builds JPA Criteria specifications that turn a request query object into a WHERE clause over
 * invitation rows. Each filter is added only when its field is set, and the collected predicates
 * are ANDed through criteriaQuery.where. The list form returns no restriction when nothing is set,
 * while the single-lookup form ORs code, tax number and name and rejects an empty query. Switch
 * filters are tested against the switches column with a database function named bitwiseAnd.
 */
package com.calnelor.query;

import com.calnelor.api.model.CompanyTenantRelInvitationModel;
import com.calnelor.domain.company.Switch;
import com.calnelor.entity.CompanyTenantRelInvitation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.Predicate;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

public class CompanyTenantRelInvitationQueryHelper {
    /**
     * Entity property names used with root.get; they must match the entity's getter-based property
     * names, not its column names.
     */
    public final static String TAX_NUM = "taxNum";
    public final static String COMPANY_NAME = "companyName";
    public final static String COMPANY_CODE = "companyCode";
    public final static String TENANT_ID = "tenantId";
    public final static String COMPANY_ID = "companyId";
    public final static String STATUS = "status";
    public final static String SWITCHES = "switches";
    public final static String RELATED_TENANT_ID = "relatedTenantId";
    public final static String CREATER_TENANT_ID = "createrTenantId";
    /**
     * Filters are read when the specification runs, not when it is built, so the query object must
     * be non-null and its values at that moment are the ones used. Ids filter only when positive:
     * null, zero or negative add nothing, while any non-null status, zero included, does.
     */
    public static Specification<CompanyTenantRelInvitation> querySpecification(CompanyTenantRelInvitationModel.Request.Query query) {
        // The intersection cast makes the lambda serializable.
        return (Specification<CompanyTenantRelInvitation> & Serializable) (root, criteriaQuery, builder) -> {
            List<Predicate> predicates = new ArrayList<>();

            if (query.getTenantId() != null && query.getTenantId() > 0L) {
                predicates.add(builder.equal(root.get(TENANT_ID), query.getTenantId()));
            }
            if (StringUtils.isNotBlank(query.getCompanyCode())) {
                predicates.add(builder.equal(root.get(COMPANY_CODE), query.getCompanyCode()));
            }
            if (StringUtils.isNotBlank(query.getTaxNum())) {
                predicates.add(builder.equal(root.get(TAX_NUM), query.getTaxNum()));
            }
            if (StringUtils.isNotBlank(query.getCompanyName())) {
                // The name goes to LIKE unchanged, so it matches exactly unless the caller
                // includes % or _ wildcards itself.
                predicates.add(builder.like(root.get(COMPANY_NAME), query.getCompanyName()));
            }
            if (query.getCompanyId() != null && query.getCompanyId() > 0L) {
                predicates.add(builder.equal(root.get(COMPANY_ID), query.getCompanyId()));
            }
            if (query.getCreaterTenantId() != null && query.getCreaterTenantId() > 0L) {
                predicates.add(builder.equal(root.get(CREATER_TENANT_ID), query.getCreaterTenantId()));
            }
            if (query.getRelatedTenantId() != null && query.getRelatedTenantId() > 0L) {
                predicates.add(builder.equal(root.get(RELATED_TENANT_ID), query.getRelatedTenantId()));
            }
            // All-of test: if the listed switches convert to mask 5, a row with switches 7 gives 7
            // AND 5 = 5 and matches, while switches 4 gives 4 and does not.
            if (StringUtils.isNotBlank(query.getAllSwitches())) {
                StringUtils.split(query.getAllSwitches(), ",");
                int allSwitches = Switch.toValue(query.getAllSwitches());
                predicates.add(builder.equal(builder.function("bitwiseAnd", Integer.class, root.get(SWITCHES), builder.literal(allSwitches)), allSwitches));
            }
            // Any-of test: with mask 5, switches 4 gives 4 AND 5 = 4, which is greater than 0 and
            // matches, while switches 2 gives 0 and does not.
            if (StringUtils.isNotBlank(query.getAnySwitches())) {
                StringUtils.split(query.getAnySwitches(), ",");
                int anySwitches = Switch.toValue(query.getAnySwitches());
                predicates.add(builder.gt(builder.function("bitwiseAnd", Integer.class, root.get(SWITCHES), builder.literal(anySwitches)), 0));
            }
            if (query.getStatus() != null) {
                predicates.add(builder.equal(root.get(STATUS), query.getStatus()));
            }
            // With no filters, where is never called and getRestriction returns null, which Spring
            // Data treats as no restriction, so every row is selected.
            if (!predicates.isEmpty()) {
                criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
            }
            return criteriaQuery.getRestriction();
        };
    }


    /**
     * Unlike querySpecification, the related tenant id is ignored and the name is compared with
     * equality rather than LIKE, while the ids, switches and status are still ANDed.
     */
    public static Specification<CompanyTenantRelInvitation> queryOneSpecification(CompanyTenantRelInvitationModel.Request.Query query) {
        return (Specification<CompanyTenantRelInvitation> & Serializable) (root, criteriaQuery, builder) -> {
            List<Predicate> predicates = new ArrayList<>();

            if (query.getTenantId() != null && query.getTenantId() > 0L) {
                predicates.add(builder.equal(root.get(TENANT_ID), query.getTenantId()));
            }

            if (query.getCompanyId() != null && query.getCompanyId() > 0L) {
                predicates.add(builder.equal(root.get(COMPANY_ID), query.getCompanyId()));
            }
            if (query.getCreaterTenantId() != null && query.getCreaterTenantId() > 0L) {
                predicates.add(builder.equal(root.get(CREATER_TENANT_ID), query.getCreaterTenantId()));
            }
            // The disjunction starts false so each OR adds an alternative; with code A and tax
            // number T this becomes (false OR code = A) OR taxNum = T, matching a row with either
            // value.
            if (StringUtils.isNotBlank(query.getCompanyCode())
                || StringUtils.isNotBlank(query.getTaxNum())
                || StringUtils.isNotBlank(query.getCompanyName())) {
                Predicate predicate = builder.disjunction(); // 注意这个是 ( 1=2 )
                if (StringUtils.isNotBlank(query.getCompanyCode())) {
                    predicate = builder.or(predicate, builder.equal(root.get(COMPANY_CODE), query.getCompanyCode()));
                }
                if (StringUtils.isNotBlank(query.getTaxNum())) {
                    predicate = builder.or(predicate, builder.equal(root.get(TAX_NUM), query.getTaxNum()));
                }
                if (StringUtils.isNotBlank(query.getCompanyName())) {
                    predicate = builder.or(predicate, builder.equal(root.get(COMPANY_NAME), query.getCompanyName()));
                }
                if(predicate!=null) {
                    predicates.add(predicate);
                }
            }
            if(StringUtils.isNotBlank(query.getAllSwitches())) {
                StringUtils.split(query.getAllSwitches(), ",");
                int allSwitches = Switch.toValue(query.getAllSwitches());
                predicates.add(builder.equal(builder.function("bitwiseAnd", Integer.class, root.get(SWITCHES), builder.literal(allSwitches)), allSwitches));
            }
            if(StringUtils.isNotBlank(query.getAnySwitches())) {
                StringUtils.split(query.getAnySwitches(), ",");
                int anySwitches = Switch.toValue(query.getAnySwitches());
                predicates.add(builder.gt(builder.function("bitwiseAnd", Integer.class, root.get(SWITCHES), builder.literal(anySwitches)), 0));
            }

            if (query.getStatus() != null) {
                predicates.add(builder.equal(root.get(STATUS), query.getStatus()));
            }

            // An empty query throws when the specification is applied during the repository call,
            // not when it is created.
            if (!predicates.isEmpty()) {
                criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
            } else {
                throw new IllegalArgumentException("查询参数不合法");
            }

            return criteriaQuery.getRestriction();
        };
    }
}
