/*
 * Gathers in one flat, mutable object the tenant, org and company a user belongs to, the user's
 * own id, status, type, names and phone, the creation time, and the linked account's id, username,
 * email and phone. Each field has a plain setter and getter with no checks, and Lombok's toString
 * prints all sixteen fields.
 */
package com.calnelor.dto.user;

import lombok.ToString;

import java.util.Date;

@ToString
public class TenantUserDTO {
    private Long tenantId;
    /**
     * Both orgId and orgCode are stored, and nothing here keeps them matched, so setting one
     * leaves the other unchanged.
     */
    private Long orgId;
    private String orgCode;
    private Long companyId;
    private Long userId;
    /**
     * Status and type are boxed Integers, so an unset value stays null instead of defaulting to 0;
     * their codes are not defined in this class.
     */
    private Integer userStatus;
    private Integer userType;
    private String realName;
    private String userCode;
    private String userNumber;
    /**
     * userTelPhone belongs to the user and accountTelPhone to the account, so the two phone fields
     * are set separately and may differ.
     */
    private String userTelPhone;
    /**
     * The setter stores and the getter returns the same mutable Date instance, so a caller that
     * changes the returned Date also changes this object's value.
     */
    private Date createdTime;
    private Long accountId;
    private String accountUserName;
    private String accountEmail;
    private String accountTelPhone;

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserStatus(Integer userStatus) {
        this.userStatus = userStatus;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public void setUserTelPhone(String userTelPhone) {
        this.userTelPhone = userTelPhone;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public void setAccountUserName(String accountUserName) {
        this.accountUserName = accountUserName;
    }

    public void setAccountEmail(String accountEmail) {
        this.accountEmail = accountEmail;
    }

    public void setAccountTelPhone(String accountTelPhone) {
        this.accountTelPhone = accountTelPhone;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public Long getUserId() {
        return userId;
    }

    public Integer getUserStatus() {
        return userStatus;
    }

    public Integer getUserType() {
        return userType;
    }

    public String getRealName() {
        return realName;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public String getUserTelPhone() {
        return userTelPhone;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public Long getAccountId() {
        return accountId;
    }

    public String getAccountUserName() {
        return accountUserName;
    }

    public String getAccountEmail() {
        return accountEmail;
    }

    public String getAccountTelPhone() {
        return accountTelPhone;
    }
}
