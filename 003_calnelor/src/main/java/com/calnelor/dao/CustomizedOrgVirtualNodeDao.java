/*
 * Declares the data-access queries for virtual organization nodes: the node list behind a virtual
 * organization's tree, node-linked accounts for Excel export, and lookups of virtual organizations
 * by user or by node.
 */
package com.calnelor.dao;

import com.calnelor.api.model.OrgVirtualModel;
import com.calnelor.api.model.OrgVirtualNodeModel;
import com.calnelor.domain.orgVirtual.OrgVirtualTreeNode;
import com.calnelor.entity.OrgVirtualNode;

import java.util.List;

/**
 * @Description 虚拟组织节点DAO接口
 */

public interface CustomizedOrgVirtualNodeDao {

    /**
     * 组织架构树用
     * @param tenantId
     * @param orgVirtualId
     * @return
     */
    List<OrgVirtualTreeNode> treeNodeList(Long tenantId, Long orgVirtualId);

    /**
     * Returns the accounts tied to one node, within a tenant, as rows shaped for Excel export.
     */
    List<OrgVirtualNodeModel.Response.ExcelExportModel> listNodeRelAccount(Long tenantId, Long nodeId);

    List<OrgVirtualModel.Response.Model> listByUserId(Long tenantId, Long userId, Long orgVirtualId);
    /**
     * 通过节点id，查询所有引用了此节点的虚拟组织id
     * @param node
     * @return
     */
    List<OrgVirtualModel.Response.Model> listByNodeId(OrgVirtualNode node);
}
