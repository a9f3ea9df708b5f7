package com.calnelor.jooq;

import com.calnelor.jooq.tables.BssTenant;
import com.calnelor.jooq.tables.CloudshellTask;
import com.calnelor.jooq.tables.CloudshellTaskDesignSchemes;
import com.calnelor.jooq.tables.CloudshellTaskOperation;
import com.calnelor.jooq.tables.CloudshellUserAccountSchemeExtra;
import com.calnelor.jooq.tables.SsoConf;

/**
 * Convenience access to all tables in the default schema.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Tables {

    /**
     * 租户表
     */
    public static final BssTenant BSS_TENANT = BssTenant.BSS_TENANT;

    /**
     * The table <code>cloudshell_task</code>.
     */
    public static final CloudshellTask CLOUDSHELL_TASK = CloudshellTask.CLOUDSHELL_TASK;

    /**
     * The table <code>cloudshell_task_design_schemes</code>.
     */
    public static final CloudshellTaskDesignSchemes CLOUDSHELL_TASK_DESIGN_SCHEMES = CloudshellTaskDesignSchemes.CLOUDSHELL_TASK_DESIGN_SCHEMES;

    /**
     * The table <code>cloudshell_task_operation</code>.
     */
    public static final CloudshellTaskOperation CLOUDSHELL_TASK_OPERATION = CloudshellTaskOperation.CLOUDSHELL_TASK_OPERATION;

    /**
     * 用户账号额外信息
     */
    public static final CloudshellUserAccountSchemeExtra CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA = CloudshellUserAccountSchemeExtra.CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA;

    /**
     * SSO 配置表
     */
    public static final SsoConf SSO_CONF = SsoConf.SSO_CONF;
}
