/*
 * Turns an org query request into a Spring Data JPA Specification over OrgStruct. Each filled
 * field adds one predicate and all are ANDed; identifiers count only when positive, strings only
 * when not blank. Joins to user relations, tenant and company are created only when a field needs
 * them, so a query without those fields adds no join. Name, path and company-name filters are
 * prefix matches; the rest are exact.
 */
package com.calnelor.query;

import com.calnelor.api.model.OrgModel;
import com.calnelor.entity.Company;
import com.calnelor.entity.OrgStruct;
import com.calnelor.entity.OrgUserRel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.ListJoin;
import javax.persistence.criteria.Predicate;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

public class OrgQueryHelper {
    public static Specification<OrgStruct> querySpecification(OrgModel.Request.Query query) {
        return (Specification<OrgStruct> & Serializable) (root, criteriaQuery, builder) -> {
            List<Predicate> predicates = new ArrayList<>();
            if (query.getUserId() != null && query.getUserId() > 0) {
                // Left join to the org-user relations; the equality on userId then keeps only orgs
                // linked to that user.
                ListJoin<OrgStruct, OrgUserRel> roleJoinUser = root.joinList("orgUserRels", JoinType.LEFT);
                predicates.add(builder.equal(roleJoinUser.get("userId"), query.getUserId()));
            }
            if (query.getOrgId() != null && query.getOrgId() > 0) {
                predicates.add(builder.equal(root.get("orgId"), query.getOrgId()));
            }
            if (query.getTenantId() != null && query.getTenantId() > 0) {
                predicates.add(builder.equal(root.get("tenantId"), query.getTenantId()));
            }
            if (StringUtils.isNotBlank(query.getTenantCode())) {
                // The tenant is matched by its code through a left join, so the caller does not
                // need the tenant's id.
                predicates.add(builder.equal(root.join("tenant", JoinType.LEFT).get("tenantCode"), query.getTenantCode()));
            }

            if (query.getCompanyId() != null && query.getCompanyId() > 0) {
                predicates.add(builder.equal(root.get("companyId"), query.getCompanyId()));
            }
            if (StringUtils.isNotBlank(query.getOrgCode())) {
                predicates.add(builder.equal(root.get("orgCode"), query.getOrgCode()));
            }
            if (query.getOrgType() != null) {
                predicates.add(builder.equal(root.get("orgType"), query.getOrgType()));
            }
            if (StringUtils.isNotBlank(query.getOrgName())) {
                // Prefix match: orgName "Sales" also finds "Sales East"; the value is not escaped,
                // so % or _ typed by the caller act as wildcards.
                predicates.add(builder.like(root.get("orgName"), query.getOrgName() + "%"));
            }
            // parentIds holds an org's path, so passing an ancestor's path as the prefix selects
            // that ancestor and its whole subtree.
            if (StringUtils.isNotBlank(query.getParentIds())) {
                predicates.add(builder.like(root.get("parentIds"), query.getParentIds() + "%"));
            }
            if (query.getStatus() != null) {
                predicates.add(builder.equal(root.get("status"), query.getStatus()));
            }

            // One company join serves all three company filters and is created only if at least
            // one of them is set.
            if (StringUtils.isNotBlank(query.getCompanyCode()) || StringUtils.isNotBlank(query.getCompanyName()) || StringUtils.isNotBlank(query.getTaxNum())) {
                Join<OrgStruct, Company> orgJoinCompany = root.join("company", JoinType.LEFT);
                if (StringUtils.isNotBlank(query.getCompanyCode())) {
                    predicates.add(builder.equal(orgJoinCompany.get("companyCode"), query.getCompanyCode()));
                }
                if (StringUtils.isNotBlank(query.getCompanyName())) {
                    predicates.add(builder.like(orgJoinCompany.get("companyName"), query.getCompanyName() + "%"));
                }
                if (StringUtils.isNotBlank(query.getTaxNum())) {
                    predicates.add(builder.equal(orgJoinCompany.get("taxNum"), query.getTaxNum()));
                }
            }

            // rootOrg true wins over parentId and selects orgs with a null or zero parentId, the
            // same root condition OrgListener checks on insert; parentId is used only when rootOrg
            // is null or false.
            if (query.getRootOrg() != null && query.getRootOrg()) {
                predicates.add(builder.or(builder.isNull(root.get("parentId")), builder.equal(root.get("parentId"), 0)));
            } else if (query.getParentId() != null && query.getParentId() > 0) {
                predicates.add(builder.equal(root.get("parentId"), query.getParentId()));
            }
            if (!predicates.isEmpty()) {
                criteriaQuery.where(predicates.toArray(new Predicate[0]));
            }
            return criteriaQuery.getRestriction();
        };
    }
}
