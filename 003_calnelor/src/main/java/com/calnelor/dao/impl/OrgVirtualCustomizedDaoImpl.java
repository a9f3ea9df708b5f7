/*
 * Builds the virtual-organization export rows for one tenant with a single native SQL query and
 * maps them onto ExcelExportModel objects. The fixed select joins each virtual org to its org
 * structure, its tree node, that node's type, and the virtual org that owns the parent node.
 * Optional filters are appended after the tenant condition, and the ordering comes last.
 */
package com.calnelor.dao.impl;

import com.calnelor.api.model.OrgVirtualModel;
import com.calnelor.dao.CustomizedOrgVirtualDao;
import com.calnelor.dao.OrgVirtualCustomizedDao;
import com.calnelor.data.query.StringQuery;
import com.calnelor.data.repository.AbstractDefaultJpaRepositoryImpl;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * 虚拟组织 导出: 虚拟组织, 所属组织, 所在树 (节点类型) 及树中的上级虚拟组织
 */
@Repository
public class OrgVirtualCustomizedDaoImpl extends AbstractDefaultJpaRepositoryImpl implements OrgVirtualCustomizedDao, CustomizedOrgVirtualDao {

    /**
     * Every join is a left join, so a virtual org with no tree node still yields one row, with
     * null node type and parent columns. An org with several nodes yields one row per node.
     */
    private static final String SQL_EXPORT = "select v.org_virtual_id, v.org_code, v.org_name, v.status, " +
            "o.org_code as org_struct_code, o.org_name as org_struct_name, t.name as node_type_name, " +
            "pv.org_code as parent_org_code, pv.org_name as parent_org_name " +
            "from sys_org_virtual v " +
            "left join sys_org_struct o on o.org_struct_id = v.org_struct_id " +
            "left join sys_org_virtual_node n on n.org_virtual_id = v.org_virtual_id " +
            "left join sys_org_virtual_node_type t on t.node_type_id = n.node_type_id " +
            "left join sys_org_virtual_node p on p.org_virtual_node_id = n.parent_id " +
            "left join sys_org_virtual pv on pv.org_virtual_id = p.org_virtual_id " +
            "where v.tenant_id = :tenantId";

    @Override
    @Transactional(readOnly = true)
    public List<OrgVirtualModel.Response.ExcelExportModel> listToExcel(OrgVirtualModel.Request.ExcelExportQuery request) {
        Assert.notNull(request.getTenantId(), "租户id不能为空");
        // Each optional filter follows its predicate call and is added only when that value is
        // present. A node type filter drops virtual orgs that have no node, because n.node_type_id
        // is null on those rows. The order clause is added after build, so it always lands at the
        // end.
        StringQuery query = StringQuery.builder()
                .query(SQL_EXPORT)
                .param("tenantId", request.getTenantId())
                .predicateNotNull(request.getNodeTypeId())
                .query(" and n.node_type_id = :nodeTypeId")
                .param("nodeTypeId", request.getNodeTypeId())
                .predicateHasText(request.getOrgCode())
                .query(" and v.org_code like :orgCode")
                .likeStartParam("orgCode", request.getOrgCode())
                .predicateHasText(request.getOrgName())
                .query(" and v.org_name like :orgName")
                .likeParam("orgName", request.getOrgName())
                .predicateNotNull(request.getStatus())
                .query(" and v.status = :status")
                .param("status", request.getStatus())
                .build()
                .query(" order by v.org_code, t.name");
        return findBySql(query, OrgVirtualModel.Response.ExcelExportModel.class, Boolean.TRUE);
    }
}
