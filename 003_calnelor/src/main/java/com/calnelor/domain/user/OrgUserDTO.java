/*
 * Flat row for one user's membership in one organization: the organization side, the relation type
 * and bind time, the user's profile, status and registration time, and the linked account's name,
 * email and phone.
 */
package com.calnelor.domain.user;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 组织-用户关系 (一行一个 org_user 关系, 带用户、组织与账号信息)
 */
@Getter
@Setter
@ToString
public class OrgUserDTO implements Serializable {
    /** 部门ID */
    private Long orgId;
    private String orgCode;
    private String orgName;
    private String parentIds;
    /** 组织关系类型 */
    private Integer relType;
    /** 用户同部门绑定时间 */
    private Date boundTime;

    private Long userId;
    private Long tenantId;
    private String userName;
    private String userCode;
    private String userNumber;
    private String userPhone;
    private String userEmailAddr;
    private Integer userStatus;
    /** 用户注册时间 */
    private Date createdTime;

    /**
     * These account fields are separate from the user's own userPhone and userEmailAddr, so the
     * two sets of values can differ.
     */
    private Long accountId;
    private String accountUserName;
    private String accountEmail;
    private String accountTelPhone;
}
