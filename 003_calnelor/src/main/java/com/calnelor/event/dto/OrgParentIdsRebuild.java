/*
 * Pairs a Spring Data revision type with a previous and a present parentIds string and reports
 * whether the two strings differ. parentIdsChanged() reads the fields when it is called, so a
 * later setter call changes its answer.
 */
package com.calnelor.event.dto;

import com.google.common.base.Objects;

import lombok.Builder;
import org.springframework.data.history.RevisionMetadata.RevisionType;

public class OrgParentIdsRebuild {

  private RevisionType revisionType;

  private String previousParentIds;

  private String presentParentIds;

  /**
   * parent-ids-changed judge
   */
  public boolean parentIdsChanged() {
    // Guava Objects.equal is null-safe and compares content, not identity. Both null gives false
    // here, null against "x" gives true, and "x" against "x" gives false.
    return !Objects.equal(previousParentIds, presentParentIds);
  }

  @Builder
  OrgParentIdsRebuild(RevisionType revisionType, String previousParentIds, String presentParentIds) {
    this.revisionType = revisionType;
    this.previousParentIds = previousParentIds;
    this.presentParentIds = presentParentIds;
  }

  public void setRevisionType(RevisionType revisionType) {
    this.revisionType = revisionType;
  }

  public void setPreviousParentIds(String previousParentIds) {
    this.previousParentIds = previousParentIds;
  }

  public void setPresentParentIds(String presentParentIds) {
    this.presentParentIds = presentParentIds;
  }

  public RevisionType getRevisionType() {
    return revisionType;
  }

  public String getPreviousParentIds() {
    return previousParentIds;
  }

  public String getPresentParentIds() {
    return presentParentIds;
  }
}
