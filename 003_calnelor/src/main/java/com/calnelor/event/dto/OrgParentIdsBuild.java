/*
 * Carries an org id, an org type string, a parent id and a parentIds string exactly as given, with
 * no check that parentIds agrees with parentId. Instances come from the Lombok builder on the
 * package-private constructor.
 */
package com.calnelor.event.dto;

import lombok.Builder;

public class OrgParentIdsBuild {

  private Long orgId;

  private String orgType;

  private Long parentId;

  /**
   * Stored verbatim; this class neither parses nor formats it.
   */
  private String parentIds;

  @Builder
  OrgParentIdsBuild(Long orgId, String orgType, Long parentId, String parentIds) {
    this.orgId = orgId;
    this.orgType = orgType;
    this.parentId = parentId;
    this.parentIds = parentIds;
  }

  public void setOrgId(Long orgId) {
    this.orgId = orgId;
  }

  public void setOrgType(String orgType) {
    this.orgType = orgType;
  }

  public void setParentId(Long parentId) {
    this.parentId = parentId;
  }

  public void setParentIds(String parentIds) {
    this.parentIds = parentIds;
  }

  public Long getOrgId() {
    return orgId;
  }

  public String getOrgType() {
    return orgType;
  }

  public Long getParentId() {
    return parentId;
  }

  public String getParentIds() {
    return parentIds;
  }
}
