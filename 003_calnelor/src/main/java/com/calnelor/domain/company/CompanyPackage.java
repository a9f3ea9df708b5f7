/*
 * A flat row for listing a company's service-package relation within a tenant, with the tenant,
 * company, package name, status and creator in one bean. id is the relation's id, not the
 * company's.
 */
package com.calnelor.domain.company;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 企业托管 (公司在租户下的服务包关系) 列表行
 */
@Schema(name = "企业托管")
@Getter
@Setter
@ToString
public class CompanyPackage implements Serializable {

    @Schema(description = "公司服务包关系id")
    private Long id;

    @Schema(description = "租户id")
    private Long tenantId;

    @Schema(description = "租户编码")
    private String tenantCode;

    @Schema(description = "租户名称")
    private String tenantName;

    @Schema(description = "公司id")
    private Long companyId;

    @Schema(description = "公司名称")
    private String companyName;

    @Schema(description = "公司税号")
    private String taxNum;

    @Schema(description = "服务包名称")
    private String servicePackageName;

    @Schema(description = "状态")
    private Integer status;

    @Schema(description = "创建人")
    private String createUserName;

    @Schema(description = "创建时间")
    private Date createTime;
}
