/*
 * Carries a company's registration, legal-representative, agent, bank, quota and audit fields,
 * together with the tenants it belongs to. The host tenant is described by the hostTenant fields
 * and hostOrgs, while relations holds the other tenants, each with its own orgs of the same type
 * O. Null fields are left out of JSON output. Two instances are equal only when they are of the
 * same class and share a non-null companyId.
 */
package com.calnelor.domain.company;

import com.calnelor.tenant.security.core.domain.IOperator;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.v3.oas.annotations.media.Schema;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

/**
 * 公司信息
 *
 * @param <O> 组织类型
 */
@Schema(name = "公司信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Getter
@Setter
public class CompanyDto<O> implements IOperator {

    @Schema(description = "公司id")
    protected Long companyId;

    @Schema(description = "公司代码")
    protected String companyCode;

    @Schema(description = "公司名称")
    protected String companyName;

    @Schema(description = "公司税号")
    protected String taxNum;

    @Schema(description = "所在地区")
    protected String locationArea;

    @Schema(description = "所在城市")
    protected String locationCity;

    @Schema(description = "所在地址")
    protected String locationAddr;

    @Schema(description = "公司电话")
    protected String companyPhone;

    @Schema(description = "营业期限开始时间")
    protected Date businessStartTime;

    @Schema(description = "营业期限结束时间")
    protected Date businessEndTime;

    @Schema(description = "营业期限是否长期")
    protected Integer businessTimeLong;

    @Schema(description = "经营范围")
    protected String businessScope;

    @Schema(description = "公司logo")
    protected String companyLogo;

    @Schema(description = "营业执照")
    protected String businessLicense;

    @Schema(description = "平台管理员状态")
    protected Integer platManagerStatus;

    @Schema(description = "法人所在地")
    protected String managerLocation;

    @Schema(description = "法人姓名")
    protected String managerName;

    @Schema(description = "法人证件类型")
    protected String managerCardType;

    @Schema(description = "法人证件号")
    protected String managerIdCard;

    @Schema(description = "法人电话")
    protected String managerPhone;

    @Schema(description = "法人证件有效期开始时间")
    protected Date managerIdCardStartTime;

    @Schema(description = "法人证件有效期结束时间")
    protected Date managerIdCardEndTime;

    @Schema(description = "法人证件是否长期")
    protected Integer managerIdCardTimeLong;

    @Schema(description = "法人证件正面照")
    protected String managerIdCardFrontPhoto;

    @Schema(description = "法人证件背面照")
    protected String managerIdCardBackPhoto;

    @Schema(description = "开户行")
    protected String bankName;

    @Schema(description = "开户支行")
    protected String bankBranchName;

    @Schema(description = "银行账号")
    protected String bankNo;

    @Schema(description = "开户行地区")
    protected String bankArea;

    @Schema(description = "开户行城市")
    protected String bankCity;

    @Schema(description = "操作原因")
    protected String operateReason;

    @Schema(description = "传统认证标识")
    protected Integer traditionAuthenFlag;

    @Schema(description = "查验服务标识")
    protected Integer inspectionServiceFlag;

    @Schema(description = "快速查验通道标识")
    protected Integer speedInspectionChannelFlag;

    @Schema(description = "状态")
    protected Integer status;

    @Schema(description = "c额度")
    protected BigDecimal cquota;

    @Schema(description = "s额度")
    protected BigDecimal squota;

    @Schema(description = "ce额度")
    protected BigDecimal ceQuota;

    @Schema(description = "ju额度")
    protected BigDecimal juQuota;

    @Schema(description = "se额度")
    protected BigDecimal seQuota;

    @Schema(description = "机动车限额")
    protected BigDecimal vehicleLimit;

    @Schema(description = "注册地区")
    protected String registLocationArea;

    @Schema(description = "注册城市")
    protected String registLocationCity;

    @Schema(description = "注册地址")
    protected String registLocationAddr;

    @Schema(description = "纳税人资质类型")
    protected Integer taxpayerQualificationType;

    @Schema(description = "纳税人资质")
    protected String taxpayerQualification;

    @Schema(description = "代办人姓名")
    protected String proxyManagerName;

    @Schema(description = "代办人证件类型")
    protected String proxyManagerCardType;

    @Schema(description = "代办人证件号")
    protected String proxyManagerIdCard;

    @Schema(description = "代办人电话")
    protected String proxyManagerPhone;

    @Schema(description = "代办人证件有效期开始时间")
    protected Date proxyManagerIdCardStartTime;

    @Schema(description = "代办人证件有效期结束时间")
    protected Date proxyManagerIdCardEndTime;

    @Schema(description = "代办人证件是否长期")
    protected Integer proxyManagerIdCardTimeLong;

    @Schema(description = "代办人证件正面照")
    protected String proxyManagerIdCardFrontPhoto;

    @Schema(description = "代办人证件背面照")
    protected String proxyManagerIdCardBackPhoto;

    @Schema(description = "证件类型")
    protected String identificationType;

    /**
     * Jackson writes createTime as yyyy-MM-dd HH:mm:ss at GMT+8 whatever the server's time zone,
     * and text read back is taken in that zone too.
     */
    @Schema(description = "创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    protected Date createTime;

    @Schema(description = "创建人id")
    protected String createrId;

    @Schema(description = "创建人名称")
    protected String createrName;

    @Schema(description = "更新人id")
    protected String updaterId;

    @Schema(description = "更新人名称")
    protected String updaterName;

    /**
     * Formatted the same way as createTime; the other Date fields here have no pattern and use
     * Jackson's default date form.
     */
    @Schema(description = "更新时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    protected Date updateTime;

    @Schema(description = "生效日期")
    protected Date effectiveDate;

    @Schema(description = "是否生效")
    protected Boolean effective;

    /**
     * extensions is a List, so entries that CompanyExtensionDto counts as equal (same companyId
     * and extensionKey) are not merged here.
     */
    @Schema(description = "公司扩展信息")
    protected List<CompanyExtensionDto> extensions;

    /**
     * As a Set, relations holds at most one entry per tenantId, since Relation compares only that
     * field. Adding a second relation for the same tenant leaves the set unchanged.
     */
    @Schema(description = "公司关联的租户")
    protected Set<Relation<O>> relations;

    @Schema(description = "租户id")
    protected Long tenantId;

    @Schema(description = "租户名称")
    protected String tenantName;

    @Schema(description = "租户编码")
    protected String tenantCode;

    @Schema(description = "主租户id")
    protected Long hostTenantId;

    @Schema(description = "主租户名称")
    protected String hostTenantName;

    @Schema(description = "主租户编码")
    protected String hostTenantCode;

    /**
     * hostOrgs and each Relation's orgs share the type parameter O, so one CompanyDto type fixes
     * the org class for both.
     */
    @Schema(description = "主租户下的组织")
    protected List<O> hostOrgs;

    /**
     * Compares only companyId and the exact class, so a subclass instance never equals a plain
     * CompanyDto. An instance with a null companyId equals only itself, and two DTOs for company 5
     * with different names are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CompanyDto<?> that = (CompanyDto<?>) o;
        return companyId != null && Objects.equals(companyId, that.companyId);
    }

    /**
     * Hashes only companyId, matching equals. All instances with a null id share hash 0 but stay
     * distinct in hash sets, because equals rejects them.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(companyId);
    }
}
