/*
 * Maps the bss_tenant table onto the fields of TenantDto, putting JPA and validation annotations
 * on the getters so property access is used throughout. TenantListener is registered to receive
 * the entity's lifecycle callbacks. Three lazy one-to-many lists hang off a tenant: users, joined
 * directly on tenant_id as a read-only cached collection, and orgs and tag relations, owned by a
 * tenant property on the other side. All three lists are hidden from JSON, so serialising a tenant
 * does not include or load them.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calnelor.domain.tenant.TenantDto;
import com.calnelor.jpa.listener.TenantListener;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotBlank;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * <p>
 * 租户信息表
 * </p>
 */
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@EntityListeners(TenantListener.class)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "bss_tenant")
public class Tenant extends TenantDto implements Serializable {

    // Jackson ignores this property, so a serialised tenant neither includes its users nor
    // triggers their lazy loading.
    @JsonIgnore
    private List<User> users;

    @JsonIgnore
    private List<OrgStruct> orgs;

    @JsonIgnore
    private List<TagRel> tagRels;

    // No generator is declared, so tenant_id must be assigned before the tenant is persisted.
    @Id
    @Column(name = "tenant_id", nullable = false)
    public Long getTenantId() {
        return tenantId;
    }

    // @NotBlank rejects null, empty and whitespace-only names when bean validation runs, and the
    // column is also declared non-null.
    @NotBlank
    @Basic
    @Column(name = "tenant_name", nullable = false)
    public String getTenantName() {
        return tenantName;
    }

    @NotBlank
    @Basic
    @Column(name = "tenant_code", nullable = false)
    public String getTenantCode() {
        return tenantCode;
    }

    @Basic
    @Column(name = "tenant_desc")
    public String getTenantDesc() {
        return tenantDesc;
    }

    @Basic
    @Column(name = "operate_reason")
    public String getOperateReason() {
        return operateReason;
    }

    @Basic
    @Column(name = "settled_origin")
    public String getSettledOrigin() {
        return settledOrigin;
    }

    @Basic
    @Column(name = "status", nullable = false)
    public Integer getStatus() {
        return status;
    }

    // Read-only from this side: insertable and updatable are false, so users are linked only by
    // their own tenant_id, and NO_CONSTRAINT suppresses a generated foreign key.
    @OneToMany(fetch = FetchType.LAZY)
    @Cache(usage = CacheConcurrencyStrategy.READ_ONLY, region = "Tenant.users")
    @JoinColumn(name = "tenant_id", referencedColumnName = "tenant_id", insertable = false, updatable = false, foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT))
    public List<User> getUsers(){
        return users;
    }

    public void setUsers(List<User> users){
        this.users = users;
    }

    @Basic
    @Column(name = "tenant_logo")
    public String getTenantLogo() {
        return tenantLogo;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "status_time")
    public Date getStatusTime() {
        return statusTime;
    }

    // Property name and column name differ here: createrId maps to create_user_id, and the updater
    // properties below follow the same pattern.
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

    // mappedBy makes OrgStruct's tenant property the owner, so changing this list alone writes
    // nothing to the database.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "tenant")
    public List<OrgStruct> getOrgs() {
        return orgs;
    }

    public void setOrgs(List<OrgStruct> orgs) {
        this.orgs = orgs;
    }

    // Also owned by the tenant property on TagRel; unlike users, neither this list nor orgs is
    // placed in the second-level cache.
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "tenant")
    public List<TagRel> getTagRels() {
        return tagRels;
    }

    public void setTagRels(List<TagRel> tagRels) {
        this.tagRels = tagRels;
    }
}
