/*
 * Mutable holder for a tenant's id plus a pair of strings each for its code and name.
 */
package com.calnelor.event.dto;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import org.apache.commons.lang3.tuple.Pair;

@Builder
public class TenantChangedValid {
    @Setter
    @Getter
    private Long id;
    @Setter
    @Getter
    private Pair<String, String> tenantCodePair;
    @Setter
    @Getter
    private Pair<String, String> tenantNamePair;

    /**
     * Package-private; callers in other packages go through the Lombok builder, which uses this
     * constructor.
     */
    TenantChangedValid(Long id, Pair<String, String> tenantCodePair,Pair<String, String> tenantNamePair) {
        this.id = id;
        this.tenantCodePair = tenantCodePair;
        this.tenantNamePair = tenantNamePair;
    }
}
