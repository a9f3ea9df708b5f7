/*
 * Maps one row of bss_company_apply to a JPA entity built on CompanyDto's data. Most columns are
 * bound by overriding CompanyDto getters that return its inherited fields directly. The id,
 * tenant, org, account and password values live in fields declared in this class. Because @Id sits
 * on a getter, JPA uses property access for the whole class. Every mapping annotation must
 * therefore stay on a getter, and Hibernate reads and writes each column through that getter and
 * its matching setter. The id is generated on persist; the caller fills every other column before
 * saving.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calnelor.domain.company.CompanyDto;

import java.io.Serializable;
import java.math.BigDecimal;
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
 * Jackson skips Hibernate proxy internals when writing a lazily loaded instance and ignores
 * unknown JSON keys on input. DynamicInsert and DynamicUpdate make Hibernate build SQL per
 * statement: null columns are left out of an INSERT, so database defaults apply, and unchanged
 * columns are left out of an UPDATE.
 */
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "bss_company_apply"
)
public class CompanyApply extends CompanyDto implements Serializable {

    // Stays null until the generator fills it on persist, unless a caller sets it first.
    private Long companyApplyId;
    // tenantId and orgStructId are plain numeric columns with no association mapped, so nothing
    // here checks that a matching tenant or org row exists.
    private Long tenantId;
    private Long orgStructId;
    private String tenantName;

    // Mapped to account_num, password and tenant_code by the getters at the end of the class; no
    // conversion happens in this class between setter, column and getter.
    private String accountNum;
    private String password;
    private String tenantCode;

