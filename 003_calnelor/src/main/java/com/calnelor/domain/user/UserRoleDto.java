package com.calnelor.domain.user;

import java.io.Serializable;

/**
 * 用户角色
 */
public class UserRoleDto implements Serializable {
}
