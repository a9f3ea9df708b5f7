package com.calnelor.enums.cloudshell;

/**
 * 任务操作失败原因
 * <p>
 * 按序号存储 (cloudshell_task_operation.cause)，常量顺序即存储值，不可调整
 */
public enum TaskOperationFailureCause {
    /**
     * 0 无 (未失败)
     */
    NONE,
    /**
     * 1 目标已存在
     */
    EXISTED,
    /**
     * 2 目标不存在
     */
    NOT_FOUND,
    /**
     * 3 未知原因
     */
    UNKNOWN
}
