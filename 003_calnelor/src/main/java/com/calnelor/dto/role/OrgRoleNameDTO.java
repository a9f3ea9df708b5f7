/*
 * Pairs a user id with one role name, so a user bound to several roles needs several rows.
 */
package com.calnelor.dto.role;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 组织角色中用户绑定的角色名称
 */
@Getter
@Setter
@ToString
public class OrgRoleNameDTO implements Serializable {
    private Long userId;
    private String roleName;
}
