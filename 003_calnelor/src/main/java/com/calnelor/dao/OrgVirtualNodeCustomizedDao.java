/*
 * Declares custom reads for virtual organization nodes. These return tree nodes and exported
 * account rows under a parent within a tenant. They also return virtual organization models looked
 * up by user and company, by a node with a tree scope, or by a key set with status filtering.
 */
package com.calnelor.dao;

import com.calnelor.api.model.OrgVirtualModel;
import com.calnelor.api.model.OrgVirtualNodeModel;
import com.calnelor.api.model.TreeModel;
import com.calnelor.domain.orgVirtual.OrgVirtualTreeNode;
import com.calnelor.entity.OrgVirtualNode;

import java.util.List;
import java.util.Set;

public interface OrgVirtualNodeCustomizedDao {
    List<OrgVirtualTreeNode> treeNodeList(Long tenantId, Long parentId);

    List<OrgVirtualNodeModel.Response.ExcelExportModel> listNodeRelAccount(Long tenantId, Long parentId);

    List<OrgVirtualModel.Response.Model> listByUserId(Long userId, Long tenantId, Long companyId);

    List<OrgVirtualModel.Response.Model> listByNodeId(OrgVirtualNode virtualNode, TreeModel.Scope scope);

    List<OrgVirtualModel.Response.Model> listByKeys(Long tenantId, Integer status, boolean includeDisabled, Set<String> keys);
}
