/*
 * Describes the table of extra user and account details for a user account scheme to jOOQ: thirty
 * typed columns, a primary key on id, and the alias and rename factories. Only id, scheme_id and
 * status are NOT NULL. Role codes, organisation codes, extend and invoice are CLOB text. The
 * status column alone has a converter: jOOQ's EnumConverter over Byte turns the stored TINYINT
 * into a UserAccountTemporaryStatus constant by ordinal. Stored 0, the declared default, therefore
 * reads as the enum's first constant, and reordering the enum's constants changes what existing
 * rows mean.
 */
package com.calnelor.jooq.tables;

import com.calnelor.enums.cloudshell.extra.UserAccountTemporaryStatus;
import com.calnelor.jooq.DefaultSchema;
import com.calnelor.jooq.tables.records.CloudshellUserAccountSchemeExtraRecord;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Name;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.EnumConverter;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * 用户账号额外信息
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class CloudshellUserAccountSchemeExtra extends TableImpl<CloudshellUserAccountSchemeExtraRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>cloudshell_user_account_scheme_extra</code>
     */
    public static final CloudshellUserAccountSchemeExtra CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA = new CloudshellUserAccountSchemeExtra();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<CloudshellUserAccountSchemeExtraRecord> getRecordType() {
        // jOOQ creates this record class for rows read from or written to the table. The class in
        // the pojos package has the same simple name but is a separate plain value type, so each
        // import must pick the one it needs.
        return CloudshellUserAccountSchemeExtraRecord.class;
    }

    /**
     * The column <code>cloudshell_user_account_scheme_extra.id</code>. 主键id
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false), this, "主键id");

    /**
     * The column <code>cloudshell_user_account_scheme_extra.scheme_id</code>. 用户账号方案id
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, Long> SCHEME_ID = createField(DSL.name("scheme_id"), SQLDataType.BIGINT.nullable(false), this, "用户账号方案id");

    /**
     * The column <code>cloudshell_user_account_scheme_extra.existing_user_id</code>. 已存在的用户id
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, Long> EXISTING_USER_ID = createField(DSL.name("existing_user_id"), SQLDataType.BIGINT, this, "已存在的用户id");

    /**
     * The column <code>cloudshell_user_account_scheme_extra.existing_account_id</code>. 已存在的账号id
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, Long> EXISTING_ACCOUNT_ID = createField(DSL.name("existing_account_id"), SQLDataType.BIGINT, this, "已存在的账号id");

    /**
     * The column <code>cloudshell_user_account_scheme_extra.remote_user_name</code>. 用户名
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, String> REMOTE_USER_NAME = createField(DSL.name("remote_user_name"), SQLDataType.VARCHAR(255), this, "用户名");

    /**
     * The column <code>cloudshell_user_account_scheme_extra.remote_user_code</code>. 用户编码
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, String> REMOTE_USER_CODE = createField(DSL.name("remote_user_code"), SQLDataType.VARCHAR(255), this, "用户编码");

    /**
     * The column <code>cloudshell_user_account_scheme_extra.remote_user_number</code>. 用户编号
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, String> REMOTE_USER_NUMBER = createField(DSL.name("remote_user_number"), SQLDataType.VARCHAR(255), this, "用户编号");

    /**
     * The column <code>cloudshell_user_account_scheme_extra.remote_user_phone</code>. 手机号
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, String> REMOTE_USER_PHONE = createField(DSL.name("remote_user_phone"), SQLDataType.VARCHAR(64), this, "手机号");

    /**
     * The column <code>cloudshell_user_account_scheme_extra.remote_user_sex</code>. 性别
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, Integer> REMOTE_USER_SEX = createField(DSL.name("remote_user_sex"), SQLDataType.INTEGER, this, "性别");

    /**
     * The column <code>cloudshell_user_account_scheme_extra.remote_user_email_addr</code>. 邮箱
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, String> REMOTE_USER_EMAIL_ADDR = createField(DSL.name("remote_user_email_addr"), SQLDataType.VARCHAR(255), this, "邮箱");

    /**
     * The column <code>cloudshell_user_account_scheme_extra.remote_user_id_card</code>. 身份证号
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, String> REMOTE_USER_ID_CARD = createField(DSL.name("remote_user_id_card"), SQLDataType.VARCHAR(64), this, "身份证号");

    /**
     * The column <code>cloudshell_user_account_scheme_extra.remote_user_period_time</code>. 服务期
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, LocalDateTime> REMOTE_USER_PERIOD_TIME = createField(DSL.name("remote_user_period_time"), SQLDataType.LOCALDATETIME(6), this, "服务期");

    /**
     * The column <code>cloudshell_user_account_scheme_extra.remote_user_work_tel</code>. 工作电话
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, String> REMOTE_USER_WORK_TEL = createField(DSL.name("remote_user_work_tel"), SQLDataType.VARCHAR(64), this, "工作电话");

    /**
     * The column <code>cloudshell_user_account_scheme_extra.remote_contact_addr</code>. 联系地址
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, String> REMOTE_CONTACT_ADDR = createField(DSL.name("remote_contact_addr"), SQLDataType.VARCHAR(255), this, "联系地址");

    /**
     * The column <code>cloudshell_user_account_scheme_extra.remote_expired_date</code>. 有效期
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, LocalDate> REMOTE_EXPIRED_DATE = createField(DSL.name("remote_expired_date"), SQLDataType.LOCALDATE, this, "有效期");

    /**
     * The column <code>cloudshell_user_account_scheme_extra.remote_user_source_type</code>. 用户来源
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, Integer> REMOTE_USER_SOURCE_TYPE = createField(DSL.name("remote_user_source_type"), SQLDataType.INTEGER, this, "用户来源");

    /**
     * The column <code>cloudshell_user_account_scheme_extra.remote_account_phone</code>. 账号的手机号
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, String> REMOTE_ACCOUNT_PHONE = createField(DSL.name("remote_account_phone"), SQLDataType.VARCHAR(64), this, "账号的手机号");

    /**
     * The column <code>cloudshell_user_account_scheme_extra.remote_account_email</code>. 账号的邮箱号
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, String> REMOTE_ACCOUNT_EMAIL = createField(DSL.name("remote_account_email"), SQLDataType.VARCHAR(255), this, "账号的邮箱号");

    /**
     * The column <code>cloudshell_user_account_scheme_extra.remote_account_name</code>. 账号名
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, String> REMOTE_ACCOUNT_NAME = createField(DSL.name("remote_account_name"), SQLDataType.VARCHAR(255), this, "账号名");

    /**
     * The column <code>cloudshell_user_account_scheme_extra.remote_account_password</code>. 密码
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, String> REMOTE_ACCOUNT_PASSWORD = createField(DSL.name("remote_account_password"), SQLDataType.VARCHAR(255), this, "密码");

    /**
     * The column <code>cloudshell_user_account_scheme_extra.remote_account_salt</code>. 加密盐值
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, String> REMOTE_ACCOUNT_SALT = createField(DSL.name("remote_account_salt"), SQLDataType.VARCHAR(255), this, "加密盐值");

    /**
     * The column <code>cloudshell_user_account_scheme_extra.remote_account_change_password_flag</code>. 是否初始化修改密码
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, Integer> REMOTE_ACCOUNT_CHANGE_PASSWORD_FLAG = createField(DSL.name("remote_account_change_password_flag"), SQLDataType.INTEGER, this, "是否初始化修改密码");

    /**
     * The column <code>cloudshell_user_account_scheme_extra.remote_account_double_auth_flag</code>. 是否启用二步认证
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, Integer> REMOTE_ACCOUNT_DOUBLE_AUTH_FLAG = createField(DSL.name("remote_account_double_auth_flag"), SQLDataType.INTEGER, this, "是否启用二步认证");

    /**
     * The column <code>cloudshell_user_account_scheme_extra.remote_account_bind_auth_flag</code>. 是否绑定认证
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, Integer> REMOTE_ACCOUNT_BIND_AUTH_FLAG = createField(DSL.name("remote_account_bind_auth_flag"), SQLDataType.INTEGER, this, "是否绑定认证");

    /**
     * The column <code>cloudshell_user_account_scheme_extra.remote_account_passwd_length</code>. 密码长度
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, Integer> REMOTE_ACCOUNT_PASSWD_LENGTH = createField(DSL.name("remote_account_passwd_length"), SQLDataType.INTEGER, this, "密码长度");

    /**
     * The column <code>cloudshell_user_account_scheme_extra.remote_role_codes</code>. 角色编码列表
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, String> REMOTE_ROLE_CODES = createField(DSL.name("remote_role_codes"), SQLDataType.CLOB, this, "角色编码列表");

    /**
     * The column <code>cloudshell_user_account_scheme_extra.remote_org_codes</code>. 组织编码信息
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, String> REMOTE_ORG_CODES = createField(DSL.name("remote_org_codes"), SQLDataType.CLOB, this, "组织编码信息");

    /**
     * The column <code>cloudshell_user_account_scheme_extra.remote_extend</code>.
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, String> REMOTE_EXTEND = createField(DSL.name("remote_extend"), SQLDataType.CLOB, this, "");

    /**
     * The column <code>cloudshell_user_account_scheme_extra.remote_invoice</code>. 开票信息
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, String> REMOTE_INVOICE = createField(DSL.name("remote_invoice"), SQLDataType.CLOB, this, "开票信息");

    /**
     * The column <code>cloudshell_user_account_scheme_extra.status</code>. 状态
     */
    public final TableField<CloudshellUserAccountSchemeExtraRecord, UserAccountTemporaryStatus> STATUS = createField(DSL.name("status"), SQLDataType.TINYINT.nullable(false).defaultValue(DSL.field("'0'", SQLDataType.TINYINT)), this, "状态", new EnumConverter(Byte.class, UserAccountTemporaryStatus.class));

    private CloudshellUserAccountSchemeExtra(Name alias, Table<CloudshellUserAccountSchemeExtraRecord> aliased) {
        // Used by every public constructor and by as and rename. It passes no parameters, which is
        // the plain-table case.
        this(alias, aliased, null);
    }

    private CloudshellUserAccountSchemeExtra(Name alias, Table<CloudshellUserAccountSchemeExtraRecord> aliased, Field<?>[] parameters) {
        // The arguments are the name, a null schema (getSchema supplies it), the aliased table or
        // null, the parameters and the table comment. After this call returns, the column fields
        // are initialised in declaration order, and each createField call appends its column to
        // this reference. That order fixes every column's index in rows and records, so moving one
        // declaration shifts every column after it.
        super(alias, null, aliased, parameters, DSL.comment("用户账号额外信息"), TableOptions.table());
    }

    /**
     * Create an aliased <code>cloudshell_user_account_scheme_extra</code> table
     * reference
     */
    public CloudshellUserAccountSchemeExtra(String alias) {
        // Builds an alias over the shared static instance. For example, new
        // CloudshellUserAccountSchemeExtra("e") refers to the table under the alias e, and its
        // columns render as e.id, e.scheme_id, e.status.
        this(DSL.name(alias), CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA);
    }

    /**
     * Create an aliased <code>cloudshell_user_account_scheme_extra</code> table
     * reference
     */
    public CloudshellUserAccountSchemeExtra(Name alias) {
        // Same as the String form, but the Name is used exactly as built, including any quoting
        // chosen when it was made.
        this(alias, CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA);
    }

    /**
     * Create a <code>cloudshell_user_account_scheme_extra</code> table reference
     */
    public CloudshellUserAccountSchemeExtra() {
        // This is the base reference under the table's own name; the static instance is built here
        // during class initialisation. Besides the NOT NULL flag, status declares a default value,
        // while every other column other than id and scheme_id accepts null.
        this(DSL.name("cloudshell_user_account_scheme_extra"), null);
    }

    @Override
    public Schema getSchema() {
        // Aliased and renamed references all report the one shared schema, since no schema is kept
        // per instance.
        return DefaultSchema.DEFAULT_SCHEMA;
    }

    @Override
    public UniqueKey<CloudshellUserAccountSchemeExtraRecord> getPrimaryKey() {
        // Built anew on each call, always on the shared instance's ID column, so an aliased
        // reference reports the key on the unaliased table. The name passed here only labels the
        // key, and the final true marks it as enforced.
        return Internal.createUniqueKey(CloudshellUserAccountSchemeExtra.CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA, DSL.name("KEY_cloudshell_user_account_scheme_extra_PRIMARY"), new TableField[] { CloudshellUserAccountSchemeExtra.CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA.ID }, true);
    }

    @Override
    public List<UniqueKey<CloudshellUserAccountSchemeExtraRecord>> getKeys() {
        // Wraps the same single primary key in a one-element fixed-size list. No other unique key
        // is declared on this table, so scheme_id and the existing user or account ids carry no
        // uniqueness here.
        return Arrays.<UniqueKey<CloudshellUserAccountSchemeExtraRecord>>asList(Internal.createUniqueKey(CloudshellUserAccountSchemeExtra.CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA, DSL.name("KEY_cloudshell_user_account_scheme_extra_PRIMARY"), new TableField[] { CloudshellUserAccountSchemeExtra.CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA.ID }, true));
    }

    @Override
    public CloudshellUserAccountSchemeExtra as(String alias) {
        // Wraps this reference, not the static instance, so aliasing an alias keeps the chain of
        // aliases.
        return new CloudshellUserAccountSchemeExtra(DSL.name(alias), this);
    }

    @Override
    public CloudshellUserAccountSchemeExtra as(Name alias) {
        // Name-based counterpart of the String overload; the Name is not reparsed.
        return new CloudshellUserAccountSchemeExtra(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public CloudshellUserAccountSchemeExtra rename(String name) {
        // A null aliased table makes a new base table that keeps all thirty columns, including the
        // status converter and default, under the new name. For example, rename("x") targets a
        // table x with identical columns.
        return new CloudshellUserAccountSchemeExtra(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public CloudshellUserAccountSchemeExtra rename(Name name) {
        // Name-based counterpart of the String overload, giving the same unaliased result.
        return new CloudshellUserAccountSchemeExtra(name, null);
    }
}
