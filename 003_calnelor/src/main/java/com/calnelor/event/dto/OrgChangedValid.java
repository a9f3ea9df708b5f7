/*
 * Mutable holder for an organization's id, tenant, parent, name and two Pair values, one of
 * strings and one of integers, each with a left and a right side. It is built through the Lombok
 * builder on the package-private constructor. The class never compares the two sides of a Pair, so
 * what left and right mean is decided by the code that fills them.
 */
package com.calnelor.event.dto;

import lombok.Builder;
import org.apache.commons.lang3.tuple.Pair;

public class OrgChangedValid {

  private Long id;

  private Long tenantId;

  private Long parentId;

  private String orgName;

  /**
   * This Pair, like statusPair, is null when omitted from the builder, so check it before calling
   * getLeft() or getRight().
   */
  private Pair<String, String> orgCodePair;

  private Pair<Integer, Integer> statusPair;

  @Builder
  OrgChangedValid(Long id,
      Long tenantId,
      Long parentId,
      String orgName,
      Pair<String, String> orgCodePair,
      Pair<Integer, Integer> statusPair) {
    this.id = id;
    this.tenantId = tenantId;
    this.parentId = parentId;
    this.orgName = orgName;
    this.orgCodePair = orgCodePair;
    this.statusPair = statusPair;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setTenantId(Long tenantId) {
    this.tenantId= tenantId;
  }

  public void setParentId(Long parentId) {
    this.parentId = parentId;
  }

  public void setOrgName(String orgName) {
    this.orgName = orgName;
  }

  public void setOrgCodePair(Pair<String, String> orgCodePair) {
    this.orgCodePair = orgCodePair;
  }

  public void setStatusPair(Pair<Integer, Integer> statusPair) {
    this.statusPair = statusPair;
  }

  public Long getId() {
    return id;
  }

  public Long getTenantId() {
    return tenantId;
  }

  public Long getParentId() {
    return parentId;
  }

  public String getOrgName() {
    return orgName;
  }

  public Pair<String, String> getOrgCodePair() {
    return orgCodePair;
  }

  public Pair<Integer, Integer> getStatusPair() {
    return statusPair;
  }
}
