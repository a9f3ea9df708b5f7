/*
 * One node of a virtual organization tree; it points to its parent by parentId and holds its child
 * nodes directly.
 */
package com.calnelor.domain.orgVirtual;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 虚拟组织树节点 (组织架构树用)
 */
@Getter
@Setter
@ToString
public class OrgVirtualTreeNode implements Serializable {
    private Long orgVirtualNodeId;
    private Long parentId;
    private Long tenantId;
    private Long nodeTypeId;
    private String nodeName;
    private Integer status;
    /**
     * 节点对应的虚拟组织
     */
    private Long orgVirtualId;
    private String orgCode;
    private String orgName;

    /**
     * Starts as an empty list so children can be added at once, but a setter call can still
     * replace it, including with null.
     */
    private List<OrgVirtualTreeNode> children = new ArrayList<>();
}
