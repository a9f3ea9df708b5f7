/*
 * Holds a user id, an org id and two relation-type Integers named pre and post, built through the
 * Lombok builder on the package-private constructor.
 */
package com.calnelor.event.dto;

import lombok.Builder;

public class RootOrgAdminChanged {

  private Long userId;

  private Long orgId;

  /**
   * Compare preRelType and postRelType with Objects.equals, not ==. The == operator compares
   * references, and only boxed values from -128 to 127 are guaranteed to be cached, so two boxed
   * 200s may compare unequal.
   */
  private Integer preRelType;

  private Integer postRelType;

  @Builder
  RootOrgAdminChanged(Long userId, Long orgId, Integer preRelType, Integer postRelType) {
    this.userId = userId;
    this.orgId = orgId;
    this.preRelType = preRelType;
    this.postRelType = postRelType;
  }

  public void setUserId(Long userId) {
    this.userId = userId;
  }

  public void setOrgId(Long orgId) {
    this.orgId = orgId;
  }

  public void setPreRelType(Integer preRelType) {
    this.preRelType = preRelType;
  }

  public void setPostRelType(Integer postRelType) {
    this.postRelType = postRelType;
  }

  public Long getUserId() {
    return userId;
  }

  public Long getOrgId() {
    return orgId;
  }

  public Integer getPreRelType() {
    return preRelType;
  }

  public Integer getPostRelType() {
    return postRelType;
  }
}
