/*
 * Holds the combined filters for a department-user query: query type, department ID, code and
 * name, user status, parent path, and two date ranges.
 */
package com.calnelor.bo.user;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Setter
@Getter
public class OrgUserComplexBO {

    /**
     * Kept as a raw Integer; which values are accepted is decided by whoever reads this object.
     */
    private Integer queryType;


    /**
     * 部门ID
     */
    private Long orgId;
    /**
     * 部门编码
     */
    private String orgCode;
    /**
     * 部门名称
     */
    private String orgName;
    /**
     * 用户状态
     */
    private Integer userStatus;
    /**
     * 部门路径ID(递归查询子部门时使用)
     */
    private String parentIds;

    /**
     * 用户註冊時間查詢條件
     */
    private Date createdDateBegin;
    /**
     * Upper bound of the registration-date range; it pairs with createdDateBegin.
     */
    private Date createdDateEnd;

    /**
     * 用戶同部門綁定時間查詢
     */
    private Date boundDateBegin;
    /**
     * Upper bound of the binding-date range; it pairs with boundDateBegin.
     */
    private Date boundDateEnd;

}
