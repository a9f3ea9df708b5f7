/*
 * One row of a company's tax-number history: the name and taxNum as they stood, with effectiveDate
 * and whether that row is in effect.
 */
package com.calnelor.domain.company;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 公司税号变更历史 (bss_company_audit 的一行)
 */
@Schema(name = "公司历史")
@Getter
@Setter
@ToString
public class CompanyHisDTO implements Serializable {

    @Schema(description = "公司id")
    private Long companyId;

    @Schema(description = "公司名称")
    private String companyName;

    @Schema(description = "公司税号")
    private String taxNum;

    @Schema(description = "生效日期")
    private Date effectiveDate;

    @Schema(description = "是否生效")
    private Boolean effective;
}
