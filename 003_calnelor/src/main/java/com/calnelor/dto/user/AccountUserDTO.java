/*
 * Row describing one user under an account: user, account and tenant ids, the tenant name, creator
 * name, status and creation time.
 */
package com.calnelor.dto.user;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 一级租户子账号用户 (AccountUserExtendDao.findUserByAccountId)
 */
@Getter
@Setter
@ToString
public class AccountUserDTO implements Serializable {
    private Long userId;
    private Long accountId;
    private Long tenantId;
    private String tenantName;
    private String createrName;
    private Integer status;
    private Date createTime;
}
