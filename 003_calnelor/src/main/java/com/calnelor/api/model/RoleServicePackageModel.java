/*
 * Defines the filter for role–service-package links with Lombok getters, setters and toString, and
 * no builder. Roles are matched by id, id set, code or name, and packages by id or id set. Tenant,
 * app and status narrow the result further. groupByRole is a primitive flag that reads false
 * unless set.
 */
package com.calnelor.api.model;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 角色服务包关系接口模型
 */
public class RoleServicePackageModel {

    public static class Request {

        @Getter
        @Setter
        @ToString
        public static class Query {
            private Long roleId;
            private Set<Long> roleIds;
            private String roleCode;
            private String roleName;
            private Long packageId;
            private Set<Long> packageIds;
            /**
             * 租户id(服务包已绑定给租户)
             */
            private Long tenantId;
            private Long appId;
            private Integer status;
            /**
             * 查询的属性
             */
            private Set<String> attributes;
            /**
             * 是否按角色分组
             */
            private boolean groupByRole;
        }
    }
}
