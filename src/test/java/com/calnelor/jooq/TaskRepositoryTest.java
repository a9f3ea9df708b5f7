/*
 * Tests the cloudshell task table through TaskRepository against a live database. Each test builds
 * tasks with table defaults, looks them up, pages them with filters, reads finish times from their
 * design schemes, and drives the runner lease through scan, takeOver, heartbeat, updateStatus and
 * recover. Tenant codes, tenant names and runner names come from unique(), so rows that other
 * tests leave in the shared tables never match a test's filters. Every later call is keyed on the
 * id that TaskRepository.build fills into the task, which is why the build helpers assert that
 * build succeeded.
 */
package com.calnelor.jooq;

import com.calnelor.IntegrationTest;
import com.calnelor.enums.cloudshell.DesignSchemeType;
import com.calnelor.enums.cloudshell.TaskStatus;
import com.calnelor.jooq.tables.pojos.CloudshellTask;
import com.calnelor.jooq.tables.pojos.CloudshellTaskDesignSchemes;
import com.calnelor.repository.cloudshell.TaskDesignSchemeRepository;
import com.calnelor.repository.cloudshell.TaskRepository;
import com.calnelor.repository.cloudshell.query.CloudShellTaskQuery;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * Cloudshell tasks and the task runner lease, through TaskRepository
 */
class TaskRepositoryTest extends IntegrationTest {
    @Autowired
    private TaskRepository tasks;
    @Autowired
    private TaskDesignSchemeRepository schemes;

    /**
     * Appends System.nanoTime() written in base 36 to the prefix. For example, a nanoTime of 1000
     * is 27*36+28, so unique("j2") gives "j2rs". The tests rely on successive calls giving
     * distinct strings.
     */
    private static String unique(String prefix) {
        return prefix + Long.toString(System.nanoTime(), 36);
    }

    /**
     * a task with only the required columns set: the others take the table's defaults
     */
    private CloudshellTask build(String targetTenantCode, String runner) {
        return build(targetTenantCode, runner, "Tenant " + targetTenantCode);
    }

    /**
     * Only the description, target code and name, runner, source tenant "src" and creator 7 are
     * set. The runner argument becomes the idle name that scan and recover later match on.
     */
    private CloudshellTask build(String targetTenantCode, String runner, String targetTenantName) {
        var task = new CloudshellTask();
        task.setDescription("clone " + targetTenantCode);
        task.setSourceTenantCode("src");
        task.setTargetTenantCode(targetTenantCode);
        task.setTargetTenantName(targetTenantName);
        task.setCreateTaskUserId(7L);
        task.setRunner(runner);
        // Asserting here stops a test at a failed insert, instead of at a later lookup by an id
        // that was never filled in.
        assertThat(tasks.build(task)).isTrue();
        return task;
    }

    /**
     * A new task reads back as CREATED, with a create time and pc 0, none of which build sets.
     * Paging by the upper-cased target code still finds the task, so the test expects that filter
     * to ignore case.
     */
    @Test
    void buildsQueriesPagesAndReportsFinishTimes() {
        var code = unique("j2");
        var task = build(code, "-");

        var stored = tasks.query(task.getId()).orElseThrow();
        assertThat(stored.getStatus()).isEqualTo(TaskStatus.CREATED);
        assertThat(stored.getCreateTime()).isNotNull();
        assertThat(stored.getPc()).isZero();

        var page = tasks.page(CloudShellTaskQuery.builder().targetTenantCode(code.toUpperCase()).build(), PageRequest.of(0, 10));
        assertThat(page.getContent()).extracting(CloudshellTask::getId).containsExactly(task.getId());

        // The finish time comes from a design scheme row of the task. Its execution end time of
        // 123456, together with the FINISHED status, makes queryFinishTimes map the task id to
        // 123456.
        var scheme = new CloudshellTaskDesignSchemes();
        scheme.setTaskId(task.getId());
        scheme.setTarget(DesignSchemeType.ORG);
        scheme.setSchemes(new byte[]{1});
        schemes.save(scheme);
        schemes.updateExecutionEndTime(scheme.getId(), 123_456L);
        tasks.updateStatus(task.getId(), TaskStatus.FINISHED);

        assertThat(tasks.queryFinishTimes(List.of(task.getId()))).containsEntry(task.getId(), 123_456L);
    }

