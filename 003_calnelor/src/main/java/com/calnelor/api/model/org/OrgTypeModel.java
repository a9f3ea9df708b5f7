/*
 * Serializable query bean for organization types, passed to OrgTypeQueryHelper when OrgType tuple
 * queries are built. Lombok supplies getters, setters, toString, a builder and both constructors.
 */
package com.calnelor.api.model.org;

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
 * 组织类型 api model
 */
public class OrgTypeModel {

    public static class Request {

        /**
         * 组织类型查询条件 (OrgTypeQueryHelper)
         */
        @Getter
        @Setter
        @ToString
        @Builder
        @NoArgsConstructor
        @AllArgsConstructor
        public static class Query implements Serializable {
            private Set<String> attributes;
            /**
             * Type ids are Integer while tenant ids are Long; noneId and noneIds use the same
             * Integer type as the type ids.
             */
            private Integer typeId;
            private Set<Integer> typeIds;
            private Long tenantId;
            private Collection<Long> tenantIds;
            /**
             * 名称, 前缀匹配
             */
            private String name;
            /**
             * 编码, 前缀匹配
             */
            private String code;
            private Integer status;
            private Integer noneId;
            private Collection<Integer> noneIds;
        }
    }
}
