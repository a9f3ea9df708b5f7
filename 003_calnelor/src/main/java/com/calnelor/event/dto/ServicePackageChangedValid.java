/*
 * Mutable holder for a service package's id, its app id, and a pair of strings each for its code
 * and name.
 */
package com.calnelor.event.dto;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import org.apache.commons.lang3.tuple.Pair;

@Builder
public class ServicePackageChangedValid
{
    @Setter
    @Getter
    private Long id;
    @Setter
    @Getter
    private Long appId;
    @Setter
    @Getter
    private Pair<String, String> codePair;
    @Setter
    @Getter
    private Pair<String, String> namePair;

    /**
     * Package-private, so other packages create instances only through the Lombok builder, which
     * calls this constructor; the pairs are kept by reference.
     */
    ServicePackageChangedValid(Long id, Long appId,
            Pair<String, String> codePair, Pair<String, String> namePair)
    {
        this.id = id;
        this.appId = appId;
        this.codePair = codePair;
        this.namePair = namePair;
    }
}
