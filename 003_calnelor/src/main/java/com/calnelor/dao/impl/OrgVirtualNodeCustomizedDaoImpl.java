/*
 * Runs native SQL over the virtual-org node tree of one tenant. It walks a subtree with a
 * recursive CTE, lists the accounts bound to a subtree, finds the virtual orgs a user or node
 * belongs to, and matches virtual orgs by code or name. SQL_SUBTREE is a format template whose
 * placeholder takes the start condition. treeNodeList, listNodeRelAccount and the descendants case
 * of listByNodeId put it in front of their own select and bind :tenantId for it. findBySql maps
 * the rows onto model or domain classes.
 */
package com.calnelor.dao.impl;

import com.calnelor.api.model.OrgVirtualModel;
import com.calnelor.api.model.OrgVirtualNodeModel;
import com.calnelor.api.model.TreeModel;
import com.calnelor.dao.OrgVirtualNodeCustomizedDao;
import com.calnelor.data.query.StringQuery;
import com.calnelor.data.repository.AbstractDefaultJpaRepositoryImpl;
import com.calnelor.domain.orgVirtual.OrgVirtualTreeNode;
import com.calnelor.entity.OrgVirtualNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * 虚拟组织节点 自定义查询: 节点树 (sys_org_virtual_node.parent_id), 节点关联账号, 节点所对应的虚拟组织
 */
public class OrgVirtualNodeCustomizedDaoImpl extends AbstractDefaultJpaRepositoryImpl implements OrgVirtualNodeCustomizedDao {

    /**
     * The recursive branch of SQL_SUBTREE repeats these columns with prefix c in the same order,
     * which union all requires, so the two lists must change together.
     */
    private static final String NODE_COLUMNS = "org_virtual_node_id, parent_id, tenant_id, node_type_id, node_name, status, org_virtual_id";

    /**
     * 以 %s 为起点 (起点条件) 的节点及其所有子孙节点
     */
    private static final String SQL_SUBTREE = "with recursive tree as (" +
            "select " + NODE_COLUMNS + " from sys_org_virtual_node where tenant_id = :tenantId and %s " +
            "union all " +
            "select c.org_virtual_node_id, c.parent_id, c.tenant_id, c.node_type_id, c.node_name, c.status, c.org_virtual_id " +
            "from sys_org_virtual_node c inner join tree t on c.parent_id = t.org_virtual_node_id where c.tenant_id = :tenantId) ";

    /**
     * distinct applies to every listed column, including the node id, so a virtual org reached
     * through two different nodes still appears once per node.
     */
    private static final String SQL_MODEL_COLUMNS = "select distinct v.org_virtual_id, v.tenant_id, v.org_struct_id, v.org_code, v.org_name, v.status, " +
            "n.org_virtual_node_id, n.node_type_id, n.node_name ";

    @Override
    @Transactional(readOnly = true)
    public List<OrgVirtualTreeNode> treeNodeList(Long tenantId, Long parentId) {
        Assert.notNull(tenantId, "租户id不能为空");
        // The start condition selects the children of parentId, or the tenant's root nodes when
        // parentId is null, so the parent node itself is never in the result. The left join keeps
        // nodes without a virtual org, with null code and name.
        String sql = String.format(SQL_SUBTREE, parentId == null ? "parent_id is null" : "parent_id = :parentId") +
                "select tree.*, v.org_code, v.org_name from tree left join sys_org_virtual v on v.org_virtual_id = tree.org_virtual_id " +
                "order by tree.org_virtual_node_id";
        // parentId is bound only when it is non-null, which matches the template: only that case
        // uses :parentId.
        StringQuery query = StringQuery.builder()
                .query(sql)
                .param("tenantId", tenantId)
                .predicateNotNull(parentId)
                .param("parentId", parentId)
                .build();
        List<OrgVirtualTreeNode> nodes = findBySql(query, OrgVirtualTreeNode.class, Boolean.TRUE);
        // All nodes go into the map before any linking, so a parent is found wherever it sits in
        // the list. The LinkedHashMap keeps the id order of the query.
        Map<Long, OrgVirtualTreeNode> nodeMap = new LinkedHashMap<>();
        nodes.forEach(node -> nodeMap.put(node.getOrgVirtualNodeId(), node));
        List<OrgVirtualTreeNode> tree = new ArrayList<>();
        for (OrgVirtualTreeNode node : nodes) {
            OrgVirtualTreeNode parent = nodeMap.get(node.getParentId());
            // A node becomes a top-level entry when it hangs directly below the requested parent
            // or when its parent is not in the result. Otherwise it is added to its parent's
            // children list, which must therefore be non-null and mutable. Example: parentId 5
            // returning node 7 (parent 5) and node 9 (parent 7) gives one top entry, 7, with 9 as
            // its child.
            if (Objects.equals(node.getParentId(), parentId) || parent == null) {
                tree.add(node);
            } else {
                parent.getChildren().add(node);
            }
        }
        return tree;
    }

