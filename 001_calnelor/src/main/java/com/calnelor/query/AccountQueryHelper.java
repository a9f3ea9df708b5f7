/*
 * Builds Spring Data JPA Specifications for Account lookups: a filter query whose set fields are
 * ANDed, and two single-account lookups that match a login name against username plus either email
 * or phone. Each lambda is cast to an intersection with Serializable so the Specification can be
 * serialized. Criteria are evaluated only when the repository calls toPredicate, so argument
 * errors surface at query time, not when the Specification is built.
 */
package com.calnelor.query;

import com.calnelor.api.model.AccountModel;
import com.calnelor.entity.Account;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.Predicate;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

public class AccountQueryHelper {
    /**
     * Blank strings, a null or non-positive accountId and a null status add nothing; e.g. email
     * "x" and status 0 yield email = x AND status = 0.
     */
    public static Specification<Account> querySpecification(AccountModel.Request.Query query) {
        return (Specification<Account> & Serializable) (root, criteriaQuery, builder) -> {
            List<Predicate> predicates = new ArrayList<>();
            if (StringUtils.isNotBlank(query.getEmail())) {
                predicates.add(builder.equal(root.get("email"), query.getEmail()));
            }
            if (StringUtils.isNotBlank(query.getTelPhone())) {
                predicates.add(builder.equal(root.get("telPhone"), query.getTelPhone()));
            }
            if (query.getAccountId() != null && query.getAccountId() > 0) {
                predicates.add(builder.equal(root.get("accountId"), query.getAccountId()));
            }
            if(query.getStatus() != null) {
                predicates.add(builder.equal(root.get("status"), query.getStatus()));
            }
            // With no predicates the where clause is left untouched and the query's current
            // restriction is returned, so the Specification does not narrow the result.
            if (!predicates.isEmpty()) {
                criteriaQuery.where(predicates.toArray(new Predicate[0]));
            }
            return criteriaQuery.getRestriction();
        };
    }
    public static Specification<Account> queryOneSpecification(String username) {
        return (Specification<Account> & Serializable) (root, criteriaQuery, builder) -> {
            List<Predicate> predicates = new ArrayList<>();
            if (StringUtils.isNotBlank(username)) {
                if (StringUtils.contains(username, "@")) {
                    predicates.add(builder.or(builder.equal(root.get("username"), username), builder.equal(root.get("email"), username)));
                } else {
                    predicates.add(builder.or(builder.equal(root.get("username"), username), builder.equal(root.get("telPhone"), username)));
                }
            }
            if (!predicates.isEmpty()) {
                criteriaQuery.where(predicates.toArray(new Predicate[0]));
            }
            return criteriaQuery.getRestriction();
        };
    }

    public static Specification<Account> queryOneSpecification(AccountModel.Request.Login login) {
        return (Specification<Account> & Serializable) (root, criteriaQuery, builder) -> {
            Predicate predicate = null;
            if (StringUtils.isNotBlank(login.getUsername())) {
                if (StringUtils.contains(login.getUsername(), "@")) {
                    predicate = builder.or(builder.equal(root.get("username"), login.getUsername()), builder.equal(root.get("email"), login.getUsername()));
                } else {
                    predicate = builder.or(builder.equal(root.get("username"), login.getUsername()), builder.equal(root.get("telPhone"), login.getUsername()));
                }
            }
            // Later non-blank fields overwrite the predicate, so telPhone beats email and email
            // beats username; a request with both username and email set searches only by email.
            if (StringUtils.isNotBlank(login.getEmail())) {
                predicate = builder.or(builder.equal(root.get("username"), login.getEmail()), builder.equal(root.get("email"), login.getEmail()));
            }
            if (StringUtils.isNotBlank(login.getTelPhone())) {
                predicate = builder.or(builder.equal(root.get("username"), login.getTelPhone()), builder.equal(root.get("telPhone"), login.getTelPhone()));
            }
            // Raised when username, email and telPhone are all blank.
            if (predicate == null) {
                throw new IllegalArgumentException("参数错误");
            }
            criteriaQuery.where(predicate);
            return criteriaQuery.getRestriction();
        };
    }
}
