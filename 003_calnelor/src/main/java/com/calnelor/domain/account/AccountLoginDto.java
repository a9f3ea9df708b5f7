/*
 * Bean for one login name of an account: accountLoginId identifies it, accountId points to the
 * owning account, and type says what kind of name username holds, with creation stamps.
 */
package com.calnelor.domain.account;

import com.calnelor.tenant.security.core.domain.ICreater;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * 登录帐号
 */
@Schema(name = "登录帐号")
@Getter
@Setter
public class AccountLoginDto implements ICreater, Serializable {
    @Schema(description = "登录帐号id")
    protected Long accountLoginId;
    @Schema(description = "登录名")
    protected String username;
    @Schema(description = "账号id")
    protected Long accountId;
    @Schema(description = "登录名类型")
    protected Integer type;
    protected String createrId;
    protected String createrName;
    protected Date createTime;
}
