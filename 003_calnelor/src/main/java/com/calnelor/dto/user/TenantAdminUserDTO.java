/*
 * Flattens one tenant administrator into a serializable bean: tenant code and name, the root
 * organization id, the user's fields and the linked account's login fields, with Lombok-generated
 * getters, setters and toString.
 */
package com.calnelor.dto.user;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 租户管理员用户: 租户根组织的管理员 (org_user rel_type = 2)
 */
@Getter
@Setter
@ToString
public class TenantAdminUserDTO implements Serializable {
    private Long tenantId;
    private String tenantCode;
    private String tenantName;
    /** 根组织ID */
    private Long orgId;
    private Long userId;
    private String userName;
    private String userCode;
    private Integer userStatus;
    private Long accountId;
    private String accountUserName;
    private String accountEmail;
    private String accountTelPhone;
}
