/*
 * Tests TaskOperationRepository on per-task operations. It covers building singly or in batches,
 * writing run status and failure cause, paging by query, counting failures per target, iterating
 * in id order and cleaning by target. Ids come back in build order, and both the iteration and the
 * resume-from-id call depend on that.
 */
package com.calnelor.jooq;

import com.calnelor.IntegrationTest;
import com.calnelor.enums.cloudshell.TaskOperationFailureCause;
import com.calnelor.enums.cloudshell.TaskOperationRunStatus;
import com.calnelor.enums.cloudshell.TaskOperationTarget;
import com.calnelor.enums.cloudshell.TaskOperationType;
import com.calnelor.jooq.tables.pojos.CloudshellTaskOperation;
import com.calnelor.repository.cloudshell.TaskOperationRepository;
import com.calnelor.repository.cloudshell.query.TaskOperationQuery;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.transaction.support.TransactionTemplate;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * Task operations through TaskOperationRepository
 */
class TaskOperationRepositoryTest extends IntegrationTest {
    @Autowired
    private TaskOperationRepository operations;
    @Autowired
    private TransactionTemplate transactionTemplate;

    /**
     * Every operation is a CREATE. Its data bytes embed the target name so the stored payload can
     * be matched later.
     */
    private static CloudshellTaskOperation operation(long taskId, TaskOperationTarget target) {
        var operation = new CloudshellTaskOperation();
        operation.setTaskId(taskId);
        operation.setTarget(target);
        operation.setOperation(TaskOperationType.CREATE);
        operation.setData(("{\"target\":\"" + target + "\"}").getBytes());
        return operation;
    }

    private static List<CloudshellTaskOperation> toList(Iterator<CloudshellTaskOperation> iterator) {
        var list = new ArrayList<CloudshellTaskOperation>();
        iterator.forEachRemaining(list::add);
        return list;
    }

    @Test
    void buildsRunsCountsIteratesAndCleansOperations() {
        long taskId = SnowflakeGenerator.id();
        var org = operation(taskId, TaskOperationTarget.ORG);
        // A single build returns true. The batch build returns the number of rows built, here 2.
        assertThat(operations.build(org)).isTrue();
        var role = operation(taskId, TaskOperationTarget.ROLE);
        var user = operation(taskId, TaskOperationTarget.USER);
        assertThat(operations.build(List.of(role, user))).isEqualTo(2);
        // Ids grow in list order, and the iteration below depends on this ordering.
        assertThat(role.getId()).isNotNull().isLessThan(user.getId());

        // updateStatus writes the status and cause carried on the passed objects. They are set in
        // memory first.
        org.setStatus(TaskOperationRunStatus.SUCCESS);
        user.setStatus(TaskOperationRunStatus.FAILURE);
        user.setCause(TaskOperationFailureCause.EXISTED);
        // inside the caller's transaction, and rolled back with it
        assertThat(transactionTemplate.<Integer>execute(status -> operations.updateStatus(List.of(org, user)))).isEqualTo(2);
        role.setStatus(TaskOperationRunStatus.FAILURE);
        // Role's FAILURE is rolled back, so only user is stored as failed.
        transactionTemplate.executeWithoutResult(status -> {
            operations.updateStatus(List.of(role));
            status.setRollbackOnly();
        });

        var failed = operations.page(TaskOperationQuery.builder().taskId(taskId).status(TaskOperationRunStatus.FAILURE).build(), PageRequest.of(0, 10));
        assertThat(failed.getContent()).singleElement().satisfies(op -> {
            assertThat(op.getId()).isEqualTo(user.getId());
            assertThat(op.getCause()).isEqualTo(TaskOperationFailureCause.EXISTED);
            assertThat(new String(op.getData())).contains("USER");
        });
        // Failures are counted per target: one USER.
        assertThat(operations.countFailedOperations(TaskOperationQuery.builder().taskId(taskId).build()))
                .containsExactly(Map.entry(TaskOperationTarget.USER, 1));

        assertThat(toList(operations.iterator(taskId))).extracting(CloudshellTaskOperation::getId)
                .containsExactly(org.getId(), role.getId(), user.getId());

        // Clean removes only the listed targets, ORG and ROLE, which is 2 rows. USER is left.
        assertThat(operations.clean(taskId, new TaskOperationTarget[]{TaskOperationTarget.ORG, TaskOperationTarget.ROLE})).isEqualTo(2);
        assertThat(toList(operations.iterator(taskId))).extracting(CloudshellTaskOperation::getId).containsExactly(user.getId());
    }

    @Test
    void queryFiltersPagingAndIteratingFromAnOperation() {
        long taskId = SnowflakeGenerator.id();
        var built = new ArrayList<CloudshellTaskOperation>();
        // Four operations: ORG, ROLE, ROLE and ACCOUNT. Index 1 is a ROLE and index 3 is the
        // ACCOUNT.
        for (var target : List.of(TaskOperationTarget.ORG, TaskOperationTarget.ROLE, TaskOperationTarget.ROLE, TaskOperationTarget.ACCOUNT)) {
            built.add(operation(taskId, target));
        }
        operations.build(built);
        // An operation on another task must not appear in this task's results.
        operations.build(operation(SnowflakeGenerator.id(), TaskOperationTarget.ROLE));
        var failures = List.of(built.get(1), built.get(3));
        failures.forEach(op -> op.setStatus(TaskOperationRunStatus.FAILURE));
        operations.updateStatus(failures);

        // ROLE and ACCOUNT match indices 1, 2 and 3, so there are 3 in total, split into pages of
        // 2 and 1.
        var roles = TaskOperationQuery.builder().taskId(taskId).targetList(List.of(TaskOperationTarget.ROLE, TaskOperationTarget.ACCOUNT)).build();
        var first = operations.page(roles, PageRequest.of(0, 2));
        assertThat(first.getTotalElements()).isEqualTo(3);
        assertThat(first.getContent()).extracting(CloudshellTaskOperation::getId).containsExactly(built.get(1).getId(), built.get(2).getId());
        assertThat(operations.page(roles, PageRequest.of(1, 2)).getContent()).extracting(CloudshellTaskOperation::getId)
                .containsExactly(built.get(3).getId());
        // Of the two failures, one is ROLE (index 1) and one is ACCOUNT (index 3).
        assertThat(operations.countFailedOperations(roles))
                .containsOnly(Map.entry(TaskOperationTarget.ROLE, 1), Map.entry(TaskOperationTarget.ACCOUNT, 1));

        // a runner resumes after the last operation it handled
        assertThat(toList(operations.iterator(taskId, built.get(1).getId()))).extracting(CloudshellTaskOperation::getId)
                .containsExactly(built.get(2).getId(), built.get(3).getId());
        // no targets: the task's operations of every target are cleaned
        assertThat(operations.clean(taskId, null)).isEqualTo(4);
    }
}
