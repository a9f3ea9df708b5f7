/*
 * Carries an id, a tenant id and a company number, built through the Lombok builder on the
 * package-private constructor and mutable through setters.
 */
package com.calnelor.event.dto;

import lombok.Builder;

public class CompanyNoChangedValid {

  private Long id;

  /**
   * This is a primitive long, so if the builder never sets it the value is 0, whereas an unset id
   * is null.
   */
  private long tenantId;

  private String companyNo;

  @Builder
  CompanyNoChangedValid(Long id, long tenantId, String companyNo) {
    this.id = id;
    this.tenantId = tenantId;
    this.companyNo = companyNo;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setTenantId(long tenantId) {
    this.tenantId = tenantId;
  }

  public void setCompanyNo(String companyNo) {
    this.companyNo = companyNo;
  }

  public Long getId() {
    return id;
  }

  public long getTenantId() {
    return tenantId;
  }

  public String getCompanyNo() {
    return companyNo;
  }
}
