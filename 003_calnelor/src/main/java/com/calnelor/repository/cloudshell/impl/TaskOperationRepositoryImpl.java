/*
 * jOOQ repository for task operations in CLOUDSHELL_TASK_OPERATION. It covers single and bulk
 * inserts that write snowflake ids back to the pojos, deletion by task and target, status updates,
 * a filtered page, failure counts per target and an iterator in id order. buildCondition holds the
 * task and target filters that page and countFailedOperations share; each adds its own status
 * filter.
 */
package com.calnelor.repository.cloudshell.impl;

import static com.calnelor.jooq.Tables.CLOUDSHELL_TASK_OPERATION;

import com.calnelor.enums.cloudshell.TaskOperationRunStatus;
import com.calnelor.enums.cloudshell.TaskOperationTarget;
import com.calnelor.jooq.tables.pojos.CloudshellTaskOperation;
import com.calnelor.jooq.tables.records.CloudshellTaskOperationRecord;
import com.calnelor.repository.cloudshell.TaskOperationRepository;
import com.calnelor.repository.cloudshell.query.TaskOperationQuery;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.apache.commons.collections4.CollectionUtils;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.InsertSetMoreStep;
import org.jooq.impl.DSL;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
public class TaskOperationRepositoryImpl implements TaskOperationRepository {
    /**
     * 遍历器每批读取的操作数
     */
    private static final int ITERATOR_BATCH_SIZE = 500;

    private final DSLContext dsl;

    public TaskOperationRepositoryImpl(DSLContext dsl) {
        this.dsl = dsl;
    }

    @Override
    public boolean build(CloudshellTaskOperation operation) {
        // The id goes into the record before the insert but reaches the pojo only once a row was
        // inserted.
        var newId = SnowflakeGenerator.id();
        var record = dsl.newRecord(CLOUDSHELL_TASK_OPERATION);
        record.from(operation);
        record.setId(newId);
        if (dsl.insertInto(CLOUDSHELL_TASK_OPERATION).set(record).execute() > 0) {
            operation.setId(newId);
            return true;
        }
        return false;
    }

    @Override
    public int build(Collection<CloudshellTaskOperation> operations) {
        if (CollectionUtils.isEmpty(operations)) {
            return 0;
        }
        var ids = new ArrayList<Long>(operations.size());
        // Builds one multi-row INSERT: the first record goes through set and each later one
        // through newRecord().set, so all rows go out in a single statement.
        var step = dsl.insertInto(CLOUDSHELL_TASK_OPERATION);
        InsertSetMoreStep<CloudshellTaskOperationRecord> insert = null;
        for (CloudshellTaskOperation operation : operations) {
            var newId = SnowflakeGenerator.id();
            var record = dsl.newRecord(CLOUDSHELL_TASK_OPERATION);
            record.from(operation);
            record.setId(newId);
            // insert could stay null only for an empty collection, and the check above already
            // returns early for that.
            insert = insert == null ? step.set(record) : insert.newRecord().set(record);
            ids.add(newId);
        }
        // The result is that single statement's row count. Ids are then written back in iteration
        // order, so the collection must iterate the same way as in the loop above.
        int inserted = insert.execute();
        var it = ids.iterator();
        for (CloudshellTaskOperation operation : operations) {
            operation.setId(it.next());
        }
        return inserted;
    }

