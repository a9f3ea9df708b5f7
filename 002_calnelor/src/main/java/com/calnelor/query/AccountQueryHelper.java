/*
 * Builds Spring Data JPA specifications that filter Account rows by email, phone, username,
 * account id and status. Each factory returns a serializable lambda that does nothing until Spring
 * Data calls toPredicate. At that point it sets the WHERE clause on the CriteriaQuery itself and
 * returns that restriction. A username containing "@" is matched against the username or email
 * column, and any other username against the username or phone column. queryTuplePredicate and
 * tupleMapper work as a pair for tuple queries that select only the account id under the
 * ACCOUNT_ID alias.
 */
package com.calnelor.query;

import com.calnelor.api.model.AccountModel;
import com.calnelor.entity.Account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.persistence.Tuple;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

public class AccountQueryHelper {

  /**
   * Entity attribute names passed to root.get; they must match the Account mapping, or root.get
   * throws when the query is built.
   */
  public static final String USER_NAME = "username";
  public static final String EMAIL = "email";

  public static final String TEL_PHONE = "telPhone";

  /**
   * 动态字段查询条件
   *
   * @param query 账号查询条件
   * @return Specification
   */
  public static Specification<Account> querySpecification(final AccountModel.Request.Query query) {
    Specification<Account> specification = (Specification<Account> & Serializable) (root, criteriaQuery, builder) -> {
      List<Predicate> predicates = new ArrayList<>();

      if (StringUtils.isNotBlank(query.getEmail())) {
        predicates.add(builder.equal(root.get(EMAIL), query.getEmail()));
      }
      if (StringUtils.isNotBlank(query.getTelPhone())) {
        predicates.add(builder.equal(root.get(TEL_PHONE), query.getTelPhone()));
      }

      if (StringUtils.isNotBlank(query.getUsername())) {
        if (StringUtils.contains(query.getUsername(), "@")) {
          predicates.add(builder.or(builder.equal(root.get(USER_NAME), query.getUsername()),
              builder.equal(root.get(EMAIL), query.getUsername())));
        } else {
          predicates.add(builder.or(builder.equal(root.get(USER_NAME), query.getUsername()),
              builder.equal(root.get(TEL_PHONE), query.getUsername())));
        }
      }
      // Zero and negative ids are ignored rather than matched.
      if (query.getAccountId() != null && query.getAccountId() > 0) {
        predicates.add(builder.equal(root.get("accountId"), query.getAccountId()));
      }

      if (query.getStatus() != null) {
        predicates.add(builder.equal(root.get("status"), query.getStatus()));
      }

      // With no filters the where clause is never set, so getRestriction returns null.
      if (!predicates.isEmpty()) {
        criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
      }
      return criteriaQuery.getRestriction();
    };
    return specification;
  }

  /**
   * 单个字段查询
   *
   * @param tenantCode 租户标识
   * @param username   用户标识
   * @return Specification
   */
  public static Specification<Account> queryOneSpecification(final String tenantCode, final String username) {
    Specification<Account> specification = (Specification<Account> & Serializable) (root, criteriaQuery, builder) -> {
      List<Predicate> predicates = new ArrayList<>();

      // Only the username column gets the tenant prefix: tenantCode "t1" with username "bob"
      // compares username to "t1bob" but telPhone or email to "bob". A blank username adds
      // nothing.
      if (StringUtils.isNotBlank(username)) {
        final String tenantUsername;
        if (tenantCode != null) {
          tenantUsername = tenantCode + username;
        } else {
          tenantUsername = username;
        }

        if (StringUtils.contains(username, "@")) {
          predicates.add(builder.or(builder.equal(root.get(USER_NAME), tenantUsername),
              builder.equal(root.get(EMAIL), username)));
        } else {
          predicates.add(builder.or(builder.equal(root.get(USER_NAME), tenantUsername),
              builder.equal(root.get(TEL_PHONE), username)));
        }
      }

      if (!predicates.isEmpty()) {
        criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
      }
      return criteriaQuery.getRestriction();
    };
    return specification;
  }

  /**
   * 条件查询一个
   *
   * @param login 登录信息
   * @return Specification
   */
  public static Specification<Account> queryOneSpecification(final AccountModel.Request.Login login) {
    Specification<Account> specification = (Specification<Account> & Serializable) (root, criteriaQuery, builder) -> {
      Predicate predicate = null;

      // The three login fields overwrite one predicate in turn, so a non-blank telPhone wins over
      // email, which wins over username.
      if (StringUtils.isNotBlank(login.getUsername())) {
        if (StringUtils.contains(login.getUsername(), "@")) {
          predicate = builder.or(builder.equal(root.get(USER_NAME), login.getUsername()),
              builder.equal(root.get(EMAIL), login.getUsername()));
        } else {
          predicate = builder.or(builder.equal(root.get(USER_NAME), login.getUsername()),
              builder.equal(root.get(TEL_PHONE), login.getUsername()));
        }
      }
      if (StringUtils.isNotBlank(login.getEmail())) {
        predicate = builder.or(builder.equal(root.get(USER_NAME), login.getEmail()),
            builder.equal(root.get(EMAIL), login.getEmail()));
      }
      if (StringUtils.isNotBlank(login.getTelPhone())) {
        predicate = builder.or(builder.equal(root.get(USER_NAME), login.getTelPhone()),
            builder.equal(root.get(TEL_PHONE), login.getTelPhone()));
      }

      // The exception is thrown when the specification is evaluated, not when it is created, so it
      // reaches callers at query time if every login field is blank.
      if (predicate != null) {
        criteriaQuery.where(predicate);
        return criteriaQuery.getRestriction();
      }
      throw new IllegalArgumentException("参数错误");
    };
    return specification;
  }

  /**
   * The select alias and the tuple lookup must use this same string.
   */
  public static final String ACCOUNT_ID = "accountId";

  /**
   * 登录信息查询账号Id (AccountCustomizedDao.findTuples): 用户名、邮箱或手机号, 与 queryOneSpecification(login) 同一规则
   *
   * @param login 登录信息
   * @return 查询条件
   */
  public static Predicate queryTuplePredicate(final AccountModel.Request.Login login, Root<Account> root,
      CriteriaQuery<Tuple> criteriaQuery, CriteriaBuilder builder) {
    // Projects the query to the account id alone before delegating, so the where clause and the
    // all-blank exception come from queryOneSpecification(login).
    criteriaQuery.multiselect(root.get(ACCOUNT_ID).alias(ACCOUNT_ID));
    return queryOneSpecification(login).toPredicate(root, criteriaQuery, builder);
  }

  /**
   * tuple 转账号Id
   *
   * @param login 登录信息
   * @return 账号Id
   */
  public static Function<Tuple, Long> tupleMapper(final AccountModel.Request.Login login) {
    // Reads the aliased column as a Long, so it only works on tuples from a query built through
    // queryTuplePredicate.
    return tuple -> tuple.get(ACCOUNT_ID, Long.class);
  }
}
