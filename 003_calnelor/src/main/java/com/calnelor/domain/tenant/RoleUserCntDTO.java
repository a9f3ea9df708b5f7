/*
 * Pairs a role id with the count of users bound to it; Lombok supplies a no-argument constructor
 * and one taking roleId and userCnt in that order.
 */
package com.calnelor.domain.tenant;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 角色关联用户数
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class RoleUserCntDTO implements Serializable {
    private Long roleId;
    private Long userCnt;
}
