/*
 * JPA entity for company_extension, one key/value pair attached to a company with a status and
 * create and update times. The fields come from CompanyExtensionDto; this class adds the mapping
 * by annotating getters, so the provider uses property access, plus a lazy read-only Company
 * association hidden from JSON. Hibernate writes only non-null columns on insert and only changed
 * ones on update.
 */
package com.calnelor.entity;

import com.calnelor.domain.company.CompanyExtensionDto;
import com.calnelor.jpa.listener.CompanyExtensionListener;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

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

/**
 * 公司扩展信息实体
 */
@Schema(name = "公司扩展信息实体")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@EntityListeners(CompanyExtensionListener.class)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "company_extension")
public class CompanyExtension extends CompanyExtensionDto {

    /**
     * 所属公司
     */
    @JsonIgnore
    private Company company;

    // The key is assigned on persist by the snowflake generator named below.
    @Id
    @Column(name = "company_extension_id", nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    public Long getCompanyExtensionId() {
        return companyExtensionId;
    }

    // company_id is written from this value; the company association on the same column never
    // writes it.
    @Basic
    @Column(name = "company_id", nullable = false)
    public Long getCompanyId() {
        return companyId;
    }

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

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "update_time")
    public Date getUpdateTime() {
        return updateTime;
    }

    // Loaded on first access; NO_CONSTRAINT keeps schema generation from creating a foreign key to
    // the company table.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "company_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public Company getCompany() {
        return company;
    }

    // Hidden from JSON input; setting company leaves companyId unchanged.
    @JsonIgnore
    public void setCompany(Company company) {
        this.company = company;
    }

    // Delegates to the inherited equality, so the company field declared here plays no part in
    // equals or hashCode.
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
