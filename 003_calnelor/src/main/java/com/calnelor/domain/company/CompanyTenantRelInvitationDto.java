/*
 * An invitation record linking a company and tenant with a related company and tenant, with grant
 * switches, start dates, status, and creator and auditor stamps. switches holds bit flags defined
 * by Switch, and getSwitchesList and getSwitchesMap decode them. Because they are bean-style
 * getters, serializers that read getters also see them as switchesList and switchesMap. Equality
 * rests on id alone.
 */
package com.calnelor.domain.company;

import com.calnelor.tenant.security.core.domain.ICreater;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.Getter;
import lombok.Setter;

/**
 * 公司租户关联邀请
 */
@Schema(name = "公司租户关联邀请")
@Getter
@Setter
public class CompanyTenantRelInvitationDto implements Serializable, ICreater {

    @Schema(description = "id")
    protected Long id;

    @Schema(description = "邀请方公司id")
    protected Long invitingCompanyId;

    @Schema(description = "公司id")
    protected Long companyId;

    @Schema(description = "公司名称")
    protected String companyName;

    @Schema(description = "公司代码")
    protected String companyCode;

    @Schema(description = "公司税号")
    protected String taxNum;

    @Schema(description = "租户id")
    protected Long tenantId;

    @Schema(description = "租户名称")
    protected String tenantName;

    @Schema(description = "租户编码")
    protected String tenantCode;

    @Schema(description = "关联租户id")
    protected Long relatedTenantId;

    @Schema(description = "关联租户名称")
    protected String relatedTenantName;

    @Schema(description = "关联租户编码")
    protected String relatedTenantCode;

    @Schema(description = "关联公司id")
    protected Long relatedCompanyId;

    @Schema(description = "关联公司税号")
    protected String relatedTaxNum;

    @Schema(description = "关联公司名称")
    protected String relatedCompanyName;

    @Schema(description = "关联公司代码")
    protected String relatedCompanyCode;

    /**
     * Bit 1 is INVOICE and bit 2 is STATEMENT, so 3 means both.
     */
    @Schema(description = "授权开关(按位)")
    protected Integer switches;

    @Schema(description = "发票授权开始日期")
    protected Date invoiceStartDate;

    @Schema(description = "对账单授权开始日期")
    protected Date statementStartDate;

    @Schema(description = "创建时间")
    protected Date createTime;

    @Schema(description = "状态")
    protected Integer status;

    @Schema(description = "创建人id")
    protected String createrId;

    @Schema(description = "创建人名称")
    protected String createrName;

    @Schema(description = "创建人租户id")
    protected Long createrTenantId;

    @Schema(description = "创建人租户名称")
    protected String createrTenantName;

    @Schema(description = "审核人id")
    protected Long auditorId;

    @Schema(description = "审核人名称")
    protected String auditorName;

    @Schema(description = "审核时间")
    protected Date auditTime;

    @Schema(description = "审核人租户id")
    protected Long auditorTenantId;

    @Schema(description = "审核人租户名称")
    protected String auditorTenantName;

    @Schema(description = "备注")
    protected String remark;

    /**
     * 打开的开关位值
     */
    public List<Integer> getSwitchesList() {
        // null stays null rather than becoming an empty list, so callers can tell an unset value
        // from 0, which yields an empty list.
        if (switches == null) {
            return null;
        }
        // Keeps each Switch whose bit is set and returns its value: switches 3 gives [1, 2] and 2
        // gives [2]. Bits that no Switch defines, such as 4, are dropped.
        return Stream.of(Switch.values())
                .filter(item -> (switches & item.value()) == item.value())
                .map(Switch::value)
                .collect(Collectors.toList());
    }

    /**
     * 各开关是否打开
     */
    public Map<Switch, Boolean> getSwitchesMap() {
        // Switch.toMap returns null for null switches and otherwise one true/false entry for each
        // Switch.
        return Switch.toMap(switches);
    }

    /**
     * Follows the same pattern as CompanyDto: same class and an equal non-null id, so an
     * invitation with a null id equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CompanyTenantRelInvitationDto that = (CompanyTenantRelInvitationDto) o;
        return id != null && Objects.equals(id, that.id);
    }

    /**
     * Hashes id alone, giving 0 for null.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
