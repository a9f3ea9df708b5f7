/*
 * Holds the filters for a tenant-user query: one tenant ID or a set of them, user status and type,
 * admin role, tenant code and name, and a registration-date range.
 */
package com.calnelor.bo.user;

import java.util.Date;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
public class TenantUserBo {
    private Integer queryType;

    /** 租戶id  */
    private Long  tenantId;
    /**
     * Lets one query cover several tenants, alongside the single tenantId.
     */
    private Set<Long> tenantIds;
    /** 用戶状态  */
    private Integer  userStatus;
    private Integer userType;
    private Long  adminRoleId;

    private String tenantCode;
    private String tenantName;

    /**
     * 用户註冊時間查詢條件
     */
    private Date createdDateBegin;
    /**
     * Upper bound of the registration-date range, paired with createdDateBegin.
     */
    private Date createdDateEnd;
}
