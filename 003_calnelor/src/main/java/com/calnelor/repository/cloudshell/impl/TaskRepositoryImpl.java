/*
 * Stores and reads cloudshell task rows through jOOQ, and coordinates the runners that execute
 * them. build inserts a task under a new Snowflake id. A runner finds the oldest unclaimed CREATED
 * task with scan, then claims it with takeOver or the four-argument updateStatus. While it works
 * it keeps refreshing its heartbeat. recover hands EXECUTING tasks whose heartbeat has gone stale
 * back to the unclaimed pool, where scan can find them again. The only state the methods share is
 * the injected DSLContext; coordination between runners happens entirely through the table's
 * runner, status and heartbeat columns.
 */
package com.calnelor.repository.cloudshell.impl;

import static com.calnelor.jooq.Tables.CLOUDSHELL_TASK;
import static com.calnelor.jooq.Tables.CLOUDSHELL_TASK_DESIGN_SCHEMES;

import com.calnelor.enums.cloudshell.TaskStatus;
import com.calnelor.jooq.tables.pojos.CloudshellTask;
import com.calnelor.repository.cloudshell.TaskRepository;
import com.calnelor.repository.cloudshell.query.CloudShellTaskQuery;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.impl.DSL;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Repository;

@Repository
public class TaskRepositoryImpl implements TaskRepository {
    private final DSLContext dsl;

    public TaskRepositoryImpl(DSLContext dsl) {
        this.dsl = dsl;
    }

    @Override
    public boolean build(CloudshellTask newTask) {
        // The id is generated before the insert so it can be written back to the caller's object,
        // and only when a row was actually inserted; on failure newTask keeps its old id.
        var newId = SnowflakeGenerator.id();
        var record = dsl.newRecord(CLOUDSHELL_TASK);
        record.from(newTask);
        // Overrides whatever id record.from copied from newTask.
        record.setId(newId);
        if (dsl.insertInto(CLOUDSHELL_TASK).set(record).execute() > 0) {
            newTask.setId(newId);
            return true;
        }
        return false;
    }

    @Override
    public Optional<CloudshellTask> query(long taskId) {
        return dsl.selectFrom(CLOUDSHELL_TASK)
                .where(CLOUDSHELL_TASK.ID.eq(taskId))
                .fetchOptionalInto(CloudshellTask.class);
    }

    @Override
    public Page<CloudshellTask> page(CloudShellTaskQuery query, Pageable pageable) {
        // A neutral starting condition that each filter can be and-ed onto; with every filter
        // empty, all rows match.
        Condition condition = DSL.trueCondition();
        if (query.getTaskId() != null) {
            condition = condition.and(CLOUDSHELL_TASK.ID.eq(query.getTaskId()));
        }
        if (StringUtils.isNotBlank(query.getTargetTenantCode())) {
            // Case-insensitive substring match, so a code "ab" matches "XABY".
            condition = condition.and(CLOUDSHELL_TASK.TARGET_TENANT_CODE.likeIgnoreCase("%" + query.getTargetTenantCode() + "%"));
        }
        if (StringUtils.isNotBlank(query.getTargetTenantName())) {
            condition = condition.and(CLOUDSHELL_TASK.TARGET_TENANT_NAME.likeIgnoreCase("%" + query.getTargetTenantName() + "%"));
        }
        // A non-null status takes precedence, and excludeStatus is ignored whenever status is set.
        if (query.getStatus() != null) {
            condition = condition.and(CLOUDSHELL_TASK.STATUS.eq(query.getStatus()));
        } else if (query.getExcludeStatus() != null) {
            condition = condition.and(CLOUDSHELL_TASK.STATUS.notIn(query.getExcludeStatus()));
        }

        // The count uses the same condition but no limit, so the page knows the full number of
        // matches.
        var total = dsl.fetchCount(dsl.select(CLOUDSHELL_TASK.fields())
                .from(CLOUDSHELL_TASK)
                .where(condition));
        var records = dsl.select(CLOUDSHELL_TASK.fields())
                .from(CLOUDSHELL_TASK)
                .where(condition)
                .orderBy(CLOUDSHELL_TASK.ID.desc())
                .limit(pageable.getPageSize())
                .offset(pageable.getOffset())
                .fetchInto(CloudshellTask.class);

        return new PageImpl<>(records, pageable, total);
    }

    @Override
    public Map<Long, Long> queryFinishTimes(List<Long> taskIds) {
        var condition = CLOUDSHELL_TASK.ID.in(taskIds)
                .and(CLOUDSHELL_TASK.STATUS.in(TaskStatus.FINISHED, TaskStatus.FAILURE));
        // The left join keeps tasks that have no design-scheme rows; for those, the max is null
        // and the map value is null.
        return dsl.select(CLOUDSHELL_TASK.ID, DSL.max(CLOUDSHELL_TASK_DESIGN_SCHEMES.EXECUTION_END_TIME).as("finishTime"))
                .from(CLOUDSHELL_TASK)
                .leftJoin(CLOUDSHELL_TASK_DESIGN_SCHEMES).on(CLOUDSHELL_TASK.ID.eq(CLOUDSHELL_TASK_DESIGN_SCHEMES.TASK_ID))
                .where(condition)
                .groupBy(CLOUDSHELL_TASK.ID)
                .orderBy(DSL.field("finishTime", Long.class).desc())
                .fetchMap(CLOUDSHELL_TASK.ID, DSL.field("finishTime", Long.class));
    }

