/*
 * Defines the resource filter bean with Lombok getters, setters and toString only. It has no
 * builder and does not implement Serializable, so it is filled through setters. Filters reach
 * resources directly, or through resource sets, service packages, tenants, companies, roles, users
 * and service APIs. noneId and noneIds give exclusions.
 */
package com.calnelor.api.model;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 资源(功能)接口模型
 */
public class ResourceModel {

    public static class Request {

        @Getter
        @Setter
        @ToString
        public static class Query {
            /**
             * Like the other single and plural pairs in this class, resourceId and resourceIds are
             * separate fields; the bean does not combine them.
             */
            private Long resourceId;
            private Set<Long> resourceIds;
            private String resourceName;
            /**
             * 资源码(精确)
             */
            private String resourceCode;
            /**
             * 资源码(前缀模糊)
             */
            private String resourceCodeLike;
            private Set<String> resourceCodes;
            private Long appId;
            private Long parentId;
            private Integer status;
            private Long resourcesetId;
            private Set<Long> resourcesetIds;
            /**
             * 服务包id
             */
            private Set<Long> packageIds;
            /**
             * 租户id(服务包已绑定给租户)
             */
            private Long tenantId;
            private Long companyId;
            private Long roleId;
            private Set<Long> roleIds;
            private Long userId;
            private Set<Long> userIds;
            private Long serviceApiId;
            private String serviceApiName;
            /**
             * 排除的资源id
             */
            private Long noneId;
            private Set<Long> noneIds;
            /**
             * 是否平铺(否则只查根资源)
             */
            private boolean flat;
            /**
             * 查询的属性
             */
            private Set<String> attributes;
        }
    }
}
