/*
 * Mutable query bean for tenant to service package relations, with Lombok getters, setters and
 * toString and no logic of its own.
 */
package com.calnelor.api.model;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 租户服务包关系接口模型
 */
public class TenantServiceRelModel {

    public static class Request {

        @Getter
        @Setter
        @ToString
        public static class Query {
            /**
             * Tenant and package can each be given by id, code or name; these fields are null
             * until set, unlike the primitive groupByTenant, which defaults to false.
             */
            private Long tenantId;
            private String tenantCode;
            private String tenantName;
            private Long servicePackageId;
            private String servicePackageCode;
            private String servicePackageName;
            private Long appId;
            /**
             * 状态, 为空时查启用的
             */
            private Integer status;
            /**
             * 查询的属性
             */
            private Set<String> attributes;
            /**
             * 是否按租户分组
             */
            private boolean groupByTenant;
        }
    }
}
