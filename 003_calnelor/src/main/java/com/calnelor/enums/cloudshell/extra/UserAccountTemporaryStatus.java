package com.calnelor.enums.cloudshell.extra;

/**
 * 用户账号额外信息的暂存状态
 * <p>
 * 按序号存储 (cloudshell_user_account_scheme_extra.status)，常量顺序即存储值，不可调整
 */
public enum UserAccountTemporaryStatus {
    /**
     * 0 已纳入 (构建时的默认状态)
     */
    INCLUSION,
    /**
     * 1 已排除
     */
    EXCLUSION
}
