/*
 * Defines the filter bean for records of operations on company–tenant relations, a Lombok bean
 * with a builder, setters and both constructors. Besides the tenant, company, inviting-company and
 * related-tenant filters, it adds the operation type and a status given either as a match or as an
 * exclusion. Unset fields are null.
 */
package com.calnelor.api.model;

import java.io.Serializable;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 公司租户关联操作记录 api model
 */
public class CompanyTenantRelOperationModel {

    public static class Request {

        /**
         * 公司租户关联操作记录查询条件 (CompanyTenantRelOperationQueryHelper)
         */
        @Getter
        @Setter
        @ToString
        @Builder
        @NoArgsConstructor
        @AllArgsConstructor
        public static class Query implements Serializable {
            /**
             * 查询的属性 (root 表示整个实体, hostTenantId/hostTenantCode/hostTenantName 取公司的托管租户)
             */
            private Set<String> attributes;

            private Long id;
            private Long tenantId;
            private String tenantCode;
            private String tenantName;

            private Long invitingCompanyId;
            private String invitingCompanyName;
            private Long companyId;
            private String companyCode;
            private String companyName;
            private String taxNum;

            private Long createrTenantId;
            private Long relatedTenantId;
            private String relatedTenantName;

            /**
             * 全部打开的开关, 逗号分隔 (名称或位值)
             */
            private String allSwitches;
            /**
             * 任一打开的开关, 逗号分隔 (名称或位值)
             */
            private String anySwitches;
            private Integer operationType;
            /**
             * status and withoutStatus are independent Integers. The bean lets both be set to the
             * same value and leaves their meaning to whatever reads them.
             */
            private Integer status;
            /**
             * 排除的状态
             */
            private Integer withoutStatus;
        }
    }
}
