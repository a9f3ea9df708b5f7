/*
 * Builds Spring Data JPA specifications that filter Company rows by the company's own columns.
 * When a tenant id or name is given, they also filter through a left join along the orgs list to
 * each OrgStruct and its Tenant. querySpecification ANDs every supplied filter and uses prefix
 * LIKE for names. queryOneSpecification matches names exactly, ORs the code, tax number and name,
 * and throws when no filter is given. Because one company can have several orgs, the join
 * multiplies rows, so both methods collapse them per companyId.
 */
package com.calnelor.query;

import com.calnelor.api.model.CompanyModel;
import com.calnelor.entity.Company;
import com.calnelor.entity.OrgStruct;
import com.calnelor.entity.Tenant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.ListJoin;
import javax.persistence.criteria.Predicate;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

public class CompanyQueryHelper {
  /**
   * 动态字段查询条件
   *
   * @param query 公司查询条件
   * @return Specification
   */
  public static Specification<Company> querySpecification(final CompanyModel.Request.Query query) {
    Specification<Company> specification = (Specification<Company> & Serializable) (root, criteriaQuery, builder) -> {
      List<Predicate> predicates = new ArrayList<>();

      // Remembers whether the one-to-many join was added, because only then must duplicate rows be
      // collapsed at the end.
      boolean joinTable = false;
      if ((query.getTenantId() != null && query.getTenantId() > 0) || StringUtils.isNotBlank(query.getTenantName())) {
        joinTable = true;
        ListJoin<Company, OrgStruct> joinOrg = root.joinList("orgs", JoinType.LEFT);

        if (query.getTenantId() != null && query.getTenantId() > 0) {
          predicates.add(builder.equal(joinOrg.get("tenantId"), query.getTenantId()));
        }

        if (StringUtils.isNotBlank(query.getTenantName())) {
          Join<OrgStruct, Tenant> joinTenant = joinOrg.join("tenant", JoinType.LEFT);
          // Prefix match: tenantName "North" matches tenants whose name starts with "North"; % or
          // _ in the input act as SQL wildcards.
          predicates.add(builder.like(joinTenant.get("tenantName"), query.getTenantName() + "%"));
          // A status of exactly 1 also requires status 1 on the joined tenant, when joined by
          // name, and on the org. Other status values skip these joined checks and only reach the
          // company's own status below.
          if (query.getStatus() != null && query.getStatus() == 1) {
            predicates.add(builder.equal(joinTenant.get("status"), 1));
          }
        }

        if (query.getStatus() != null && query.getStatus() == 1) {
          predicates.add(builder.equal(joinOrg.get("status"), 1));
        }
      }

      if (StringUtils.isNotBlank(query.getCompanyCode())) {
        predicates.add(builder.equal(root.get("companyCode"), query.getCompanyCode()));
      }

      if (StringUtils.isNotBlank(query.getTaxNum())) {
        predicates.add(builder.equal(root.get("taxNum"), query.getTaxNum()));
      }

      if (StringUtils.isNotBlank(query.getCompanyName())) {
        predicates.add(builder.like(root.get("companyName"), query.getCompanyName() + "%"));
      }

      // Each code becomes one IN value; a null or empty array adds no IN clause at all.
      if (ArrayUtils.isNotEmpty(query.getCompanyCodes())) {
        CriteriaBuilder.In<String> in = builder.in(root.get("companyCode"));
        for (String code : query.getCompanyCodes()) {
          in.value(code);
        }
        predicates.add(in);
      }

      if (ArrayUtils.isNotEmpty(query.getCompanyIds())) {
        CriteriaBuilder.In<Long> in = builder.in(root.get("companyId"));
        for (Long code : query.getCompanyIds()) {
          in.value(code);
        }
        predicates.add(in);
      }

      if (query.getCompanyId() != null && query.getCompanyId() > 0) {
        predicates.add(builder.equal(root.get("companyId"), query.getCompanyId()));
      }

      // The three flags filter only when positive, so 0 or null leaves them unconstrained.
      if (query.getInspectionServiceFlag() != null && query.getInspectionServiceFlag() > 0) {
        predicates.add(builder.equal(root.get("inspectionServiceFlag"), query.getInspectionServiceFlag()));
      }

      if (query.getSpeedInspectionChannelFlag() != null && query.getSpeedInspectionChannelFlag() > 0) {
        predicates.add(builder.equal(root.get("speedInspectionChannelFlag"), query.getSpeedInspectionChannelFlag()));
      }

      if (query.getTraditionAuthenFlag() != null && query.getTraditionAuthenFlag() > 0) {
        predicates.add(builder.equal(root.get("traditionAuthenFlag"), query.getTraditionAuthenFlag()));
      }

      if (query.getStatus() != null) {
        predicates.add(builder.equal(root.get("status"), query.getStatus()));
      }

      if (!predicates.isEmpty()) {
        criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
      }

      // With the join, a company with three matching orgs would appear three times. A query whose
      // result type accepts a Long, such as a count, uses DISTINCT so each company is counted
      // once. Other queries group by companyId and return the group restriction; the WHERE clause
      // has already been set on the query above.
      if (joinTable) {
        if (criteriaQuery.getResultType().isAssignableFrom(Long.class)) {
          criteriaQuery.distinct(true);
          return criteriaQuery.getRestriction();
        } else {
          criteriaQuery.groupBy(root.get("companyId"));
          return criteriaQuery.getGroupRestriction();
        }
      } else {
        return criteriaQuery.getRestriction();
      }
    };
    return specification;
  }

