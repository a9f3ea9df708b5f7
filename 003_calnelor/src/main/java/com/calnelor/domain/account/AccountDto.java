/*
 * Bean for one account: login identifiers, password data and security flags, status, audit stamps,
 * and three fields whose schema notes mark them as not stored. Lombok generates its accessors.
 */
package com.calnelor.domain.account;

import com.calnelor.tenant.security.core.domain.IOperator;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * 账号
 */
@Schema(name = "账号")
@Getter
@Setter
public class AccountDto implements IOperator, Serializable {
    @Schema(description = "账号id")
    protected Long accountId;
    @Schema(description = "邮箱")
    protected String email;
    /**
     * password, salt and rawPassword are separate fields; the class only carries them and does no
     * hashing or checking of its own.
     */
    @Schema(description = "密码")
    protected String password;
    @Schema(description = "手机号")
    protected String telPhone;
    @Schema(description = "状态")
    protected Integer status;
    @Schema(description = "用户名")
    protected String username;
    @Schema(description = "盐")
    protected String salt;
    protected String createrId;
    protected String createrName;
    protected Date createTime;
    protected String updaterId;
    protected String updaterName;
    protected Date updateTime;
    @Schema(description = "是否需要修改密码")
    protected Integer changePasswordFlag;
    @Schema(description = "密码最后更新时间")
    protected Date pwdLastUpdateTime;
    @Schema(description = "密码最后修改时间")
    protected Date pwdLastModifyTime;
    @Schema(description = "双因子认证标识")
    protected Integer doubleAuthFlag;
    @Schema(description = "绑定认证标识")
    protected Integer bindAuthFlag;
    @Schema(description = "密码长度")
    protected Integer passwdLength;
    @Schema(description = "明文密码(不落库)")
    protected String rawPassword;
    @Schema(description = "临时账号id(不落库)")
    protected Long transientAccountId;
    @Schema(description = "租户id(不落库)")
    protected Long tenantId;
}
