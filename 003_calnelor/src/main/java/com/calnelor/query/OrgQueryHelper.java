/*
 * Turns an organisation query request into JPA Criteria joins, select lists and predicates over
 * OrgStruct, and maps the resulting tuples back onto OrgStruct objects. All the public
 * specification and predicate methods delegate to toPredicate. It reads the criteria query's
 * result type to tell entity, tuple and count queries apart, builds the requested selections, adds
 * one filter per populated query field, and then writes multiselect, where, group-by or distinct
 * into the criteria query itself. tupleMapper is the counterpart for tuple queries: it reads the
 * aliases toPredicate assigned and copies them into an OrgStruct. Both sides share the query
 * object, whose attributes, loaded entity map and lazy-load flags must agree between building the
 * query and mapping its rows.
 */
package com.calnelor.query;

import com.calnelor.api.model.OrgModel;
import com.calnelor.entity.Account;
import com.calnelor.entity.Account_;
import com.calnelor.entity.Company;
import com.calnelor.entity.CompanyTenantRel;
import com.calnelor.entity.CompanyTenantRel_;
import com.calnelor.entity.Company_;
import com.calnelor.entity.OrgCompanyNo;
import com.calnelor.entity.OrgCompanyNo_;
import com.calnelor.entity.OrgStruct;
import com.calnelor.entity.OrgStruct_;
import com.calnelor.entity.OrgType;
import com.calnelor.entity.OrgUserRel;
import com.calnelor.entity.OrgUserRel_;
import com.calnelor.entity.Tenant;
import com.calnelor.entity.Tenant_;
import com.calnelor.entity.User;
import com.calnelor.entity.User_;

import io.geewit.core.utils.reflection.Reflections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
import javax.persistence.criteria.Subquery;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

/**
 * A stateless helper made only of static methods; the only state passed between calls lives in the
 * query object, which toPredicate and queryOneSpecification modify.
 */
public class OrgQueryHelper {


  /**
   * Wraps toPredicate in a lambda cast to both Specification and Serializable, so the
   * specification object can be serialized; the predicate is built anew each time Spring Data
   * calls it with a root, query and builder.
   */
  public static Specification<OrgStruct> querySpecification(OrgModel.Request.Query query) {
    return (Specification<OrgStruct> & Serializable) (root, criteriaQuery, builder) -> toPredicate(query, root, criteriaQuery, builder);
  }

  /**
   * Entry point for caller-built tuple queries; because the criteria query's result type is Tuple,
   * toPredicate also installs the select list via multiselect, not just the predicate.
   */
  public static Predicate queryTuplePredicate(OrgModel.Request.Query query, Root<OrgStruct> root, CriteriaQuery<Tuple> criteriaQuery, CriteriaBuilder builder) {
    return toPredicate(query, root, criteriaQuery, builder);
  }

  /**
   * Entry point for count queries: a Long result type makes toPredicate leave the select clause
   * alone and, when joined rows could repeat, mark the query distinct instead of grouping.
   */
  public static Predicate queryCountPredicate(OrgModel.Request.Query query, Root<OrgStruct> root, CriteriaQuery<Long> criteriaQuery, CriteriaBuilder builder) {
    return toPredicate(query, root, criteriaQuery, builder);
  }

  /**
   * Sets findOne on the caller's query object every time the specification runs, which makes
   * toPredicate check that a WHERE restriction was built before returning.
   */
  public static Specification<OrgStruct> queryOneSpecification(OrgModel.Request.Query query) {
    return (Specification<OrgStruct> & Serializable) (root, criteriaQuery, builder) -> {
      query.setFindOne(Boolean.TRUE);
      return toPredicate(query, root, criteriaQuery, builder);
    };
  }

