/*
 * Groups three serializable query beans for tenant lookups: general tenant filters, tenant to
 * service package filters, and a page filter for one tenant's service packages. Each bean gets
 * getters, setters, toString, a builder and both constructors from Lombok, so callers can fill it
 * fluently or field by field. The beans carry data only, and what each field means is decided by
 * the query code that reads it.
 */
package com.calnelor.api.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 租户 api model
 */
public class TenantModel {

    public static class Request {

        /**
         * 租户查询条件 (TenantQueryHelper)
         */
        @Getter
        @Setter
        @ToString
        @Builder
        @NoArgsConstructor
        @AllArgsConstructor
        public static class Query implements Serializable {
            private Long tenantId;
            /**
             * Held as an array, unlike the Set used for noneIds below.
             */
            private Long[] tenantIds;
            private Long noneId;
            private Set<Long> noneIds;
            /**
             * 租户代码, 逗号分隔多个
             */
            private String tenantCode;
            /**
             * 租户名称 (前缀匹配)
             */
            private String tenantName;
            private String tenantNameEqual;
            private Integer status;
            /**
             * 有此账号用户的租户
             */
            private Long accountId;
            /**
             * 此账号为根组织管理员的租户
             */
            private Long adminAccountId;
            private Long userId;
            private Long companyId;
            /**
             * 公司是否以此租户为主租户
             */
            private Boolean thisIsHost;
            /**
             * A List, so duplicate tag ids and their order are kept exactly as passed.
             */
            private List<Long> tagIdList;
            /**
             * 创建时间起
             */
            private Date startDate;
            /**
             * 创建时间止 (含当天)
             */
            private Date endDate;
        }

        /**
         * 租户服务包查询条件 (TenantServicePackageQueryHelper.specification)
         */
        @Getter
        @Setter
        @ToString
        @Builder
        @NoArgsConstructor
        @AllArgsConstructor
        public static class QueryTenantService implements Serializable {
            private Long tenantId;
            private String tenantCode;
            private String tenantName;
            private Long servicePackageId;
            private String servicePackageName;
            /**
             * Boxed Integer, null until set, so an unset status can be told apart from any status
             * number.
             */
            private Integer status;
        }

        /**
         * 某租户的服务包分页查询条件 (TenantPackageCustomizedDao.pageTenantServicePackage)
         */
        @Getter
        @Setter
        @ToString
        @Builder
        @NoArgsConstructor
        @AllArgsConstructor
        public static class QueryTenantServicePackage implements Serializable {
            private String servicePackageName;
            private String servicePackageCode;
            /**
             * Boxed Long, so the app filter can be left null.
             */
            private Long appId;
        }
    }
}
