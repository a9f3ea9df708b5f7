/*
 * Serves virtual organization node lookups with the tenant id first by delegating to
 * OrgVirtualNodeDao and OrgVirtualDao. treeNodeList loads the virtual organization once, then
 * turns each of its nodes into a tree node that carries that organization's code and name plus a
 * subtree fetched for the node. The other methods pass through to the node DAO; listByUserId swaps
 * the argument order and filters the result in memory.
 */
package com.calnelor.dao.impl;

import com.calnelor.api.model.OrgVirtualModel;
import com.calnelor.api.model.OrgVirtualNodeModel;
import com.calnelor.api.model.TreeModel;
import com.calnelor.dao.CustomizedOrgVirtualNodeDao;
import com.calnelor.dao.OrgVirtualDao;
import com.calnelor.dao.OrgVirtualNodeDao;
import com.calnelor.domain.orgVirtual.OrgVirtualTreeNode;
import com.calnelor.entity.OrgVirtual;
import com.calnelor.entity.OrgVirtualNode;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * 虚拟组织节点DAO (旧参数顺序), 交给 OrgVirtualNodeDao 的节点查询
 */
@Repository
public class CustomizedOrgVirtualNodeDaoImpl implements CustomizedOrgVirtualNodeDao {

    private final OrgVirtualNodeDao orgVirtualNodeDao;
    private final OrgVirtualDao orgVirtualDao;

    /**
     * Constructor injection. treeNodeList needs both DAOs, and every method uses the node DAO.
     */
    public CustomizedOrgVirtualNodeDaoImpl(OrgVirtualNodeDao orgVirtualNodeDao, OrgVirtualDao orgVirtualDao) {
        this.orgVirtualNodeDao = orgVirtualNodeDao;
        this.orgVirtualDao = orgVirtualDao;
    }

    /**
     * 虚拟组织在各树中的节点, 各带其子孙节点
     */
    @Override
    @Transactional(readOnly = true)
    public List<OrgVirtualTreeNode> treeNodeList(Long tenantId, Long orgVirtualId) {
        // Both ids are checked first, so a null fails with IllegalArgumentException before any
        // query runs.
        Assert.notNull(tenantId, "租户id不能为空");
        Assert.notNull(orgVirtualId, "虚拟组织id不能为空");
        // Fetched once outside the stream so that every node reuses it; if it is absent, the nodes
        // are still returned but without org code and name.
        Optional<OrgVirtual> orgVirtual = orgVirtualDao.findByTenantIdAndOrgVirtualId(tenantId, orgVirtualId);
        return orgVirtualNodeDao.findByTenantIdAndOrgVirtualId(tenantId, orgVirtualId).stream()
                .map(node -> {
                    OrgVirtualTreeNode treeNode = new OrgVirtualTreeNode();
                    treeNode.setOrgVirtualNodeId(node.getOrgVirtualNodeId());
                    treeNode.setParentId(node.getParentId());
                    treeNode.setTenantId(node.getTenantId());
                    treeNode.setNodeTypeId(node.getNodeTypeId());
                    treeNode.setNodeName(node.getNodeName());
                    treeNode.setStatus(node.getStatus());
                    treeNode.setOrgVirtualId(node.getOrgVirtualId());
                    orgVirtual.ifPresent(ov -> {
                        treeNode.setOrgCode(ov.getOrgCode());
                        treeNode.setOrgName(ov.getOrgName());
                    });
                    // One more node DAO call per node, so N nodes cost N + 2 DAO calls in total.
                    treeNode.setChildren(orgVirtualNodeDao.treeNodeList(tenantId, node.getOrgVirtualNodeId()));
                    return treeNode;
                })
                .collect(Collectors.toList());
    }

    @Override
    public List<OrgVirtualNodeModel.Response.ExcelExportModel> listNodeRelAccount(Long tenantId, Long nodeId) {
        return orgVirtualNodeDao.listNodeRelAccount(tenantId, nodeId);
    }

    @Override
    public List<OrgVirtualModel.Response.Model> listByUserId(Long tenantId, Long userId, Long orgVirtualId) {
        // Passes null as the third argument and filters afterwards. A null orgVirtualId keeps
        // every row; for example, rows for organizations 5 and 7 with orgVirtualId 7 leave only
        // the 7 row.
        return orgVirtualNodeDao.listByUserId(userId, tenantId, null).stream()
                .filter(model -> orgVirtualId == null || Objects.equals(model.getOrgVirtualId(), orgVirtualId))
                .collect(Collectors.toList());
    }

    /**
     * 节点本身及其子孙节点所对应的虚拟组织
     */
    @Override
    public List<OrgVirtualModel.Response.Model> listByNodeId(OrgVirtualNode node) {
        // The scope is fixed to DESCENDANTS; callers cannot choose another scope through this
        // method.
        return orgVirtualNodeDao.listByNodeId(node, TreeModel.Scope.DESCENDANTS);
    }
}
