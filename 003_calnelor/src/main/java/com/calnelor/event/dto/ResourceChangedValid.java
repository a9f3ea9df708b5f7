/*
 * Holds a resource id, an app id and a Pair of two code strings, built through the Lombok builder
 * on the package-private constructor.
 */
package com.calnelor.event.dto;

import lombok.Builder;
import org.apache.commons.lang3.tuple.Pair;

public class ResourceChangedValid {

  private Long id;

  private Long appId;

  /**
   * This is null if omitted from the builder, so check it before reading either side.
   */
  private Pair<String, String> codePair;

  @Builder
  ResourceChangedValid(Long id, Long appId, Pair<String, String> codePair) {
    this.id = id;
    this.appId = appId;
    this.codePair = codePair;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setAppId(Long appId) {
    this.appId = appId;
  }

  public void setCodePair(Pair<String, String> codePair) {
    this.codePair = codePair;
  }

  public Long getId() {
    return id;
  }

  public Long getAppId() {
    return appId;
  }

  public Pair<String, String> getCodePair() {
    return codePair;
  }
}
