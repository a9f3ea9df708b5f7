/*
 * Flat export row tying one role, by id, name and code, to one account's email, phone, username
 * and the user's real name.
 */
package com.calnelor.domain.tenant;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 角色导出(角色-关联账号)
 */
@Getter
@Setter
@ToString
public class RoleRelAccountExportDto implements Serializable {
    private Long roleId;
    private String roleName;
    private String roleCode;
    private String email;
    private String telPhone;
    private String username;
    /**
     * 用户姓名
     */
    private String realName;
}
