/*
 * Row linking a company to one service package within a tenant, together with the package name.
 */
package com.calnelor.dto.company;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 公司关联的服务包
 */
@Getter
@Setter
@ToString
public class CompanyServicePackageDTO implements Serializable {

    private Long companyId;

    private Long servicePackageId;

    private Long tenantId;

    private String servicePackageName;
}
