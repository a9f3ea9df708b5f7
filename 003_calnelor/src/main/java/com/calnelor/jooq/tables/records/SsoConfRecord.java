/*
 * Holds one row of the SSO configuration table as a mutable jOOQ record with seventeen values in
 * slots 0 to 16. Named getters and setters each read or write one slot by index. The positional
 * Record17 members (fieldN, componentN, valueN and values) all delegate to them, so slot N-1
 * always matches fieldN. Extending UpdatableRecordImpl lets an attached record be stored,
 * refreshed or deleted through its single-column Long primary key. All string settings, including
 * the certificate and extended configuration, are kept as plain String slots with no parsing or
 * checking here.
 */
package com.calnelor.jooq.tables.records;

import com.calnelor.jooq.tables.SsoConf;

import java.time.LocalDateTime;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record17;
import org.jooq.Row17;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * SSO 配置表
 */
public class SsoConfRecord extends UpdatableRecordImpl<SsoConfRecord> implements Record17<Long, String, Long, String, Integer, String, String, String, String, String, String, String, String, String, LocalDateTime, String, LocalDateTime> {

    /**
     * Fixed Java serialization version, so serialized records stay readable across builds while
     * the slot layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    public SsoConfRecord setId(Long value) {
        set(0, value);
        // Returning this allows chained setup, for example new
        // SsoConfRecord().setName(n).setTenantId(t).setStatus(s).
        return this;
    }

    /**
     * ID
     */
    public Long getId() {
        // Slot 0 lines up with field1, component1 and value1. A null slot yields null, so unboxing
        // it directly would throw a NullPointerException.
        return (Long) get(0);
    }

    /**
     * 名称
     */
    public SsoConfRecord setName(String value) {
        set(1, value);
        return this;
    }

    /**
     * 名称
     */
    public String getName() {
        return (String) get(1);
    }

    /**
     * 租户id
     */
    public SsoConfRecord setTenantId(Long value) {
        set(2, value);
        // The tenant id sits in slot 2 here, matching field3, whereas the tenant record keeps its
        // id in slot 0, so positional code cannot be shared between the two records.
        return this;
    }

    /**
     * 租户id
     */
    public Long getTenantId() {
        return (Long) get(2);
    }

    /**
     * 协议类型
     */
    public SsoConfRecord setProtocolType(String value) {
        set(3, value);
        // Protocol type is free text at this level; nothing in the record restricts it to
        // particular values.
        return this;
    }

    /**
     * 协议类型
     */
    public String getProtocolType() {
        return (String) get(3);
    }

    /**
     * 状态
     */
    public SsoConfRecord setStatus(Integer value) {
        set(4, value);
        // Slot 4 and field5 hold status as an Integer, unlike the Short status of the tenant
        // record, so an int literal can be passed directly.
        return this;
    }

    /**
     * 状态
     */
    public Integer getStatus() {
        // Returns null when unset. Comparing with == against another boxed Integer compares
        // references, so use equals or intValue.
        return (Integer) get(4);
    }

    /**
     * SSO 认证接口地址
     */
    public SsoConfRecord setAuthorizeUrl(String value) {
        set(5, value);
        return this;
    }

    /**
     * SSO 认证接口地址
     */
    public String getAuthorizeUrl() {
        return (String) get(5);
    }

    /**
     * SSO 认证通过后回调接口地址
     */
    public SsoConfRecord setCallbackUrl(String value) {
        set(6, value);
        return this;
    }

    /**
     * SSO 认证通过后回调接口地址
     */
    public String getCallbackUrl() {
        // Slots 6 and 7 hold two separate callback values, the callback URL and the redirect URI,
        // and each is set independently.
        return (String) get(6);
    }

    /**
     * SSO 认证通过后回调跳转地址
     */
    public SsoConfRecord setCallbackRedirectUri(String value) {
        set(7, value);
        return this;
    }

    /**
     * SSO 认证通过后回调跳转地址
     */
    public String getCallbackRedirectUri() {
        return (String) get(7);
    }

    /**
     * 认证证书
     */
    public SsoConfRecord setCertificate(String value) {
        set(8, value);
        // The certificate is stored as a String, and this record does no decoding or validation of
        // it.
        return this;
    }

