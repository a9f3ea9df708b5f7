/*
 * Defines the service-package filter bean with Lombok getters, setters and toString, and no
 * builder. Packages are matched by id, by code and name in prefix, fuzzy, exact and set forms, or
 * through apps, tenants, companies and resource sets. noneId and noneIds exclude packages. Unset
 * fields are null.
 */
package com.calnelor.api.model;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 服务包接口模型
 */
public class ServicePackageModel {

    public static class Request {

        @Getter
        @Setter
        @ToString
        public static class Query {
            private Long servicePackageId;
            private Set<Long> servicePackageIds;
            /**
             * 服务包代码(前缀模糊)
             */
            private String servicePackageCode;
            /**
             * 服务包名称(模糊)
             */
            private String servicePackageName;
            private String servicePackageNameEqual;
            /**
             * packageCode is a separate field from the prefix-matched servicePackageCode; the bean
             * does not copy one into the other.
             */
            private String packageCode;
            private Set<String> packageCodes;
            private Set<String> packageNames;
            private Long appId;
            private Set<Long> appIds;
            private Integer status;
            /**
             * 租户id(服务包已绑定给租户)
             */
            private Long tenantId;
            private String tenantCode;
            private Long companyId;
            private Long resourcesetId;
            private String resourcesetName;
            private String resourcesetCode;
            /**
             * 排除的服务包id
             */
            private Long noneId;
            private Set<Long> noneIds;
            /**
             * 查询的属性
             */
            private Set<String> attributes;
        }
    }
}
