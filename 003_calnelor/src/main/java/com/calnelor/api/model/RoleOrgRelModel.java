/*
 * Defines the filter for role–organization links with Lombok getters, setters and toString. Roles
 * and orgs are given as one id or a set, with a tenant filter and a Boolean defaultBindUser whose
 * null is distinct from false. attributes picks the returned properties.
 */
package com.calnelor.api.model;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 角色组织关系接口模型
 */
public class RoleOrgRelModel {

    public static class Request {

        @Getter
        @Setter
        @ToString
        public static class Query {
            private Long roleId;
            private Set<Long> roleIds;
            private Long orgId;
            private Set<Long> orgIds;
            /**
             * 租户id(组织所属租户)
             */
            private Long tenantId;
            /**
             * 是否默认绑定用户
             */
            private Boolean defaultBindUser;
            /**
             * 查询的属性
             */
            private Set<String> attributes;
        }
    }
}
