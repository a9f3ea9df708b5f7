/*
 * User record that also serves as the authorized-user and operator type, combining profile,
 * account link, login data, roles, resource codes and many organization sets. The type parameters
 * choose element types: O for every organization and company set, R for the roles and for the
 * values of roleMaps, which are keyed by Integer, and A for the account object. There is no equals
 * or hashCode, so two instances that describe the same user are still different entries in a set
 * or map. Lombok supplies every accessor except the username/userName pair, which is written by
 * hand.
 */
package com.calnelor.domain.user;

import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.tenant.security.core.domain.IOperator;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

/**
 * 用户
 *
 * @param <O> 组织
 * @param <R> 角色
 * @param <A> 账号
 */
@Schema(name = "用户")
@Getter
@Setter
public class UserDto<O, R, A> implements IAuthorizedUser, IOperator, Serializable {
    @Schema(description = "用户id")
    protected Long id;
    @Schema(description = "租户id")
    protected Long tenantId;
    @Schema(description = "租户编码")
    protected String tenantCode;
    @Schema(description = "租户名称")
    protected String tenantName;
    @Schema(description = "账号id")
    protected Long accountId;
    /**
     * The account object and accountId are independent fields; setting one does not update the
     * other.
     */
    @Schema(description = "账号")
    protected A account;
    @Schema(description = "账号手机号")
    protected String accountTelPhone;
    @Schema(description = "登录id")
    protected String loginId;
    @Schema(description = "登录名")
    protected String loginName;
    @Schema(description = "账号用户名")
    protected String username;
    @Schema(description = "手机号")
    protected String mobile;
    @Schema(description = "邮箱")
    protected String email;
    @Schema(description = "客户端id")
    protected String clientId;
    @Schema(description = "token")
    protected String token;
    @Schema(description = "模块")
    protected String modules;
    @Schema(description = "操作人名称")
    protected String operaterName;
    @Schema(description = "租户id集合")
    protected Set<Long> tenantIds;
    @Schema(description = "角色")
    protected Set<R> roles;
    /**
     * Roles grouped under an Integer key are stored apart from roles, and nothing in this class
     * keeps the two in step.
     */
    @Schema(description = "按类型分组的角色")
    protected Map<Integer, Set<R>> roleMaps;
    @Schema(description = "用户角色")
    protected Set<UserRoleDto> userRoles;
    @Schema(description = "资源码")
    protected Set<String> resourceCodes;
    @Schema(description = "所属组织")
    protected Set<O> orgs;
    @Schema(description = "当前组织")
    protected Set<O> currentOrgs;
    @Schema(description = "上级组织")
    protected Set<O> parentOrgs;
    @Schema(description = "公司")
    protected Set<O> companies;
    @Schema(description = "上级公司")
    protected Set<O> parentCompanies;
    @Schema(description = "关联公司")
    protected Set<O> relatedCompanies;
    @Schema(description = "托管公司")
    protected Set<O> hostCompanies;
    @Schema(description = "过滤组织编码")
    protected Set<String> filteringOrgCodes;
    @Schema(description = "税号")
    protected Set<String> taxNums;
    @Schema(description = "用户编码")
    protected String userCode;
    @Schema(description = "员工工号")
    protected String userNumber;
    @Schema(description = "员工姓名")
    protected String userName;
    @Schema(description = "组织关系类型")
    protected Integer orgRelType;
    @Schema(description = "移动电话")
    protected String userPhone;
    @Schema(description = "性别")
    protected Integer userSex;
    @Schema(description = "员工邮箱")
    protected String userEmailAddr;
    @Schema(description = "证件号码")
    protected String userIdCard;
    @Schema(description = "证件有效期")
    protected Date userPeriodTime;
    @Schema(description = "办公电话")
    protected String userWorkTel;
    @Schema(description = "激活状态")
    protected Integer activeStatus;
    @Schema(description = "状态")
    protected Integer status;
    @Schema(description = "联系地址")
    protected String contactAddr;
    @Schema(description = "业务扩展属性")
    protected String businessExtensionAttribute;
    @Schema(description = "发票类型")
    protected String invoiceType;
    @Schema(description = "打印设备")
    protected String printingEquipment;
    @Schema(description = "开票终端")
    protected String ticketOpeningTerminal;
    @Schema(description = "过期日期")
    protected Date expiredDate;
    @Schema(description = "来源类型")
    protected Integer sourceType;
    @Schema(description = "是否组织管理员")
    protected Boolean isOrgAdmin;
    @Schema(description = "是否拥有全部组织")
    protected Boolean hasFullOrgs;
    @Schema(description = "是否最后一个租户管理员")
    protected Boolean isLastTenantAdmin;
    @Schema(description = "是否租户管理员")
    protected Boolean isTenantAdmin;
    @Schema(description = "最后登录时间")
    protected Date lastLoginTime;
    protected String createrId;
    protected String createrName;
    protected Date createTime;
    protected String updaterId;
    protected String updaterName;
    protected Date updateTime;

    /*
     * username 与 userName 仅大小写不同, Lombok 不会为二者都生成访问方法
     */
    @Override
    public String getUsername() {
        // Overrides a supertype getter and returns the account username, not the staff name kept
        // in userName.
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns the staff name. Jackson and other bean tools see username and userName as two
     * distinct properties, so a caller must use the casing of the field it wants.
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
