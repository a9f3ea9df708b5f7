package com.calnelor.constants;

/**
 * 角色类型 (sys_role.role_type)
 */
public enum RoleTypeEnum {
    /**
     * 普通角色
     */
    NORMAL(1),
    /**
     * 组织角色 (经 role_org_rel 绑定组织)
     */
    ORG(2),
    /**
     * 预置角色 (经 bss_role_service_package 随服务包下发)
     */
    PRE(3);

    private final int value;

    RoleTypeEnum(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
