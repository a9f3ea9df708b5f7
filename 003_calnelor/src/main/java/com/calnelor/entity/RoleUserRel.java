/*
 * Maps one row of sys_role_user_rel, which assigns a role to a user within a tenant and records
 * the creator and creation time. The role and user ids are written only at insert; the lazy Role
 * and User associations read those columns but never write them. Creator fields are exposed
 * through ICreater. Equality uses the id when set and otherwise the role and user pair, and copies
 * are produced by a mapper instance rather than by Object.clone.
 */
package com.calnelor.entity;

import com.calnelor.entity.mapstruct.RoleUserRelMapper;
import com.calnelor.tenant.security.core.domain.ICreater;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.LazyToOne;
import org.hibernate.annotations.LazyToOneOption;

/**
 * 角色用户关系实体
 */
@Schema(name = "角色用户关系实体")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "sys_role_user_rel")
public class RoleUserRel implements ICreater, Serializable {
    private Long id;
    private Long roleId;
    private Long userId;
    // This is a nullable column that takes no part in equality. Unlike roleId and userId it stays
    // updatable, so a change is written on the next flush.
    private Long tenantId;
    private String createrId;
    private String createrName;
    // Jackson formats this value as yyyy-MM-dd HH:mm:ss in GMT+8; an instant at 00:00 UTC prints
    // with hour 08, and the setter parses input with the same pattern.
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;
    @JsonIgnore
    private Role role;
    @JsonIgnore
    private User user;

    // The generic generator fills the id at persist. Before that it is null, and equals and
    // hashCode use roleId and userId instead.
    @Id
    @Column(name = "id", nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    public Long getId() {
        return id;
    }

    // Because updatable is false, a changed roleId on a managed entity is left out of updates, so
    // reassigning a user's role needs a different row.
    @Basic
    @Column(name = "role_id", nullable = false, updatable = false)
    public Long getRoleId() {
        return roleId;
    }

    @Basic
    @Column(name = "user_id", nullable = false, updatable = false)
    public Long getUserId() {
        return userId;
    }

    @Basic
    @Column(name = "tenant_id")
    public Long getTenantId() {
        return tenantId;
    }

    // The creator accessors override ICreater, so code written against that interface can set the
    // creator id and name on this entity.
    @Override
    @Basic
    @Column(name = "create_user_id")
    public String getCreaterId() {
        return createrId;
    }

    @Override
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

    // This is a read-only, proxy-less lazy link over role_id with no generated foreign key.
    // Assigning only the Role object leaves role_id untouched.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "role_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public Role getRole() {
        return role;
    }

    // Same for user_id; userId is the property that writes the column.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public User getUser() {
        return user;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    @Override
    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    @Override
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @JsonIgnore
    public void setRole(Role role) {
        this.role = role;
    }

    @JsonIgnore
    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RoleUserRel)) {
            return false;
        }
        RoleUserRel that = (RoleUserRel) o;
        // For example, two unsaved rels with roleId 2 and userId 11 are equal even with different
        // tenantId values. After either gets an id, the pair no longer matters.
        if (id == null) {
            return that.id == null && Objects.equals(roleId, that.roleId) && Objects.equals(userId, that.userId);
        }
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        // Hashes the id when present and the pair otherwise, so the value shifts once the id is
        // generated.
        return id != null ? Objects.hash(id) : Objects.hash(roleId, userId);
    }

    // Delegates to the mapper rather than super.clone, so the class does not need Cloneable and no
    // CloneNotSupportedException can arise. @Transient and @JsonIgnore keep the method out of
    // persistent state and JSON. Whether the copy carries the id decides how it compares with the
    // original under equals.
    @JsonIgnore
    @Transient
    @Override
    public RoleUserRel clone() {
        return RoleUserRelMapper.INSTANCE.clone(this);
    }
}
