/*
 * Declares two filter beans: Query for companies themselves and CompanyPackageQuery for company
 * service packages. Both are Lombok beans with a builder, setters and both constructors. Wrapper
 * fields such as status stay null when unset, while primitive flags such as findOne default to
 * false. Query can also carry maps of entities the caller has already loaded, alongside the plain
 * filter values.
 */
package com.calnelor.api.model;

import com.calnelor.entity.Tenant;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 公司 api model
 */
public class CompanyModel {

    public static class Request {

        /**
         * 公司查询条件 (CompanyQueryHelper)
         */
        @Getter
        @Setter
        @ToString
        @Builder
        @NoArgsConstructor
        @AllArgsConstructor
        public static class Query implements Serializable {
            /**
             * 查询的属性 (root 表示整个实体, hostTenant 表示托管租户)
             */
            private Set<String> attributes;

            private Long companyId;
            /**
             * companyIds and companyCodes are array forms beside the single companyId and the
             * comma-joined companyCode. The bean sets no rule for which one applies when both are
             * filled.
             */
            private Long[] companyIds;
            /**
             * 公司代码, 逗号分隔多个
             */
            private String companyCode;
            private String[] companyCodes;
            private String companyName;
            /**
             * 公司名称全模糊匹配
             */
            private boolean companyNameLike;
            /**
             * 公司名称分词后模糊匹配 (需指定租户)
             */
            private boolean companyNameSegMentedLike;
            /**
             * 税号, 逗号分隔多个
             */
            private String taxNum;
            private boolean taxNumLike;

            private Long tenantId;
            private String tenantName;
            private Integer status;
            private Long tagId;
            private Integer inspectionServiceFlag;
            private Integer speedInspectionChannelFlag;
            private Integer traditionAuthenFlag;
            /**
             * true: 关联多个租户的公司, false: 只关联一个租户的公司
             */
            private Boolean multipleTenants;

            /**
             * 排除的公司id
             */
            private Long noneId;
            private Set<Long> noneIds;

            /**
             * These are primitive booleans, so a builder or setter that never touches them leaves
             * them false, never null.
             */
            private boolean findOne;
            private boolean hostTenantLazyLoad;

            /**
             * 已加载的实体 (key: hostTenant)
             */
            private Map<String, Object> loadedEntityMap;
            /**
             * 已加载的租户 (key: tenantId), 用于填充公司的托管租户
             */
            private Map<Long, Tenant> hostTenantMap;
        }

        /**
         * 企业托管 (公司服务包) 查询条件
         */
        @Getter
        @Setter
        @ToString
        @Builder
        @NoArgsConstructor
        @AllArgsConstructor
        public static class CompanyPackageQuery implements Serializable {
            /**
             * Every field here is a wrapper or a string, so each stays null until set and a caller
             * can tell an unset filter from a set one.
             */
            private Long tenantId;
            private String tenantCode;
            private String tenantName;
            private Long companyId;
            private String companyName;
            private String taxNum;
            private Long servicePackageId;
            private String servicePackageName;
            private Integer status;
        }
    }
}
