/*
 * Unit test without a Spring context that round-trips every OrgType through OrgTypeConverter and
 * checks two column values.
 */
package com.calnelor.entity.org;

import com.calnelor.jpa.converter.OrgTypeConverter;
import com.calnelor.tenant.security.core.domain.OrgType;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * OrgTypeConverter stores an org type by its value and reads it back.
 */
class OrgTypeConverterTest {
    private final OrgTypeConverter converter = new OrgTypeConverter();

    @Test
    void storesTheValueAndReadsTheType() {
        for (OrgType type : OrgType.values()) {
            // Two constants sharing one stored value would fail this round trip.
            assertThat(converter.convertToEntityAttribute(converter.convertToDatabaseColumn(type))).isEqualTo(type);
        }
        assertThat(converter.convertToDatabaseColumn(OrgType.COMPANY)).isEqualTo(1);
        // A null type is stored as a null column.
        assertThat(converter.convertToDatabaseColumn(null)).isNull();
    }
}
