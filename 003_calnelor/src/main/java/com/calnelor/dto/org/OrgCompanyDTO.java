/*
 * Flat row joining an organization to its tenant and company: id, code, name, type, status and
 * parent for the organization, id, code and name for the tenant and the company, and the company's
 * tax number.
 */
package com.calnelor.dto.org;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 组织及其公司的基础信息
 */
@Getter
@Setter
@ToString
public class OrgCompanyDTO implements Serializable {

    private Long orgId;
    private String orgCode;
    private String orgName;
    private String orgType;
    private Integer status;
    private Long parentId;

    private Long tenantId;
    private String tenantCode;
    private String tenantName;

    private Long companyId;
    private String companyCode;
    private String companyName;
    private String taxNum;
}
