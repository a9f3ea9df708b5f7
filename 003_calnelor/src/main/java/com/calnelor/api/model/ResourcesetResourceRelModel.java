/*
 * Defines the filter for resource-set–resource links with Lombok getters, setters and toString.
 * Each side can be given as one id or a set of ids, and attributes picks the returned properties.
 * Unset fields stay null.
 */
package com.calnelor.api.model;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 资源集资源关系接口模型
 */
public class ResourcesetResourceRelModel {

    public static class Request {

        @Getter
        @Setter
        @ToString
        public static class Query {
            private Long resourceId;
            private Set<Long> resourceIds;
            private Long resourcesetId;
            private Set<Long> resourcesetIds;
            /**
             * 查询的属性
             */
            private Set<String> attributes;
        }
    }
}
