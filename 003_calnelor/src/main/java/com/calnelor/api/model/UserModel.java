/*
 * Defines the serializable criteria bean for user queries, with filters on the user, its account,
 * tenant, roles, organizations and virtual nodes, plus flags that steer lazy loading and maps for
 * preloaded tenants and accounts. Lombok supplies getters, setters, toString, a builder and both
 * constructors, but the hand-written getUserIdSet takes the place of the generated getter.
 * addAttribute and getUserIdSet both work on fresh HashSets, so neither method modifies a set that
 * a caller passed in.
 */
package com.calnelor.api.model;

import com.calnelor.entity.Account;
import com.calnelor.entity.Tenant;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 用户 api model
 */
public class UserModel {

    public static class Request {

        /**
         * 用户查询条件 (UserQueryHelper, UserCustomizedDao)
         */
        @Getter
        @Setter
        @ToString
        @Builder
        @NoArgsConstructor
        @AllArgsConstructor
        public static class Query implements Serializable {
            /**
             * 查询的属性 (root 表示整个实体, tenant / account 表示关联对象)
             */
            private Set<String> attributes;
            /**
             * 已加载的关联对象 (key: tenant / account), 有则不再关联查询
             */
            private Map<String, Object> loadedEntityMap;

            private Long userId;
            /**
             * 用户Id, 逗号分隔多个
             */
            private String userIds;
            /**
             * Within this class the field is written only by the setter, builder and constructor,
             * and it is read out only through getUserIdSet below, which returns a copy.
             */
            private Set<Long> userIdSet;
            private Long noneId;
            private Set<Long> noneIds;
            private String userCode;
            private String userName;
            private String userNameLike;
            private String userNumber;
            private String userPhone;
            private String userEmailAddr;
            /**
             * 用户名、编码、工号、手机、邮箱
             */
            private String userOptions;
            /**
             * 账号用户名、手机、邮箱或用户名 (精确)
             */
            private String userAccountOptions;
            private Integer sourceType;
            private Integer status;
            private Boolean expired;
            private Date afterExpiredDate;
            private Date beforeExpiredDate;

            private Long accountId;
            private Set<Long> accountIds;
            /**
             * 账号用户名、手机或邮箱 (精确)
             */
            private String accountName;
            /**
             * 账号用户名、手机或邮箱 (模糊)
             */
            private String accountOptions;
            private String accountUsername;
            private String accountEmail;
            private String accountTelPhone;

            private Long tenantId;
            private Set<Long> tenantIds;
            private String tenantCode;
            private String tenantName;
            /**
             * 租户代码/名称精确匹配
             */
            private Boolean exactMatch;
            private Boolean isTenantAdmin;

            private Long roleId;
            /**
             * 角色Id, 逗号分隔多个
             */
            private String roleIds;
            private String roleCode;
            /**
             * 排除已绑定 roleId / roleIds 角色的用户
             */
            private Boolean excludeBoundCurrent;

            private Long orgId;
            private Set<Long> orgIds;
            /**
             * 排除的组织Id, 逗号分隔多个
             */
            private String excludeOrgIds;
            /**
             * 只查这些 parentIds 之下组织的用户
             */
            private Set<String> filterOrgParentIds;
            /**
             * 组织关系类型 (按位)
             */
            private Integer orgRelType;
            /**
             * 排除已绑定 orgId / orgIds 组织的用户
             */
            private Boolean excludeBoundCurrentOrg;
            /**
             * 包含不属于任何组织的用户
             */
            private Boolean includeIndependents;
            /**
             * 同时查询是否 orgId 组织管理员
             */
            private Boolean withSpecificOrgAdmin;

            private Long orgVirtualNodeId;
            private Boolean excludeBoundOrgVirtualNode;

            /**
             * These primitive flags default to false, both after new Query() and when Lombok's
             * builder leaves them unset.
             */
            private boolean findOne;
            private boolean tenantLazyLoad;
            private boolean accountLazyLoad;
            private boolean userTagsLazyLoad;
            private boolean roleOrgNameLazyLoad;
            /**
             * 延迟加载时按 tenantId 填充的租户
             */
            private Map<Long, Tenant> tenantMap;
            /**
             * 延迟加载时按 accountId 填充的账号
             */
            private Map<Long, Account> accountMap;

            /**
             * 加一个查询属性 (不改动传入的属性集合)
             */
            public void addAttribute(String attribute) {
                // Copies before adding. With attributes = {"root"}, addAttribute("tenant") leaves
                // the caller's set as {"root"} and points this field at a new {"root", "tenant"};
                // with null attributes the result is {"tenant"}.
                Set<String> copy = attributes == null ? new HashSet<>() : new HashSet<>(attributes);
                copy.add(attribute);
                // Replaces the reference instead of mutating the old set, so a shared or
                // unmodifiable set given to setAttributes is never touched and cannot throw on
                // add.
                attributes = copy;
            }

            /**
             * 用户Id集合的副本, 查询时追加的 userId / userIds 不会改动调用方的集合
             */
            public Set<Long> getUserIdSet() {
                // Never returns null: an unset field gives an empty set, so callers can add to the
                // result directly. Each call builds a new copy, so ids added to one result do not
                // show up in the next call.
                return userIdSet == null ? new HashSet<>() : new HashSet<>(userIdSet);
            }
        }
    }
}
