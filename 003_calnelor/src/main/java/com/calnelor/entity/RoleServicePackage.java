/*
 * Maps one row of bss_role_service_package, which ties a role to a service package with a status
 * and a creation record. The role and package ids are written once at insert, while the two lazy
 * associations read the same columns without writing them. Unlike the other relation entities, it
 * does not implement ICreater and stores the creator id as a Long. Equality follows the shared
 * pattern: the id once generated, otherwise the role and package pair.
 */
package com.calnelor.entity;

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

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.LazyToOne;
import org.hibernate.annotations.LazyToOneOption;

/**
 * 角色服务包关系实体(预置角色随服务包下发); status: 1 有效, 0 / -1 已删除
 */
@Schema(name = "角色服务包关系实体")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "bss_role_service_package")
public class RoleServicePackage implements Serializable {
    private Long id;
    private Long roleId;
    private Long servicePackageId;
    private Integer status;
    // This is a Long, not the String creator id used by the ICreater relation entities. Because
    // the class does not implement ICreater, code that fills creators through that interface does
    // not reach it.
    private Long createrId;
    // Serialized and parsed as yyyy-MM-dd HH:mm:ss in GMT+8, so an instant at 00:00 UTC is shown
    // with hour 08.
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;
    @JsonIgnore
    private Role role;
    @JsonIgnore
    private ServicePackage servicePackage;

    // The generic generator assigns the id at persist time. A new instance has a null id, and its
    // equality rests on roleId and servicePackageId until then.
    @Id
    @Column(name = "id", nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    public Long getId() {
        return id;
    }

    // Because updatable is false, changing roleId on a loaded entity never reaches the database,
    // and a row stays bound to the role it was inserted with.
    @Basic
    @Column(name = "role_id", nullable = false, updatable = false)
    public Long getRoleId() {
        return roleId;
    }

    @Basic
    @Column(name = "service_package_id", nullable = false, updatable = false)
    public Long getServicePackageId() {
        return servicePackageId;
    }

    // This is a plain nullable column. With DynamicInsert, a null status is left out of the INSERT
    // column list, so the column takes whatever the table definition supplies.
    @Basic
    @Column(name = "status")
    public Integer getStatus() {
        return status;
    }

    @Basic
    @Column(name = "create_user_id")
    public Long getCreaterId() {
        return createrId;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "create_time")
    public Date getCreateTime() {
        return createTime;
    }

    // This is a read-only view of role_id, loaded on access without a proxy and with no generated
    // foreign key. Setting only the Role object does not change role_id.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "role_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public Role getRole() {
        return role;
    }

    // Same arrangement for service_package_id; servicePackageId is the writable side.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "service_package_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public ServicePackage getServicePackage() {
        return servicePackage;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public void setServicePackageId(Long servicePackageId) {
        this.servicePackageId = servicePackageId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setCreaterId(Long createrId) {
        this.createrId = createrId;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @JsonIgnore
    public void setRole(Role role) {
        this.role = role;
    }

    @JsonIgnore
    public void setServicePackage(ServicePackage servicePackage) {
        this.servicePackage = servicePackage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RoleServicePackage)) {
            return false;
        }
        RoleServicePackage that = (RoleServicePackage) o;
        // For example, two unsaved rows with roleId 4 and servicePackageId 8 are equal. Once this
        // one has id 50, it only equals another instance whose id is 50.
        if (id == null) {
            return that.id == null && Objects.equals(roleId, that.roleId) && Objects.equals(servicePackageId, that.servicePackageId);
        }
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        // Uses the id alone when set and the pair otherwise, so the hash changes when the id is
        // first assigned.
        return id != null ? Objects.hash(id) : Objects.hash(roleId, servicePackageId);
    }
}
