/*
 * Spring application event whose source is the given OrgStruct, read back with getSource() and a
 * cast, together with a fixed revision type.
 */
package com.calnelor.event.dto;

import com.calnelor.entity.OrgStruct;

import org.springframework.context.ApplicationEvent;
import org.springframework.data.history.RevisionMetadata.RevisionType;

public class OrgCacheUpdateEvent extends ApplicationEvent {

  /**
   * type of the revision of event
   */
  private final RevisionType revisionType;

  public OrgCacheUpdateEvent(RevisionType revisionType, OrgStruct entity) {
    // EventObject rejects a null source with IllegalArgumentException, so the entity must not be
    // null.
    super(entity);
    this.revisionType = revisionType;
  }

  public RevisionType getRevisionType() {
    return revisionType;
  }

}
