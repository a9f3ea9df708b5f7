/*
 * Holds a role id, a tenant id and two string Pairs, one for codes and one for names, built
 * through the Lombok builder on the package-private constructor and mutable through setters.
 */
package com.calnelor.event.dto;

import lombok.Builder;
import org.apache.commons.lang3.tuple.Pair;

public class RoleChangedValid {

  private Long id;

  private Long tenantId;

  /**
   * Either Pair stays null when left off the builder, and a side inside a Pair may also be null,
   * so both levels need checking.
   */
  private Pair<String, String> codePair;

  private Pair<String, String> namePair;

  @Builder
  RoleChangedValid(Long id,
      Long tenantId,
      Pair<String, String> codePair,
      Pair<String, String> namePair) {
    this.id = id;
    this.tenantId = tenantId;
    this.codePair = codePair;
    this.namePair = namePair;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setTenantId(Long tenantId) {
    this.tenantId = tenantId;
  }

  public void setCodePair(Pair<String, String> codePair) {
    this.codePair = codePair;
  }

  public void setNamePair(Pair<String, String> namePair) {
    this.namePair = namePair;
  }

  public Long getId() {
    return id;
  }

  public Long getTenantId() {
    return tenantId;
  }

  public Pair<String, String> getCodePair() {
    return codePair;
  }

  public Pair<String, String> getNamePair() {
    return namePair;
  }
}