  /**
   * Builds every join, selection and filter for one criteria query and writes the select list,
   * WHERE, GROUP BY or DISTINCT straight into criteriaQuery. The returned predicate is the WHERE
   * restriction, or the HAVING restriction when a non-count query is grouped. Tenant, company,
   * org-type, account and org-user-relation joins are created lazily and kept in locals, so each
   * is joined at most once; a repeated join of the to-many relations would multiply rows. The
   * query argument is also mutated: isOrgAdmin may be added to its attributes and its
   * filterParentIds may be narrowed.
   */
  private static <T> Predicate toPredicate(OrgModel.Request.Query query, Root<OrgStruct> root, CriteriaQuery<T> criteriaQuery, CriteriaBuilder builder) {

    List<Predicate> predicates = new ArrayList<>();

    Class<T> resultType = criteriaQuery.getResultType();
    // True for a Long result type or any supertype of Long; such queries get no select list here
    // and use DISTINCT rather than GROUP BY at the end.
    Boolean isCount = resultType.isAssignableFrom(Long.class);
    boolean groupBy = false;

    Join<OrgStruct, Company> joinCompany = null;
    Join<OrgStruct, Tenant> joinTenant = null;
    ListJoin<OrgStruct, OrgUserRel> joinOrgUserRels = null;
    Join<OrgStruct, OrgType> joinOrgType = null;
    List<Selection<?>> selections = null;
    Join<User, Account> joinAccount = null;
    // Only tuple queries get the attribute-driven selections below; an entity query selects the
    // root implicitly, and a count query keeps the select clause the caller gave it.
    Boolean isTuple = !isCount && resultType.isAssignableFrom(Tuple.class);

    Boolean withOrgAdmin = Boolean.FALSE;
    // Requesting a specific user's admin flag needs a positive userId; the isOrgAdmin attribute is
    // then added to the query's own attribute set, so the selection loop below builds the
    // isOrgAdmin subquery.
    if(query.getWithSpecificUserAdmin() != null && query.getWithSpecificUserAdmin() && query.getUserId() != null && query.getUserId() > 0) {
      query.addAttribute("isOrgAdmin");
      withOrgAdmin = Boolean.TRUE;
    }

    // A caller may also request isOrgAdmin directly through the attributes; either way,
    // withOrgAdmin later makes the user filter use the authorized user when one is given.
    if(!withOrgAdmin && CollectionUtils.isNotEmpty(query.getAttributes())
      && CollectionUtils.containsAny(query.getAttributes(), "isOrgAdmin")) {
      withOrgAdmin = Boolean.TRUE;
    }

    // Cleared whenever the user id is already applied another way, through the relation join's ON
    // condition or the authorized-user filter, so the plain relation-user equality is not added on
    // top.
    boolean filterUserId = true;

    // Attributes are selected only for tuple queries with a non-empty attribute set; each one
    // becomes a selection aliased with its own name, which is the key tupleMapper switches on.
    if (isTuple && query.getAttributes() != null && !query.getAttributes().isEmpty()) {
      selections = new ArrayList<>();
      // A tenant or company already present in the loaded entity map is not selected again;
      // tupleMapper fills it in from the same map instead.
      Tenant tenant = query.getLoadedEntityMap() != null ? (Tenant) query.getLoadedEntityMap().get("tenant") : null;
      Company company = query.getLoadedEntityMap() != null ? (Company) query.getLoadedEntityMap().get("company") : null;
      for (String attribute : query.getAttributes()) {
        switch (attribute) {

          case "root" -> selections.add(root.alias(attribute));
          case "tenant" -> {
            // The tenant entity is selected only when neither preloaded nor lazily loaded. Tenant
            // joins are INNER, so once any tenant attribute is requested, orgs without a tenant
            // drop out of the result.
            if (tenant == null && !query.isTenantLazyLoad()) {
              if (joinTenant == null) {
                joinTenant = root.join(OrgStruct_.tenant, JoinType.INNER);
              }
              selections.add(joinTenant.alias(attribute));
            }
          }
          // Tenant name and code are selected even when the tenant is lazily loaded; only a
          // preloaded tenant suppresses them.
          case "tenantName" -> {
            if (tenant == null) {
              if (joinTenant == null) {
                joinTenant = root.join(OrgStruct_.tenant, JoinType.INNER);
              }
              selections.add(joinTenant.get(Tenant_.tenantName).alias(attribute));
            }
          }
          case "tenantCode" -> {
            if (tenant == null) {
              if (joinTenant == null) {
                joinTenant = root.join(OrgStruct_.tenant, JoinType.INNER);
              }
              selections.add(joinTenant.get(Tenant_.tenantCode).alias(attribute));
            }
          }
          // Company joins are LEFT, unlike the tenant join, so orgs without a company stay in the
          // result with null company values.
          case "company" -> {
            if (company == null && !query.isCompanyLazyLoad()) {
              if (joinCompany == null) {
                joinCompany = root.join(OrgStruct_.company, JoinType.LEFT);
              }
              selections.add(joinCompany.alias(attribute));
            }
          }
          case "companyName" -> {
            if (company == null) {
              if (joinCompany == null) {
                joinCompany = root.join(OrgStruct_.company, JoinType.LEFT);
              }
              selections.add(joinCompany.get(Company_.companyName).alias(attribute));
            }
          }
          case "companyCode" -> {
            if (company == null) {
              if (joinCompany == null) {
                joinCompany = root.join(OrgStruct_.company, JoinType.LEFT);
              }
              selections.add(joinCompany.get(Company_.companyCode).alias(attribute));
            }
          }
          case "taxNum" -> {
            if (company == null) {
              if (joinCompany == null) {
                joinCompany = root.join(OrgStruct_.company, JoinType.LEFT);
              }
              selections.add(joinCompany.get(Company_.taxNum).alias(attribute));
            }
          }
          // Joins the orgStructType association by its string name and selects the whole entity
          // unless the query loads org types lazily; tupleMapper checks the same flag before
          // reading it.
          case "orgStructType" -> {
            if (!query.isOrgTypeLazyLoad()) {
              if (joinOrgType == null) {
                joinOrgType = root.join("orgStructType", JoinType.INNER);
              }
              selections.add(joinOrgType.alias(attribute));
            }
          }
          case "relatedSwitches" -> {
            // Correlated scalar subquery returning the switches value of the CompanyTenantRel row
            // whose company and tenant ids equal this org's; tupleMapper leaves relatedSwitches
            // unset when it comes back null.
            Subquery<Integer> subquery = criteriaQuery.subquery(Integer.class);
            Root<CompanyTenantRel> subRoot = subquery.from(CompanyTenantRel.class);
            subquery.select(subRoot.get(CompanyTenantRel_.switches))
              .where(builder.and(
                builder.equal(subRoot.get(CompanyTenantRel_.companyId), root.get(OrgStruct_.companyId)),
                builder.equal(subRoot.get(CompanyTenantRel_.tenantId), root.get(OrgStruct_.tenantId))
              ));
            selections.add(subquery.alias(attribute));
          }
          // The relation type is selected only when userId or accountId is positive, because only
          // then do the filters further down narrow the relation join to one user or account.
          case "relType" -> {
            if ((query.getUserId() != null && query.getUserId() > 0)
              || (query.getAccountId() != null && query.getAccountId() > 0)) {
              if (joinOrgUserRels == null) {
                joinOrgUserRels = root.join(OrgStruct_.orgUserRels, JoinType.LEFT);
              }
              selections.add(joinOrgUserRels.get(OrgUserRel_.relType).alias(attribute));
            }
          }
          case "isOrgAdmin" -> {
            if(withOrgAdmin && query.getUserId() != null && query.getUserId() > 0L) {
              // Correlated subquery that maps the given user's relation to this org to TRUE when
              // its relType is 2 and FALSE otherwise; for example relType 1 gives FALSE. With no
              // relation row the subquery yields null and tupleMapper leaves isOrgAdmin unset.
              Subquery<Boolean> subquery = criteriaQuery.subquery(Boolean.class);
              Root<OrgUserRel> subRoot = subquery.from(OrgUserRel.class);
              CriteriaBuilder.SimpleCase<Integer, Boolean> caseBoolean = builder.selectCase(subRoot.get(OrgUserRel_.relType));
              subquery.select(caseBoolean.when(2, Boolean.TRUE).otherwise(Boolean.FALSE))
                .where(builder.and(
                  builder.equal(subRoot.get(OrgUserRel_.userId), query.getUserId()),
                  builder.equal(subRoot.get(OrgUserRel_.orgStructId), root.get(OrgStruct_.orgId))
                ));
              selections.add(subquery.alias(attribute));
            }
            // admin lookup for an authorized user: the authorized user's orgs in place of the plain user-id filter
            if(withOrgAdmin && query.getAuthorizedUserId() != null && query.getAuthorizedUserId() > 0L) {
              filterUserId = false;
              groupBy = false;
              // Reuses the relation join created for relType, if any, so the authorized-user
              // equality constrains the same joined rows.
              if (joinOrgUserRels == null) {
                joinOrgUserRels = root.join(OrgStruct_.orgUserRels, JoinType.LEFT);
              }
              predicates.add(builder.equal(joinOrgUserRels.get(OrgUserRel_.userId), query.getAuthorizedUserId()));
            }
          }
          default -> {
            // Any other attribute is taken as a plain OrgStruct attribute path; Root.get throws
            // IllegalArgumentException for a name that is not one. It is skipped when root is also
            // selected, because the whole entity already carries the value.
            if(!query.getAttributes().contains("root")) {
              selections.add(root.get(attribute).alias(attribute));
            }
          }
        }
      }
    }

    // Adds the parent name/code subquery filter first; the remaining filters are independent of
    // each other and are all ANDed together in the WHERE clause.
    predicateParentFilter(query, root, criteriaQuery, builder, predicates);

    // org and user / admininstrator
    if ((query.getUserId() != null && query.getUserId() > 0)
      || (query.getAccountId() != null && query.getAccountId() > 0)
      || StringUtils.isNotBlank(query.getAdministrator())) {
      if (query.getUserId() != null && query.getUserId() > 0L) {

        boolean joinUserWithOnCondition = false;
        // For the user-bound flags, the relation join's ON clause is restricted to this user
        // instead of filtering in WHERE, so orgs the user is not bound to still appear with a zero
        // count. Counting relation ids per org then needs a GROUP BY on orgId. For example, an org
        // with one relation row for the user counts 1 and maps to userBound true, and another
        // counts 0 and maps to false.
        if ((query.getUserBoundFront() != null && query.getUserBoundFront())
          || (query.getWithUserBoundFlag() != null && query.getWithUserBoundFlag())) {
          if (joinOrgUserRels == null) {
            joinOrgUserRels = root.join(OrgStruct_.orgUserRels, JoinType.LEFT);
          }
          Expression<Long> countExpression = builder.count(joinOrgUserRels.get(OrgUserRel_.id));
          if (query.getWithUserBoundFlag() != null && query.getWithUserBoundFlag()) {
            Selection<?> userBoundSelection = countExpression.alias("userBound");
            if(selections != null && !selections.isEmpty()) {
              selections.add(userBoundSelection);
            } else {
              // Without attribute selections, the userBound count is paired with the whole entity
              // aliased root, the alias tupleMapper looks for first.
              selections = Stream.of(root.alias("root"), userBoundSelection).collect(Collectors.toList());
            }
            groupBy = true;
          }
          if (query.getUserBoundFront() != null && query.getUserBoundFront()) {
            // A descending count puts orgs the user is bound to before the others.
            criteriaQuery.orderBy(builder.desc(countExpression));
            groupBy = true;
          }
          joinUserWithOnCondition = true;
          // 查询项已包括userId
          filterUserId = false;
        }

        // userUnBound uses the same ON-restricted left join: true keeps orgs with no relation row
        // for this user (relation id null), and false keeps orgs that have one.
        if (query.getUserUnBound() != null) {
          joinUserWithOnCondition = true;
          filterUserId = false;
          if (joinOrgUserRels == null) {
            joinOrgUserRels = root.join(OrgStruct_.orgUserRels, JoinType.LEFT);
          }
          if(query.getUserUnBound()) {
            predicates.add(builder.isNull(joinOrgUserRels.get(OrgUserRel_.id)));
          } else {
            predicates.add(builder.isNotNull(joinOrgUserRels.get(OrgUserRel_.id)));
          }
        }

        if(joinUserWithOnCondition) {
          if(joinOrgUserRels == null) {
            joinOrgUserRels = root.join(OrgStruct_.orgUserRels, JoinType.LEFT);
          }
          // The ON condition is what makes the isNull, isNotNull and count checks above refer only
          // to this user's relations; applying it in WHERE instead would drop every unbound org.
          joinOrgUserRels.on(builder.equal(joinOrgUserRels.get(OrgUserRel_.userId), query.getUserId()));
        }
        if (filterUserId) {
          if (joinOrgUserRels == null) {
            joinOrgUserRels = root.join(OrgStruct_.orgUserRels, JoinType.LEFT);
          }
          // the count query runs no attribute: the admin lookup's authorized user filters here
          predicates.add(
            builder.equal(joinOrgUserRels.get(OrgUserRel_.userId), withOrgAdmin && query.getAuthorizedUserId() != null && query.getAuthorizedUserId() > 0L ? query.getAuthorizedUserId() : query.getUserId()));
        }
      }

      // The account filter goes through the relation's user and keeps orgs linked to any user of
      // this account. A status of 1 additionally requires that user to have status 1, and the same
      // status also filters the org itself further down.
      if (query.getAccountId() != null && query.getAccountId() > 0) {
        if (joinOrgUserRels == null) {
          joinOrgUserRels = root.join(OrgStruct_.orgUserRels, JoinType.LEFT);
        }
        Join<OrgUserRel, User> joinUser = joinOrgUserRels.join(OrgUserRel_.user, JoinType.LEFT);
        predicates.add(
          builder.equal(joinUser.get(User_.accountId), query.getAccountId()));
        if (query.getStatus() != null && query.getStatus() == 1) {
          predicates.add(
            builder.equal(joinUser.get(User_.status),1)
          );
        }
      }

      // Administrator lookup keeps relations of type 2 and matches the given text exactly against
      // the account's username, phone or email, or against the user's own name; for example, an
      // email string matches through the account email column.
      if (StringUtils.isNotBlank(query.getAdministrator())) {
        if (joinOrgUserRels == null) {
          joinOrgUserRels = root.join(OrgStruct_.orgUserRels, JoinType.LEFT);
        }
        Join<OrgUserRel, User> joinUser = joinOrgUserRels.join(OrgUserRel_.user, JoinType.LEFT);
        predicates.add(
          builder.equal(joinOrgUserRels.get(OrgUserRel_.relType), 2));
        if (joinAccount == null) {
          joinAccount = joinUser.join(User_.account, JoinType.LEFT);
        }
        predicates.add(
          builder.or(
            builder.equal(joinAccount.get(Account_.username), query.getAdministrator()),
            builder.equal(joinAccount.get(Account_.telPhone), query.getAdministrator()),
            builder.equal(joinAccount.get(Account_.email), query.getAdministrator()),
            builder.equal(joinUser.get(User_.userName), query.getAdministrator())
          ));
      }
    }

    // Company numbers are comma-separated, with blank pieces dropped, trimmed and deduplicated;
    // for example "A, B,,A" becomes {A, B}. One value gives an equality. Several values use IN and
    // set groupBy, since an org holding two of the numbers would otherwise appear twice through
    // the to-many join.
    if (StringUtils.isNotBlank(query.getCompanyNo())) {
      Set<String> companyNos = Arrays.stream(StringUtils.split(query.getCompanyNo(), ",")).filter(StringUtils::isNotBlank).map(String::trim).collect(Collectors.toSet());
      if (!companyNos.isEmpty()) {
        ListJoin<OrgStruct, OrgCompanyNo> joinOrgCompanyNos = root.join(OrgStruct_.orgCompanyNos, JoinType.LEFT);
        if (companyNos.size() == 1) {
          predicates.add(builder.equal(joinOrgCompanyNos.get(OrgCompanyNo_.companyNo), companyNos.stream().findFirst().get()));
        } else {
          predicates.add(joinOrgCompanyNos.get(OrgCompanyNo_.companyNo).in(companyNos));
          groupBy = true;
        }
      }
    }

    // org id
    Set<Long> orgIdsQuery = null;
    // Org ids come from orgId plus orgIds, or from ids only when orgIds is empty, and null or
    // non-positive ids are removed afterwards. For example, orgId 5 with orgIds [5, 7, 0] gives
    // {5, 7} and an IN filter, while a single survivor gives an equality.
    if(query.getOrgId() != null && query.getOrgId() > 0L) {
      orgIdsQuery = Stream.of(query.getOrgId()).collect(Collectors.toSet());
    }
    if(query.getOrgIds() != null && !query.getOrgIds().isEmpty()) {
      if(orgIdsQuery == null) {
        orgIdsQuery = new HashSet<>(query.getOrgIds());
      } else {
        orgIdsQuery.addAll(query.getOrgIds());
      }
    } else if(query.getIds() != null && !query.getIds().isEmpty()) {
      if(orgIdsQuery == null) {
        orgIdsQuery = new HashSet<>(query.getIds());
      } else {
        orgIdsQuery.addAll(query.getIds());
      }
    }
    if(orgIdsQuery != null) {
      orgIdsQuery = orgIdsQuery.stream()
        .filter(id -> id != null && id > 0L).collect(Collectors.toSet());
      if(!orgIdsQuery.isEmpty()) {
        if(orgIdsQuery.size() == 1) {
          predicates.add(builder.equal(root.get(OrgStruct_.orgId),
            orgIdsQuery.stream().findFirst().get()));
        } else {
          predicates.add(root.get(OrgStruct_.orgId).in(orgIdsQuery));
        }
      }
    }
    // parentIds is a prefix match on the stored path. Entries of filterParentIds that start with
    // that prefix are narrower and already imply it, so the broad LIKE is skipped when any
    // survive. The query's filterParentIds is replaced by the survivors, which may be an empty
    // set, and then only the broad LIKE applies. For example, prefix "ab" with {"abc", "x"} keeps
    // {"abc"} and filters on LIKE 'abc%' alone.
    if (StringUtils.isNotBlank(query.getParentIds())) {
      Set<String> filterParentIds = query.getFilterParentIds();
      boolean predicateParentIds = true;
      if (filterParentIds != null && !filterParentIds.isEmpty()) {
        filterParentIds = filterParentIds
            .stream()
            .filter(parentIds -> StringUtils.startsWith(parentIds, query.getParentIds()))
            .collect(Collectors.toSet());
        if (!filterParentIds.isEmpty()) {
          predicateParentIds = false;
        }
        query.setFilterParentIds(filterParentIds);
      }

      if (predicateParentIds) {
        // appendIfMissing adds a trailing % only when it is absent, so "ab" and "ab%" both become
        // the pattern 'ab%'.
        String parentIds = StringUtils.appendIfMissing(query.getParentIds(), "%");
        predicates.add(builder.like(root.get(OrgStruct_.parentIds), parentIds));
      }
    }

    // Sorting puts each path before its extensions, so an entry starting with an already kept one
    // is dropped as covered, and the kept entries are ORed. For example, ["ab", "a", "c"] sorts to
    // ["a", "ab", "c"], keeps "a" and "c", and yields LIKE 'a%' OR LIKE 'c%'.
    if (CollectionUtils.isNotEmpty(query.getFilterParentIds())) {
      Set<String> filterParentIdsSet = new HashSet<>();
      List<Predicate> predicateList = new ArrayList<>();
      List<String> filterParentIdsList = new ArrayList<>(query.getFilterParentIds());
      Collections.sort(filterParentIdsList);
      for (String filterParentIds : filterParentIdsList) {
        if (filterParentIdsSet.stream().noneMatch(parentIds -> StringUtils.startsWith(filterParentIds, parentIds))) {
          filterParentIdsSet.add(filterParentIds);
          predicateList.add(builder.like(root.get(OrgStruct_.parentIds),
              StringUtils.appendIfMissing(filterParentIds, "%")));
        }
      }
      if (!predicateList.isEmpty()) {
        if (predicateList.size() == 1) {
          predicates.add(predicateList.stream().findFirst().get());
        } else {
          predicates.add(builder.or(predicateList.stream().toArray(Predicate[]::new)));
        }
      }
    }
    // A positive tenantId is matched on the org's own column and overrides code and name.
    // Otherwise the INNER tenant join, reused if the selections made it, carries the code equality
    // plus either the exact name or, when only tenantName is set, a name prefix LIKE.
    if (query.getTenantId() != null && query.getTenantId() > 0L) {
      predicates.add(builder.equal(root.get(OrgStruct_.tenantId), query.getTenantId()));
    } else if (StringUtils.isNotBlank(query.getTenantCode())
      || StringUtils.isNotBlank(query.getTenantName())
      || StringUtils.isNotBlank(query.getTenantNameEqual())) {
      if (joinTenant == null) {
        joinTenant = root.join(OrgStruct_.tenant, JoinType.INNER);
      }
      if (StringUtils.isNotBlank(query.getTenantCode())) {
        predicates.add(builder.equal(joinTenant.get(Tenant_.tenantCode), query.getTenantCode()));
      }
      if (StringUtils.isNotBlank(query.getTenantNameEqual())) {
        predicates.add(
          builder.equal(joinTenant.get(Tenant_.tenantName), query.getTenantNameEqual()));
      } else if (StringUtils.isNotBlank(query.getTenantName())) {
        String tenantName = StringUtils.appendIfMissing(query.getTenantName(), "%");
        predicates.add(builder.like(joinTenant.get(Tenant_.tenantName), tenantName));
      }
    }
    if (query.getCompanyId() != null && query.getCompanyId() > 0) {
      predicates.add(builder.equal(root.get(OrgStruct_.companyId), query.getCompanyId()));
    }


    // Codes come from the comma-split orgCode plus orgCodes; blanks are dropped and the rest
    // trimmed only after merging, so " X" and "X" collapse into one code.
    Set<String> orgCodesQuery = null;
    if (StringUtils.isNotBlank(query.getOrgCode())) {
      orgCodesQuery = Arrays.stream(StringUtils.split(query.getOrgCode(), ",")).collect(Collectors.toSet());
    }
    if(query.getOrgCodes() != null && !query.getOrgCodes().isEmpty()) {
      if(orgCodesQuery == null) {
        orgCodesQuery = new HashSet<>(query.getOrgCodes());
      } else {
        orgCodesQuery.addAll(query.getOrgCodes());
      }
    }
    if(orgCodesQuery != null) {
      orgCodesQuery = orgCodesQuery.stream().filter(StringUtils::isNotBlank).map(String::trim).collect(Collectors.toSet());
      if(!orgCodesQuery.isEmpty()) {
        if(orgCodesQuery.size() == 1) {
          predicates.add(builder.equal(root.get(OrgStruct_.orgCode),
            orgCodesQuery.stream().findFirst().get()));
        } else {
          predicates.add(root.get(OrgStruct_.orgCode).in(orgCodesQuery));
        }
      }
    }
    if (StringUtils.isNotBlank(query.getOrgType())) {
      predicates.add(builder.equal(root.get(OrgStruct_.orgType), query.getOrgType()));
    }
    // 查询去掉集团节点
    if (query.getWithNoRootOrg() != null && query.getWithNoRootOrg().equals(Boolean.TRUE)) {
      // Orgs with a null orgType are also left out here, since an SQL inequality against null is
      // not true.
      predicates.add(builder.notEqual(root.get(OrgStruct_.orgType),
          com.calnelor.tenant.security.core.domain.OrgType.GROUP.getValueStr()));
    }
    // orgNameEqual wins over orgName, which wins over orgNameLike. A single orgName is a prefix
    // LIKE built from the whole raw value, and several comma-separated names are matched exactly
    // with IN; for example "ab" gives LIKE 'ab%', while "ab,cd" gives IN ('ab', 'cd').
    if (StringUtils.isNotBlank(query.getOrgNameEqual())) {
      predicates.add(builder.equal(root.get(OrgStruct_.orgName), query.getOrgNameEqual()));
    } else if (StringUtils.isNotBlank(query.getOrgName())) {
      Set<String> orgNames = Arrays.stream(StringUtils.split(query.getOrgName(), ","))
          .filter(StringUtils::isNotBlank).map(String::trim).collect(Collectors.toSet());
      if (!orgNames.isEmpty()) {
        if (orgNames.size() == 1) {
          String orgName = StringUtils.appendIfMissing(query.getOrgName(), "%");
          predicates.add(builder.like(root.get(OrgStruct_.orgName), orgName));
        } else {
          predicates.add(root.get(OrgStruct_.orgName).in(orgNames));
        }
      }
    } else if (StringUtils.isNotBlank(query.getOrgNameLike())) {
      // Each comma-separated piece is wrapped in % on both sides where missing, giving a contains
      // match, and the pieces are ORed; "ab,cd" gives LIKE '%ab%' OR LIKE '%cd%'.
      String[] orgNameLikes = StringUtils.split(query.getOrgNameLike(), ",");
      if (ArrayUtils.isNotEmpty(orgNameLikes)) {
        List<Predicate> predicateList = Arrays.stream(orgNameLikes)
            .map(orgName -> StringUtils.wrapIfMissing(orgName, "%"))
            .map(orgName -> builder.like(root.get(OrgStruct_.orgName), orgName)).collect(
                Collectors.toList());
        if (!predicateList.isEmpty()) {
          if (predicateList.size() == 1) {
            predicates.add(predicateList.stream().findFirst().get());
          } else {
            predicates.add(builder.or(predicateList.stream().toArray(Predicate[]::new)));
          }
        }
      }
    }
    if (StringUtils.isNotBlank(query.getOrgBizType())) {
      String orgBizType = StringUtils.appendIfMissing(query.getOrgBizType(), "%");
      predicates.add(builder.like(root.get(OrgStruct_.orgBizType), orgBizType));
    }

    // status filters the org itself; a status of exactly 1 is also applied to the joined company
    // and, for account queries, to the joined user.
    if (query.getStatus() != null) {
      predicates.add(builder.equal(root.get(OrgStruct_.status), query.getStatus()));
    }
    // company
    if (StringUtils.isNotBlank(query.getCompanyCode())
        || StringUtils.isNotBlank(query.getCompanyName())
        || StringUtils.isNotBlank(query.getCompanyNameEqual())
        || StringUtils.isNotBlank(query.getTaxNum())
        || CollectionUtils.isNotEmpty(query.getTaxNums())) {
      // All company filters use the LEFT company join, but any equality or LIKE on its columns
      // removes orgs without a company anyway. companyName is a contains match after wrapping,
      // unlike tenantName, which is prefix only.
      if (joinCompany == null) {
        joinCompany = root.join(OrgStruct_.company, JoinType.LEFT);
      }
      if (StringUtils.isNotBlank(query.getCompanyCode())) {
        Set<String> companyCodes = Arrays.stream(StringUtils.split(query.getCompanyCode(), ","))
            .filter(StringUtils::isNotBlank).collect(Collectors.toSet());
        if (companyCodes != null && !companyCodes.isEmpty()) {
          if (companyCodes.size() == 1) {
            predicates.add(builder.equal(joinCompany.get(Company_.companyCode),
                companyCodes.stream().findFirst().get()));
          } else {
            predicates.add(joinCompany.get(Company_.companyCode).in(companyCodes));
          }
        }
      }
      if (StringUtils.isNotBlank(query.getCompanyNameEqual())) {
        predicates.add(
            builder.equal(joinCompany.get(Company_.companyName), query.getCompanyNameEqual()));
      } else if (StringUtils.isNotBlank(query.getCompanyName())) {
        String companyName = StringUtils.wrapIfMissing(query.getCompanyName(), "%");
        predicates.add(builder.like(joinCompany.get(Company_.companyName), companyName));
      }
      // Tax numbers merge the comma-split taxNum with taxNums and drop blanks, then use equality
      // for one value and IN for several; unlike org codes, they are not trimmed.
      Set<String> taxNumsQuery = null;
      if (StringUtils.isNotBlank(query.getTaxNum())) {
        taxNumsQuery = Arrays.stream(StringUtils.split(query.getTaxNum(), ",")).filter(StringUtils::isNotBlank).collect(Collectors.toSet());
      }
      if(query.getTaxNums() != null && !query.getTaxNums().isEmpty()) {
        if(taxNumsQuery == null) {
          taxNumsQuery = new HashSet<>(query.getTaxNums());
        } else {
          taxNumsQuery.addAll(query.getTaxNums());
        }
      }
      if(taxNumsQuery != null) {
        taxNumsQuery = taxNumsQuery.stream().filter(StringUtils::isNotBlank).collect(Collectors.toSet());
        if(!taxNumsQuery.isEmpty()) {
          if(taxNumsQuery.size() == 1) {
            predicates.add(builder.equal(joinCompany.get(Company_.taxNum),
              taxNumsQuery.stream().findFirst().get()));
          } else {
            predicates.add(joinCompany.get(Company_.taxNum).in(taxNumsQuery));
          }
        }
      }
      if (query.getStatus() != null && query.getStatus() == 1) {
        predicates.add(
          builder.equal(joinCompany.get(Company_.status),1)
        );
      }
    }

    // A root org has no parent, meaning parentId is null or 0; rootOrg true takes precedence over
    // a parentId filter.
    if (query.getRootOrg() != null && query.getRootOrg()) {
      predicates.add(
          builder.or(
              builder.isNull(root.get(OrgStruct_.parentId)),
              builder.equal(root.get(OrgStruct_.parentId), 0)
          ));
    } else if (query.getParentId() != null && query.getParentId() > 0) {
      predicates.add(builder.equal(root.get(OrgStruct_.parentId), query.getParentId()));
    }

    // Excluded ids combine noneId and noneIds with null and non-positive values removed; one id
    // gives <> and several give NOT IN. For example, noneId 3 and noneIds {3, 0} exclude only 3.
    Set<Long> noneOrgIdsQuery = null;
    if (query.getNoneId() != null && query.getNoneId() > 0) {
      noneOrgIdsQuery = Stream.of(query.getNoneId()).collect(Collectors.toSet());
    }
    if(query.getNoneIds() != null && !query.getNoneIds().isEmpty()) {
      if(noneOrgIdsQuery == null) {
        noneOrgIdsQuery = query.getNoneIds();
      } else {
        noneOrgIdsQuery.addAll(query.getNoneIds());
      }
    }
    if(noneOrgIdsQuery != null) {
      noneOrgIdsQuery = noneOrgIdsQuery.stream().filter(id -> id != null && id > 0L).collect(Collectors.toSet());
      if(!noneOrgIdsQuery.isEmpty()) {
        if(noneOrgIdsQuery.size() == 1) {
          predicates.add(builder.notEqual(root.get(OrgStruct_.orgId),
            noneOrgIdsQuery.stream().findFirst().get()));
        } else {
          predicates.add(builder.not(root.get(OrgStruct_.orgId).in(noneOrgIdsQuery)));
        }
      }
    }

    // With no criteria at all, the query still returns only orgs whose status is 1.
    if (predicates.isEmpty()) {
      predicates.add(builder.equal(root.get(OrgStruct_.status), 1));
    }

    // thisIsHost is a CASE expression: TRUE when the org's company names the org's tenant as host
    // tenant, FALSE otherwise, including when the org has no company. Any non-null withIsHost,
    // true or false, adds it to the existing selections.
    if (query.getWithIsHost() != null) {
      if (joinCompany == null) {
        joinCompany = root.join(OrgStruct_.company, JoinType.LEFT);
      }
      Selection<?> thisIsHostSelection = builder.selectCase()
          .when(builder.equal(joinCompany.get(Company_.hostTenantId), root.get(OrgStruct_.tenantId)),
              Boolean.TRUE)
          .otherwise(Boolean.FALSE)
          .alias("thisIsHost");
      if (selections == null) {
        selections = Stream.of(thisIsHostSelection).collect(Collectors.toList());
      } else {
        selections.add(thisIsHostSelection);
      }
    }

    // A tuple query that selected nothing falls back to the whole entity under the alias root,
    // which tupleMapper reads first.
    if (isTuple && selections == null) {
      selections = Stream.of(root.alias("root")).collect(Collectors.toList());
    }
    // select list
    if (!isCount && selections != null && !selections.isEmpty()) {
      criteriaQuery = criteriaQuery.multiselect(selections);
    }

    if (!predicates.isEmpty()) {
      criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
    }

    // findOne is set by queryOneSpecification; a single-result lookup must not run without a WHERE
    // restriction.
    if (query.isFindOne() && criteriaQuery.getRestriction() == null) {
      throw new IllegalArgumentException("缺少查询参数");
    }

    // Grouping by orgId collapses rows repeated by to-many joins and is needed for the count
    // aggregate. A grouped non-count query returns the HAVING restriction, since the WHERE
    // predicates are already attached to criteriaQuery. Count queries use DISTINCT instead,
    // because a GROUP BY would return one count per org.
    if (groupBy) {
      if (!isCount) {
        criteriaQuery.groupBy(root.get(OrgStruct_.orgId));
        return criteriaQuery.getGroupRestriction();
      } else {
        criteriaQuery.distinct(true);
      }
    }
    return criteriaQuery.getRestriction();
  }

