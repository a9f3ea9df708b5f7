/*
 * Integration test that stores one of each org-side entity for a fresh tenant while a TestUser is
 * set in UserInfoHolder. It reloads each entity through its repository and checks the values
 * filled in by the store path: generated codes, statuses, deletion flags, creator and updater
 * fields, and timestamps. Application events are recorded so the OrgTypeChangedValid payload
 * published when the org type is saved can be checked. The user is set before each test and
 * cleared after it.
 */
package com.calnelor.entity.org;

import com.calnelor.IntegrationTest;
import com.calnelor.dao.OrgExtensionDao;
import com.calnelor.dao.OrgTypeDao;
import com.calnelor.dao.OrgUserRelDao;
import com.calnelor.dao.OrgVirtualNodeDao;
import com.calnelor.entity.OrgExtension;
import com.calnelor.entity.OrgType;
import com.calnelor.entity.OrgUserRel;
import com.calnelor.entity.OrgVirtualNode;
import com.calnelor.event.dto.OrgTypeChangedValid;
import com.calnelor.event.model.EntityPreSaveEvent;
import com.calnelor.tenant.security.core.context.UserInfoHolder;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.event.ApplicationEvents;
import org.springframework.test.context.event.RecordApplicationEvents;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * On the org side: org types, org extensions, org-user relations and virtual org nodes stored through their
 * repositories and read back with the defaults of their listeners.
 */
@RecordApplicationEvents
class OrgEntitiesTest extends IntegrationTest {
    @Autowired
    private OrgTypeDao orgTypeDao;
    @Autowired
    private OrgExtensionDao orgExtensionDao;
    @Autowired
    private OrgUserRelDao orgUserRelDao;
    @Autowired
    private OrgVirtualNodeDao orgVirtualNodeDao;
    @Autowired
    private ApplicationEvents events;

    /**
     * A fresh snowflake id, so that the creator and updater values can be matched to this test's
     * user.
     */
    private final long userId = SnowflakeGenerator.id();

    @BeforeEach
    void setUser() {
        // Name fields are expected to equal "ent1-<id>", and id fields are expected to equal the
        // id as a decimal string.
        UserInfoHolder.set(new TestUser(userId, "ent1-" + userId, "login-" + userId));
    }

    @AfterEach
    void clearUser() {
        UserInfoHolder.clear();
    }

    @Test
    void orgEntitiesGetTheirListenerDefaults() {
        long tenantId = SnowflakeGenerator.id();

        OrgType orgType = new OrgType();
        orgType.setTenantId(tenantId);
        orgType.setName("type-" + userId);
        // No code, status or deletion flag is set before save, so the reloaded type must carry a
        // generated non-blank code, status 1 and deleted false.
        OrgType storedType = orgTypeDao.findById(orgTypeDao.save(orgType).getOrgTypeId()).orElseThrow();
        assertThat(storedType.getCode()).isNotBlank();
        assertThat(storedType.getStatus()).isEqualTo(1);
        assertThat(storedType.getDeleted()).isFalse();
        assertThat(storedType.getCreaterId()).isEqualTo(String.valueOf(userId));
        // Passes if at least one recorded OrgTypeChangedValid has this tenant and the new name on
        // the left side of its name pair.
        assertThat(events.stream(EntityPreSaveEvent.class)
                .map(EntityPreSaveEvent::getEntity)
                .filter(OrgTypeChangedValid.class::isInstance)
                .map(OrgTypeChangedValid.class::cast))
                .anySatisfy(valid -> {
                    assertThat(valid.getTenantId()).isEqualTo(tenantId);
                    assertThat(valid.getNamePair().getLeft()).isEqualTo("type-" + userId);
                });

        // The org struct id is a fresh snowflake id that no stored org has, and the save still
        // succeeds.
        OrgExtension extension = new OrgExtension("key-" + userId, "description");
        extension.setOrgStructId(SnowflakeGenerator.id());
        extension.setTenantId(tenantId);
        extension.setExtensionValue("value");
        OrgExtension storedExtension = orgExtensionDao.findById(orgExtensionDao.save(extension).getOrgExtensionId()).orElseThrow();
        // Status was never set and must come back as the STATUS_ENABLE constant.
        assertThat(storedExtension.getStatus()).isEqualTo(OrgExtension.STATUS_ENABLE);
        assertThat(storedExtension.getCreateTime()).isNotNull();

        OrgUserRel rel = new OrgUserRel();
        rel.setTenantId(tenantId);
        rel.setOrgStructId(SnowflakeGenerator.id());
        rel.setUserId(SnowflakeGenerator.id());
        // Only the assignment of an id on save is checked for the relation.
        assertThat(orgUserRelDao.save(rel).getId()).isNotNull();

        OrgVirtualNode node = new OrgVirtualNode();
        node.setTenantId(tenantId);
        node.setOrgVirtualId(SnowflakeGenerator.id());
        // On insert the updater fields are filled as well as the creator fields.
        OrgVirtualNode storedNode = orgVirtualNodeDao.findById(orgVirtualNodeDao.save(node).getOrgVirtualNodeId()).orElseThrow();
        assertThat(storedNode.getCreaterName()).isEqualTo("ent1-" + userId);
        assertThat(storedNode.getUpdaterId()).isEqualTo(String.valueOf(userId));
    }
}
