/*
 * Builds Spring Data JPA Specifications that turn a user query request into criteria predicates on
 * User. querySpecification ANDs all supplied filters. It either excludes users already bound to a
 * role through a NOT EXISTS subquery or joins role relations and roles, optionally joins account
 * and tenant, and adds plain column matches. It then collapses duplicate rows when a role or
 * account join was used. queryOneSpecification ANDs only user id, user code and tenant id.
 */
package com.calnelor.query;

import com.calnelor.api.model.UserModel;
import com.calnelor.entity.Account;
import com.calnelor.entity.Role;
import com.calnelor.entity.RoleUserRel;
import com.calnelor.entity.Tenant;
import com.calnelor.entity.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.ListJoin;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.persistence.criteria.Subquery;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.util.CollectionUtils;

/**
 * 用户查询条件
 */
public class UserQueryHelper {

    /**
     * Used only to log role id tokens that cannot be parsed.
     */
    private final static Logger logger = LoggerFactory.getLogger(UserQueryHelper.class);

    public static Specification<User> querySpecification(UserModel.Request.Query query) {
        return (root, criteriaQuery, builder) -> {

            List<Predicate> predicates = new ArrayList<>();

            boolean joinTable = false;
            // 排除已绑定当前角色的用户
            if(query.getExcludeBoundCurrent() != null && query.getTenantId() != null && query.getTenantId() > 0
                    && query.getExcludeBoundCurrent() && query.getRoleId() != null && query.getRoleId() > 0){
                // This runs only when excludeBoundCurrent is true and both tenantId and roleId are
                // positive; the Boolean null check comes first, so unboxing cannot fail. The
                // subquery is correlated on the outer user id, so any user with a RoleUserRel row
                // for that role is dropped.
                Subquery<RoleUserRel> subquery = criteriaQuery.subquery(RoleUserRel.class);
                Root roleUserRel = subquery.from(RoleUserRel.class);
                subquery.select(roleUserRel);
                Predicate[] subPredicates = new Predicate[] {
                        builder.equal(roleUserRel.get("roleId"), query.getRoleId()),
                        builder.equal(root.get("id"), roleUserRel.get("userId"))
                };
                subquery.where(subPredicates);
                predicates.add(builder.not(builder.exists(subquery)));
            }
            // 角色查询
            // 用户角色表连表查询
            else if((query.getRoleId() != null && query.getRoleId() > 0) || StringUtils.isNotBlank(query.getRoleCode())
                    || StringUtils.isNotBlank(query.getRoleIds())){
                // This is reached only when the exclusion branch did not apply, so roleId, roleIds
                // and roleCode are ignored during exclusion. A user with several matching
                // relations appears once per relation until the rows are deduplicated below.
                ListJoin<User, RoleUserRel> userJoinRoleUserRel = root.joinList("roleUserRels", JoinType.LEFT);
                if (query.getRoleId() != null && query.getRoleId() > 0) {
                    predicates.add(builder.equal(userJoinRoleUserRel.get("roleId"), query.getRoleId()));
                }
                if(StringUtils.isNotBlank(query.getRoleIds())){
                    //,分割成list
                    List<Long> roleIds = new ArrayList<>();
                    // StringUtils.split drops empty tokens, and each token is parsed on its own. A
                    // bad token is logged and skipped: "3,x,5" yields [3, 5], and a padded token
                    // such as " 4" also fails to parse.
                    Arrays.stream(StringUtils.split(query.getRoleIds(), ",")).forEach(id ->
                    {
                        try{
                            Long parseLong = Long.parseLong(id);
                            roleIds.add(parseLong);
                        } catch (NumberFormatException e){
                            String message = e.getMessage()+ ", id: " + id;
                            logger.warn(message);
                        }
                    });

                    // If every token failed, no IN predicate is added, but the join stays in
                    // place. When both are given, the IN and the roleId equality must hold on the
                    // same relation row.
                    if(!roleIds.isEmpty()){
                        predicates.add(userJoinRoleUserRel.get("roleId").in(roleIds));
                    }
                }
                if(StringUtils.isNotBlank(query.getRoleCode())){
                    Join<RoleUserRel, Role> joinRole = userJoinRoleUserRel.join("role", JoinType.LEFT);
                    predicates.add(builder.equal(joinRole.get("code"), query.getRoleCode()));
                    // A status of 1 also requires an enabled role. Other status values only filter
                    // the user's own status further down.
                    if(query.getStatus() != null && query.getStatus() == 1){
                        predicates.add(builder.equal(joinRole.get("status"), 1));
                    }
                }
                // 去除重复记录
                joinTable = true;
            }
            // 账号查询
            if(StringUtils.isNotBlank(query.getAccountName())){
                // One account name is matched against username, phone or email. This join also
                // sets the dedup flag.
                Join<User, Account> joinAccount = root.join("account", JoinType.LEFT);
                predicates.add(builder.or(
                        builder.equal(joinAccount.get("username"), query.getAccountName()),
                        builder.equal(joinAccount.get("telPhone"), query.getAccountName()),
                        builder.equal(joinAccount.get("email"), query.getAccountName())
                ));
                if(query.getStatus() != null && query.getStatus() == 1){
                    predicates.add(builder.equal(joinAccount.get("status"), 1));
                }
                joinTable = true;
            }
            // 简单条件查询
            if (query.getUserId() != null && query.getUserId() > 0) {
                // A positive userId takes precedence, and userIds is then ignored.
                predicates.add(builder.equal(root.get("id"), query.getUserId()));
            }else if (query.getUserIds() != null && !CollectionUtils.isEmpty(query.getUserIds())) {
                predicates.add(root.get("id").in(query.getUserIds()));
            }

            if (StringUtils.isNotBlank(query.getUserCode())) {
                predicates.add(builder.equal(root.get("userCode"), query.getUserCode()));
            }
            if (StringUtils.isNotBlank(query.getUserName())) {
                predicates.add(builder.equal(root.get("userName"), query.getUserName()));
            }
            if (StringUtils.isNotBlank(query.getUserNumber())) {
                predicates.add(builder.equal(root.get("userNumber"), query.getUserNumber()));
            }
            if (query.getTenantId() != null && query.getTenantId() > 0) {
                predicates.add(builder.equal(root.get("tenantId"), query.getTenantId()));
            }
            if (StringUtils.isNotBlank(query.getUserPhone())) {
                predicates.add(builder.equal(root.get("userPhone"), query.getUserPhone()));
            }
            if (StringUtils.isNotBlank(query.getUserEmailAddr())) {
                predicates.add(builder.equal(root.get("userEmailAddr"), query.getUserEmailAddr()));
            }

            // userOptions works as a free-text search: it is a prefix match on userName and an
            // exact match on code, number, phone or email.
            if (StringUtils.isNotBlank(query.getUserOptions())) {
                predicates.add(builder.or(
                        builder.like(root.get("userName"), query.getUserOptions()+"%"),
                        builder.equal(root.get("userCode"), query.getUserOptions()),
                        builder.equal(root.get("userNumber"), query.getUserOptions()),
                        builder.equal(root.get("userPhone"), query.getUserOptions()),
                        builder.equal(root.get("userEmailAddr"), query.getUserOptions())
                ));
            }
            if(StringUtils.isNotBlank(query.getTenantCode()) || StringUtils.isNotBlank(query.getTenantName())){
                // This join does not set joinTable, so it triggers no deduplication.
                Join<User, Tenant> joinTenant = root.join("tenant", JoinType.LEFT);
                if(StringUtils.isNotBlank(query.getTenantCode())){
                    predicates.add(builder.equal(joinTenant.get("tenantCode"), query.getTenantCode()));
                }
                if(StringUtils.isNotBlank(query.getTenantName())){
                    predicates.add(builder.like(joinTenant.get("tenantName"), query.getTenantName()+"%"));
                }
            }
            if (query.getStatus() != null) {
                predicates.add(builder.equal(root.get("status"), query.getStatus()));
            }
            if (query.getAccountId() != null && query.getAccountId() > 0) {
                predicates.add(builder.equal(root.get("accountId"), query.getAccountId()));
            }

            if(!predicates.isEmpty()){
                // With no predicates, no where clause is set and every user matches.
                criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
            }

            // 防止重复记录,执行分组去重
            if(joinTable){
                //总数查询单独处理
                if(criteriaQuery.getResultType().isAssignableFrom(Long.class)){
                    // The count query's result type is Long or a supertype of it, and it gets
                    // DISTINCT. The row query instead groups by user id and returns the group
                    // restriction.
                    criteriaQuery.distinct(true);
                    return criteriaQuery.getRestriction();
                } else{
                    criteriaQuery.groupBy(root.get("id"));
                    return criteriaQuery.getGroupRestriction();
                }

            }
            return criteriaQuery.getRestriction();
        };
    }

    /**
     *  按用户ID、用户代码、租户ID 条件查询
     */
    public static Specification<User> queryOneSpecification(UserModel.Request.Query query) {
        return (root, criteriaQuery, builder) -> {
            List<Predicate> predicates = new ArrayList<>();
            // Unlike the tenant lookup, these filters are ANDed and nothing is thrown when all are
            // absent.
            if (query.getUserId() != null && query.getUserId() > 0) {
                predicates.add(builder.equal(root.get("id"), query.getUserId()));
            }

            if (StringUtils.isNotBlank(query.getUserCode())) {
                predicates.add(builder.equal(root.get("userCode"), query.getUserCode()));
            }

            if (query.getTenantId() != null && query.getTenantId() > 0) {
                predicates.add(builder.equal(root.get("tenantId"), query.getTenantId()));
            }

            if(!predicates.isEmpty()){
                criteriaQuery.where(predicates.stream().toArray(Predicate[]::new));
            }

            // With no usable field, getRestriction is null and the query is unrestricted.
            return criteriaQuery.getRestriction();
        };
    }
}