    /**
     * 认证证书
     */
    public String getCertificate() {
        return (String) get(8);
    }

    /**
     * 扩展配置
     */
    public SsoConfRecord setExtendConfig(String value) {
        set(9, value);
        // Slot 9 holds the extended configuration as one String; its structure, if any, is not
        // interpreted here.
        return this;
    }

    /**
     * 扩展配置
     */
    public String getExtendConfig() {
        return (String) get(9);
    }

    /**
     * SAML AuthnRequest 标签
     */
    public SsoConfRecord setSamlAuthnRequest(String value) {
        set(10, value);
        // Slot 10, paired with field11; like the other text slots, it is passed through unchanged.
        return this;
    }

    /**
     * SAML AuthnRequest 标签
     */
    public String getSamlAuthnRequest() {
        return (String) get(10);
    }

    /**
     * 登出跳转地址
     */
    public SsoConfRecord setLoginOffUrl(String value) {
        set(11, value);
        return this;
    }

    /**
     * 登出跳转地址
     */
    public String getLoginOffUrl() {
        return (String) get(11);
    }

    /**
     * 获取用户信息地址
     */
    public SsoConfRecord setUserInfoUrl(String value) {
        set(12, value);
        return this;
    }

    /**
     * 获取用户信息地址
     */
    public String getUserInfoUrl() {
        return (String) get(12);
    }

    /**
     * 创建人
     */
    public SsoConfRecord setCreatedBy(String value) {
        set(13, value);
        return this;
    }

    /**
     * 创建人
     */
    public String getCreatedBy() {
        // Slot 13 audit text, paired with field14; nothing here fills it automatically on insert.
        return (String) get(13);
    }

    /**
     * 创建时间
     */
    public SsoConfRecord setCreatedAt(LocalDateTime value) {
        set(14, value);
        return this;
    }

    /**
     * 创建时间
     */
    public LocalDateTime getCreatedAt() {
        // A LocalDateTime with no zone or offset; this record applies no conversion when reading
        // or writing it.
        return (LocalDateTime) get(14);
    }

    /**
     * 修改人
     */
    public SsoConfRecord setModifiedBy(String value) {
        set(15, value);
        return this;
    }

    /**
     * 修改人
     */
    public String getModifiedBy() {
        return (String) get(15);
    }

    /**
     * 修改时间
     */
    public SsoConfRecord setModifiedAt(LocalDateTime value) {
        set(16, value);
        return this;
    }

    /**
     * 修改时间
     */
    public LocalDateTime getModifiedAt() {
        // Slot 16 is the last slot; field17, component17 and value17 all resolve to it.
        return (LocalDateTime) get(16);
    }

    @Override
    public Record1<Long> key() {
        // The raw cast assumes a one-column Long primary key. jOOQ uses the key record's value to
        // find the row on update, refresh and delete.
        return (Record1) super.key();
    }

    @Override
    public Row17<Long, String, Long, String, Integer, String, String, String, String, String, String, String, String, String, LocalDateTime, String, LocalDateTime> fieldsRow() {
        // Column references in declared order for row-value SQL. The cast holds only while the
        // table declares exactly these seventeen fields in this order.
        return (Row17) super.fieldsRow();
    }

    @Override
    public Row17<Long, String, Long, String, Integer, String, String, String, String, String, String, String, String, String, LocalDateTime, String, LocalDateTime> valuesRow() {
        // Same order as fieldsRow, but holding the record's current values as bind values rather
        // than column references.
        return (Row17) super.valuesRow();
    }

    @Override
    public Field<Long> field1() {
        // Positional accessors count from 1 while slots count from 0, so field1 names the column
        // in slot 0.
        return SsoConf.SSO_CONF.ID;
    }

    @Override
    public Field<String> field2() {
        return SsoConf.SSO_CONF.NAME;
    }

    @Override
    public Field<Long> field3() {
        return SsoConf.SSO_CONF.TENANT_ID;
    }

    @Override
    public Field<String> field4() {
        return SsoConf.SSO_CONF.PROTOCOL_TYPE;
    }

    @Override
    public Field<Integer> field5() {
        // The Integer status column, matching slot 4 used by setStatus and getStatus.
        return SsoConf.SSO_CONF.STATUS;
    }

