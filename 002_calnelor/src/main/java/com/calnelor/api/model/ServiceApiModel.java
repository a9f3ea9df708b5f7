/*
 * Holds the request models for service apis; Request.Query is a Lombok getter/setter bean of
 * filter values, all wrapper types, so any filter can be left null.
 */
package com.calnelor.api.model;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 服务接口(service api)接口模型
 */
public class ServiceApiModel {

    public static class Request {

        /**
         * Carries criteria from the api's own url, path and method through to linked resource and
         * tenant; ids are Long and flags Boolean.
         */
        @Getter
        @Setter
        @ToString
        public static class Query {
            private Long serviceApiId;
            /**
             * 接口名称(前缀模糊)
             */
            private String serviceApiName;
            private String serviceApiUrl;
            private String serviceApiPath;
            private String requestMethod;
            private Long appId;
            private Long routeId;
            private Boolean skipCheck;
            private Boolean skipAuth;
            private Integer status;
            /**
             * 关联的资源
             */
            private Long resourceId;
            private String resourceCode;
            /**
             * 租户id(资源所在服务包已绑定给租户)
             */
            private Long tenantId;
        }
    }
}
