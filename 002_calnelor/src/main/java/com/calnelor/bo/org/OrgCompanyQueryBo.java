/*
 * Holds the criteria for a company lookup: a tax number that must be present and three optional
 * ids, with constraints checked only when a validator runs on an instance.
 */
package com.calnelor.bo.org;

import javax.validation.constraints.NotBlank;

import lombok.ToString;

import org.hibernate.validator.constraints.Range;

@ToString
public class OrgCompanyQueryBo {

    /**
     * Rejects null, empty and whitespace-only values, so the tax number is the one field a query
     * always needs.
     */
    @NotBlank(message = "公司税号不能为空")
    private String taxNum;

    /**
     * A null id passes this check; -1 fails, and 0 passes.
     */
    @Range(min = 0, message = "公司ID必须大于0")
    private Long companyId;

    @Range(min = 0, message = "租户ID必须大于0")
    private Long tenantId;

    @Range(min = 0, message = "组织ID必须大于0")
    private Long orgId;

    public void setTaxNum(String taxNum) {
        this.taxNum = taxNum;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getTaxNum() {
        return taxNum;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public Long getOrgId() {
        return orgId;
    }
}
