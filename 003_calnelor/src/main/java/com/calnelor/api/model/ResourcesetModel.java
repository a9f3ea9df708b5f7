/*
 * Defines the resource-set filter bean with Lombok getters, setters and toString, and no builder
 * or Serializable. Name and code each come as two fields: a prefix-match one and an exact one with
 * the Equal suffix. containCustomFlag is a Boolean, so null, true and false are three distinct
 * states. groupByResourceset is a primitive flag that reads false unless set.
 */
package com.calnelor.api.model;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 资源集接口模型
 */
public class ResourcesetModel {

    public static class Request {

        @Getter
        @Setter
        @ToString
        public static class Query {
            private Long resourcesetId;
            private Set<Long> resourcesetIds;
            /**
             * 资源集名称(前缀模糊)
             */
            private String resourcesetName;
            private String resourcesetNameEqual;
            /**
             * 资源集代码(前缀模糊)
             */
            private String resourcesetCode;
            private String resourcesetCodeEqual;
            private Long appId;
            private Integer status;
            /**
             * servicePackageId and packageIds both filter by service package, one as a single id
             * and the other as a set.
             */
            private Long servicePackageId;
            private Set<Long> packageIds;
            private String servicePackageName;
            /**
             * 租户id(服务包已绑定给租户)
             */
            private Long tenantId;
            private Long roleId;
            private Set<Long> roleIds;
            private Long userId;
            private Long resourceId;
            private String resourceCode;
            private String resourceName;
            /**
             * 是否包含角色自定义的资源集, false时只查 roleId 为空的
             */
            private Boolean containCustomFlag;
            /**
             * 排除的资源集id
             */
            private Long noneId;
            private Set<Long> noneIds;
            /**
             * 查询的属性
             */
            private Set<String> attributes;
            /**
             * 是否按资源集分组
             */
            private boolean groupByResourceset;
        }
    }
}