  /**
   * Returns a row mapper for tuple queries built by toPredicate with the same query object. The
   * entity comes from the root alias when present, or is a fresh OrgStruct filled field by field
   * when only attributes were selected; otherwise the row maps to null. A tenant or company
   * preloaded in the loaded entity map takes precedence over tuple values.
   */
  public static Function<Tuple, OrgStruct> tupleMapper(OrgModel.Request.Query query) {
    return tuple -> {
      OrgStruct root = null;
      boolean hasOrgTuple = false;
      boolean hasCompanyTuple = false;
      boolean hasTenantTuple = false;
      boolean hasThisIsHostTuple = false;
      boolean hasUserBoundTuple = false;

      List<TupleElement<?>> tuples = tuple.getElements();
      Set<String> attributes = query.getAttributes();
      if (tuples != null && !tuples.isEmpty()) {
        hasOrgTuple = tuples.stream().map(TupleElement::getAlias).anyMatch(a -> a.equals("root"));
        if (hasOrgTuple) {
          root = tuple.get("root", OrgStruct.class);
        } else if (attributes != null && !attributes.isEmpty()){
          root = new OrgStruct();
        }
      }

      // root is non-null only when the tuple has elements, so the loop below always has a list to
      // iterate.
      if(root != null) {
        // load entityMap cache
        Tenant tenant = query.getLoadedEntityMap() != null ? (Tenant) query.getLoadedEntityMap().get("tenant") : null;
        Company company = query.getLoadedEntityMap() != null ? (Company) query.getLoadedEntityMap().get("company") : null;

        // Preloaded entities are set before the loop so the name and code cases can read from them
        // instead of from the tuple.
        if (tenant != null) {
          root.setTenant(tenant);
        }
        if (company != null) {
          root.setCompany(company);
        }

        for (TupleElement<?> tupleElement : tuples) {
          String alias = tupleElement.getAlias();

          switch (alias) {
            case "root" -> {}
            // join table
            case "tenant" -> {
              // The tenant and company entity columns are read only when nothing was preloaded,
              // matching toPredicate, which selects them only in that case.
              if(tenant == null) {
                tenant = tuple.get(alias, Tenant.class);
              }
              if (tenant != null) {
                root.setTenant(tenant);
                root.postLoadTenant(tenant);
              }
            }
            case "company" -> {
              if(company == null) {
                company = tuple.get(alias, Company.class);
              }
              if (company != null) {
                root.setCompany(company);
                root.postLoadCompany(company);
              }
            }
            case "orgStructType" -> {
              if (!query.isOrgTypeLazyLoad()) {
                OrgType orgType = tuple.get(alias, OrgType.class);
                if (orgType != null) {
                  root.setOrgStructType(orgType);
                  root.postLoadOrgType(orgType);
                }
              }
            }
            // join columns
            case "tenantName" -> {
              // an already loaded tenant takes precedence
              if(tenant != null) {
                root.setTenantName(tenant.getTenantName());
                break;
              }
              String tenantName = tuple.get(alias, String.class);
              if(tenantName != null) {
                root.setTenantName(tenantName);
              }
            }
            case "tenantCode" -> {
              if(tenant != null) {
                root.setTenantCode(tenant.getTenantCode());
                break;
              }
              String tenantCode = tuple.get(alias, String.class);
              if(tenantCode != null) {
                root.setTenantCode(tenantCode);
              }
            }
            case "companyName" -> {
              if (company != null) {
                root.setCompanyName(company.getCompanyName());
                break;
              }
              String companyName = tuple.get(alias, String.class);
              if (companyName != null) {
                root.setCompanyName(companyName);
              }
            }
            case "companyCode" -> {
              if(company != null) {
                root.setCompanyCode(company.getCompanyCode());

                break;
              }
              String companyCode = tuple.get(alias, String.class);
              if (companyCode != null) {
                root.setCompanyCode(companyCode);
              }
            }
            case "taxNum" -> {
              if(company != null) {
                root.setTaxNum(company.getTaxNum());
                break;
              }
              String taxNum = tuple.get(alias, String.class);
              if (taxNum != null) {
                root.setTaxNum(taxNum);
              }
            }
            case "relType" -> {
              Integer relType = tuple.get(alias, Integer.class);
              if(relType != null) {
                // relType is stored in the sign field; it is null when the org has no relation row
                // for the user, and the sign is then left untouched.
                root.setSign(relType);
              }
            }
            case "relatedSwitches" -> {
              Integer switches = tuple.get(alias, Integer.class);
              if(switches != null) {
                root.setRelatedSwitches(switches);
              }
            }
            case "thisIsHost" -> {
              Boolean thisIsHost = tuple.get(alias, Boolean.class);
              // A null CASE result is treated as false, so thisIsHost is always set once the alias
              // was selected.
              if(thisIsHost != null) {
                root.setThisIsHost(thisIsHost);
              } else {
                root.setThisIsHost(false);
              }
            }
            case "userBound" -> {
              // userBound
              Long userBoundCount = tuple.get(alias, Long.class);
              // Any positive relation count for the user means bound; a null or zero count means
              // unbound.
              if(userBoundCount != null && userBoundCount > 0L) {
                root.setUserBound(true);
              } else {
                root.setUserBound(false);
              }
            }
            case "isOrgAdmin" -> {
              // org admin
              Boolean isOrgAdmin = tuple.get(alias, Boolean.class);
              if(isOrgAdmin != null) {
                root.setIsOrgAdmin(isOrgAdmin);
              }
            }
            case "orgId" -> root.setOrgId(tuple.get(alias, Long.class));
            case "orgName" -> root.setOrgName(tuple.get(alias, String.class));
            case "orgCode" -> root.setOrgCode(tuple.get(alias, String.class));
            case "orgType" -> root.setOrgType(tuple.get(alias, String.class));
            case "orgDesc" -> root.setOrgDesc(tuple.get(alias, String.class));
            case "tenantId" -> root.setTenantId(tuple.get(alias, Long.class));
            case "parentId" -> root.setParentId(tuple.get(alias, Long.class));
            case "parentIds" -> root.setParentIds(tuple.get(alias, String.class));
            case "companyId" -> root.setCompanyId(tuple.get(alias, Long.class));
            case "orgBizType" -> root.setOrgBizType(tuple.get(alias, String.class));
            case "auditStatus" -> root.setAuditStatus(tuple.get(alias, Integer.class));
            case "enabledTime" -> root.setEnabledTime(tuple.get(alias, java.util.Date.class));
            case "disabledTime" -> root.setDisabledTime(tuple.get(alias, java.util.Date.class));
            case "createrId" -> root.setCreaterId(tuple.get(alias, String.class));
            case "createrName" -> root.setCreaterName(tuple.get(alias, String.class));
            case "createTime" -> root.setCreateTime(tuple.get(alias, java.util.Date.class));
            case "updaterId" -> root.setUpdaterId(tuple.get(alias, String.class));
            case "updaterName" -> root.setUpdaterName(tuple.get(alias, String.class));
            case "updateTime" -> root.setUpdateTime(tuple.get(alias, java.util.Date.class));
            case "status" -> root.setStatus(tuple.get(alias, Integer.class));
            // Aliases without a dedicated case, which toPredicate selects as plain root
            // attributes, are written by reflection into the field of the same name using the
            // element's Java type.
            default -> Reflections.setFieldValue(root, alias, tuple.get(alias, tupleElement.getJavaType()));
          }
        }

        // Ids the tuple did not carry are backfilled from the query's own tenant and company ids,
        // then from the tenant entity; the entities are set again and their postLoad hooks rerun
        // after all columns are applied.
        if (query.getTenantId() != null && query.getTenantId() > 0L
            && root.getTenantId() == null) {
          root.setTenantId(query.getTenantId());
        }
        if (query.getCompanyId() != null && query.getCompanyId() > 0L
            && root.getCompanyId() == null) {
          root.setCompanyId(query.getCompanyId());
        }
        if (tenant != null) {
          if (root.getTenantId() == null) {
            root.setTenantId(tenant.getTenantId());
          }
          root.setTenant(tenant);
          root.postLoadTenant(tenant);
        }
        if (company != null) {
          root.setCompany(company);
          root.postLoadCompany(company);
        }
      }

      return root;
    };

  }

