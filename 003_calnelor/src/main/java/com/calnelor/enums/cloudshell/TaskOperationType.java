package com.calnelor.enums.cloudshell;

/**
 * 任务操作类型
 * <p>
 * 按序号存储 (cloudshell_task_operation.operation)，常量顺序即存储值，不可调整
 */
public enum TaskOperationType {
    /**
     * 0 新建
     */
    CREATE,
    /**
     * 1 更新
     */
    UPDATE,
    /**
     * 2 删除
     */
    DELETE
}
