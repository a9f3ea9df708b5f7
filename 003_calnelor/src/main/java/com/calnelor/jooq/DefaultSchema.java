/*
 * Groups six jOOQ table descriptions under one schema object, so that schema metadata and each
 * table's getSchema call lead to the same singleton. The instance fields below point at each
 * table's shared static instance. Reaching a table through DEFAULT_SCHEMA or through its own class
 * therefore gives the identical object.
 */
package com.calnelor.jooq;

import com.calnelor.jooq.tables.BssTenant;
import com.calnelor.jooq.tables.CloudshellTask;
import com.calnelor.jooq.tables.CloudshellTaskDesignSchemes;
import com.calnelor.jooq.tables.CloudshellTaskOperation;
import com.calnelor.jooq.tables.CloudshellUserAccountSchemeExtra;
import com.calnelor.jooq.tables.SsoConf;

import java.util.Arrays;
import java.util.List;

import org.jooq.Table;
import org.jooq.impl.SchemaImpl;

/**
 * The default schema: the tables live in the database the data source names.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class DefaultSchema extends SchemaImpl {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>DEFAULT_SCHEMA</code>
     */
    public static final DefaultSchema DEFAULT_SCHEMA = new DefaultSchema();

    /**
     * 租户表
     */
    public final BssTenant BSS_TENANT = BssTenant.BSS_TENANT;

    /**
     * The table <code>cloudshell_task</code>.
     */
    public final CloudshellTask CLOUDSHELL_TASK = CloudshellTask.CLOUDSHELL_TASK;

    /**
     * The table <code>cloudshell_task_design_schemes</code>.
     */
    public final CloudshellTaskDesignSchemes CLOUDSHELL_TASK_DESIGN_SCHEMES = CloudshellTaskDesignSchemes.CLOUDSHELL_TASK_DESIGN_SCHEMES;

    /**
     * The table <code>cloudshell_task_operation</code>.
     */
    public final CloudshellTaskOperation CLOUDSHELL_TASK_OPERATION = CloudshellTaskOperation.CLOUDSHELL_TASK_OPERATION;

    /**
     * 用户账号额外信息
     */
    public final CloudshellUserAccountSchemeExtra CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA = CloudshellUserAccountSchemeExtra.CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA;

    /**
     * SSO 配置表
     */
    public final SsoConf SSO_CONF = SsoConf.SSO_CONF;

    /**
     * No further instances allowed
     */
    private DefaultSchema() {
        // The null argument leaves the schema without a parent catalog. The private constructor
        // makes DEFAULT_SCHEMA the only instance, and every table class returns that instance from
        // getSchema.
        super("", null);
    }

    @Override
    public final List<Table<?>> getTables() {
        // Each call builds a new fixed-size list, so add or remove on it throws
        // UnsupportedOperationException. A table added to the schema must be listed here as well
        // as given a field above, or schema-wide metadata will not include it.
        return Arrays.<Table<?>>asList(
            BssTenant.BSS_TENANT,
            CloudshellTask.CLOUDSHELL_TASK,
            CloudshellTaskDesignSchemes.CLOUDSHELL_TASK_DESIGN_SCHEMES,
            CloudshellTaskOperation.CLOUDSHELL_TASK_OPERATION,
            CloudshellUserAccountSchemeExtra.CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA,
            SsoConf.SSO_CONF);
    }
}
