/*
 * Maps a virtual organization in sys_org_virtual as a tenant-scoped record with a code, name,
 * status and an optional owning organization id, plus creator and updater audit columns. The
 * mapping annotations sit on the getters, so JPA reads and writes through the accessors. No
 * association objects are mapped; the owning organization is held only as orgStructId, so reaching
 * it takes a separate lookup. Dynamic insert and update make Hibernate send only non-null columns
 * on insert and only changed columns on update.
 */
package com.calnelor.entity;

import com.calnelor.tenant.security.core.domain.IOperator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import io.swagger.v3.oas.annotations.media.Schema;
import java.io.Serializable;
import java.util.Date;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;

/**
 * 虚拟组织
 */
@Schema(name = "虚拟组织")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "sys_org_virtual")
public class OrgVirtual implements IOperator, Serializable {
    /**
     * 虚拟组织id
     */
    private Long orgVirtualId;

    /**
     * 租户id
     */
    private Long tenantId;

    /**
     * 所属组织id
     */
    private Long orgStructId;

    /**
     * 虚拟组织代码
     */
    private String orgCode;

    /**
     * 虚拟组织名称
     */
    private String orgName;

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

    // The named generator fills this id during persist, so a new instance carries null until then.
    @Id
    @Column(name = "org_virtual_id", nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    public Long getOrgVirtualId() {
        return orgVirtualId;
    }

    // This mapping declares tenant_id not null, whereas OrgUserRel leaves it nullable.
    @Basic
    @Column(name = "tenant_id", nullable = false)
    public Long getTenantId() {
        return tenantId;
    }

    // Nullable, so a virtual organization can be stored without an owning organization;
    // OrgVirtualOrgStructRel separately stores rows that pair an orgVirtualId with an orgStructId.
    @Basic
    @Column(name = "org_struct_id")
    public Long getOrgStructId() {
        return orgStructId;
    }

    // The mapping declares no uniqueness on org_code.
    @Basic
    @Column(name = "org_code")
    public String getOrgCode() {
        return orgCode;
    }

    @Basic
    @Column(name = "org_name")
    public String getOrgName() {
        return orgName;
    }

    // A bare Integer with no values defined in this class; when it is null, dynamic insert leaves
    // the column out of the INSERT.
    @Basic
    @Column(name = "status")
    public Integer getStatus() {
        return status;
    }

    // The column is named create_user_id while the property is createrId; native SQL needs the
    // column name, and Criteria queries need the property name.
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

    public void setOrgVirtualId(Long orgVirtualId) {
        this.orgVirtualId = orgVirtualId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public void setOrgStructId(Long orgStructId) {
        this.orgStructId = orgStructId;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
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
