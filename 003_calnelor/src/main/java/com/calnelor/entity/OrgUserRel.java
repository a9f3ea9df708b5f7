/*
 * Maps one row of sys_org_user_rel, which links a user to an organization node within a tenant and
 * records creator and updater audit columns. The mapping annotations sit on the getters, so JPA
 * uses property access and reads and writes through the accessors. The scalar orgStructId and
 * userId own their join columns, while org and user are read-only lazy views of the same columns.
 * With dynamic insert and update, Hibernate writes only non-null columns on insert and only
 * changed columns on update, so a null field is left out of the SQL. A transient flag lives in
 * memory only.
 */
package com.calnelor.entity;

import com.calnelor.entity.mapstruct.OrgUserRelMapper;
import com.calnelor.tenant.security.core.domain.IOperator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import io.swagger.v3.oas.annotations.media.Schema;
import java.io.Serializable;
import java.util.Date;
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
 * 组织用户关联关系
 */
@Schema(name = "组织用户关联关系")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "sys_org_user_rel")
public class OrgUserRel implements IOperator, Serializable {
    /**
     * 主键id
     */
    private Long id;

    /**
     * 租户id
     */
    private Long tenantId;

    /**
     * 组织id
     */
    private Long orgStructId;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 关联类型
     */
    private Integer relType;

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

    /**
     * 是否自动给用户绑定组织角色
     */
    @JsonIgnore
    private Boolean autoUserBindOrgRoleFlag;

    // Lazy association over org_struct_id, excluded from JSON so that serializing a relation row
    // does not call its getter and trigger a load.
    @JsonIgnore
    private OrgStruct org;

    @JsonIgnore
    private User user;

    // The named generator assigns the id during persist, so a new instance holds null until then.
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

    @Basic
    @Column(name = "org_struct_id", nullable = false)
    public Long getOrgStructId() {
        return orgStructId;
    }

    @Basic
    @Column(name = "user_id", nullable = false)
    public Long getUserId() {
        return userId;
    }

    @Basic
    @Column(name = "rel_type")
    public Integer getRelType() {
        return relType;
    }

    // The property names say creater and updater, but the columns are create_user_* and
    // update_user_*. Native SQL must use the column names, and Criteria queries must use the
    // property names.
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

    // @Transient keeps this flag out of every insert, update and select, and the field-level
    // @JsonIgnore keeps it out of JSON. It lasts only as long as the instance, so an entity loaded
    // from the database always starts with null here.
    @Transient
    public Boolean getAutoUserBindOrgRoleFlag() {
        return autoUserBindOrgRoleFlag;
    }

    // Because the join column is not insertable or updatable, orgStructId is the only writer of
    // org_struct_id; setOrg changes nothing in the row, and a loaded org does not follow a changed
    // orgStructId until the entity is reloaded. NO_PROXY asks Hibernate to load the real instance
    // on first access instead of handing out a proxy, which relies on bytecode enhancement.
    // NO_CONSTRAINT stops schema generation from emitting a foreign key.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "org_struct_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public OrgStruct getOrg() {
        return org;
    }

    // Same read-only pattern as getOrg, here over user_id; to change the linked user, set userId
    // instead.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public User getUser() {
        return user;
    }

    // A public override of Object.clone with a covariant return type. It builds the copy through
    // OrgUserRelMapper rather than super.clone, so the class does not need Cloneable. @Transient
    // keeps it out of the mapping, and @JsonIgnore keeps it out of JSON.
    @Override
    @JsonIgnore
    @Transient
    public OrgUserRel clone() {
        return OrgUserRelMapper.INSTANCE.clone(this);
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public void setOrgStructId(Long orgStructId) {
        this.orgStructId = orgStructId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setRelType(Integer relType) {
        this.relType = relType;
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

    public void setAutoUserBindOrgRoleFlag(Boolean autoUserBindOrgRoleFlag) {
        this.autoUserBindOrgRoleFlag = autoUserBindOrgRoleFlag;
    }

    // Matches the ignored getter, so JSON input cannot set the association either.
    @JsonIgnore
    public void setOrg(OrgStruct org) {
        this.org = org;
    }

    @JsonIgnore
    public void setUser(User user) {
        this.user = user;
    }
}
