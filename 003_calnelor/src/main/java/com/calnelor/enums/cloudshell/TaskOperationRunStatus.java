package com.calnelor.enums.cloudshell;

/**
 * 任务操作执行状态
 * <p>
 * 按序号存储 (cloudshell_task_operation.status)，常量顺序即存储值，不可调整
 */
public enum TaskOperationRunStatus {
    /**
     * 0 待执行
     */
    WAITING,
    /**
     * 1 执行成功
     */
    SUCCESS,
    /**
     * 2 执行失败
     */
    FAILURE
}
