/*
 * JPA entity that maps the company_tenant_rel_operation table onto the fields inherited from
 * CompanyTenantRelOperationDto. The mapping annotations sit on the getters, so Hibernate reads and
 * writes every column through the getters and setters. Most identity columns are marked
 * updatable=false, so they are fixed when the row is inserted; switches, dates, type, status,
 * remarks and the creator and auditor fields can still change afterwards. DynamicInsert and
 * DynamicUpdate make Hibernate build SQL per call, leaving out null columns on insert and
 * unchanged columns on update. The listener receives this entity's lifecycle callbacks, and a
 * read-only lazy Company association shares the company_id column.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calnelor.domain.company.CompanyTenantRelOperationDto;
import com.calnelor.entity.mapstruct.CompanyTenantRelOperationMapper;
import com.calnelor.jpa.listener.CompanyTenantRelOperationListener;
import lombok.experimental.FieldNameConstants;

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
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.LazyToOne;
import org.hibernate.annotations.LazyToOneOption;

/**
 * 企业和租户关系操作记录
 */
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@EntityListeners({
        // Hibernate calls this listener on the persistence lifecycle events it handles for this
        // entity.
        CompanyTenantRelOperationListener.class
})
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "company_tenant_rel_operation")
@FieldNameConstants
public class CompanyTenantRelOperation extends CompanyTenantRelOperationDto {
    // This is the only field declared here rather than in the DTO. It is filled through the
    // getCompany mapping and hidden from JSON output.
    @JsonIgnore
    private Company company;

