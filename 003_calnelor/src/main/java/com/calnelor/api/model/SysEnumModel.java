/*
 * Mutable query bean for system enum lookups, with Lombok getters, setters and toString. Its
 * fields start null and the class has no logic of its own.
 */
package com.calnelor.api.model;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 系统枚举接口模型
 */
public class SysEnumModel {

    @Getter
    @Setter
    @ToString
    public static class Query {
        private Long id;
        private Set<Long> ids;
        /**
         * 枚举组名
         */
        private String enumGroupName;
        /**
         * 枚举名
         */
        private String enumName;
    }
}
