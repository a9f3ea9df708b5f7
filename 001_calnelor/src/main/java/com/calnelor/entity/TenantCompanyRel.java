/*
 * JPA entity for bss_tenant_company_rel linking a tenant to a company by id, with a creation time
 * and lazily loaded Tenant and Company associations on the same columns. The Long ids are the
 * values written; the associations are read-only and kept out of JSON. The class-level Jackson
 * settings skip Hibernate's lazy-loading internals and accept unknown properties.
 */
package com.calnelor.entity;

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
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.LazyToOne;
import org.hibernate.annotations.LazyToOneOption;

/**
 * 租户公司关联
 */
@Schema(name = "租户公司关联")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "bss_tenant_company_rel")
public class TenantCompanyRel implements Serializable {
    /**
     * 主键id
     */
    private Long id;

    /**
     * 租户id
     */
    private Long tenantId;

    /**
     * 公司id
     */
    private Long companyId;

    /**
     * 创建时间
     */
    private Date createTime;

    // Hidden from JSON on both field and setter, so serializing a relation never reads this lazy
    // association.
    @JsonIgnore
    private Tenant tenant;

    @JsonIgnore
    private Company company;

    // Assigned on persist by the snowflake generator named below.
    @Id
    @Column(name = "id", nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    public Long getId() {
        return id;
    }

    // This column, not the tenant association, is what gets inserted and updated.
    @Basic
    @Column(name = "tenant_id", nullable = false)
    public Long getTenantId() {
        return tenantId;
    }

    @Basic
    @Column(name = "company_id", nullable = false)
    public Long getCompanyId() {
        return companyId;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "create_time")
    public Date getCreateTime() {
        return createTime;
    }

    // NO_PROXY makes Hibernate load the tenant on getter access instead of returning a proxy, when
    // bytecode enhancement is on; NO_CONSTRAINT keeps schema generation from adding a foreign key.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "tenant_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public Tenant getTenant() {
        return tenant;
    }

    // Same mapping as the tenant: lazy without proxy, read-only, and no foreign key generated.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "company_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public Company getCompany() {
        return company;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    // Setting tenant does not change tenantId, so set both to keep them consistent in memory.
    @JsonIgnore
    public void setTenant(Tenant tenant) {
        this.tenant = tenant;
    }

    @JsonIgnore
    public void setCompany(Company company) {
        this.company = company;
    }
}