    // Putting @Id on a getter makes property access the rule for the whole entity. The id comes
    // from the named SnowflakeGenerator when the row is persisted and is never written in an
    // update.
    @Id
    @Column(name = "id", nullable = false, updatable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    @Override
    public Long getId() {
        return id;
    }

    @Basic
    @Column(name = "inviting_company_id", updatable = false)
    public Long getInvitingCompanyId() {
        return invitingCompanyId;
    }

    @Basic
    @Column(name = "inviting_company_name", updatable = false)
    public String getInvitingCompanyName() {
        return invitingCompanyName;
    }

    // This is the writable mapping of company_id. The company association below reuses the same
    // column with insertable=false and updatable=false, so the link is stored by setting
    // companyId, not by calling setCompany.
    @Basic
    @Column(name = "company_id", nullable = false, updatable = false)
    public Long getCompanyId() {
        return companyId;
    }

    @Basic
    @Column(name = "company_name", nullable = false, updatable = false)
    public String getCompanyName() {
        return companyName;
    }

    @Basic
    @Column(name = "company_code", nullable = false, updatable = false)
    public String getCompanyCode() {
        return companyCode;
    }

    @Basic
    @Column(name = "tax_num", nullable = false, updatable = false)
    public String getTaxNum() {
        return taxNum;
    }

    @Basic
    @Column(name = "tenant_id", nullable = false, updatable = false)
    public Long getTenantId() {
        return tenantId;
    }

    @Basic
    @Column(name = "tenant_name", nullable = false, updatable = false)
    public String getTenantName() {
        return tenantName;
    }

    @Basic
    @Column(name = "tenant_code", nullable = false, updatable = false)
    public String getTenantCode() {
        return tenantCode;
    }

    @Basic
    @Column(name = "related_tenant_id", nullable = false, updatable = false)
    public Long getRelatedTenantId() {
        return relatedTenantId;
    }

    @Basic
    @Column(name = "related_tenant_name", nullable = false, updatable = false)
    public String getRelatedTenantName() {
        return relatedTenantName;
    }

    @Basic
    @Column(name = "related_tenant_code", nullable = false, updatable = false)
    public String getRelatedTenantCode() {
        return relatedTenantCode;
    }

    @Basic
    @Column(name = "related_company_id", nullable = false, updatable = false)
    public Long getRelatedCompanyId() {
        return relatedCompanyId;
    }

    @Basic
    @Column(name = "related_company_name", nullable = false, updatable = false)
    public String getRelatedCompanyName() {
        return relatedCompanyName;
    }

    @Basic
    @Column(name = "related_company_code", nullable = false, updatable = false)
    public String getRelatedCompanyCode() {
        return relatedCompanyCode;
    }

    @Basic
    @Column(name = "related_tax_num", nullable = false, updatable = false)
    public String getRelatedTaxNum() {
        return relatedTaxNum;
    }

    // Unlike the identity columns above, switches may be updated after insert, but it must never
    // be null.
    @Basic
    @Column(name = "switches", nullable = false)
    public Integer getSwitches() {
        return switches;
    }

    // TemporalType.DATE keeps only the calendar date, so any time of day in the Date is lost when
    // stored.
    @Temporal(TemporalType.DATE)
    @Column(name = "invoice_start_date")
    public Date getInvoiceStartDate() {
        return invoiceStartDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "statement_start_date")
    public Date getStatementStartDate() {
        return statementStartDate;
    }

    @Basic
    @Column(name = "operation_type", nullable = false)
    public Integer getOperationType() {
        return operationType;
    }

    // status is nullable. Under DynamicInsert a null status is left out of the INSERT, so the
    // column's database default, if any, applies.
    @Basic
    @Column(name = "status")
    public Integer getStatus() {
        return status;
    }

    @Basic
    @Column(name = "invite_remark")
    public String getInviteRemark() {
        return inviteRemark;
    }

    @Basic
    @Column(name = "audit_remark")
    public String getAuditRemark() {
        return auditRemark;
    }

    // These creator getters override ones declared in the DTO so the column mapping can be
    // attached to them.
    @Basic
    @Column(name = "creater_id")
    @Override
    public String getCreaterId() {
        return createrId;
    }

    @Basic
    @Column(name = "creater_name")
    @Override
    public String getCreaterName() {
        return createrName;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "create_time")
    public Date getCreateTime() {
        return createTime;
    }

    @Basic
    @Column(name = "creater_tenant_id")
    public Long getCreaterTenantId() {
        return createrTenantId;
    }

    @Basic
    @Column(name = "creater_tenant_name")
    public String getCreaterTenantName() {
        return createrTenantName;
    }

    @Basic
    @Column(name = "auditor_id")
    public Long getAuditorId() {
        return auditorId;
    }

    @Basic
    @Column(name = "auditor_name")
    public String getAuditorName() {
        return auditorName;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "audit_time")
    public Date getAuditTime() {
        return auditTime;
    }

    @Basic
    @Column(name = "auditor_tenant_id")
    public Long getAuditorTenantId() {
        return auditorTenantId;
    }

    @Basic
    @Column(name = "auditor_tenant_name")
    public String getAuditorTenantName() {
        return auditorTenantName;
    }

    // The association is read-only because its join column is neither inserted nor updated here.
    // NO_CONSTRAINT tells schema generation to create no foreign key. NO_PROXY only defers loading
    // when the entity is bytecode-enhanced.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @JoinColumn(name = "company_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    @ManyToOne(fetch = FetchType.LAZY)
    public Company getCompany() {
        return company;
    }

    // Equality is left entirely to the DTO, so the company field declared in this class plays no
    // part in equals or hashCode.
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @JsonIgnore
    @Override
    @Transient
    public CompanyTenantRelOperation clone() {
        // The copy is built by the MapStruct mapper's clone method. @Transient and @JsonIgnore
        // keep clone out of persistence and JSON mapping.
        var cloned = CompanyTenantRelOperationMapper.INSTANCE.clone(this);
        return cloned;
    }

    // @JsonIgnore stops JSON input from setting the association. Since the join column is
    // read-only, setting it here does not change the stored company_id.
    @JsonIgnore
    public void setCompany(Company company) {
        this.company = company;
    }
}