  /**
   * Restricts parentId to the ids of orgs matching the given parent name and/or code; when both
   * are given, a parent must match both. With neither, no subquery is created and nothing is
   * added. The subquery and its root use raw types.
   */
  private static void predicateParentFilter(OrgModel.Request.Query query, Root<OrgStruct> root,
      CriteriaQuery criteriaQuery, CriteriaBuilder builder, List<Predicate> predicates) {
    Subquery parentQuery = null;
    Root from = null;
    if (StringUtils.isNotBlank(query.getParentName())
        || StringUtils.isNotBlank(query.getParentCode())) {
      parentQuery = criteriaQuery
          .subquery(String.class);
      from = parentQuery
          .from(OrgStruct.class);
    }
    if (StringUtils.isNotBlank(query.getParentName()) && StringUtils
        .isNotBlank(query.getParentCode())) {
      parentQuery
          .select(from.get(OrgStruct_.orgId)).where(
              builder.equal(from.get(OrgStruct_.orgName), query.getParentName()),
              builder.equal(from.get(OrgStruct_.orgCode), query.getParentCode()));
    } else if (StringUtils.isNotBlank(query.getParentName())) {
      parentQuery
          .select(from.get(OrgStruct_.orgId)).where(
              builder.equal(from.get(OrgStruct_.orgName), query.getParentName()));
    } else if (StringUtils.isNotBlank(query.getParentCode())) {
      parentQuery
          .select(from.get(OrgStruct_.orgId)).where(
              builder.equal(from.get(OrgStruct_.orgCode), query.getParentCode()));
    }
    if (null != parentQuery) {
      // builder.and over a single predicate adds just the IN condition; several parents sharing
      // the name yield several ids, and the children of all of them match.
      predicates.add(builder.and(root.get(OrgStruct_.parentId).in(parentQuery)));
    }
  }

}
