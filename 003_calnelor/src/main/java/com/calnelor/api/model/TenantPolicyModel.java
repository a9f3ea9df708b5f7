/*
 * Holds the request types of the tenant security policy API. Request.Query carries the filters of
 * a paged policy search and can be built with its builder or filled through setters.
 */
package com.calnelor.api.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 租户安全策略 api model
 */
public class TenantPolicyModel {

    /**
     * Request only groups nested types and holds no state.
     */
    public static class Request {

        /**
         * 租户策略分页查询条件 (TenantPolicyCustomizedDao.pageTenantPolicy)
         */
        @Getter
        @Setter
        @ToString
        @Builder
        @NoArgsConstructor
        @AllArgsConstructor
        public static class Query implements Serializable {
            /**
             * 策略名称
             */
            private String name;
            private Long tenantId;
            private String tenantCode;
            /**
             * 租户名称 (模糊匹配)
             */
            private String tenantName;
        }
    }
}
