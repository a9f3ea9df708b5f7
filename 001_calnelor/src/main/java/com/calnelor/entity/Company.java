/*
 * JPA entity that maps the bss_company table onto the company fields inherited from CompanyDto,
 * with the mapping annotations placed on overriding getters. Because @Id sits on a getter, JPA
 * reads and writes every column through the accessors rather than the fields. Hibernate builds
 * inserts from the non-null columns only and updates from the changed columns only, and
 * CompanyListener receives this entity's lifecycle callbacks. When serialising, Jackson skips
 * Hibernate proxy internals, tolerates unknown properties, hides the lazy orgs list and limits
 * createTime to the Info view.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonView;
import com.calnelor.domain.company.CompanyDto;
import com.calnelor.jpa.listener.CompanyListener;

import io.geewit.core.jackson.view.View;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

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
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;

/**
 * 客户表
 *
 */
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@EntityListeners(CompanyListener.class)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "bss_company")
public class Company extends CompanyDto implements Serializable {
    // Unlike the inherited fields, this one is declared here. Jackson writes it when no view is
    // active, or when the active view is View.Info or a subtype.
    @JsonView(View.Info.class)
    @ApiModelProperty("创建时间")
    private Date createTime;


    // The mapping goes on the getter, not on the field above, because the @Id getter puts the
    // whole entity into property access.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "create_time")
    public Date getCreateTime() {
        return createTime;
    }

    // With property access, JPA calls this setter when it loads a row.
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    // Jackson merges this field annotation with the orgs getter, so serialising a Company never
    // touches the lazy collection.
    @JsonIgnore
    private List<OrgStruct> orgs;

