/*
 * JPA callbacks for OrgExtension that run the ExtensionListener insert or modify step, then clear
 * the org reference on the entity before each persist and each update.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.OrgExtension;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

public class OrgExtensionListener extends ExtensionListener<OrgExtension> {
    @PrePersist
    public void prePersist(OrgExtension entity) {
        super.preInsert(entity);
        cleanRelatedEntities(entity);
    }

    @PreUpdate
    public void preUpdate(OrgExtension entity) {
        super.preModify(entity);
        cleanRelatedEntities(entity);
    }

    private void cleanRelatedEntities(OrgExtension entity) {
        entity.setOrg(null);
    }
}
