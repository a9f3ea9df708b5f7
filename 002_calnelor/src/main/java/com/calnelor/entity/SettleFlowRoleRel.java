/*
 * Maps one settle_flow_role_rel row that links a settle flow id to a role id with a status, plus a
 * lazily loaded Role joined on the same role_id column. The mapping annotations sit on the
 * getters, so Hibernate reads and writes state through them. Lombok supplies the setters and a
 * toString that leaves out role.
 */
package com.calnelor.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;

/**
 * 结算流程角色关系
 */
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "settle_flow_role_rel")
@Setter
@ToString(exclude = "role")
public class SettleFlowRoleRel implements Serializable {
    private Long id;
    /**
     * 结算流程id
     */
    private Long flowId;
    /**
     * 角色id
     */
    private Long roleId;
    /**
     * 状态 (1: 有效)
     */
    private Integer status;
    /**
     * 角色
     */
    private Role role;

    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    @Column(name = "id", nullable = false)
    public Long getId() {
        return id;
    }

    @Basic
    @Column(name = "flow_id", nullable = false)
    public Long getFlowId() {
        return flowId;
    }

    @Basic
    @Column(name = "role_id", nullable = false)
    public Long getRoleId() {
        return roleId;
    }

    @Basic
    @Column(name = "status")
    public Integer getStatus() {
        return status;
    }

    /**
     * This is a read-only view of role_id: insertable and updatable are false, so setting role
     * never changes the column, and roleId must be changed instead. It joins to the role_id column
     * of Role's table.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "role_id", referencedColumnName = "role_id", insertable = false, updatable = false)
    public Role getRole() {
        return role;
    }
}
