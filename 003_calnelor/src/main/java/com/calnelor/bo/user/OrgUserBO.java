/*
 * Holds the filters for listing users by department, by department ID, user status and a parent-ID
 * path string.
 */
package com.calnelor.bo.user;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
public class OrgUserBO {

    /** 部门ID*/
    private Long orgId;
    /** 用户状态*/
    private Integer userStatus;

    private String parentIds;

}
