/*
 * Maps a company record to the bss_company table by overriding the getters of CompanyDto, whose
 * fields hold the values, and putting the JPA column mappings on those getters. Because @Id sits
 * on a getter, Hibernate reads and writes every column through these getters and their matching
 * setters, so any getter without @Transient becomes a column. CompanyListener receives the
 * entity's lifecycle callbacks. Envers keeps history only for the properties marked @Audited.
 * Jackson annotations decide which of the three non-column members appear in JSON. The lazy orgs
 * list is loaded from OrgStruct rows that refer back to this company.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonView;
import com.calnelor.domain.company.CompanyDto;
import com.calnelor.jpa.listener.CompanyListener;

import io.geewit.core.jackson.view.View;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.envers.Audited;

/**
 * The ignored names are the extra properties a Hibernate lazy proxy exposes, so a proxied Company
 * can still be written as JSON. ignoreUnknown lets incoming JSON carry fields this class does not
 * have. Inserts skip null columns, and updates write only changed columns.
 */
@JsonIgnoreProperties(value = { "hibernateLazyInitializer", "handler", "fieldHandler" }, ignoreUnknown = true)
@EntityListeners(CompanyListener.class)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "bss_company")
public class Company extends CompanyDto<Tenant, CompanyExtension> implements Serializable {

    // Kept out of JSON because the list is lazily loaded. Serializing it outside an open session
    // would force a load or fail.
    @JsonIgnore
    private List<OrgStruct> orgs;

    // Written to JSON only when the Info view is active. The getter is @Transient, so the value is
    // never stored.
    @JsonView(View.Info.class)
    private List<String> companyNos;

    // Same rules as companyNos: serialized under the Info view, and never persisted.
    @JsonView(View.Info.class)
    private OrgStruct parentOrg;