  /**
   * 单个字段查询
   *
   * @return Specification
   */
  public static Specification<Company> queryOneSpecification(final CompanyModel.Request.Query query) {
    Specification<Company> specification = (Specification<Company> & Serializable) (root, criteriaQuery, builder) -> {
      List<Predicate> predicates = new ArrayList<>();

      // The join mirrors querySpecification, but tenantName is an exact match and no status is
      // applied to the org or tenant; grouping by companyId keeps one row per company.
      if ((query.getTenantId() != null && query.getTenantId() > 0) || StringUtils.isNotBlank(query.getTenantName())) {
        ListJoin<Company, OrgStruct> joinOrg = root.joinList("orgs", JoinType.LEFT);
        if (query.getTenantId() != null && query.getTenantId() > 0) {
          predicates.add(builder.equal(joinOrg.get("tenantId"), query.getTenantId()));
        }

        if (StringUtils.isNotBlank(query.getTenantName())) {
          Join<OrgStruct, Tenant> joinTenant = joinOrg.join("tenant", JoinType.LEFT);
          predicates.add(builder.equal(joinTenant.get("tenantName"), query.getTenantName()));
        }

        criteriaQuery.groupBy(root.get("companyId"));
      }

      if (query.getCompanyId() != null && query.getCompanyId() > 0) {
        predicates.add(builder.equal(root.get("companyId"), query.getCompanyId()));
      }

      // Code, tax number and name are alternatives. Code "C1" with tax number "T9" yields
      // companyCode = 'C1' OR taxNum = 'T9', one predicate ANDed with the other filters; a
      // one-argument or is just that comparison.
      if (StringUtils.isNotBlank(query.getCompanyCode()) || StringUtils.isNotBlank(query.getTaxNum()) || StringUtils.isNotBlank(query.getCompanyName())) {

        Predicate predicate = null;

        if (StringUtils.isNotBlank(query.getCompanyCode())) {
          predicate = builder.or(builder.equal(root.get("companyCode"), query.getCompanyCode()));
        }

        if (StringUtils.isNotBlank(query.getTaxNum())) {
          if (predicate != null) {
            predicate = builder.or(predicate, builder.equal(root.get("taxNum"), query.getTaxNum()));
          } else {
            predicate = builder.or(builder.equal(root.get("taxNum"), query.getTaxNum()));
          }
        }

        if (StringUtils.isNotBlank(query.getCompanyName())) {
          if (predicate != null) {
            predicate = builder.or(predicate, builder.equal(root.get("companyName"), query.getCompanyName()));
          } else {
            predicate = builder.or(builder.equal(root.get("companyName"), query.getCompanyName()));
          }
        }

        if (predicate != null) {
          predicates.add(predicate);
        }
      }

      if (query.getStatus() != null) {
        predicates.add(builder.equal(root.get("status"), query.getStatus()));
      }

      // With no filter the lambda throws when it is evaluated, so this specification never selects
      // every company.
      if (!predicates.isEmpty()) {
        criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
      } else {
        throw new IllegalArgumentException("查询参数不合法");
      }

      return criteriaQuery.getRestriction();
    };
    return specification;
  }
}
