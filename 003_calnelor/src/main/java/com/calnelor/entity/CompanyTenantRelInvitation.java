/*
 * Maps one company–tenant relation invitation row onto the data-transfer type it extends, putting
 * every JPA mapping on overriding getters that just return the inherited value. Because the id
 * mapping sits on a getter, the provider uses property access, so these getters and the inherited
 * setters are what it reads and writes. Most columns are fixed at insert; only switches, the two
 * start dates, status, remark and the auditor columns can change through an UPDATE. Lifecycle
 * events go to the registered listener, and with dynamic insert and update each statement names
 * only the columns it needs.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calnelor.domain.company.CompanyTenantRelInvitationDto;
import com.calnelor.jpa.listener.TenantCompanyRelInvitationListener;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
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
 * Skips Hibernate proxy internals when the entity is written as JSON, and ignores unknown
 * properties when JSON is read into it.
 */
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@EntityListeners(value = TenantCompanyRelInvitationListener.class)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "company_tenant_rel_invitation")
public class CompanyTenantRelInvitation extends CompanyTenantRelInvitationDto {
    // The id comes from the custom generator class that the named GenericGenerator points to, not
    // from a generation table, and the column can't be changed after insert.
    @Id
    @Column(name = "id", nullable = false, updatable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    @Override
    public Long getId() {
        return super.getId();
    }

    // Unlike the other company and tenant identifiers, the inviting company id may be null; like
    // them, it is fixed once inserted.
    @Basic
    @Column(name = "inviting_company_id", updatable = false)
    @Override
    public Long getInvitingCompanyId() {
        return super.getInvitingCompanyId();
    }

    @Basic
    @Column(name = "company_id", nullable = false, updatable = false)
    @Override
    public Long getCompanyId() {
        return super.getCompanyId();
    }

    @Basic
    @Column(name = "company_name", nullable = false, updatable = false)
    @Override
    public String getCompanyName() {
        return super.getCompanyName();
    }

    @Basic
    @Column(name = "company_code", nullable = false, updatable = false)
    @Override
    public String getCompanyCode() {
        return super.getCompanyCode();
    }

    @Basic
    @Column(name = "tax_num", nullable = false, updatable = false)
    @Override
    public String getTaxNum() {
        return super.getTaxNum();
    }

    @Basic
    @Column(name = "tenant_id", nullable = false, updatable = false)
    @Override
    public Long getTenantId() {
        return super.getTenantId();
    }

    @Basic
    @Column(name = "tenant_name", nullable = false, updatable = false)
    @Override
    public String getTenantName() {
        return super.getTenantName();
    }

    @Basic
    @Column(name = "tenant_code", nullable = false, updatable = false)
    @Override
    public String getTenantCode() {
        return super.getTenantCode();
    }

    @Basic
    @Column(name = "related_tenant_id", nullable = false, updatable = false)
    @Override
    public Long getRelatedTenantId() {
        return super.getRelatedTenantId();
    }

    @Basic
    @Column(name = "related_tenant_name", nullable = false, updatable = false)
    @Override
    public String getRelatedTenantName() {
        return super.getRelatedTenantName();
    }

    @Basic
    @Column(name = "related_tenant_code", nullable = false, updatable = false)
    @Override
    public String getRelatedTenantCode() {
        return super.getRelatedTenantCode();
    }

    @Basic
    @Column(name = "related_company_id", nullable = false, updatable = false)
    @Override
    public Long getRelatedCompanyId() {
        return super.getRelatedCompanyId();
    }

    @Basic
    @Column(name = "related_company_name", nullable = false, updatable = false)
    @Override
    public String getRelatedCompanyName() {
        return super.getRelatedCompanyName();
    }

    @Basic
    @Column(name = "related_company_code", nullable = false, updatable = false)
    @Override
    public String getRelatedCompanyCode() {
        return super.getRelatedCompanyCode();
    }

    @Basic
    @Column(name = "related_tax_num", nullable = false, updatable = false)
    @Override
    public String getRelatedTaxNum() {
        return super.getRelatedTaxNum();
    }

    // Switches hold a bit set that, unlike the identity columns, can be updated; the query helper
    // tests it with a bitwise AND.
    @Basic
    @Column(name = "switches", nullable = false)
    @Override
    public Integer getSwitches() {
        return super.getSwitches();
    }

    // DATE keeps only the calendar day, so any time of day on the Date is lost when stored.
    @Temporal(TemporalType.DATE)
    @Column(name = "invoice_start_date")
    @Override
    public Date getInvoiceStartDate() {
        return super.getInvoiceStartDate();
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "statement_start_date")
    @Override
    public Date getStatementStartDate() {
        return super.getStatementStartDate();
    }

    // Status is required but updatable, so it can change after the invitation is created.
    @Basic
    @Column(name = "status", nullable = false)
    @Override
    public Integer getStatus() {
        return super.getStatus();
    }

    @Basic
    @Column(name = "remark")
    @Override
    public String getRemark() {
        return super.getRemark();
    }

    // Creator fields are written once at insert and left out of later updates, even if their
    // setters are called on a managed entity.
    @Basic
    @Column(name = "creater_id", updatable = false)
    @Override
    public String getCreaterId() {
        return super.getCreaterId();
    }

    @Basic
    @Column(name = "creater_name", updatable = false)
    @Override
    public String getCreaterName() {
        return super.getCreaterName();
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "create_time", updatable = false)
    @Override
    public Date getCreateTime() {
        return super.getCreateTime();
    }

    @Basic
    @Column(name = "creater_tenant_id", updatable = false)
    @Override
    public Long getCreaterTenantId() {
        return super.getCreaterTenantId();
    }

    @Basic
    @Column(name = "creater_tenant_name", updatable = false)
    @Override
    public String getCreaterTenantName() {
        return super.getCreaterTenantName();
    }

    // Auditor fields are nullable and updatable, so they can stay empty at insert and be filled in
    // later; audit time keeps the full timestamp.
    @Basic
    @Column(name = "auditor_id")
    @Override
    public Long getAuditorId() {
        return super.getAuditorId();
    }

    @Basic
    @Column(name = "auditor_name")
    @Override
    public String getAuditorName() {
        return super.getAuditorName();
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "audit_time")
    @Override
    public Date getAuditTime() {
        return super.getAuditTime();
    }

    @Basic
    @Column(name = "auditor_tenant_id")
    @Override
    public Long getAuditorTenantId() {
        return super.getAuditorTenantId();
    }

    @Basic
    @Column(name = "auditor_tenant_name")
    @Override
    public String getAuditorTenantName() {
        return super.getAuditorTenantName();
    }

    // Equality and hash code come straight from the superclass, so instances compare as the
    // data-transfer type defines, with no id-based identity added here.
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