    /**
     * 节点 (parentId) 及其子孙节点关联的用户账号
     */
    @Override
    @Transactional(readOnly = true)
    public List<OrgVirtualNodeModel.Response.ExcelExportModel> listNodeRelAccount(Long tenantId, Long parentId) {
        Assert.notNull(tenantId, "租户id不能为空");
        Assert.notNull(parentId, "节点id不能为空");
        // Here the start row is the node itself, so its own users are included. Users come through
        // inner joins, so nodes with no bound user yield no row. The account and the virtual org
        // are left joined and may be null.
        String sql = String.format(SQL_SUBTREE, "org_virtual_node_id = :parentId") +
                "select tree.org_virtual_node_id, tree.node_name, v.org_code, v.org_name, u.user_id, u.user_code, u.user_name, " +
                "a.account_id, a.username as account_name, a.email, a.tel_phone " +
                "from tree inner join sys_org_virtual_node_user_rel r on r.org_virtual_node_id = tree.org_virtual_node_id " +
                "inner join sys_user u on u.user_id = r.user_id " +
                "left join sys_sass_account a on a.account_id = u.account_id " +
                "left join sys_org_virtual v on v.org_virtual_id = tree.org_virtual_id " +
                "order by tree.org_virtual_node_id, u.user_id";
        StringQuery query = StringQuery.builder()
                .query(sql)
                .param("tenantId", tenantId)
                .param("parentId", parentId)
                .build();
        return findBySql(query, OrgVirtualNodeModel.Response.ExcelExportModel.class, Boolean.TRUE);
    }

    /**
     * 用户所在节点对应的虚拟组织
     */
    @Override
    @Transactional(readOnly = true)
    public List<OrgVirtualModel.Response.Model> listByUserId(Long userId, Long tenantId, Long companyId) {
        Assert.notNull(userId, "用户id不能为空");
        // The sys_org_struct join is added only when companyId is given, because only the company
        // filter needs alias o. After build, the where clause starts with the user condition, so
        // the tenant and company filters can each begin with and.
        StringQuery query = StringQuery.builder()
                .query(SQL_MODEL_COLUMNS +
                        "from sys_org_virtual_node_user_rel r " +
                        "inner join sys_org_virtual_node n on n.org_virtual_node_id = r.org_virtual_node_id " +
                        "inner join sys_org_virtual v on v.org_virtual_id = n.org_virtual_id ")
                .predicateNotNull(companyId)
                .query("inner join sys_org_struct o on o.org_struct_id = v.org_struct_id ")
                .build()
                .query("where r.user_id = :userId")
                .param("userId", userId)
                .predicateNotNull(tenantId)
                .query(" and v.tenant_id = :tenantId")
                .param("tenantId", tenantId)
                .predicateNotNull(companyId)
                .query(" and o.company_id = :companyId")
                .param("companyId", companyId)
                .build()
                .query(" order by v.org_virtual_id");
        return findBySql(query, OrgVirtualModel.Response.Model.class, Boolean.TRUE);
    }

    /**
     * 节点 (按范围: 本身, 直接子节点, 本身及子孙节点) 所对应的虚拟组织
     */
    @Override
    @Transactional(readOnly = true)
    public List<OrgVirtualModel.Response.Model> listByNodeId(OrgVirtualNode virtualNode, TreeModel.Scope scope) {
        Assert.notNull(virtualNode, "节点不能为空");
        Assert.notNull(virtualNode.getOrgVirtualNodeId(), "节点id不能为空");
        // A null scope is treated as SELF. SELF and CHILDREN use an inline subquery aliased n.
        // DESCENDANTS refers to the CTE named tree, which exists only because the next statement
        // puts SQL_SUBTREE in front in that case.
        String nodes = switch (scope == null ? TreeModel.Scope.SELF : scope) {
            case SELF -> "(select " + NODE_COLUMNS + " from sys_org_virtual_node where org_virtual_node_id = :nodeId)";
            case CHILDREN -> "(select " + NODE_COLUMNS + " from sys_org_virtual_node where parent_id = :nodeId)";
            case DESCENDANTS -> "tree";
        };
        // For DESCENDANTS the CTE starts at the node itself, so its own virtual org is included
        // along with those of all descendants. The given node's tenant id feeds both the CTE and
        // the outer filter.
        String sql = (scope == TreeModel.Scope.DESCENDANTS ? String.format(SQL_SUBTREE, "org_virtual_node_id = :nodeId") : "") +
                SQL_MODEL_COLUMNS +
                "from " + nodes + " n inner join sys_org_virtual v on v.org_virtual_id = n.org_virtual_id " +
                "where n.tenant_id = :tenantId order by v.org_virtual_id";
        StringQuery query = StringQuery.builder()
                .query(sql)
                .param("nodeId", virtualNode.getOrgVirtualNodeId())
                .param("tenantId", virtualNode.getTenantId())
                .build();
        return findBySql(query, OrgVirtualModel.Response.Model.class, Boolean.TRUE);
    }

    /**
     * 租户下代码或名称在 keys 中的虚拟组织; status 为空时不限状态, includeDisabled 为 false 时只查启用的
     */
    @Override
    @Transactional(readOnly = true)
    public List<OrgVirtualModel.Response.Model> listByKeys(Long tenantId, Integer status, boolean includeDisabled, Set<String> keys) {
        Assert.notNull(tenantId, "租户id不能为空");
        // A null or empty key set returns early, so the in clause is never built without values.
        if (CollectionUtils.isEmpty(keys)) {
            return Collections.emptyList();
        }
        // The same key set is tested against both code and name. The status and enabled conditions
        // are independent and can both apply: status 0 with includeDisabled false produces status
        // = 0 and status = 1, which matches nothing.
        StringQuery query = StringQuery.builder()
                .query("select v.org_virtual_id, v.tenant_id, v.org_struct_id, v.org_code, v.org_name, v.status from sys_org_virtual v " +
                        "where v.tenant_id = :tenantId and (v.org_code in (:keys) or v.org_name in (:keys))")
                .param("tenantId", tenantId)
                .inParam("keys", keys)
                .predicateNotNull(status)
                .query(" and v.status = :status")
                .param("status", status)
                .predicate(!includeDisabled)
                .query(" and v.status = 1")
                .build()
                .query(" order by v.org_virtual_id");
        return findBySql(query, OrgVirtualModel.Response.Model.class, Boolean.TRUE);
    }
}
