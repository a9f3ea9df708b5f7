/*
 * Defines the filter bean for organization–user relations, a Lombok bean with a builder, setters
 * and both constructors. Orgs and users can each be given singly or as a collection, together with
 * tenant and relation-type filters. attributes picks the returned properties, and all unset fields
 * are null.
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
 * 组织用户关系 api model
 */
public class OrgUserRelModel {

    public static class Request {

        /**
         * 组织用户关系查询条件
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
            private Long orgId;
            private Collection<Long> orgIds;
            private Long userId;
            private Collection<Long> userIds;
            /**
             * 关系类型 (2: 组织管理员)
             */
            private Integer relType;
        }
    }
}
