/*
 * Groups the virtual-organization types: an export filter in Request and two result shapes in
 * Response. ExcelExportQuery has a Lombok builder and both constructors. Model and
 * ExcelExportModel have only getters, setters and toString, so they are created with the implicit
 * no-arg constructor and filled through setters. Model describes a virtual org together with one
 * tree node. ExcelExportModel flattens one export row into plain strings for the owning org, the
 * tree and the parent.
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
 * 虚拟组织 api model
 */
public class OrgVirtualModel {

    public static class Request {

        /**
         * 虚拟组织导出条件
         */
        @Getter
        @Setter
        @ToString
        @Builder
        @NoArgsConstructor
        @AllArgsConstructor
        public static class ExcelExportQuery implements Serializable {
            /**
             * 租户id (必填)
             */
            private Long tenantId;
            /**
             * 节点类型(树)id, 为空时导出虚拟组织所在的每棵树
             */
            private Long nodeTypeId;
            /**
             * 虚拟组织代码, 前缀匹配
             */
            private String orgCode;
            /**
             * 虚拟组织名称, 模糊匹配
             */
            private String orgName;
            private Integer status;
        }
    }

    public static class Response {

        /**
         * 虚拟组织 (及其在树中的节点)
         */
        @Getter
        @Setter
        @ToString
        public static class Model implements Serializable {
            /**
             * The node fields below hold a single node, so a virtual org that sits in several
             * trees is described by one Model per node.
             */
            private Long orgVirtualId;
            private Long tenantId;
            private Long orgStructId;
            private String orgCode;
            private String orgName;
            private Integer status;
            private Long orgVirtualNodeId;
            private Long nodeTypeId;
            private String nodeName;
        }

        /**
         * 虚拟组织导出行
         */
        @Getter
        @Setter
        @ToString
        public static class ExcelExportModel implements Serializable {
            private Long orgVirtualId;
            private String orgCode;
            private String orgName;
            private Integer status;
            /**
             * 所属组织
             */
            private String orgStructCode;
            private String orgStructName;
            /**
             * 所在树 (节点类型)
             */
            private String nodeTypeName;
            /**
             * 树中的上级虚拟组织
             */
            private String parentOrgCode;
            private String parentOrgName;
        }
    }
}
