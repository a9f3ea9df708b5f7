/*
 * Exercises TaskDesignSchemeRepository on design schemes stored per task and type. It covers
 * saving, separate and combined end-time updates, lookups by id or by type and task, and deletion.
 * save fills in the scheme's id on the passed object, and later calls use that id.
 */
package com.calnelor.jooq;

import com.calnelor.IntegrationTest;
import com.calnelor.enums.cloudshell.DesignSchemeType;
import com.calnelor.jooq.tables.pojos.CloudshellTaskDesignSchemes;
import com.calnelor.repository.cloudshell.TaskDesignSchemeRepository;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * Design schemes through TaskDesignSchemeRepository
 */
class TaskDesignSchemeRepositoryTest extends IntegrationTest {
    @Autowired
    private TaskDesignSchemeRepository schemes;

    /**
     * The body is stored as bytes in the platform charset and read back with new String using the
     * same charset.
     */
    private static CloudshellTaskDesignSchemes scheme(long taskId, DesignSchemeType type, String body) {
        var scheme = new CloudshellTaskDesignSchemes();
        scheme.setTaskId(taskId);
        scheme.setTarget(type);
        scheme.setSchemes(body.getBytes());
        return scheme;
    }

    @Test
    void savesTimesQueriesAndDeletesAScheme() {
        long taskId = SnowflakeGenerator.id();
        var scheme = scheme(taskId, DesignSchemeType.ROLE, "roles-v1");
        // A ROLE and an ORG scheme share one task, so the type-and-task lookup must tell them
        // apart.
        assertThat(schemes.save(scheme)).isTrue();
        assertThat(schemes.save(scheme(taskId, DesignSchemeType.ORG, "orgs"))).isTrue();

        // Design and execution end times are set by separate calls, so each can be checked on its
        // own: 10 and 20.
        assertThat(schemes.updateDesignEndTime(scheme.getId(), 10L)).isTrue();
        assertThat(schemes.updateExecutionEndTime(scheme.getId(), 20L)).isTrue();
        var byType = schemes.query(DesignSchemeType.ROLE, taskId).orElseThrow();
        assertThat(byType.getId()).isEqualTo(scheme.getId());
        assertThat(byType.getDesignEndTime()).isEqualTo(10L);
        assertThat(byType.getExecutionEndTime()).isEqualTo(20L);
        assertThat(new String(byType.getSchemes())).isEqualTo("roles-v1");

        // updateEndTime sets both end times at once, so both read 30 afterward.
        assertThat(schemes.updateEndTime(scheme.getId(), 30L)).isTrue();
        var ended = schemes.query(scheme.getId()).orElseThrow();
        assertThat(ended.getDesignEndTime()).isEqualTo(30L);
        assertThat(ended.getExecutionEndTime()).isEqualTo(30L);

        assertThat(schemes.delete(scheme.getId())).isTrue();
        assertThat(schemes.query(scheme.getId())).isEmpty();
        assertThat(schemes.query(DesignSchemeType.ROLE, taskId)).isEmpty();
        // A second delete of the same id returns false because no row is left.
        assertThat(schemes.delete(scheme.getId())).isFalse();
    }

    @Test
    void savingAStoredSchemeUpdatesIt() {
        long taskId = SnowflakeGenerator.id();
        var scheme = scheme(taskId, DesignSchemeType.USER_ACCOUNT, "v1");
        schemes.save(scheme);
        long id = scheme.getId();
        scheme.setSchemes("v2".getBytes());
        scheme.setDesignEndTime(5L);
        assertThat(schemes.save(scheme)).isTrue();

        assertThat(scheme.getId()).isEqualTo(id);
        var stored = schemes.query(DesignSchemeType.USER_ACCOUNT, taskId).orElseThrow();
        assertThat(stored.getId()).isEqualTo(id);
        assertThat(new String(stored.getSchemes())).isEqualTo("v2");
        assertThat(stored.getDesignEndTime()).isEqualTo(5L);
    }
}
