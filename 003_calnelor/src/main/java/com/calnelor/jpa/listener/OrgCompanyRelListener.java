/*
 * Entity listener that sets the org association of an OrgCompanyRel to null just before each
 * insert and each update, leaving orgStructId and the other fields unchanged.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.OrgCompanyRel;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

public class OrgCompanyRelListener {

    @PrePersist
    public void prePersist(OrgCompanyRel entity) {
        cleanRelatedEntities(entity);
    }

    @PreUpdate
    public void preUpdate(OrgCompanyRel entity) {
        cleanRelatedEntities(entity);
    }

    private void cleanRelatedEntities(OrgCompanyRel entity) {
        entity.setOrg(null);
    }
}
