/*
 * Integration test that saves a blank and then a valid company number for one fresh tenant.
 * Application events are recorded so that the pre-save payload published for the stored number can
 * be inspected. The helper builds each entity with its own snowflake id, the given number and the
 * tenant.
 */
package com.calnelor.entity.org;

import com.calnelor.IntegrationTest;
import com.calnelor.dao.OrgCompanyNoDao;
import com.calnelor.domain.exception.InvalidDataException;
import com.calnelor.entity.OrgCompanyNo;
import com.calnelor.event.dto.CompanyNoChangedValid;
import com.calnelor.event.model.EntityPreSaveEvent;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.event.ApplicationEvents;
import org.springframework.test.context.event.RecordApplicationEvents;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/**
 * OrgCompanyNoListener refuses a blank company number and publishes CompanyNoChangedValid for a stored one.
 */
@RecordApplicationEvents
class OrgCompanyNoTest extends IntegrationTest {
    @Autowired
    private OrgCompanyNoDao orgCompanyNoDao;
    @Autowired
    private ApplicationEvents events;

    /**
     * Each call draws a new snowflake id, so the refused entity and the stored one never share a
     * key.
     */
    private static OrgCompanyNo companyNo(long tenantId, String companyNo) {
        OrgCompanyNo entity = new OrgCompanyNo(SnowflakeGenerator.id(), companyNo);
        entity.setTenantId(tenantId);
        return entity;
    }

    @Test
    void blankCompanyNoIsRefusedAndAStoredOneIsPublished() {
        long tenantId = SnowflakeGenerator.id();
        // A single space counts as blank. Save fails with InvalidDataException, which carries the
        // code "UCTSCM0003".
        assertThatThrownBy(() -> orgCompanyNoDao.save(companyNo(tenantId, " ")))
                .isInstanceOf(InvalidDataException.class)
                .extracting(e -> ((InvalidDataException) e).getCode()).isEqualTo("UCTSCM0003");

        OrgCompanyNo stored = orgCompanyNoDao.save(companyNo(tenantId, "NO-" + tenantId));
        assertThat(orgCompanyNoDao.findById(stored.getId())).get()
                .satisfies(found -> assertThat(found.getCompanyNo()).isEqualTo("NO-" + tenantId));
        // Payloads arrive wrapped in EntityPreSaveEvent. Exactly one CompanyNoChangedValid is
        // expected, which shows that the refused save published none.
        assertThat(events.stream(EntityPreSaveEvent.class)
                .map(EntityPreSaveEvent::getEntity)
                .filter(CompanyNoChangedValid.class::isInstance)
                .map(CompanyNoChangedValid.class::cast))
                .singleElement()
                .satisfies(valid -> {
                    assertThat(valid.getTenantId()).isEqualTo(tenantId);
                    assertThat(valid.getCompanyNo()).isEqualTo("NO-" + tenantId);
                });
    }
}
