/*
 * JPA callbacks on CompanyExtension that pass inserts to the shared preInsert and updates to
 * preModify in ExtensionListener.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.CompanyExtension;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

public class CompanyExtensionListener extends ExtensionListener<CompanyExtension> {
    @PrePersist
    public void prePersist(CompanyExtension entity) {
        super.preInsert(entity);
    }

    @PreUpdate
    public void preUpdate(CompanyExtension entity) {
        super.preModify(entity);
    }
}
