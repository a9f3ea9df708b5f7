/*
 * Defines one export row that pairs a virtual-organization node with a user, that user's account
 * and contact fields. It has only Lombok getters, setters and toString, so rows come from the
 * implicit no-arg constructor and are filled through setters. Unset fields stay null.
 */
package com.calnelor.api.model;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 虚拟组织节点 api model
 */
public class OrgVirtualNodeModel {

    public static class Response {

        /**
         * 节点关联账号导出行
         */
        @Getter
        @Setter
        @ToString
        public static class ExcelExportModel implements Serializable {
            private Long orgVirtualNodeId;
            private String nodeName;
            private String orgCode;
            private String orgName;
            private Long userId;
            private String userCode;
            private String userName;
            private Long accountId;
            private String accountName;
            private String email;
            private String telPhone;
        }
    }
}
