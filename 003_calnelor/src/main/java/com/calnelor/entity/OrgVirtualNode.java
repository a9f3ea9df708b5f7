/*
 * Maps one node of a virtual organization's tree in sys_org_virtual_node. Each node belongs to a
 * tenant and a virtual organization, has a node type and a name, and points to its parent by
 * parentId. Relations are held only as ids, so walking the tree or resolving a node's type means
 * querying by those ids. OrgVirtualNodeListener is registered for the entity's lifecycle events.
 * Dynamic insert and update limit the SQL to non-null columns on insert and changed columns on
 * update.
 */
package com.calnelor.entity;

import com.calnelor.jpa.listener.OrgVirtualNodeListener;
import com.calnelor.tenant.security.core.domain.IOperator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import io.swagger.v3.oas.annotations.media.Schema;
import java.io.Serializable;
import java.util.Date;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 虚拟组织节点
 */
@Schema(name = "虚拟组织节点")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@EntityListeners(OrgVirtualNodeListener.class)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "sys_org_virtual_node")
public class OrgVirtualNode implements IOperator, Serializable {
    /**
     * 虚拟组织节点id
     */
    private Long orgVirtualNodeId;

    /**
     * 租户id
     */
    private Long tenantId;

    /**
     * 虚拟组织id
     */
    private Long orgVirtualId;

    /**
     * 节点类型id
     */
    private Long nodeTypeId;

    /**
     * 父节点id
     */
    private Long parentId;

    /**
     * 节点名称
     */
    private String nodeName;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 创建人id
     */
    private String createrId;

    /**
     * 创建人名称
     */
    private String createrName;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新人id
     */
    private String updaterId;

    /**
     * 更新人名称
     */
    private String updaterName;

    /**
     * 更新时间
     */
    private Date updateTime;

    // Unlike the other ids in this package, this one has no generator, so the provider does not
    // generate it from this mapping and it has to be set by the time the entity is persisted.
    @Id
    @Column(name = "org_virtual_node_id", nullable = false)
    public Long getOrgVirtualNodeId() {
        return orgVirtualNodeId;
    }

    @Basic
    @Column(name = "tenant_id", nullable = false)
    public Long getTenantId() {
        return tenantId;
    }

    // Nullable in the mapping, so a node row can be stored without a virtual organization id.
    @Basic
    @Column(name = "org_virtual_id")
    public Long getOrgVirtualId() {
        return orgVirtualId;
    }

    // Refers to OrgVirtualNodeType.nodeTypeId by value only; no association or foreign key is
    // mapped.
    @Basic
    @Column(name = "node_type_id")
    public Long getNodeTypeId() {
        return nodeTypeId;
    }

    // Points at another node's orgVirtualNodeId by value, with no association or constraint
    // declared, so the tree's shape is whatever the stored parent ids describe.
    @Basic
    @Column(name = "parent_id")
    public Long getParentId() {
        return parentId;
    }

    @Basic
    @Column(name = "node_name")
    public String getNodeName() {
        return nodeName;
    }

    // A bare Integer whose values are not defined here; when it is null, dynamic insert leaves it
    // out of the INSERT.
    @Basic
    @Column(name = "status")
    public Integer getStatus() {
        return status;
    }

    // Audit properties named creater and updater map to create_user_* and update_user_* columns,
    // so native SQL and Criteria queries refer to them by different names.
    @Basic
    @Column(name = "create_user_id")
    public String getCreaterId() {
        return createrId;
    }

    @Basic
    @Column(name = "create_user_name")
    public String getCreaterName() {
        return createrName;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "create_time")
    public Date getCreateTime() {
        return createTime;
    }

    @Basic
    @Column(name = "update_user_id")
    public String getUpdaterId() {
        return updaterId;
    }

    @Basic
    @Column(name = "update_user_name")
    public String getUpdaterName() {
        return updaterName;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "update_time")
    public Date getUpdateTime() {
        return updateTime;
    }

    public void setOrgVirtualNodeId(Long orgVirtualNodeId) {
        this.orgVirtualNodeId = orgVirtualNodeId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public void setOrgVirtualId(Long orgVirtualId) {
        this.orgVirtualId = orgVirtualId;
    }

    public void setNodeTypeId(Long nodeTypeId) {
        this.nodeTypeId = nodeTypeId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdaterId(String updaterId) {
        this.updaterId = updaterId;
    }

    public void setUpdaterName(String updaterName) {
        this.updaterName = updaterName;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
