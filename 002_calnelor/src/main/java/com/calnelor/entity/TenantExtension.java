/*
 * JPA entity for tenant_extension, one key/value pair for a tenant with a status and create and
 * update times, plus a lazily loaded Tenant on the same tenant_id column. Mapping sits on the
 * getters, so the provider uses property access through them and the explicit setters. The Tenant
 * association is read-only and hidden from JSON, and the class-level Jackson settings skip
 * Hibernate's lazy-loading internals and accept unknown properties. Hibernate writes only non-null
 * columns on insert and only changed ones on update.
 */
package com.calnelor.entity;

import com.calnelor.jpa.listener.TenantExtensionListener;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import io.swagger.v3.oas.annotations.media.Schema;
import java.io.Serializable;
import java.util.Date;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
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
 * 租户扩展信息
 */
@Schema(name = "租户扩展信息")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@EntityListeners(TenantExtensionListener.class)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "tenant_extension")
public class TenantExtension implements Serializable {
    /**
     * 租户扩展信息id
     */
    private Long tenantExtensionId;

    /**
     * 租户id
     */
    private Long tenantId;

    /**
     * 扩展key
     */
    private String extensionKey;

    /**
     * 扩展value
     */
    private String extensionValue;

    /**
     * 状态
     */
    private Integer status;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新时间
     */
    private Date updateTime;

    // Hidden from JSON on both field and setter, so serializing an extension does not read this
    // lazy association.
    @JsonIgnore
    private Tenant tenant;

    // Assigned on persist by the snowflake generator named below.
    @Id
    @Column(name = "tenant_extension_id", nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    public Long getTenantExtensionId() {
        return tenantExtensionId;
    }

    // tenant_id is written from this field, since the tenant association below is excluded from
    // inserts and updates.
    @Basic
    @Column(name = "tenant_id", nullable = false)
    public Long getTenantId() {
        return tenantId;
    }

    // Key, value and status are all declared non-null columns.
    @Basic
    @Column(name = "extension_key", nullable = false)
    public String getExtensionKey() {
        return extensionKey;
    }

    @Basic
    @Column(name = "extension_value", nullable = false)
    public String getExtensionValue() {
        return extensionValue;
    }

    @Basic
    @Column(name = "status", nullable = false)
    public Integer getStatus() {
        return status;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "create_time")
    public Date getCreateTime() {
        return createTime;
    }

    // Stored as a full timestamp, like create_time.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "update_time")
    public Date getUpdateTime() {
        return updateTime;
    }

    // NO_PROXY makes Hibernate load the tenant on getter access rather than return a proxy, when
    // bytecode enhancement is on; NO_CONSTRAINT stops schema generation from adding a foreign key.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "tenant_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public Tenant getTenant() {
        return tenant;
    }

    public void setTenantExtensionId(Long tenantExtensionId) {
        this.tenantExtensionId = tenantExtensionId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public void setExtensionKey(String extensionKey) {
        this.extensionKey = extensionKey;
    }

    public void setExtensionValue(String extensionValue) {
        this.extensionValue = extensionValue;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    // Setting tenant does not update tenantId; set the id to change which tenant the row points
    // to.
    @JsonIgnore
    public void setTenant(Tenant tenant) {
        this.tenant = tenant;
    }
}
