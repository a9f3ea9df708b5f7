/*
 * Maps a tenant-scoped node type for virtual organization nodes in sys_org_virtual_node_type,
 * holding only an id, a tenant id and a name. Nodes refer to it by value through
 * OrgVirtualNode.nodeTypeId. Unlike the node and virtual organization entities, it does not
 * implement IOperator and has no audit columns.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import io.swagger.v3.oas.annotations.media.Schema;
import java.io.Serializable;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;

/**
 * 虚拟组织节点类型
 */
@Schema(name = "虚拟组织节点类型")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "sys_org_virtual_node_type")
public class OrgVirtualNodeType implements Serializable {
    /**
     * 节点类型id
     */
    private Long nodeTypeId;

    /**
     * 租户id
     */
    private Long tenantId;

    /**
     * 类型名称
     */
    private String name;

    // The named generator fills this id at persist, so it is null on a new instance until then.
    @Id
    @Column(name = "node_type_id", nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    public Long getNodeTypeId() {
        return nodeTypeId;
    }

    // tenant_id is nullable in this mapping, so a type row can be stored without a tenant.
    @Basic
    @Column(name = "tenant_id")
    public Long getTenantId() {
        return tenantId;
    }

    @Basic
    @Column(name = "name")
    public String getName() {
        return name;
    }

    public void setNodeTypeId(Long nodeTypeId) {
        this.nodeTypeId = nodeTypeId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
