/*
 * Defines the filter for role–resource-set links with Lombok getters, setters and toString. Each
 * side is given as one id or a set of ids, and attributes picks the returned properties.
 */
package com.calnelor.api.model;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 角色资源集关系接口模型
 */
public class RoleResourcesetRelModel {

    public static class Request {

        @Getter
        @Setter
        @ToString
        public static class Query {
            private Long roleId;
            private Set<Long> roleIds;
            private Long resourcesetId;
            private Set<Long> resourcesetIds;
            /**
             * 查询的属性
             */
            private Set<String> attributes;
        }
    }
}