    @Override
    public Field<String> field6() {
        return SsoConf.SSO_CONF.AUTHORIZE_URL;
    }

    @Override
    public Field<String> field7() {
        return SsoConf.SSO_CONF.CALLBACK_URL;
    }

    @Override
    public Field<String> field8() {
        return SsoConf.SSO_CONF.CALLBACK_REDIRECT_URI;
    }

    @Override
    public Field<String> field9() {
        return SsoConf.SSO_CONF.CERTIFICATE;
    }

    @Override
    public Field<String> field10() {
        return SsoConf.SSO_CONF.EXTEND_CONFIG;
    }

    @Override
    public Field<String> field11() {
        return SsoConf.SSO_CONF.SAML_AUTHN_REQUEST;
    }

    @Override
    public Field<String> field12() {
        return SsoConf.SSO_CONF.LOGIN_OFF_URL;
    }

    @Override
    public Field<String> field13() {
        return SsoConf.SSO_CONF.USER_INFO_URL;
    }

    @Override
    public Field<String> field14() {
        return SsoConf.SSO_CONF.CREATED_BY;
    }

    @Override
    public Field<LocalDateTime> field15() {
        return SsoConf.SSO_CONF.CREATED_AT;
    }

    @Override
    public Field<String> field16() {
        return SsoConf.SSO_CONF.MODIFIED_BY;
    }

    @Override
    public Field<LocalDateTime> field17() {
        return SsoConf.SSO_CONF.MODIFIED_AT;
    }

    @Override
    public Long component1() {
        // componentN methods support Kotlin destructuring and read through the named getters, so
        // they return the same values as valueN.
        return getId();
    }

    @Override
    public String component2() {
        return getName();
    }

    @Override
    public Long component3() {
        return getTenantId();
    }

    @Override
    public String component4() {
        return getProtocolType();
    }

    @Override
    public Integer component5() {
        return getStatus();
    }

    @Override
    public String component6() {
        return getAuthorizeUrl();
    }

    @Override
    public String component7() {
        return getCallbackUrl();
    }

    @Override
    public String component8() {
        return getCallbackRedirectUri();
    }

    @Override
    public String component9() {
        return getCertificate();
    }

    @Override
    public String component10() {
        return getExtendConfig();
    }

    @Override
    public String component11() {
        return getSamlAuthnRequest();
    }

    @Override
    public String component12() {
        return getLoginOffUrl();
    }

    @Override
    public String component13() {
        return getUserInfoUrl();
    }

    @Override
    public String component14() {
        return getCreatedBy();
    }

    @Override
    public LocalDateTime component15() {
        return getCreatedAt();
    }

    @Override
    public String component16() {
        return getModifiedBy();
    }

    @Override
    public LocalDateTime component17() {
        // Last component; Kotlin destructuring with fewer names leaves the later components
        // uncalled.
        return getModifiedAt();
    }

    @Override
    public Long value1() {
        // Positional read, giving the same result as component1 and getId.
        return getId();
    }

    @Override
    public String value2() {
        return getName();
    }

    @Override
    public Long value3() {
        return getTenantId();
    }

    @Override
    public String value4() {
        return getProtocolType();
    }

    @Override
    public Integer value5() {
        return getStatus();
    }

    @Override
    public String value6() {
        return getAuthorizeUrl();
    }

    @Override
    public String value7() {
        return getCallbackUrl();
    }

    @Override
    public String value8() {
        return getCallbackRedirectUri();
    }

    @Override
    public String value9() {
        return getCertificate();
    }

    @Override
    public String value10() {
        return getExtendConfig();
    }

    @Override
    public String value11() {
        return getSamlAuthnRequest();
    }

    @Override
    public String value12() {
        return getLoginOffUrl();
    }

    @Override
    public String value13() {
        return getUserInfoUrl();
    }

    @Override
    public String value14() {
        return getCreatedBy();
    }

    @Override
    public LocalDateTime value15() {
        return getCreatedAt();
    }

    @Override
    public String value16() {
        return getModifiedBy();
    }

    @Override
    public LocalDateTime value17() {
        return getModifiedAt();
    }

    @Override
    public SsoConfRecord value1(Long value) {
        // Delegates to the named setter, so the change flag is set exactly as a direct setId call
        // would set it.
        setId(value);
        return this;
    }

