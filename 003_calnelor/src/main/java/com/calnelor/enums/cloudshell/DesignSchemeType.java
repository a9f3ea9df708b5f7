package com.calnelor.enums.cloudshell;

/**
 * 任务设计方案类型
 * <p>
 * 按序号存储 (cloudshell_task_design_schemes.target)，常量顺序即存储值，不可调整
 */
public enum DesignSchemeType {
    /**
     * 0 组织方案
     */
    ORG,
    /**
     * 1 角色方案
     */
    ROLE,
    /**
     * 2 用户账号方案
     */
    USER_ACCOUNT
}
