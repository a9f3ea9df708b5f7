/*
 * JPA callbacks on TenantExtension that pass inserts to the shared preInsert and updates to
 * preModify in ExtensionListener.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.TenantExtension;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

public class TenantExtensionListener extends ExtensionListener<TenantExtension> {
    @PrePersist
    public void prePersist(TenantExtension entity) {
        super.preInsert(entity);
    }

    @PreUpdate
    public void preUpdate(TenantExtension entity) {
        super.preModify(entity);
    }
}
