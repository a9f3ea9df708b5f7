/*
 * Defines the filter bean for company–tenant relation invitations, a Lombok bean with a builder,
 * setters and both constructors. Switch filters travel as comma-separated strings rather than
 * typed values, so the bean does no parsing of them.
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
 * 公司租户关联邀请 api model
 */
public class CompanyTenantRelInvitationModel {

    public static class Request {

        /**
         * 公司租户关联邀请查询条件 (CompanyTenantRelInvitationQueryHelper)
         */
        @Getter
        @Setter
        @ToString
        @Builder
        @NoArgsConstructor
        @AllArgsConstructor
        public static class Query implements Serializable {
            /**
             * tenantId, createrTenantId and relatedTenantId share the Long type, so swapping them
             * in a builder call still compiles.
             */
            private Long tenantId;
            private Long companyId;
            private String companyCode;
            private String companyName;
            private String taxNum;
            private Long createrTenantId;
            private Long relatedTenantId;
            /**
             * 全部打开的开关, 逗号分隔 (名称或位值)
             */
            private String allSwitches;
            /**
             * 任一打开的开关, 逗号分隔 (名称或位值)
             */
            private String anySwitches;
            private Integer status;
        }
    }
}
