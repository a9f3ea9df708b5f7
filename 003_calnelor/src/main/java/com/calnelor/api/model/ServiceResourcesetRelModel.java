/*
 * Holds optional query criteria for service package to resource set relations as a mutable bean.
 * Lombok generates its getters, setters and toString, and each field stays null until it is set.
 */
package com.calnelor.api.model;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 服务包资源集关系接口模型
 */
public class ServiceResourcesetRelModel {

    public static class Request {

        @Getter
        @Setter
        @ToString
        public static class Query {
            private Long servicePackageId;
            private Set<Long> packageIds;
            private String servicePackageCode;
            private String servicePackageName;
            private Long resourcesetId;
            private String resourcesetCode;
            private String resourcesetName;
            /**
             * 租户id(服务包已绑定给租户)
             */
            private Long tenantId;
            /**
             * Boxed Integer, so an unset status stays null rather than taking any number.
             */
            private Integer status;
            /**
             * 查询的属性
             */
            private Set<String> attributes;
        }
    }
}
