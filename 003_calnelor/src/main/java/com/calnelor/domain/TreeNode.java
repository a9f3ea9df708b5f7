package com.calnelor.domain;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 权限树节点(服务包 / 资源集 / 资源)
 */
@Getter
@Setter
@ToString
public class TreeNode implements Serializable {
    /**
     * 节点id, 类型前缀 + 业务id, 如 PG_1, RS_2, RC_3
     */
    private String id;
    /**
     * 业务id
     */
    private Long key;
    private String title;
    /**
     * 上级节点的业务id
     */
    private Long pid;
    /**
     * 上级节点id
     */
    private String parentKey;
    /**
     * 节点类型: SERVICE_PACKAGE, RESOURCE_SET, RESOURCE
     */
    private String type;
}
