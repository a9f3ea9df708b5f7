/*
 * Defines the filter bean for company–tenant relations as a Lombok bean with a builder, setters
 * and both constructors. It can narrow by the relation id, the owning tenant and company, the
 * inviting company, and the related tenant and company. It also takes the two comma-separated
 * switch strings, and attributes selects which properties to return. All fields are object types,
 * so unset ones are null.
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
 * 公司租户关联关系 api model
 */
public class CompanyTenantRelModel {

    public static class Request {

        /**
         * 公司租户关联关系查询条件 (CompanyTenantRelQueryHelper)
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

            private Long id;
            private Long tenantId;
            private String tenantCode;
            private String tenantName;

            private Long companyId;
            private String companyCode;
            private String companyName;
            private String taxNum;
            private Long invitingCompanyId;

            private Long relatedTenantId;
            private String relatedTenantName;
            private Long relatedCompanyId;

            /**
             * 全部打开的开关, 逗号分隔 (名称或位值)
             */
            private String allSwitches;
            /**
             * 任一打开的开关, 逗号分隔 (名称或位值)
             */
            private String anySwitches;
        }
    }
}
