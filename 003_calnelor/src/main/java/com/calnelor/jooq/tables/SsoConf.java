/*
 * Describes the single sign-on configuration table to jOOQ as seventeen typed columns, a primary
 * key on id, and factories for aliasing and renaming the table inside queries. The static SSO_CONF
 * instance is the base reference. The alias constructors and as() wrap an existing reference,
 * while rename() builds an unaliased copy under a new name. Only id is declared NOT NULL, and
 * tenant_id is a plain nullable BIGINT with no key declared on it. Address columns are
 * VARCHAR(255), while certificate, extend_config and saml_authn_request are CLOB, so they can hold
 * text longer than 255 characters.
 */
package com.calnelor.jooq.tables;

import com.calnelor.jooq.DefaultSchema;
import com.calnelor.jooq.tables.records.SsoConfRecord;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Name;
import org.jooq.Row17;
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
 * SSO 配置表
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class SsoConf extends TableImpl<SsoConfRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>sso_conf</code>
     */
    public static final SsoConf SSO_CONF = new SsoConf();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<SsoConfRecord> getRecordType() {
        // jOOQ uses this class when it creates records for rows of this table.
        return SsoConfRecord.class;
    }

    /**
     * The column <code>sso_conf.id</code>. ID
     */
    public final TableField<SsoConfRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false), this, "ID");

    /**
     * The column <code>sso_conf.name</code>. 名称
     */
    public final TableField<SsoConfRecord, String> NAME = createField(DSL.name("name"), SQLDataType.VARCHAR(255), this, "名称");

    /**
     * The column <code>sso_conf.tenant_id</code>. 租户id
     */
    public final TableField<SsoConfRecord, Long> TENANT_ID = createField(DSL.name("tenant_id"), SQLDataType.BIGINT, this, "租户id");

    /**
     * The column <code>sso_conf.protocol_type</code>. 协议类型
     */
    public final TableField<SsoConfRecord, String> PROTOCOL_TYPE = createField(DSL.name("protocol_type"), SQLDataType.VARCHAR(255), this, "协议类型");

    /**
     * The column <code>sso_conf.status</code>. 状态
     */
    public final TableField<SsoConfRecord, Integer> STATUS = createField(DSL.name("status"), SQLDataType.INTEGER, this, "状态");

    /**
     * The column <code>sso_conf.authorize_url</code>. SSO 认证接口地址
     */
    public final TableField<SsoConfRecord, String> AUTHORIZE_URL = createField(DSL.name("authorize_url"), SQLDataType.VARCHAR(255), this, "SSO 认证接口地址");

    /**
     * The column <code>sso_conf.callback_url</code>. SSO 认证通过后回调接口地址
     */
    public final TableField<SsoConfRecord, String> CALLBACK_URL = createField(DSL.name("callback_url"), SQLDataType.VARCHAR(255), this, "SSO 认证通过后回调接口地址");

    /**
     * The column <code>sso_conf.callback_redirect_uri</code>. SSO 认证通过后回调跳转地址
     */
    public final TableField<SsoConfRecord, String> CALLBACK_REDIRECT_URI = createField(DSL.name("callback_redirect_uri"), SQLDataType.VARCHAR(255), this, "SSO 认证通过后回调跳转地址");

    /**
     * The column <code>sso_conf.certificate</code>. 认证证书
     */
    public final TableField<SsoConfRecord, String> CERTIFICATE = createField(DSL.name("certificate"), SQLDataType.CLOB, this, "认证证书");

    /**
     * The column <code>sso_conf.extend_config</code>. 扩展配置
     */
    public final TableField<SsoConfRecord, String> EXTEND_CONFIG = createField(DSL.name("extend_config"), SQLDataType.CLOB, this, "扩展配置");

    /**
     * The column <code>sso_conf.saml_authn_request</code>. SAML AuthnRequest 标签
     */
    public final TableField<SsoConfRecord, String> SAML_AUTHN_REQUEST = createField(DSL.name("saml_authn_request"), SQLDataType.CLOB, this, "SAML AuthnRequest 标签");

    /**
     * The column <code>sso_conf.login_off_url</code>. 登出跳转地址
     */
    public final TableField<SsoConfRecord, String> LOGIN_OFF_URL = createField(DSL.name("login_off_url"), SQLDataType.VARCHAR(255), this, "登出跳转地址");

    /**
     * The column <code>sso_conf.user_info_url</code>. 获取用户信息地址
     */
    public final TableField<SsoConfRecord, String> USER_INFO_URL = createField(DSL.name("user_info_url"), SQLDataType.VARCHAR(255), this, "获取用户信息地址");

    /**
     * The column <code>sso_conf.created_by</code>. 创建人
     */
    public final TableField<SsoConfRecord, String> CREATED_BY = createField(DSL.name("created_by"), SQLDataType.VARCHAR(255), this, "创建人");

    /**
     * The column <code>sso_conf.created_at</code>. 创建时间
     */
    public final TableField<SsoConfRecord, LocalDateTime> CREATED_AT = createField(DSL.name("created_at"), SQLDataType.LOCALDATETIME(6), this, "创建时间");

    /**
     * The column <code>sso_conf.modified_by</code>. 修改人
     */
    public final TableField<SsoConfRecord, String> MODIFIED_BY = createField(DSL.name("modified_by"), SQLDataType.VARCHAR(255), this, "修改人");

    /**
     * The column <code>sso_conf.modified_at</code>. 修改时间
     */
    public final TableField<SsoConfRecord, LocalDateTime> MODIFIED_AT = createField(DSL.name("modified_at"), SQLDataType.LOCALDATETIME(6), this, "修改时间");

    private SsoConf(Name alias, Table<SsoConfRecord> aliased) {
        // Shared by the public constructors and by as and rename. It passes no parameters, which
        // is the plain-table case.
        this(alias, aliased, null);
    }

    private SsoConf(Name alias, Table<SsoConfRecord> aliased, Field<?>[] parameters) {
        // The arguments are the name, a null schema (getSchema is overridden), the aliased table
        // or null, the parameters and the table comment. The seventeen column fields are
        // initialised after this call, in declaration order, which sets each column's index.
        super(alias, null, aliased, parameters, DSL.comment("SSO 配置表"), TableOptions.table());
    }

    /**
     * Create an aliased <code>sso_conf</code> table reference
     */
    public SsoConf(String alias) {
        // Builds an alias over SSO_CONF. For example, new SsoConf("s") refers to sso_conf under
        // the alias s, and its columns are qualified as s.id, s.tenant_id, s.status.
        this(DSL.name(alias), SSO_CONF);
    }

    /**
     * Create an aliased <code>sso_conf</code> table reference
     */
    public SsoConf(Name alias) {
        // Same as the String form, but the Name is used as built.
        this(alias, SSO_CONF);
    }

    /**
     * Create a <code>sso_conf</code> table reference
     */
    public SsoConf() {
        // This is the base reference named sso_conf; SSO_CONF itself is built through here while
        // the class initialises.
        this(DSL.name("sso_conf"), null);
    }

    @Override
    public Schema getSchema() {
        // Every reference, aliased or renamed, reports the one shared schema.
        return DefaultSchema.DEFAULT_SCHEMA;
    }

    @Override
    public UniqueKey<SsoConfRecord> getPrimaryKey() {
        // Built on each call against SSO_CONF's ID rather than this reference's column, so an
        // alias reports the key on the unaliased table. The final true marks the key as enforced.
        return Internal.createUniqueKey(SsoConf.SSO_CONF, DSL.name("KEY_sso_conf_PRIMARY"), new TableField[] { SsoConf.SSO_CONF.ID }, true);
    }

    @Override
    public List<UniqueKey<SsoConfRecord>> getKeys() {
        // Wraps the primary key alone in a one-element fixed-size list, since no other unique key
        // is declared.
        return Arrays.<UniqueKey<SsoConfRecord>>asList(Internal.createUniqueKey(SsoConf.SSO_CONF, DSL.name("KEY_sso_conf_PRIMARY"), new TableField[] { SsoConf.SSO_CONF.ID }, true));
    }

    @Override
    public SsoConf as(String alias) {
        // Wraps this reference, so an alias of an alias keeps the earlier alias as its aliased
        // table.
        return new SsoConf(DSL.name(alias), this);
    }

    @Override
    public SsoConf as(Name alias) {
        // Name-based counterpart of the String overload.
        return new SsoConf(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public SsoConf rename(String name) {
        // A null aliased table makes a new base table with all seventeen columns under the given
        // name. For example, rename("sso_conf_copy") targets a table of that name.
        return new SsoConf(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public SsoConf rename(Name name) {
        // Name-based counterpart of the String overload, giving the same unaliased result.
        return new SsoConf(name, null);
    }

    // -------------------------------------------------------------------------
    // Row17 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row17<Long, String, Long, String, Integer, String, String, String, String, String, String, String, String, String, LocalDateTime, String, LocalDateTime> fieldsRow() {
        // The cast only lines up while the type list matches the columns in count and order. Id is
        // Long first, then name, then tenant_id as Long, protocol_type, and status as Integer.
        // Nine Strings follow, from authorize_url through created_by, and modified_at as
        // LocalDateTime comes last. Changing a column means updating both.
        return (Row17) super.fieldsRow();
    }
}