    // The id comes from the named GenericGenerator class. Hibernate uses it instead of the TABLE
    // strategy because the generator attribute names it, so companyId need not be set before
    // persisting.
    @Id
    @Column(name = "company_id", nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    @Override
    public Long getCompanyId() {
        return this.companyId;
    }

    // This value is checked twice: Bean Validation rejects null, and the column is declared NOT
    // NULL. A missing code therefore fails at validation or at flush. The company name below is
    // mapped the same way.
    @NotNull
    @Basic
    @Column(name = "company_code", nullable = false)
    @Override
    public String getCompanyCode() {
        return this.companyCode;
    }

    @NotNull
    @Basic
    @Column(name = "company_name", nullable = false)
    @Override
    public String getCompanyName() {
        return this.companyName;
    }

    // Only Bean Validation requires a tax number here. The column mapping leaves nullable at its
    // default of true.
    @NotNull
    @Basic
    @Column(name = "tax_num")
    @Override
    public String getTaxNum() {
        return this.taxNum;
    }

    // A @Basic column like this is optional and loaded eagerly by default. Under @DynamicInsert a
    // null value is left out of the INSERT entirely.
    @Basic
    @Column(name = "location_area")
    @Override
    public String getLocationArea() {
        return this.locationArea;
    }

    @Basic
    @Column(name = "location_city")
    @Override
    public String getLocationCity() {
        return this.locationCity;
    }

    @Basic
    @Column(name = "location_addr")
    @Override
    public String getLocationAddr() {
        return locationAddr;
    }

    @Basic
    @Column(name = "company_phone")
    @Override
    public String getCompanyPhone() {
        return this.companyPhone;
    }

    // TemporalType.TIMESTAMP keeps the time of day as well as the date. Every Date getter in this
    // entity uses the same mapping.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "business_start_time")
    @Override
    public Date getBusinessStartTime() {
        return businessStartTime;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "business_end_time")
    @Override
    public Date getBusinessEndTime() {
        return businessEndTime;
    }

    // The Integer wrapper lets an unset value stay null instead of defaulting to 0, which lets
    // @DynamicInsert omit the column.
    @Basic
    @Column(name = "business_time_long")
    @Override
    public Integer getBusinessTimeLong() {
        return businessTimeLong;
    }

    @Basic
    @Column(name = "business_scope")
    @Override
    public String getBusinessScope() {
        return businessScope;
    }

    @Basic
    @Column(name = "company_logo")
    @Override
    public String getCompanyLogo() {
        return companyLogo;
    }

    @Basic
    @Column(name = "business_license")
    @Override
    public String getBusinessLicense() {
        return this.businessLicense;
    }

    @Basic
    @Column(name = "plat_manager_status")
    @Override
    public Integer getPlatManagerStatus() {
        return this.platManagerStatus;
    }


    @Basic
    @Column(name = "manager_location")
    @Override
    public String getManagerLocation() {
        return this.managerLocation;
    }

    @Basic
    @Column(name = "manager_name")
    @Override
    public String getManagerName() {
        return this.managerName;
    }

    @Basic
    @Column(name = "manager_card_type")
    @Override
    public String getManagerCardType() {
        return this.managerCardType;
    }

    @Basic
    @Column(name = "manager_id_card")
    @Override
    public String getManagerIdCard() {
        return this.managerIdCard;
    }

    @Basic
    @Column(name = "manager_phone")
    @Override
    public String getManagerPhone() {
        return this.managerPhone;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "manager_id_card_start_time")
    @Override
    public Date getManagerIdCardStartTime() {
        return managerIdCardStartTime;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "manager_id_card_end_time")
    @Override
    public Date getManagerIdCardEndTime() {
        return managerIdCardEndTime;
    }

    @Basic
    @Column(name = "manager_id_card_time_long")
    @Override
    public Integer getManagerIdCardTimeLong() {
        return managerIdCardTimeLong;
    }

    @Basic
    @Column(name = "manager_id_card_front_photo")
    @Override
    public String getManagerIdCardFrontPhoto() {
        return managerIdCardFrontPhoto;
    }

    @Basic
    @Column(name = "manager_id_card_back_photo")
    @Override
    public String getManagerIdCardBackPhoto() {
        return managerIdCardBackPhoto;
    }

    @Basic
    @Column(name = "bank_name")
    @Override
    public String getBankName() {
        return this.bankName;
    }

    @Basic
    @Column(name = "bank_branch_name")
    @Override
    public String getBankBranchName() {
        return this.bankBranchName;
    }

    @Basic
    @Column(name = "bank_no")
    @Override
    public String getBankNo() {
        return this.bankNo;
    }

    @Basic
    @Column(name = "bank_area")
    @Override
    public String getBankArea() {
        return this.bankArea;
    }

    @Basic
    @Column(name = "bank_city")
    @Override
    public String getBankCity() {
        return this.bankCity;
    }

    @Basic
    @Column(name = "operate_reason")
    @Override
    public String getOperateReason() {
        return this.operateReason;
    }

    @Basic
    @Column(name = "tradition_authen_flag")
    @Override
    public Integer getTraditionAuthenFlag() {
        return traditionAuthenFlag;
    }

    @Basic
    @Column(name = "inspection_service_flag")
    @Override
    public Integer getInspectionServiceFlag() {
        return inspectionServiceFlag;
    }

    @Basic
    @Column(name = "speed_inspection_channel_flag")
    @Override
    public Integer getSpeedInspectionChannelFlag() {
        return speedInspectionChannelFlag;
    }

    @Basic
    @Column(name = "status")
    @Override
    public Integer getStatus() {
        return this.status;
    }


    // precision only shapes the generated schema. Hibernate neither rounds nor checks the
    // BigDecimal's digits when writing the quota columns below.
    @Basic
    @Column(name = "cquota", precision = 2)
    @Override
    public BigDecimal getCquota() {
        return this.cquota;
    }

    @Basic
    @Column(name = "squota", precision = 2)
    @Override
    public BigDecimal getSquota() {
        return this.squota;
    }

    @Basic
    @Column(name = "ce_quota", precision = 2)
    @Override
    public BigDecimal getCeQuota() {
        return this.ceQuota;
    }

    @Basic
    @Column(name = "ju_quota", precision = 2)
    @Override
    public BigDecimal getJuQuota() {
        return this.juQuota;
    }

    @Basic
    @Column(name = "regist_location_area")
    @Override
    public String getRegistLocationArea() {
        return this.registLocationArea;
    }

    @Basic
    @Column(name = "regist_location_city")
    @Override
    public String getRegistLocationCity() {
        return this.registLocationCity;
    }

    @Basic
    @Column(name = "regist_location_addr")
    @Override
    public String getRegistLocationAddr() {
        return this.registLocationAddr;
    }

    @Basic
    @Column(name = "taxpayer_qualification_type")
    @Override
    public Integer getTaxpayerQualificationType() {
        return this.taxpayerQualificationType;
    }

    @Basic
    @Column(name = "taxpayer_qualification")
    @Override
    public String getTaxpayerQualification() {
        return this.taxpayerQualification;
    }

    @Basic
    @Column(name = "proxy_manager_name")
    @Override
    public String getProxyManagerName() {
        return this.proxyManagerName;
    }

    @Basic
    @Column(name = "proxy_manager_card_type")
    @Override
    public String getProxyManagerCardType() {
        return this.proxyManagerCardType;
    }

    @Basic
    @Column(name = "proxy_manager_id_card")
    @Override
    public String getProxyManagerIdCard() {
        return this.proxyManagerIdCard;
    }

    @Basic
    @Column(name = "proxy_manager_phone")
    @Override
    public String getProxyManagerPhone() {
        return this.proxyManagerPhone;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "proxy_manager_id_card_start_time")
    @Override
    public Date getProxyManagerIdCardStartTime() {
        return proxyManagerIdCardStartTime;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "proxy_manager_id_card_end_time")
    @Override
    public Date getProxyManagerIdCardEndTime() {
        return proxyManagerIdCardEndTime;
    }

    @Basic
    @Column(name = "proxy_manager_id_card_time_long")
    @Override
    public Integer getProxyManagerIdCardTimeLong() {
        return proxyManagerIdCardTimeLong;
    }

    @Basic
    @Column(name = "proxy_manager_id_card_front_photo")
    @Override
    public String getProxyManagerIdCardFrontPhoto() {
        return proxyManagerIdCardFrontPhoto;
    }

    @Basic
    @Column(name = "proxy_manager_id_card_back_photo")
    @Override
    public String getProxyManagerIdCardBackPhoto() {
        return proxyManagerIdCardBackPhoto;
    }


    // Read-only view of the OrgStruct rows whose company_id equals this company's id. Because
    // insertable and updatable are false, changing list entries never writes company_id, and
    // NO_CONSTRAINT stops schema generation from creating a foreign key. LAZY loads the rows on
    // first access, which needs an open session.
    @OneToMany(fetch = FetchType.LAZY)
    @JoinColumn(name = "company_id", referencedColumnName = "company_id", foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT), insertable = false, updatable = false)
    public List<OrgStruct> getOrgs() {
        return orgs;
    }

    // Replacing the list changes only the in-memory association. The join column is neither
    // insertable nor updatable, so nothing about the OrgStruct rows is persisted from this side.
    public void setOrgs(List<OrgStruct> orgs) {
        this.orgs = orgs;
    }
}