    @Override
    public Optional<CloudshellTask> scan(String noRunner, boolean excludeTargetTenantCode) {
        // noRunner is the runner value that marks a task as unclaimed, so only unowned CREATED
        // tasks are candidates.
        var condition = CLOUDSHELL_TASK.RUNNER.eq(noRunner).and(CLOUDSHELL_TASK.STATUS.eq(TaskStatus.CREATED));
        // When set, this skips any task whose tenant code already has an EXECUTING task, so one
        // tenant does not get a second task started in parallel.
        if (excludeTargetTenantCode) {
            var subquery = dsl.select(CLOUDSHELL_TASK.TARGET_TENANT_CODE)
                    .from(CLOUDSHELL_TASK)
                    .where(CLOUDSHELL_TASK.STATUS.eq(TaskStatus.EXECUTING))
                    .asTable("subquery");
            condition = condition.andNotExists(dsl.selectOne()
                    .from(subquery)
                    .where(subquery.field(CLOUDSHELL_TASK.TARGET_TENANT_CODE).eq(CLOUDSHELL_TASK.TARGET_TENANT_CODE)));
        }
        return dsl.selectFrom(CLOUDSHELL_TASK)
                .where(condition)
                .orderBy(CLOUDSHELL_TASK.ID.asc())
                .limit(1)
                .fetchOptionalInto(CloudshellTask.class);
    }

    @Override
    public boolean updatePc(long taskId, long newPc) {
        return dsl.update(CLOUDSHELL_TASK)
                .set(CLOUDSHELL_TASK.PC, newPc)
                .where(CLOUDSHELL_TASK.ID.eq(taskId))
                .execute() > 0;
    }

    @Override
    public boolean updateStatus(long taskId, TaskStatus status) {
        return dsl.update(CLOUDSHELL_TASK)
                .set(CLOUDSHELL_TASK.STATUS, status)
                .where(CLOUDSHELL_TASK.ID.eq(taskId))
                .execute() > 0;
    }

    @Override
    public boolean updateStatus(long taskId, TaskStatus status, String runner, long heartbeat) {
        var step = dsl.update(CLOUDSHELL_TASK).set(CLOUDSHELL_TASK.STATUS, status);
        // A null runner leaves the runner column unchanged.
        if (runner != null) {
            step = step.set(CLOUDSHELL_TASK.RUNNER, runner);
        }
        // A negative heartbeat such as -1 leaves the heartbeat column unchanged.
        if (heartbeat >= 0L) {
            step = step.set(CLOUDSHELL_TASK.HEARTBEAT, heartbeat);
        }
        return step.where(CLOUDSHELL_TASK.ID.eq(taskId)).execute() > 0;
    }

    @Override
    public int recover(long timeoutMs, String noRunner) {
        // timeoutMs is compared directly against the stored epoch-millisecond heartbeat, so it is
        // an absolute cutoff, not a duration. For example, passing now minus 30000 resets tasks
        // silent for over 30 s. The method returns how many tasks it reset.
        return dsl.update(CLOUDSHELL_TASK)
                .set(CLOUDSHELL_TASK.STATUS, TaskStatus.CREATED)
                .set(CLOUDSHELL_TASK.RUNNER, noRunner)
                .set(CLOUDSHELL_TASK.HEARTBEAT, 0L)
                .where(CLOUDSHELL_TASK.HEARTBEAT.lt(timeoutMs).and(CLOUDSHELL_TASK.STATUS.eq(TaskStatus.EXECUTING)))
                .execute();
    }

    @Override
    public boolean takeOver(long taskId, String runner) {
        // The runner is set regardless of the current runner or status, and the heartbeat is
        // stamped at the same moment.
        return dsl.update(CLOUDSHELL_TASK)
                .set(CLOUDSHELL_TASK.RUNNER, runner)
                .set(CLOUDSHELL_TASK.HEARTBEAT, System.currentTimeMillis())
                .where(CLOUDSHELL_TASK.ID.eq(taskId))
                .execute() > 0;
    }

    @Override
    public boolean heartbeat(long taskId, String runner) {
        // The update only matches while this runner still owns the task, so it returns false after
        // recover or takeOver has reassigned it. The query timeout is one second.
        return dsl.update(CLOUDSHELL_TASK)
                .set(CLOUDSHELL_TASK.HEARTBEAT, System.currentTimeMillis())
                .where(CLOUDSHELL_TASK.ID.eq(taskId).and(CLOUDSHELL_TASK.RUNNER.eq(runner)))
                .queryTimeout(1)
                .execute() > 0;
    }
}
