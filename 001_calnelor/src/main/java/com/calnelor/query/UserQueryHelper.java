/*
 * Builds a Spring Data JPA Specification that filters User rows from a user query object. The
 * serializable lambda left-joins role links and app links only for positive roleId or appId
 * filters. It groups by id when either join was made, then adds equality predicates for the
 * remaining supplied fields. All predicates are ANDed into the where clause, and null, blank and
 * non-positive values are skipped.
 */
package com.calnelor.query;

import com.calnelor.api.model.UserModel;
import com.calnelor.entity.RoleUserRel;
import com.calnelor.entity.User;
import com.calnelor.entity.UserApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.ListJoin;
import javax.persistence.criteria.Predicate;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

public class UserQueryHelper {

    /**
     * 根据查询对象封装查询条件</br>
     *
     * @param query 查询数据对象
     * @return Specification
     */
    public static Specification<User> querySpecification(UserModel.Request.Query query) {
        return (Specification<User> & Serializable)(root, criteriaQuery, builder) -> {
            List<Predicate> predicates = new ArrayList<>();
            // Records whether a collection join was made, so grouping is added only when rows may
            // be duplicated.
            boolean joinTable = false;
            if(query.getRoleId() != null && query.getRoleId() > 0) {
                // Role and app filters each get their own left join. With both set, a user is kept
                // only when some role link and some app link both match.
                ListJoin<User, RoleUserRel> userJoinRoleUserRel = root.joinList("roleUserRels", JoinType.LEFT);
                predicates.add(builder.equal(userJoinRoleUserRel.get("roleId"), query.getRoleId()));
                joinTable = true;
            }
            if(query.getAppId() != null && query.getAppId() > 0) {
                ListJoin<User, UserApp> userJoinUserApp = root.joinList("userApps", JoinType.LEFT);
                predicates.add(builder.equal(userJoinUserApp.get("appId"), query.getAppId()));
                joinTable = true;
            }
            if(joinTable) {
                // Grouping by id returns each user once, even when the joins produce several rows
                // for it.
                criteriaQuery.groupBy(root.get("id"));
            }
            if(query.getUserId() != null && query.getUserId() > 0) {
                predicates.add(builder.equal(root.get("id"), query.getUserId()));
            }
            if(StringUtils.isNotBlank(query.getUserCode())) {
                predicates.add(builder.equal(root.get("userCode"), query.getUserCode()));
            }
            if(StringUtils.isNotBlank(query.getUserNumber())) {
                predicates.add(builder.equal(root.get("userNumber"), query.getUserNumber()));
            }
            if(query.getTenantId() != null && query.getTenantId() > 0) {
                predicates.add(builder.equal(root.get("tenantId"), query.getTenantId()));
            }
            if(StringUtils.isNotBlank(query.getTenantCode())) {
                // This tenant join is made only for tenantCode and does not set joinTable, so it
                // adds no grouping. If tenantId is also given, both conditions must hold.
                predicates.add(builder.equal(root.join("tenant", JoinType.LEFT).get("tenantCode"), query.getTenantCode()));
            }
            if (query.getStatus() != null) {
                predicates.add(builder.equal(root.get("status"), query.getStatus()));
            }
            if (query.getAccountId() != null && query.getAccountId() > 0L) {
                predicates.add(builder.equal(root.get("accountId"), query.getAccountId()));
            }
            if (!predicates.isEmpty()) {
                criteriaQuery.where(predicates.toArray(new Predicate[0]));
            }
            return criteriaQuery.getRestriction();
        };
    }

}
