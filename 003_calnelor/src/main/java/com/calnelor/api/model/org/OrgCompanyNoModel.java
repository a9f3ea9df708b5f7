/*
 * Serializable query bean for organization company numbers, with Lombok getters, setters,
 * toString, a builder and both constructors, and no logic of its own.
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
 * 组织公司号 api model
 */
public class OrgCompanyNoModel {

    public static class Request {

        /**
         * 公司号查询条件 (OrgCompanyNoQueryHelper)
         */
        @Getter
        @Setter
        @ToString
        @Builder
        @NoArgsConstructor
        @AllArgsConstructor
        public static class Query implements Serializable {
            private Set<String> attributes;
            private String companyNo;
            private Long orgId;
            /**
             * Declared as a Collection, so any list or set of org ids may be passed, while noneIds
             * is held as a Set.
             */
            private Collection<Long> orgIds;
            private Long tenantId;
            private String tenantCode;
            private Long companyId;
            private String taxNum;
            private Long noneId;
            private Set<Long> noneIds;
        }
    }
}
