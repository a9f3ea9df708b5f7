/*
 * Describes the tenant table to jOOQ as fifteen typed columns, a primary key on tenant_id, and the
 * factories jOOQ calls to alias or rename the table inside a query. The static BSS_TENANT instance
 * is the base reference. The alias constructors and as() wrap an existing reference, while
 * rename() builds a fresh unaliased one. Only tenant_id, tenant_name, tenant_code and status are
 * declared NOT NULL. Every reference reports DefaultSchema.DEFAULT_SCHEMA as its schema and
 * BssTenantRecord as the type that rows are mapped into.
 */
package com.calnelor.jooq.tables;

import com.calnelor.jooq.DefaultSchema;
import com.calnelor.jooq.tables.records.BssTenantRecord;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Name;
import org.jooq.Row15;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * 租户表
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class BssTenant extends TableImpl<BssTenantRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>bss_tenant</code>
     */
    public static final BssTenant BSS_TENANT = new BssTenant();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<BssTenantRecord> getRecordType() {
        // jOOQ uses this class whenever it creates records for rows selected from, or inserted
        // into, this table.
        return BssTenantRecord.class;
    }

    /**
     * The column <code>bss_tenant.tenant_id</code>. 租户ID
     */
    public final TableField<BssTenantRecord, Long> TENANT_ID = createField(DSL.name("tenant_id"), SQLDataType.BIGINT.nullable(false), this, "租户ID");

    /**
     * The column <code>bss_tenant.tenant_name</code>. 租户名称
     */
    public final TableField<BssTenantRecord, String> TENANT_NAME = createField(DSL.name("tenant_name"), SQLDataType.VARCHAR(255).nullable(false), this, "租户名称");

    /**
     * The column <code>bss_tenant.tenant_code</code>. 编码
     */
    public final TableField<BssTenantRecord, String> TENANT_CODE = createField(DSL.name("tenant_code"), SQLDataType.VARCHAR(255).nullable(false), this, "编码");

    /**
     * The column <code>bss_tenant.tenant_desc</code>. 描述
     */
    public final TableField<BssTenantRecord, String> TENANT_DESC = createField(DSL.name("tenant_desc"), SQLDataType.VARCHAR(255), this, "描述");

    /**
     * The column <code>bss_tenant.operate_reason</code>. 操作原因
     */
    public final TableField<BssTenantRecord, String> OPERATE_REASON = createField(DSL.name("operate_reason"), SQLDataType.VARCHAR(255), this, "操作原因");

    /**
     * The column <code>bss_tenant.settled_origin</code>. 入驻来源
     */
    public final TableField<BssTenantRecord, String> SETTLED_ORIGIN = createField(DSL.name("settled_origin"), SQLDataType.VARCHAR(255), this, "入驻来源");

    /**
     * The column <code>bss_tenant.tenant_logo</code>. 租户LOGO
     */
    public final TableField<BssTenantRecord, String> TENANT_LOGO = createField(DSL.name("tenant_logo"), SQLDataType.VARCHAR(255), this, "租户LOGO");

    /**
     * The column <code>bss_tenant.status</code>. 状态
     */
    public final TableField<BssTenantRecord, Short> STATUS = createField(DSL.name("status"), SQLDataType.SMALLINT.nullable(false), this, "状态");

    /**
     * The column <code>bss_tenant.status_time</code>. 状态变更时间
     */
    public final TableField<BssTenantRecord, LocalDateTime> STATUS_TIME = createField(DSL.name("status_time"), SQLDataType.LOCALDATETIME(6), this, "状态变更时间");

    /**
     * The column <code>bss_tenant.create_user_id</code>. 创建人
     */
    public final TableField<BssTenantRecord, String> CREATE_USER_ID = createField(DSL.name("create_user_id"), SQLDataType.VARCHAR(255), this, "创建人");

    /**
     * The column <code>bss_tenant.create_user_name</code>. 创建用户
     */
    public final TableField<BssTenantRecord, String> CREATE_USER_NAME = createField(DSL.name("create_user_name"), SQLDataType.VARCHAR(255), this, "创建用户");

    /**
     * The column <code>bss_tenant.create_time</code>. 创建时间
     */
    public final TableField<BssTenantRecord, LocalDateTime> CREATE_TIME = createField(DSL.name("create_time"), SQLDataType.LOCALDATETIME(6), this, "创建时间");

    /**
     * The column <code>bss_tenant.update_user_id</code>. 更新人
     */
    public final TableField<BssTenantRecord, String> UPDATE_USER_ID = createField(DSL.name("update_user_id"), SQLDataType.VARCHAR(255), this, "更新人");

    /**
     * The column <code>bss_tenant.update_user_name</code>. 更新用户
     */
    public final TableField<BssTenantRecord, String> UPDATE_USER_NAME = createField(DSL.name("update_user_name"), SQLDataType.VARCHAR(255), this, "更新用户");

    /**
     * The column <code>bss_tenant.update_time</code>. 更新时间
     */
    public final TableField<BssTenantRecord, LocalDateTime> UPDATE_TIME = createField(DSL.name("update_time"), SQLDataType.LOCALDATETIME(6), this, "更新时间");

    // This two-argument form is used by every public constructor and by as and rename. It supplies
    // no parameters, which is the plain-table case.
    private BssTenant(Name alias, Table<BssTenantRecord> aliased) {
        this(alias, aliased, null);
    }

    private BssTenant(Name alias, Table<BssTenantRecord> aliased, Field<?>[] parameters) {
        // The arguments are the name, a null schema (getSchema is overridden instead), the table
        // being aliased (null for a base table), the parameters, and the table comment. A non-null
        // aliased table makes jOOQ render this reference as that table under the alias name.
        super(alias, null, aliased, parameters, DSL.comment("租户表"), TableOptions.table());
    }

    /**
     * Create an aliased <code>bss_tenant</code> table reference
     */
    public BssTenant(String alias) {
        // Builds an alias over the shared BSS_TENANT. For example, new BssTenant("t") refers to
        // bss_tenant under the alias t, and its columns are qualified as t.tenant_id, t.status and
        // so on.
        this(DSL.name(alias), BSS_TENANT);
    }

    /**
     * Create an aliased <code>bss_tenant</code> table reference
     */
    public BssTenant(Name alias) {
        // Same as the String form, but takes an already-built Name, which is used unchanged.
        this(alias, BSS_TENANT);
    }

    /**
     * Create a <code>bss_tenant</code> table reference
     */
    public BssTenant() {
        // No aliased table is given, so this is the base reference named bss_tenant. The static
        // BSS_TENANT itself is built through this constructor while the class initialises.
        this(DSL.name("bss_tenant"), null);
    }

    @Override
    public Schema getSchema() {
        // Returns the shared schema rather than one passed in, so aliases and renamed copies all
        // report the same schema.
        return DefaultSchema.DEFAULT_SCHEMA;
    }

    @Override
    public UniqueKey<BssTenantRecord> getPrimaryKey() {
        // A new key is built on each call, always against BSS_TENANT's TENANT_ID rather than this
        // reference's column, so an alias reports the key on the unaliased table. The final true
        // marks the key as enforced.
        return Internal.createUniqueKey(BssTenant.BSS_TENANT, DSL.name("KEY_bss_tenant_PRIMARY"), new TableField[] { BssTenant.BSS_TENANT.TENANT_ID }, true);
    }

    @Override
    public List<UniqueKey<BssTenantRecord>> getKeys() {
        // Wraps the same single primary key in a one-element fixed-size list. No other unique key
        // is declared, so getKeys and getPrimaryKey describe the same column.
        return Arrays.<UniqueKey<BssTenantRecord>>asList(Internal.createUniqueKey(BssTenant.BSS_TENANT, DSL.name("KEY_bss_tenant_PRIMARY"), new TableField[] { BssTenant.BSS_TENANT.TENANT_ID }, true));
    }

    @Override
    public BssTenant as(String alias) {
        // Wraps this reference, not BSS_TENANT, so aliasing an alias yields a reference whose
        // aliased table is the earlier alias.
        return new BssTenant(DSL.name(alias), this);
    }

    @Override
    public BssTenant as(Name alias) {
        return new BssTenant(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public BssTenant rename(String name) {
        // A null aliased table makes this a new base table that carries every column definition
        // under the given name. For example, rename("bss_tenant_archive") targets a table of that
        // name with the same fifteen columns.
        return new BssTenant(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public BssTenant rename(Name name) {
        return new BssTenant(name, null);
    }

    // -------------------------------------------------------------------------
    // Row15 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row15<Long, String, String, String, String, String, String, Short, LocalDateTime, String, String, LocalDateTime, String, String, LocalDateTime> fieldsRow() {
        // The cast only lines up while the generic list matches the columns above in count and
        // order: fifteen in all, tenant_id as Long first, status as Short eighth, update_time as
        // LocalDateTime last. Adding, removing or reordering a column means updating both the
        // interface and its type list.
        return (Row15) super.fieldsRow();
    }
}
