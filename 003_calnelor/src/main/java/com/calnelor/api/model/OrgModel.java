/*
 * Defines the organization filter bean and two helpers that change it in place. Query is a Lombok
 * bean with a builder, setters and both constructors. It holds filters on the org, its parent,
 * tenant, company and users, primitive lazy-load and findOne flags that default to false, and maps
 * of already loaded tenants, companies and org types. addAttribute grows the attributes set.
 * addTenant pins the query to a tenant and records that tenant in loadedEntityMap in one step.
 */
package com.calnelor.api.model;

import com.calnelor.entity.Company;
import com.calnelor.entity.OrgType;
import com.calnelor.entity.Tenant;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 组织 api model
 */
public class OrgModel {

    public static class Request {

        /**
         * 组织查询条件 (OrgQueryHelper)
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

            private Long orgId;
            private Collection<Long> orgIds;
            /**
             * orgIds and ids are two separate collections of the same type; the bean does not
             * merge them.
             */
            private Collection<Long> ids;
            private Long noneId;
            private Set<Long> noneIds;

            private String orgCode;
            private Collection<String> orgCodes;
            /**
             * 组织名称, 逗号分隔多个
             */
            private String orgName;
            private String orgNameEqual;
            private String orgNameLike;
            private String orgType;
            private String orgBizType;
            private Integer status;

            private Long parentId;
            private String parentIds;
            /**
             * 只查这些 parentIds 之下的组织
             */
            private Set<String> filterParentIds;
            private String parentName;
            private String parentCode;
            private Boolean rootOrg;
            /**
             * 查询去掉集团节点
             */
            private Boolean withNoRootOrg;

            private Long tenantId;
            private String tenantCode;
            private String tenantName;
            private String tenantNameEqual;

            private Long companyId;
            private String companyCode;
            private String companyName;
            private String companyNameEqual;
            private String taxNum;
            private Collection<String> taxNums;
            /**
             * 公司号, 逗号分隔多个
             */
            private String companyNo;
            private Boolean withIsHost;

            private Long userId;
            private Long accountId;
            private Long authorizedUserId;
            private String administrator;
            private Boolean withSpecificUserAdmin;
            private Boolean userBoundFront;
            private Boolean withUserBoundFlag;
            private Boolean userUnBound;

            /**
             * These four flags are primitive booleans and read false unless set, unlike the
             * nullable Boolean fields above, where null means unset.
             */
            private boolean findOne;
            private boolean tenantLazyLoad;
            private boolean companyLazyLoad;
            private boolean orgTypeLazyLoad;

            /**
             * 已加载的实体 (key: tenant, company)
             */
            private Map<String, Object> loadedEntityMap;
            private Map<Long, Tenant> tenantMap;
            private Map<Long, Company> companyMap;
            private Map<Integer, OrgType> orgTypeMap;

            /**
             * The current set is copied into a new HashSet before the add. An unmodifiable set
             * passed to the builder therefore does not throw, and the caller's own set is left
             * unchanged. A null set starts empty, and a name already present leaves the contents
             * as they were. For example, {"root"} plus "tenant" gives a new set {"root",
             * "tenant"}.
             */
            public void addAttribute(String attribute) {
                Set<String> attributes = this.attributes == null ? new HashSet<>() : new HashSet<>(this.attributes);
                attributes.add(attribute);
                this.attributes = attributes;
            }

            /**
             * 限定租户, 并把已加载的租户放入 loadedEntityMap
             */
            public void addTenant(Tenant tenant) {
                // The map is created on first use, so a query built without loadedEntityMap can
                // still take a tenant.
                if (this.loadedEntityMap == null) {
                    this.loadedEntityMap = new HashMap<>();
                }
                this.loadedEntityMap.put("tenant", tenant);
                // A null tenant is first stored under "tenant" in the map, and then this call
                // throws NullPointerException. A second call replaces both the stored tenant and
                // tenantId.
                this.tenantId = tenant.getTenantId();
            }
        }
    }
}