    // The primary key is filled by the named Snowflake generator when a new company is persisted.
    // Before that it stays null.
    @Id
    @Column(name = "company_id", nullable = false)
    @GeneratedValue(strategy= GenerationType.TABLE, generator="SnowflakeGenerator")
    @GenericGenerator(
            name = "SnowflakeGenerator",
            strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    @Override
    public Long getCompanyId() {
        // Reads the inherited field directly; the same holds for every mapped getter below.
        return super.companyId;
    }
    /**
     * 公司编码
     */
    @NotNull
    @Basic
    @Column(name = "company_code", nullable = false)
    @Override
    public String getCompanyCode() {
        return super.companyCode;
    }
    /**
     * 公司名称
     */
    @NotNull
    @Audited
    @Basic
    @Column(name = "company_name", nullable = false)
    @Override
    public String getCompanyName() {
        return super.companyName;
    }
    /**
     * 纳税人识别号
     */
    @NotNull
    @Audited
    @Basic
    @Column(name = "tax_num")
    @Override
    public String getTaxNum() {
        return super.taxNum;
    }
    /**
     * 地域
     */
    @Basic
    @Column(name = "location_area")
    @Override
    public String getLocationArea() {
        return super.locationArea;
    }
    /**
     * 地域城市
     */
    @Basic
    @Column(name = "location_city")
    @Override
    public String getLocationCity() {
        return super.locationCity;
    }
    /**
     * 地址
     */
    @Basic
    @Column(name = "location_addr")
    @Override
    public String getLocationAddr() {
        return super.locationAddr;
    }
    /**
     * 电话
     */
    @Basic
    @Column(name = "company_phone")
    @Override
    public String getCompanyPhone() {
        return super.companyPhone;
    }
    /**
     * 营业开始时间
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "business_start_time")
    @Override
    public Date getBusinessStartTime() {
        return super.businessStartTime;
    }
    /**
     * 营业结束时间
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "business_end_time")
    @Override
    public Date getBusinessEndTime() {
        return super.businessEndTime;
    }
    /**
     * 是否长期
     */
    @Basic
    @Column(name = "business_time_long")
    @Override
    public Integer getBusinessTimeLong() {
        return super.businessTimeLong;
    }
    /**
     * 经营范围
     */
    @Basic
    @Column(name = "business_scope")
    @Override
    public String getBusinessScope() {
        return super.businessScope;
    }
    /**
     * 公司logo
     */
    @Basic
    @Column(name = "company_logo")
    @Override
    public String getCompanyLogo() {
        return super.companyLogo;
    }
    /**
     * 营业执照
     */
    @Basic
    @Column(name = "business_license")
    @Override
    public String getBusinessLicense() {
        return super.businessLicense;
    }
    /**
     * 企业法人实名认证状态
     */
    @Basic
    @Column(name = "plat_manager_status")
    @Override
    public Integer getPlatManagerStatus() {
        return super.platManagerStatus;
    }
    /**
     * 法人所在地
     */
    @Basic
    @Column(name = "manager_location")
    @Override
    public String getManagerLocation() {
        return super.managerLocation;
    }
    /**
     * 法人姓名
     */
    @Basic
    @Column(name = "manager_name")
    @Override
    public String getManagerName() {
        return super.managerName;
    }
    /**
     * 法人证件类型
     */
    @Basic
    @Column(name = "manager_card_type")
    @Override
    public String getManagerCardType() {
        return super.managerCardType;
    }
    /**
     * 法人身份证号
     */
    @Basic
    @Column(name = "manager_id_card")
    @Override
    public String getManagerIdCard() {
        return super.managerIdCard;
    }
    /**
     * 法人手机
     */
    @Basic
    @Column(name = "manager_phone")
    @Override
    public String getManagerPhone() {
        return super.managerPhone;
    }
    /**
     * 法人证件有效期开始
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "manager_id_card_start_time")
    @Override
    public Date getManagerIdCardStartTime() {
        return super.managerIdCardStartTime;
    }
    /**
     * 法人证件有效期结束
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "manager_id_card_end_time")
    @Override
    public Date getManagerIdCardEndTime() {
        return super.managerIdCardEndTime;
    }
    /**
     * 是否长期
     */
    @Basic
    @Column(name = "manager_id_card_time_long")
    @Override
    public Integer getManagerIdCardTimeLong() {
        return super.managerIdCardTimeLong;
    }
    /**
     * 法人身份证正面照
     */
    @Basic
    @Column(name = "manager_id_card_front_photo")
    @Override
    public String getManagerIdCardFrontPhoto() {
        return super.managerIdCardFrontPhoto;
    }
    /**
     * 法人身份证反面照
     */
    @Basic
    @Column(name = "manager_id_card_back_photo")
    @Override
    public String getManagerIdCardBackPhoto() {
        return super.managerIdCardBackPhoto;
    }
    /**
     * 银行名称
     */
    @Basic
    @Column(name = "bank_name")
    @Override
    public String getBankName() {
        return super.bankName;
    }
    /**
     * 支行名称
     */
    @Basic
    @Column(name = "bank_branch_name")
    @Override
    public String getBankBranchName() {
        return super.bankBranchName;
    }
    /**
     * 银行账号
     */
    @Basic
    @Column(name = "bank_no")
    @Override
    public String getBankNo() {
        return super.bankNo;
    }
    /**
     * 银行所在地域
     */
    @Basic
    @Column(name = "bank_area")
    @Override
    public String getBankArea() {
        return super.bankArea;
    }
    /**
     * 银行所在城市
     */
    @Basic
    @Column(name = "bank_city")
    @Override
    public String getBankCity() {
        return super.bankCity;
    }
    /**
     * 操作原因
     */
    @Basic
    @Column(name = "operate_reason")
    @Override
    public String getOperateReason() {
        return super.operateReason;
    }
    /**
     * 传统三要素校验标志
     */
    @Basic
    @Column(name = "tradition_authen_flag")
    @Override
    public Integer getTraditionAuthenFlag() {
        return super.traditionAuthenFlag;
    }
    /**
     * 人工核查服务标志
     */
    @Basic
    @Column(name = "inspection_service_flag")
    @Override
    public Integer getInspectionServiceFlag() {
        return super.inspectionServiceFlag;
    }
    /**
     * 火速核查通道标志
     */
    @Basic
    @Column(name = "speed_inspection_channel_flag")
    @Override
    public Integer getSpeedInspectionChannelFlag() {
        return super.speedInspectionChannelFlag;
    }
    /**
     * 审核状态
     */
    @Basic
    @Column(name = "status")
    @Override
    public Integer getStatus() {
        return super.status;
    }
    @Basic
    @Column(name = "cquota", precision = 2)
    @Override
    public BigDecimal getCquota() {
        return super.cquota;
    }
    @Basic
    @Column(name = "squota", precision = 2)
    @Override
    public BigDecimal getSquota() {
        return super.squota;
    }
    @Basic
    @Column(name = "ce_quota", precision = 2)
    @Override
    public BigDecimal getCeQuota() {
        return super.ceQuota;
    }
    @Basic
    @Column(name = "ju_quota", precision = 2)
    @Override
    public BigDecimal getJuQuota() {
        return super.juQuota;
    }
    @Basic
    @Column(name = "se_quota", precision = 2)
    @Override
    public BigDecimal getSeQuota() {
        return super.seQuota;
    }
    /**
     * 注册地域
     */
    @Basic
    @Column(name = "regist_location_area")
    @Override
    public String getRegistLocationArea() {
        return super.registLocationArea;
    }
    /**
     * 注册地域城市
     */
    @Basic
    @Column(name = "regist_location_city")
    @Override
    public String getRegistLocationCity() {
        return super.registLocationCity;
    }
    /**
     * 注册地址
     */
    @Basic
    @Column(name = "regist_location_addr")
    @Override
    public String getRegistLocationAddr() {
        return super.registLocationAddr;
    }
    /**
     * 纳税人资格类型
     */
    @Basic
    @Column(name = "taxpayer_qualification_type")
    @Override
    public Integer getTaxpayerQualificationType() {
        return super.taxpayerQualificationType;
    }
    /**
     * 纳税人资格
     */
    @Basic
    @Column(name = "taxpayer_qualification")
    @Override
    public String getTaxpayerQualification() {
        return super.taxpayerQualification;
    }
    /**
     * 委托人名称
     */
    @Basic
    @Column(name = "proxy_manager_name")
    @Override
    public String getProxyManagerName() {
        return super.proxyManagerName;
    }
    /**
     * 委托人证件类型
     */
    @Basic
    @Column(name = "proxy_manager_card_type")
    @Override
    public String getProxyManagerCardType() {
        return super.proxyManagerCardType;
    }
    /**
     * 委托人证件号
     */
    @Basic
    @Column(name = "proxy_manager_id_card")
    @Override
    public String getProxyManagerIdCard() {
        return super.proxyManagerIdCard;
    }
    /**
     * 委托人手机
     */
    @Basic
    @Column(name = "proxy_manager_phone")
    @Override
    public String getProxyManagerPhone() {
        return super.proxyManagerPhone;
    }
    /**
     * 委托人证件有效期开始
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "proxy_manager_id_card_start_time")
    @Override
    public Date getProxyManagerIdCardStartTime() {
        return super.proxyManagerIdCardStartTime;
    }
    /**
     * 委托人证件有效期结束
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "proxy_manager_id_card_end_time")
    @Override
    public Date getProxyManagerIdCardEndTime() {
        return super.proxyManagerIdCardEndTime;
    }
    /**
     * 是否长期
     */
    @Basic
    @Column(name = "proxy_manager_id_card_time_long")
    @Override
    public Integer getProxyManagerIdCardTimeLong() {
        return super.proxyManagerIdCardTimeLong;
    }
    /**
     * 委托人证件正面照
     */
    @Basic
    @Column(name = "proxy_manager_id_card_front_photo")
    @Override
    public String getProxyManagerIdCardFrontPhoto() {
        return super.proxyManagerIdCardFrontPhoto;
    }
    /**
     * 委托人证件反面照
     */
    @Basic
    @Column(name = "proxy_manager_id_card_back_photo")
    @Override
    public String getProxyManagerIdCardBackPhoto() {
        return super.proxyManagerIdCardBackPhoto;
    }
    /**
     * 创建人ID
     */
    @Basic
    @Column(name = "create_user_id", updatable = false)
    @Override
    public String getCreaterId() {
        return super.createrId;
    }
    /**
     * 创建人名称
     */
    @Basic
    @Column(name = "create_user_name", updatable = false)
    @Override
    public String getCreaterName() {
        return super.createrName;
    }
    /**
     * 创建时间
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "create_time", updatable = false)
    @Override
    public Date getCreateTime() {
        return super.createTime;
    }
    /**
     * 修改人ID
     */
    @Basic
    @Column(name = "update_user_id")
    @Override
    public String getUpdaterId() {
        return super.updaterId;
    }
    /**
     * 修改人名称
     */
    @Basic
    @Column(name = "update_user_name")
    @Override
    public String getUpdaterName() {
        return super.updaterName;
    }
    /**
     * 修改时间
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "update_time")
    @Override
    public Date getUpdateTime() {
        return super.updateTime;
    }
    /**
     * 生效日期
     */
    @Audited
    @Temporal(TemporalType.DATE)
    @Column(name = "effective_date")
    @Override
    public Date getEffectiveDate() {
        return super.effectiveDate;
    }
    /**
     * 是否有效
     */
    @Audited
    @Basic
    @Column(name = "is_effective")
    @Override
    public Boolean getEffective() {
        return super.effective;
    }

    // mappedBy means OrgStruct's company field owns the foreign key. Adding or removing entries in
    // this list alone writes nothing; each OrgStruct's company must be set. The list is loaded on
    // first access inside a session.
    @OneToMany(fetch=FetchType.LAZY, mappedBy="company")
    public List<OrgStruct> getOrgs() {
        return this.orgs;
    }

    // Property access needs this setter so Hibernate can install its collection wrapper when
    // loading.
    public void setOrgs(List<OrgStruct> orgs) {
        this.orgs = orgs;
    }

    // The getClass comparison means only objects of exactly the same runtime class can be equal.
    // Two companies are equal only when the DTO's own equals agrees and their company ids match.
    // Two unsaved companies with null ids and equal DTO fields compare equal.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        Company company = (Company) o;
        return Objects.equals(super.companyId, company.companyId);
    }

    // Mixes the same two parts equals checks. A new company's hash changes once persisting assigns
    // its companyId.
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), super.companyId);
    }

    // Under property access this getter would otherwise be mapped as a column. @Transient keeps it
    // out of bss_client.
    @Transient
    public List<String> getCompanyNos() {
        return this.companyNos;
    }

    public void setCompanyNos(List<String> companyNos) {
        this.companyNos = companyNos;
    }

    // @Transient keeps parentOrg from being treated as a mapped association. Code must set it
    // after loading.
    @Transient
    public OrgStruct getParentOrg() {
        return parentOrg;
    }

    // Holds only what the caller assigns. Hibernate never writes this value.
    public void setParentOrg(OrgStruct parentOrg) {
        this.parentOrg = parentOrg;
    }
}
