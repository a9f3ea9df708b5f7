/*
 * Event payload holding a user id, a tenant id and a pair of strings; Lombok's builder creates it
 * through the package-private constructor.
 */
package com.calnelor.event.dto;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import org.apache.commons.lang3.tuple.Pair;

@Builder
public class UserChangedValid {
    @Setter
    @Getter
    private Long id;
    @Setter
    @Getter
    private Long tenantId;
    @Setter
    @Getter
    private Pair<String, String> codePair;

    UserChangedValid(Long id, Long tenantId,Pair<String,String> codePair) {
        this.id = id;
        this.tenantId = tenantId;
        this.codePair = codePair;
    }
}
