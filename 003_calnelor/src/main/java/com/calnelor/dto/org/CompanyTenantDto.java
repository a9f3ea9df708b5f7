/*
 * Holds a tenant's id, name and code together with the company id and an optional org id, as a
 * plain mutable object with a getter and setter for each field and no checks on any value.
 */
package com.calnelor.dto.org;

public class CompanyTenantDto {
  private Long tenantId;
  private String tenantName;
  private String tenantCode;
  private Long companyId;
  private Long orgId;

  /**
   * The four-argument form passes null for orgId to the full constructor, so callers that do not
   * know the org get a null orgId rather than some default.
   */
  public CompanyTenantDto(Long tenantId, String tenantName, String tenantCode, Long companyId) {
    this(tenantId, tenantName, tenantCode, companyId, null);
  }

  public CompanyTenantDto(Long tenantId, String tenantName, String tenantCode, Long companyId, Long orgId) {
    this.tenantId = tenantId;
    this.tenantName = tenantName;
    this.tenantCode = tenantCode;
    this.companyId = companyId;
    this.orgId = orgId;
  }

  public Long getTenantId() {
    return tenantId;
  }

  public void setTenantId(Long tenantId) {
    this.tenantId = tenantId;
  }

  public String getTenantName() {
    return tenantName;
  }

  public void setTenantName(String tenantName) {
    this.tenantName = tenantName;
  }

  public String getTenantCode() {
    return tenantCode;
  }

  public void setTenantCode(String tenantCode) {
    this.tenantCode = tenantCode;
  }

  public Long getCompanyId() {
    return companyId;
  }

  public void setCompanyId(Long companyId) {
    this.companyId = companyId;
  }

  public Long getOrgId() {
    return orgId;
  }

  public void setOrgId(Long orgId) {
    this.orgId = orgId;
  }
}