    // The generator attribute must equal the @GenericGenerator name, and the io.geewit strategy
    // class supplies the value, so the two annotations only work as a pair.
    @Id
    @Column(name = "company_apply_id", nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    public Long getCompanyApplyId() {
        return companyApplyId;
    }

    public void setCompanyApplyId(Long companyApplyId) {
        this.companyApplyId = companyApplyId;
    }

    // No nullable flag, so the column may be null; under DynamicInsert a null tenantId is omitted
    // from the INSERT entirely.
    @Basic
    @Column(name = "tenant_id")
    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    @Basic
    @Column(name = "org_struct_id")
    public Long getOrgStructId() {
        return orgStructId;
    }

    public void setOrgStructId(Long orgStructId) {
        this.orgStructId = orgStructId;
    }


    // From here each getter only adds a column mapping and returns the CompanyDto field, so
    // whatever CompanyDto state holds at flush time is what gets stored.
    @Override
    @Basic
    @Column(name = "company_phone")
    public String getCompanyPhone() {
        return super.companyPhone;
    }

    @Override
    @Basic
    @Column(name = "company_name")
    public String getCompanyName() {
        return super.companyName;
    }

    @Override
    @Basic
    @Column(name = "tax_num")
    public String getTaxNum() {
        return super.taxNum;
    }

    @Override
    @Basic
    @Column(name = "regist_location_area")
    public String getRegistLocationArea() {
        return super.registLocationArea;
    }

    @Override
    @Basic
    @Column(name = "regist_location_city")
    public String getRegistLocationCity() {
        return super.registLocationCity;
    }

    @Override
    @Basic
    @Column(name = "regist_location_addr")
    public String getRegistLocationAddr() {
        return super.registLocationAddr;
    }

    @Override
    @Basic
    @Column(name = "location_city")
    public String getLocationCity() {
        return super.locationCity;
    }

    @Override
    @Basic
    @Column(name = "location_area")
    public String getLocationArea() {
        return super.locationArea;
    }

    @Override
    @Basic
    @Column(name = "location_addr")
    public String getLocationAddr() {
        return super.locationAddr;
    }


    // TIMESTAMP keeps both date and time of day. The business period is stored as start, end and a
    // separate business_time_long integer, and nothing here checks that the three agree.
    @Override
    @Temporal(TemporalType.TIMESTAMP)

    @Column(name = "business_start_time")
    public Date getBusinessStartTime() {
        return super.businessStartTime;
    }

    @Override
    @Temporal(TemporalType.TIMESTAMP)

    @Column(name = "business_end_time")
    public Date getBusinessEndTime() {
        return super.businessEndTime;
    }


    @Override
    @Basic
    @Column(name = "business_time_long")
    public Integer getBusinessTimeLong() {
        return super.businessTimeLong;
    }

    @Override
    @Basic
    @Column(name = "business_scope")
    public String getBusinessScope() {
        return super.businessScope;
    }

    @Override
    @Basic
    @Column(name = "business_license")
    public String getBusinessLicense() {
        return super.businessLicense;
    }


    @Override
    @Basic
    @Column(name = "plat_manager_status")
    public Integer getPlatManagerStatus() {
        return super.platManagerStatus;
    }

    @Override
    @Basic
    @Column(name = "manager_location")
    public String getManagerLocation() {
        return super.managerLocation;
    }

    @Override
    @Basic
    @Column(name = "manager_name")
    public String getManagerName() {
        return super.managerName;
    }

    @Override
    @Basic
    @Column(name = "manager_card_type")
    public String getManagerCardType() {
        return super.managerCardType;
    }

    @Override
    @Basic
    @Column(name = "manager_id_card")
    public String getManagerIdCard() {
        return super.managerIdCard;
    }


    // These getters carry no @Override but still read the CompanyDto fields, exactly like the
    // annotated ones above.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "manager_id_card_start_time")
    public Date getManagerIdCardStartTime() {
        return super.managerIdCardStartTime;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "manager_id_card_end_time")
    public Date getManagerIdCardEndTime() {
        return super.managerIdCardEndTime;
    }


    @Basic
    @Column(name = "manager_id_card_time_long")
    public Integer getManagerIdCardTimeLong() {
        return super.managerIdCardTimeLong;
    }

    @Basic
    @Column(name = "manager_phone")
    public String getManagerPhone() {
        return super.managerPhone;
    }

    @Basic
    @Column(name = "manager_id_card_front_photo")
    public String getManagerIdCardFrontPhoto() {
        return super.managerIdCardFrontPhoto;
    }

    @Basic
    @Column(name = "manager_id_card_back_photo")
    public String getManagerIdCardBackPhoto() {
        return super.managerIdCardBackPhoto;
    }


    // Bank details are independent nullable string columns with no format check in the entity.
    @Basic
    @Column(name = "bank_name")
    public String getBankName() {
        return super.bankName;
    }

    @Basic
    @Column(name = "bank_branch_name")
    public String getBankBranchName() {
        return super.bankBranchName;
    }

    @Basic
    @Column(name = "bank_area")
    public String getBankArea() {
        return super.bankArea;
    }

    @Basic
    @Column(name = "bank_city")
    public String getBankCity() {
        return super.bankCity;
    }

    @Basic
    @Column(name = "bank_no")
    public String getBankNo() {
        return super.bankNo;
    }


    // The qualification is kept as an integer type plus a free string, each nullable.
    @Basic
    @Column(name = "taxpayer_qualification_type")
    public Integer getTaxpayerQualificationType() {
        return super.taxpayerQualificationType;
    }

    @Basic
    @Column(name = "taxpayer_qualification")
    public String getTaxpayerQualification() {
        return super.taxpayerQualification;
    }


    // BigDecimal keeps exact decimal amounts instead of floating-point approximations.
    @Basic
    @Column(name = "cquota", precision = 2)
    public BigDecimal getCquota() {
        return super.cquota;
    }

    @Basic
    @Column(name = "squota", precision = 2)
    public BigDecimal getSquota() {
        return super.squota;
    }

    @Basic
    @Column(name = "ce_quota", precision = 2)
    public BigDecimal getCeQuota() {
        return super.ceQuota;
    }

    @Basic
    @Column(name = "ju_quota", precision = 2)
    public BigDecimal getJuQuota() {
        return super.juQuota;
    }


    // Status and operate_reason live in the same row as the application data, so under
    // DynamicUpdate changing only the status writes just that column.
    @Override
    @Basic
    @Column(name = "status")
    public Integer getStatus() {
        return super.status;
    }

    @Override
    @Basic
    @Column(name = "operate_reason")
    public String getOperateReason() {
        return super.operateReason;
    }


    // 代办人
    @Override
    @Basic
    @Column(name = "proxy_manager_name")
    public String getProxyManagerName() {
        return super.proxyManagerName;
    }

    @Override
    @Basic
    @Column(name = "proxy_manager_card_type")
    public String getProxyManagerCardType() {
        return super.proxyManagerCardType;
    }

    @Override
    @Basic
    @Column(name = "proxy_manager_id_card")
    public String getProxyManagerIdCard() {
        return super.proxyManagerIdCard;
    }


    // The remaining proxy fields mirror the manager block above with a proxy_ prefix, including
    // TIMESTAMP id-card dates.
    @Basic
    @Column(name = "proxy_manager_phone")
    public String getProxyManagerPhone() {
        return super.proxyManagerPhone;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "proxy_manager_id_card_start_time")
    public Date getProxyManagerIdCardStartTime() {
        return super.proxyManagerIdCardStartTime;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "proxy_manager_id_card_end_time")
    public Date getProxyManagerIdCardEndTime() {
        return super.proxyManagerIdCardEndTime;
    }

    @Basic
    @Column(name = "proxy_manager_id_card_time_long")
    public Integer getProxyManagerIdCardTimeLong() {
        return super.proxyManagerIdCardTimeLong;
    }

    @Basic
    @Column(name = "proxy_manager_id_card_front_photo")
    public String getProxyManagerIdCardFrontPhoto() {
        return super.proxyManagerIdCardFrontPhoto;
    }

    @Basic
    @Column(name = "proxy_manager_id_card_back_photo")
    public String getProxyManagerIdCardBackPhoto() {
        return super.proxyManagerIdCardBackPhoto;
    }

    // From here the mapped values are this class's own fields, so Hibernate writes them through
    // the setters defined alongside when it loads a row.
    @Basic
    @Column(name = "tenant_name")
    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    @Basic
    @Column(name = "account_num")
    public String getAccountNum() {
        return accountNum;
    }

    public void setAccountNum(String accountNum) {
        this.accountNum = accountNum;
    }

    @Basic
    @Column(name = "password")
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Basic
    @Column(name = "tenant_code")
    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }
}
