/*
 * Defines the filter bean for company–service-package relations, built with a Lombok builder,
 * setters and both constructors. It identifies the relation from three sides (tenant, company and
 * service package), each by id, code or name. Collection forms sit beside the single values. Every
 * field is an object type, so unset filters stay null.
 */
package com.calnelor.api.model;

import java.io.Serializable;
import java.util.Collection;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 公司服务包关系 api model
 */
public class CompanyServiceRelModel {

    /**
     * Request holds no fields; it only gives Query a namespace.
     */
    public static class Request {

        /**
         * 公司服务包关系查询条件 (CompanyServiceRelQueryHelper)
         */
        @Getter
        @Setter
        @ToString
        @Builder
        @NoArgsConstructor
        @AllArgsConstructor
        public static class Query implements Serializable {
            /**
             * 查询的属性 (root 表示整个实体)
             */
            private Set<String> attributes;

            private Long tenantId;
            private String tenantCode;
            private String tenantName;

            private Long companyId;
            private Collection<Long> companyIds;
            private String companyCode;
            private String companyName;
            private String taxNum;

            private Long servicePackageId;
            private Collection<Long> servicePackageIds;
            private String servicePackageCode;
            private Collection<String> packageCodes;
            private String servicePackageName;
            /**
             * 状态, 1 时同时要求服务包启用
             */
            private Integer status;
        }
    }
}