    @Override
    public SsoConfRecord value2(String value) {
        setName(value);
        return this;
    }

    @Override
    public SsoConfRecord value3(Long value) {
        setTenantId(value);
        return this;
    }

    @Override
    public SsoConfRecord value4(String value) {
        setProtocolType(value);
        return this;
    }

    @Override
    public SsoConfRecord value5(Integer value) {
        // Accepts an Integer, the same type as field5, so positional and named writes to status
        // are interchangeable.
        setStatus(value);
        return this;
    }

    @Override
    public SsoConfRecord value6(String value) {
        setAuthorizeUrl(value);
        return this;
    }

    @Override
    public SsoConfRecord value7(String value) {
        setCallbackUrl(value);
        return this;
    }

    @Override
    public SsoConfRecord value8(String value) {
        setCallbackRedirectUri(value);
        return this;
    }

    @Override
    public SsoConfRecord value9(String value) {
        setCertificate(value);
        return this;
    }

    @Override
    public SsoConfRecord value10(String value) {
        setExtendConfig(value);
        return this;
    }

    @Override
    public SsoConfRecord value11(String value) {
        setSamlAuthnRequest(value);
        return this;
    }

    @Override
    public SsoConfRecord value12(String value) {
        setLoginOffUrl(value);
        return this;
    }

    @Override
    public SsoConfRecord value13(String value) {
        setUserInfoUrl(value);
        return this;
    }

    @Override
    public SsoConfRecord value14(String value) {
        setCreatedBy(value);
        return this;
    }

    @Override
    public SsoConfRecord value15(LocalDateTime value) {
        setCreatedAt(value);
        return this;
    }

    @Override
    public SsoConfRecord value16(String value) {
        setModifiedBy(value);
        return this;
    }

    @Override
    public SsoConfRecord value17(LocalDateTime value) {
        setModifiedAt(value);
        // Returns this so positional writes chain, for example value16(by).value17(at).
        return this;
    }

    @Override
    public SsoConfRecord values(Long value1, String value2, Long value3, String value4, Integer value5, String value6, String value7, String value8, String value9, String value10, String value11, String value12, String value13, String value14, LocalDateTime value15, String value16, LocalDateTime value17) {
        // Applies all seventeen values in field order, overwriting every slot and marking each one
        // changed, nulls included.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        value8(value8);
        value9(value9);
        value10(value10);
        value11(value11);
        value12(value12);
        value13(value13);
        value14(value14);
        value15(value15);
        value16(value16);
        value17(value17);
        return this;
    }

    /**
     * Create a detached SsoConfRecord
     */
    public SsoConfRecord() {
        // Binds the record to the table singleton without a configuration. It must be attached,
        // for example via a DSLContext, before store or delete can reach a database.
        super(SsoConf.SSO_CONF);
    }

    /**
     * Create a detached, initialised SsoConfRecord
     */
    public SsoConfRecord(Long id, String name, Long tenantId, String protocolType, Integer status, String authorizeUrl, String callbackUrl, String callbackRedirectUri, String certificate, String extendConfig, String samlAuthnRequest, String loginOffUrl, String userInfoUrl, String createdBy, LocalDateTime createdAt, String modifiedBy, LocalDateTime modifiedAt) {
        // Same table binding as the no-argument constructor; the record starts detached.
        super(SsoConf.SSO_CONF);

        // Each slot is set, even to null, so all seventeen are marked changed and a later insert
        // names every column instead of using database defaults.
        setId(id);
        setName(name);
        setTenantId(tenantId);
        setProtocolType(protocolType);
        setStatus(status);
        setAuthorizeUrl(authorizeUrl);
        setCallbackUrl(callbackUrl);
        setCallbackRedirectUri(callbackRedirectUri);
        setCertificate(certificate);
        setExtendConfig(extendConfig);
        setSamlAuthnRequest(samlAuthnRequest);
        setLoginOffUrl(loginOffUrl);
        setUserInfoUrl(userInfoUrl);
        setCreatedBy(createdBy);
        setCreatedAt(createdAt);
        setModifiedBy(modifiedBy);
        // setModifiedAt runs last only to follow slot order; each setter touches its own slot, so
        // the sequence has no effect on the result.
        setModifiedAt(modifiedAt);
    }
}