    /**
     * The three tasks share one tenant name, and the later status updates don't change their
     * order. Newest first therefore means the reverse of build order: finished, failed, created.
     * With a page size of 2, page 0 holds finished and failed and page 1 holds created, while the
     * total still counts all 3.
     */
    @Test
    void pageFiltersSortsNewestFirstAndPrefersStatusToExcludedStatuses() {
        var name = unique("Page Tenant ");
        var created = build(unique("p"), "-", name);
        var failed = build(unique("p"), "-", name);
        var finished = build(unique("p"), "-", name);
        tasks.updateStatus(failed.getId(), TaskStatus.FAILURE);
        tasks.updateStatus(finished.getId(), TaskStatus.FINISHED);

        // The name is matched in lower case, so the test expects the name filter to ignore case as
        // well.
        var byName = CloudShellTaskQuery.builder().targetTenantName(name.toLowerCase()).build();
        var first = tasks.page(byName, PageRequest.of(0, 2));
        assertThat(first.getTotalElements()).isEqualTo(3);
        assertThat(first.getContent()).extracting(CloudshellTask::getId).containsExactly(finished.getId(), failed.getId());
        assertThat(tasks.page(byName, PageRequest.of(1, 2)).getContent()).extracting(CloudshellTask::getId).containsExactly(created.getId());

        // Excluding FAILURE drops only the failed task and keeps newest-first order among the
        // rest.
        byName.setExcludeStatus(new TaskStatus[]{TaskStatus.FAILURE});
        assertThat(tasks.page(byName, PageRequest.of(0, 10)).getContent()).extracting(CloudshellTask::getId)
                .containsExactly(finished.getId(), created.getId());
        // With FAILURE both set as the status and excluded, the failed task still comes back. The
        // explicit status outweighs the exclusion list.
        byName.setStatus(TaskStatus.FAILURE);
        assertThat(tasks.page(byName, PageRequest.of(0, 10)).getContent()).extracting(CloudshellTask::getId)
                .containsExactly(failed.getId());

        // finish times come only for finished or failed tasks (null when the task has no scheme)
        assertThat(tasks.queryFinishTimes(List.of(created.getId(), failed.getId(), finished.getId())))
                .containsOnlyKeys(failed.getId(), finished.getId());
    }

    /**
     * The test uses a fresh idle runner name so that scan sees only this task. After takeOver,
     * runner-a can set EXECUTING, beat and store pc 99. Scan by the idle name then finds nothing,
     * because the task's runner is no longer the idle name.
     */
    @Test
    void runnerTakesOverRunsAndHandsBackATask() {
        var idle = unique("n");
        var task = build(unique("j3"), idle);

        var scanned = tasks.scan(idle, false).orElseThrow();
        assertThat(scanned.getId()).isEqualTo(task.getId());
        assertThat(tasks.takeOver(task.getId(), "runner-a")).isTrue();
        assertThat(tasks.updateStatus(task.getId(), TaskStatus.EXECUTING, "runner-a", System.currentTimeMillis())).isTrue();
        assertThat(tasks.heartbeat(task.getId(), "runner-a")).isTrue();
        assertThat(tasks.updatePc(task.getId(), 99L)).isTrue();
        assertThat(tasks.scan(idle, false)).isEmpty();

        var running = tasks.query(task.getId()).orElseThrow();
        assertThat(running.getRunner()).isEqualTo("runner-a");
        assertThat(running.getStatus()).isEqualTo(TaskStatus.EXECUTING);
        assertThat(running.getPc()).isEqualTo(99L);
    }

    @Test
    void leaseRules() {
        // Two tasks share one tenant and a third has its own. All three start with the same idle
        // runner name, so scan by that name sees only these.
        var idle = unique("n");
        var tenant = unique("t");
        var executing = build(tenant, idle);
        var waiting = build(tenant, idle);
        var other = build(unique("t"), idle);

        // a runner that lost the lease can no longer beat
        tasks.takeOver(executing.getId(), "runner-a");
        // The second takeOver wins without a check on the first holder, which leaves runner-b
        // holding the task.
        tasks.takeOver(executing.getId(), "runner-b");
        assertThat(tasks.heartbeat(executing.getId(), "runner-a")).isFalse();
        assertThat(tasks.heartbeat(executing.getId(), "runner-b")).isTrue();

        // scan: the oldest idle created task; with the flag, none of a tenant that has an executing task
        tasks.updateStatus(executing.getId(), TaskStatus.EXECUTING, "runner-b", 1_000L);
        // The task named executing was built first, but it is no longer CREATED, so the oldest
        // created task is waiting. With the flag set, waiting's tenant is skipped because
        // executing runs there, which leaves other.
        assertThat(tasks.scan(idle, false).orElseThrow().getId()).isEqualTo(waiting.getId());
        assertThat(tasks.scan(idle, true).orElseThrow().getId()).isEqualTo(other.getId());

        // recover: executing tasks whose heartbeat is older than the cutoff go back to created and idle
        var fresh = build(unique("t"), idle);
        // The fresh task's heartbeat is now, inside the 60-second cutoff, so recover keeps it
        // EXECUTING. The executing task last beat at 1000 ms, long before the cutoff, so recover
        // resets it.
        tasks.updateStatus(fresh.getId(), TaskStatus.EXECUTING, "runner-c", System.currentTimeMillis());
        assertThat(tasks.recover(System.currentTimeMillis() - 60_000L, idle)).isPositive();
        var recovered = tasks.query(executing.getId()).orElseThrow();
        assertThat(recovered.getStatus()).isEqualTo(TaskStatus.CREATED);
        assertThat(recovered.getRunner()).isEqualTo(idle);
        // Recover also zeroes the heartbeat, along with restoring CREATED and the idle runner.
        assertThat(recovered.getHeartbeat()).isZero();
        assertThat(tasks.query(fresh.getId()).orElseThrow().getStatus()).isEqualTo(TaskStatus.EXECUTING);
    }
}
