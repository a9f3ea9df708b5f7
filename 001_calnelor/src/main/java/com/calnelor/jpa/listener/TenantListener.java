/*
 * Fills unset Tenant fields before insert (a Snowflake id, a random UUID code, a description
 * copied from the name, status 1), then runs beforeInsert and beforeUpdate; updates run only
 * beforeUpdate.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.Tenant;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;
import io.geewit.utils.uuid.UUID;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

public class TenantListener implements OperatorListener<Tenant> {
    @PrePersist
    public void prePersist(Tenant tenant) {
        if (tenant.getTenantId() == null) {
            long id = SnowflakeGenerator.id();
            tenant.setTenantId(id);
        }
        if (tenant.getTenantCode() == null) {
            tenant.setTenantCode(UUID.randomUUID().toString());
        }
        // The description stays null when the name is null too, and an existing description is
        // never replaced.
        if (tenant.getTenantDesc() == null && tenant.getTenantName() != null) {
            tenant.setTenantDesc(tenant.getTenantName());
        }
        if (tenant.getStatus() == null) {
            tenant.setStatus(1);
        }
        beforeInsert(tenant);
        beforeUpdate(tenant);
    }

    @PreUpdate
    public void preUpdate(Tenant tenant) {
        beforeUpdate(tenant);
    }
}
