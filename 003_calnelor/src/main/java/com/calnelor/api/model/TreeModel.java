package com.calnelor.api.model;

/**
 * 树 api model
 */
public class TreeModel {

    /**
     * 以一个节点为起点的查询范围
     */
    public enum Scope {
        /**
         * 节点本身
         */
        SELF,
        /**
         * 直接子节点
         */
        CHILDREN,
        /**
         * 节点本身及其所有子孙节点
         */
        DESCENDANTS
    }
}
