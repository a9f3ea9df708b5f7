/*
 * Defines the filter for role–user links with Lombok getters, setters and toString. Roles, users
 * and tenants can each be given as one id or a set of ids, and attributes picks the returned
 * properties.
 */
package com.calnelor.api.model;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 角色用户关系接口模型
 */
public class RoleUserRelModel {

    public static class Request {

        @Getter
        @Setter
        @ToString
        public static class Query {
            private Long roleId;
            private Set<Long> roleIds;
            private Long userId;
            private Set<Long> userIds;
            private Long tenantId;
            private Set<Long> tenantIds;
            /**
             * 查询的属性
             */
            private Set<String> attributes;
        }
    }
}
