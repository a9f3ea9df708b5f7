/*
 * Maps one row of sys_org_virtual_node_user_rel, which assigns a user to a virtual organization
 * node within a tenant. orgVirtualNodeId and userId are the writable columns. A lazy, read-only
 * User association over user_id lets code and Criteria queries reach the user without a separate
 * lookup by id. There are no audit columns, and dynamic insert and update limit the SQL to
 * non-null columns on insert and changed columns on update.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import io.swagger.v3.oas.annotations.media.Schema;
import java.io.Serializable;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.LazyToOne;
import org.hibernate.annotations.LazyToOneOption;

/**
 * 虚拟组织节点用户关联
 */
@Schema(name = "虚拟组织节点用户关联")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "sys_org_virtual_node_user_rel")
public class OrgVirtualNodeUserRel implements Serializable {
    /**
     * 主键id
     */
    private Long id;

    /**
     * 租户id
     */
    private Long tenantId;

    /**
     * 虚拟组织节点id
     */
    private Long orgVirtualNodeId;

    /**
     * 用户id
     */
    private Long userId;

    // Excluded from JSON so that serializing a relation row does not call the getter and load the
    // lazy user.
    @JsonIgnore
    private User user;

    @Id
    @Column(name = "id", nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    public Long getId() {
        return id;
    }

    @Basic
    @Column(name = "tenant_id")
    public Long getTenantId() {
        return tenantId;
    }

    // Declared not null; the node is held only as an id, with no association mapped, so reaching
    // the node takes a query on OrgVirtualNode.
    @Basic
    @Column(name = "org_virtual_node_id", nullable = false)
    public Long getOrgVirtualNodeId() {
        return orgVirtualNodeId;
    }

    @Basic
    @Column(name = "user_id", nullable = false)
    public Long getUserId() {
        return userId;
    }

    // Because the join column is not insertable or updatable, userId is the only writer of
    // user_id, and setUser never changes the stored link. With lazy fetch, NO_PROXY defers loading
    // to first access without a proxy, and NO_CONSTRAINT keeps schema generation from adding a
    // foreign key.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public User getUser() {
        return user;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public void setOrgVirtualNodeId(Long orgVirtualNodeId) {
        this.orgVirtualNodeId = orgVirtualNodeId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @JsonIgnore
    public void setUser(User user) {
        this.user = user;
    }
}
