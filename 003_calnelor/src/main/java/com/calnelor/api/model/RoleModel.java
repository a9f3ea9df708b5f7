/*
 * Defines the role filter bean and the role export filter, both with Lombok getters, setters and
 * toString and no builder. Query filters roles by their own identity, type and status, and through
 * tenants, users, orgs, apps and packages, often with single and set forms. It can also exclude
 * ids or add ids under an "or" condition. isTupleSelection derives from attributes whether
 * specific properties rather than whole entities were asked for. Export carries a smaller subset
 * of the same filters.
 */
package com.calnelor.api.model;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 角色接口模型
 */
public class RoleModel {

    /**
     * Request has no fields; it only namespaces Query and Export.
     */
    public static class Request {

        /**
         * 角色查询条件
         */
        @Getter
        @Setter
        @ToString
        public static class Query {
            /**
             * 角色id
             */
            private Long id;
            /**
             * 角色id集合
             */
            private Set<Long> ids;
            /**
             * 排除的角色id
             */
            private Long noneId;
            /**
             * 排除的角色id集合
             */
            private Set<Long> noneIds;
            /**
             * 以"或"条件附加的角色id集合
             */
            private Set<Long> orRoleIds;
            /**
             * 租户id
             */
            private Long tenantId;
            /**
             * 用户id
             */
            private Long userId;
            /**
             * 账号id
             */
            private Long accountId;
            /**
             * 是否排除当前用户已绑定的角色
             */
            private Boolean excludeBoundCurrent;
            /**
             * 角色类型
             */
            private Integer type;
            /**
             * 角色类型集合
             */
            private Set<Integer> types;
            /**
             * 状态
             */
            private Integer status;
            /**
             * 应用id
             */
            private Long appId;
            /**
             * 服务包id
             */
            private Long servicePackageId;
            /**
             * 组织id
             */
            private Long orgId;
            /**
             * 组织id集合
             */
            private Set<Long> orgIds;
            /**
             * 组织角色是否默认绑定用户
             */
            private Boolean orgDefaultBindUser;
            /**
             * 角色编码(多个以","分隔)
             */
            private String roleCode;
            /**
             * 角色编码集合
             */
            private Set<String> roleCodes;
            /**
             * 角色名称(模糊匹配)
             */
            private String roleName;
            /**
             * 角色名称(精确匹配)
             */
            private String roleNameEquals;
            /**
             * 搜索关键字(名称前缀或编码)
             */
            private String searchKey;
            /**
             * 是否系统角色
             */
            private Boolean isSystem;
            /**
             * 查询的属性
             */
            private Set<String> attributes;
            /**
             * 是否按角色分组
             */
            private boolean groupByRole;

            /**
             * 是否按属性(tuple)查询
             */
            public boolean isTupleSelection() {
                // The result is true only for a non-null, non-empty set. For example, null gives
                // false, an empty set gives false, and {"roleCode"} gives true. The null check
                // comes first, so an unset attributes field never throws here.
                return this.attributes != null && !this.attributes.isEmpty();
            }
        }

        /**
         * 角色导出条件
         */
        @Getter
        @Setter
        @ToString
        public static class Export {
            /**
             * 角色id集合
             */
            private Set<Long> ids;
            /**
             * 角色编码
             */
            private String roleCode;
            /**
             * 角色名称
             */
            private String roleName;
            /**
             * 搜索关键字
             */
            private String searchKey;
            /**
             * 状态
             */
            private Integer status;
        }
    }
}
