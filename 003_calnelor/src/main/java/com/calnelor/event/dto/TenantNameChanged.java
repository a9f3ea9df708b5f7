/*
 * Event payload pairing a tenant id with its new name, created through Lombok's builder, which
 * calls the constructor below.
 */
package com.calnelor.event.dto;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Builder
public class TenantNameChanged {
    @Setter
    @Getter
    private Long tenantId;
    @Setter
    @Getter
    private String tenantName;


    TenantNameChanged(Long tenantId, String tenantName) {
        this.tenantId = tenantId;
        this.tenantName = tenantName;
    }
}
