package com.calnelor.enums.cloudshell;

/**
 * 任务状态
 * <p>
 * 按序号存储 (cloudshell_task.status)，常量顺序即存储值，不可调整
 */
public enum TaskStatus {
    /**
     * 0 已创建，等待执行
     */
    CREATED,
    /**
     * 1 执行中
     */
    EXECUTING,
    /**
     * 2 已完成
     */
    FINISHED,
    /**
     * 3 失败
     */
    FAILURE
}
