/*
 * Declares storage for task operations: building one or many, cleaning a task's operations for
 * given targets, updating statuses in bulk, paging and counting failures by query, and iterating a
 * task's operations under a parent. The one-argument iterator delegates with parent id 0, so
 * operations whose parent id is 0 are treated as the top level.
 */
package com.calnelor.repository.cloudshell;

import com.calnelor.enums.cloudshell.TaskOperationTarget;
import com.calnelor.jooq.tables.pojos.CloudshellTaskOperation;
import com.calnelor.repository.cloudshell.query.TaskOperationQuery;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface TaskOperationRepository {

    /**
     * 构建操作
     */
    boolean build(CloudshellTaskOperation operation);

    /**
     * 批量构建操作列表
     */
    int build(Collection<CloudshellTaskOperation> operations);

    /**
     * 清理操作
     */
    int clean(long taskId, TaskOperationTarget[] targets);

    /**
     * 更新状态
     */
    int updateStatus(Collection<CloudshellTaskOperation> operations);

    /**
     * 分页查询操作
     */
    Page<CloudshellTaskOperation> page(TaskOperationQuery query, Pageable pageable);

    /**
     * 按任务操作类型统计失败操作的数量。
     *
     * @param query 查询条件
     * @return 以任务操作类型为键，对应失败操作数量为值的Map
     */
    Map<TaskOperationTarget, Integer> countFailedOperations(TaskOperationQuery query);


    /**
     * 构建任务操作遍历器，父操作id为0
     */
    default Iterator<CloudshellTaskOperation> iterator(long taskId) {
        // 0L marks the top level, so a tree can be walked by calling the two-argument form with
        // each returned operation's id as the parentId.
        return iterator(taskId, 0L);
    }

    /**
     * 构建指定父操作下的任务操作遍历器
     */
    Iterator<CloudshellTaskOperation> iterator(long taskId, long parentId);
}
