package com.calnelor.enums.cloudshell;

/**
 * 任务操作对象
 * <p>
 * 按序号存储 (cloudshell_task_operation.target)，常量顺序即存储值，不可调整
 */
public enum TaskOperationTarget {
    /**
     * 0 组织
     */
    ORG,
    /**
     * 1 角色
     */
    ROLE,
    /**
     * 2 用户
     */
    USER,
    /**
     * 3 账号
     */
    ACCOUNT
}