    @Override
    public int clean(long taskId, TaskOperationTarget[] targets) {
        Condition condition = CLOUDSHELL_TASK_OPERATION.TASK_ID.eq(taskId);
        // A null or empty targets array deletes every operation of the task; otherwise only
        // operations with a listed target are deleted.
        if (targets != null && targets.length > 0) {
            condition = condition.and(CLOUDSHELL_TASK_OPERATION.TARGET.in(targets));
        }
        return dsl.deleteFrom(CLOUDSHELL_TASK_OPERATION).where(condition).execute();
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public int updateStatus(Collection<CloudshellTaskOperation> operations) {
        if (CollectionUtils.isEmpty(operations)) {
            return 0;
        }
        // Each operation gets its own UPDATE by id; with rollbackFor Exception, a failure in any
        // one rolls back those before it.
        int updated = 0;
        for (CloudshellTaskOperation operation : operations) {
            // Status is always written, even when null, but cause is written only when non-null,
            // so an existing cause is kept otherwise.
            var step = dsl.update(CLOUDSHELL_TASK_OPERATION).set(CLOUDSHELL_TASK_OPERATION.STATUS, operation.getStatus());
            if (operation.getCause() != null) {
                step = step.set(CLOUDSHELL_TASK_OPERATION.CAUSE, operation.getCause());
            }
            // Ids with no row add 0, so the sum can be less than the collection size.
            updated += step.where(CLOUDSHELL_TASK_OPERATION.ID.eq(operation.getId())).execute();
        }
        return updated;
    }

    /**
     * Status is left out here because page filters by the query's status and countFailedOperations
     * fixes it to FAILURE.
     */
    private Condition buildCondition(TaskOperationQuery query) {
        Condition condition = DSL.trueCondition();
        if (query.getTaskId() != null) {
            condition = condition.and(CLOUDSHELL_TASK_OPERATION.TASK_ID.eq(query.getTaskId()));
        }
        if (CollectionUtils.isNotEmpty(query.getTargetList())) {
            condition = condition.and(CLOUDSHELL_TASK_OPERATION.TARGET.in(query.getTargetList()));
        }
        return condition;
    }

    @Override
    public Page<CloudshellTaskOperation> page(TaskOperationQuery query, Pageable pageable) {
        var condition = buildCondition(query);
        if (query.getStatus() != null) {
            condition = condition.and(CLOUDSHELL_TASK_OPERATION.STATUS.eq(query.getStatus()));
        }
        var total = dsl.fetchCount(CLOUDSHELL_TASK_OPERATION, condition);
        // Rows are ordered by id ascending whatever sort the pageable holds, and the total comes
        // from a separate count with the same condition.
        var records = dsl.selectFrom(CLOUDSHELL_TASK_OPERATION)
                .where(condition)
                .orderBy(CLOUDSHELL_TASK_OPERATION.ID.asc())
                .limit(pageable.getPageSize())
                .offset(pageable.getOffset())
                .fetchInto(CloudshellTaskOperation.class);
        return new PageImpl<>(records, pageable, total);
    }

    @Override
    public Map<TaskOperationTarget, Integer> countFailedOperations(TaskOperationQuery query) {
        var condition = buildCondition(query).and(CLOUDSHELL_TASK_OPERATION.STATUS.eq(TaskOperationRunStatus.FAILURE));
        // Targets with no failed operations produce no group, so they are absent from the map
        // rather than mapped to 0.
        return dsl.select(CLOUDSHELL_TASK_OPERATION.TARGET, DSL.count())
                .from(CLOUDSHELL_TASK_OPERATION)
                .where(condition)
                .groupBy(CLOUDSHELL_TASK_OPERATION.TARGET)
                .fetchMap(CLOUDSHELL_TASK_OPERATION.TARGET, DSL.count());
    }

    /**
     * 按id顺序分批读取任务的操作，从id大于parentId的操作开始 (parentId为0时从头开始)
     */
    @Override
    public Iterator<CloudshellTaskOperation> iterator(long taskId, long parentId) {
        return new Iterator<>() {
            // Keyset cursor: each batch asks for ids above the last one read, beginning with
            // parentId.
            private long lastId = parentId;
            private Iterator<CloudshellTaskOperation> batch = Collections.emptyIterator();
            private boolean exhausted = false;

            @Override
            public boolean hasNext() {
                if (!batch.hasNext() && !exhausted) {
                    List<CloudshellTaskOperation> operations = dsl.selectFrom(CLOUDSHELL_TASK_OPERATION)
                            .where(CLOUDSHELL_TASK_OPERATION.TASK_ID.eq(taskId).and(CLOUDSHELL_TASK_OPERATION.ID.gt(lastId)))
                            .orderBy(CLOUDSHELL_TASK_OPERATION.ID.asc())
                            .limit(ITERATOR_BATCH_SIZE)
                            .fetchInto(CloudshellTaskOperation.class);
                    // A batch under 500 ends the walk. Example: 730 operations after parentId load
                    // as 500 then 230, while exactly 500 would take one more, empty, query.
                    exhausted = operations.size() < ITERATOR_BATCH_SIZE;
                    if (!operations.isEmpty()) {
                        lastId = operations.get(operations.size() - 1).getId();
                    }
                    batch = operations.iterator();
                }
                return batch.hasNext();
            }

            @Override
            public CloudshellTaskOperation next() {
                // next reuses hasNext, which fetches the next batch when needed and stays empty at
                // the end, leading to NoSuchElementException.
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return batch.next();
            }
        };
    }
}
