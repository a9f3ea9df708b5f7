/*
 * Holds one row of the tenant table as a mutable jOOQ record whose fifteen values sit in slots 0
 * to 14. Every named getter and setter reads or writes one slot by index. The positional Record15
 * members (fieldN, componentN, valueN and values) all delegate to those named accessors, so slot
 * N-1 always lines up with fieldN. Extending UpdatableRecordImpl lets an attached record be
 * stored, refreshed or deleted through its single-column Long primary key. Writes through any path
 * go through set, which marks the slot changed and so decides which columns a later store sends.
 */
package com.calnelor.jooq.tables.records;

import com.calnelor.jooq.tables.BssTenant;

import java.time.LocalDateTime;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record15;
import org.jooq.Row15;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * 租户表
 */
public class BssTenantRecord extends UpdatableRecordImpl<BssTenantRecord> implements Record15<Long, String, String, String, String, String, String, Short, LocalDateTime, String, String, LocalDateTime, String, String, LocalDateTime> {

    /**
     * Fixed version for Java serialization, so a record serialized by one build of this class
     * deserializes in another as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 租户ID
     */
    public BssTenantRecord setTenantId(Long value) {
        set(0, value);
        // Returning the record lets setter calls chain, for example new
        // BssTenantRecord().setTenantName(name).setStatus(status).
        return this;
    }

    /**
     * 租户ID
     */
    public Long getTenantId() {
        // The cast relies on slot 0 holding a Long. An unset or null slot returns null, so callers
        // must not unbox it blindly.
        return (Long) get(0);
    }

    /**
     * 租户名称
     */
    public BssTenantRecord setTenantName(String value) {
        set(1, value);
        return this;
    }

    /**
     * 租户名称
     */
    public String getTenantName() {
        return (String) get(1);
    }

    /**
     * 编码
     */
    public BssTenantRecord setTenantCode(String value) {
        set(2, value);
        return this;
    }

    /**
     * 编码
     */
    public String getTenantCode() {
        // Slot 2, paired with field3; the record itself enforces no uniqueness or format on the
        // code.
        return (String) get(2);
    }

    /**
     * 描述
     */
    public BssTenantRecord setTenantDesc(String value) {
        set(3, value);
        return this;
    }

    /**
     * 描述
     */
    public String getTenantDesc() {
        return (String) get(3);
    }

    /**
     * 操作原因
     */
    public BssTenantRecord setOperateReason(String value) {
        set(4, value);
        return this;
    }

    /**
     * 操作原因
     */
    public String getOperateReason() {
        return (String) get(4);
    }

    /**
     * 入驻来源
     */
    public BssTenantRecord setSettledOrigin(String value) {
        set(5, value);
        return this;
    }

    /**
     * 入驻来源
     */
    public String getSettledOrigin() {
        return (String) get(5);
    }

    /**
     * 租户LOGO
     */
    public BssTenantRecord setTenantLogo(String value) {
        set(6, value);
        return this;
    }

    /**
     * 租户LOGO
     */
    public String getTenantLogo() {
        return (String) get(6);
    }

    /**
     * 状态
     */
    public BssTenantRecord setStatus(Short value) {
        set(7, value);
        // Slot 7 lines up with field8, component8 and value8, because positional members count
        // from 1 while slots count from 0.
        return this;
    }

    /**
     * 状态
     */
    public Short getStatus() {
        // Status is a Short here, so comparing it against an int literal widens it, while passing
        // an int to setStatus needs an explicit (short) cast.
        return (Short) get(7);
    }

    /**
     * 状态变更时间
     */
    public BssTenantRecord setStatusTime(LocalDateTime value) {
        set(8, value);
        return this;
    }

    /**
     * 状态变更时间
     */
    public LocalDateTime getStatusTime() {
        // Nothing in this record ties this timestamp to setStatus; callers that change the status
        // set it themselves.
        return (LocalDateTime) get(8);
    }

    /**
     * 创建人
     */
    public BssTenantRecord setCreateUserId(String value) {
        set(9, value);
        return this;
    }

    /**
     * 创建人
     */
    public String getCreateUserId() {
        return (String) get(9);
    }

    /**
     * 创建用户
     */
    public BssTenantRecord setCreateUserName(String value) {
        set(10, value);
        return this;
    }

    /**
     * 创建用户
     */
    public String getCreateUserName() {
        return (String) get(10);
    }

    /**
     * 创建时间
     */
    public BssTenantRecord setCreateTime(LocalDateTime value) {
        set(11, value);
        return this;
    }

    /**
     * 创建时间
     */
    public LocalDateTime getCreateTime() {
        // Like the other timestamps, this is a LocalDateTime with no zone or offset, and the
        // record does no conversion on read or write.
        return (LocalDateTime) get(11);
    }

    /**
     * 更新人
     */
    public BssTenantRecord setUpdateUserId(String value) {
        set(12, value);
        return this;
    }

    /**
     * 更新人
     */
    public String getUpdateUserId() {
        return (String) get(12);
    }

    /**
     * 更新用户
     */
    public BssTenantRecord setUpdateUserName(String value) {
        set(13, value);
        return this;
    }

    /**
     * 更新用户
     */
    public String getUpdateUserName() {
        return (String) get(13);
    }

    /**
     * 更新时间
     */
    public BssTenantRecord setUpdateTime(LocalDateTime value) {
        set(14, value);
        return this;
    }

    /**
     * 更新时间
     */
    public LocalDateTime getUpdateTime() {
        // Slot 14 is the last slot; field15, component15 and value15 all resolve to it.
        return (LocalDateTime) get(14);
    }

    @Override
    public Record1<Long> key() {
        // The raw cast assumes the table's primary key is exactly one Long column. The returned
        // record holds only the key value, which jOOQ uses to locate the row on update, refresh
        // and delete.
        return (Record1) super.key();
    }

    @Override
    public Row15<Long, String, String, String, String, String, String, Short, LocalDateTime, String, String, LocalDateTime, String, String, LocalDateTime> fieldsRow() {
        // Returns the table's column references in declared order, for use in row-value SQL such
        // as multi-column comparisons. The cast holds only while the table declares these fifteen
        // fields in this order.
        return (Row15) super.fieldsRow();
    }

    @Override
    public Row15<Long, String, String, String, String, String, String, Short, LocalDateTime, String, String, LocalDateTime, String, String, LocalDateTime> valuesRow() {
        // Unlike fieldsRow, this row carries the record's current values as bind values, in the
        // same order.
        return (Row15) super.valuesRow();
    }

    @Override
    public Field<Long> field1() {
        // field1 names the column kept in slot 0, and each fieldN below returns the table column
        // for slot N-1.
        return BssTenant.BSS_TENANT.TENANT_ID;
    }

    @Override
    public Field<String> field2() {
        return BssTenant.BSS_TENANT.TENANT_NAME;
    }

    @Override
    public Field<String> field3() {
        return BssTenant.BSS_TENANT.TENANT_CODE;
    }

    @Override
    public Field<String> field4() {
        return BssTenant.BSS_TENANT.TENANT_DESC;
    }

    @Override
    public Field<String> field5() {
        return BssTenant.BSS_TENANT.OPERATE_REASON;
    }

    @Override
    public Field<String> field6() {
        return BssTenant.BSS_TENANT.SETTLED_ORIGIN;
    }

    @Override
    public Field<String> field7() {
        return BssTenant.BSS_TENANT.TENANT_LOGO;
    }

    @Override
    public Field<Short> field8() {
        // The Short status column, matching slot 7 used by setStatus and getStatus.
        return BssTenant.BSS_TENANT.STATUS;
    }

    @Override
    public Field<LocalDateTime> field9() {
        return BssTenant.BSS_TENANT.STATUS_TIME;
    }

    @Override
    public Field<String> field10() {
        return BssTenant.BSS_TENANT.CREATE_USER_ID;
    }

    @Override
    public Field<String> field11() {
        return BssTenant.BSS_TENANT.CREATE_USER_NAME;
    }

    @Override
    public Field<LocalDateTime> field12() {
        return BssTenant.BSS_TENANT.CREATE_TIME;
    }

    @Override
    public Field<String> field13() {
        return BssTenant.BSS_TENANT.UPDATE_USER_ID;
    }

    @Override
    public Field<String> field14() {
        return BssTenant.BSS_TENANT.UPDATE_USER_NAME;
    }

    @Override
    public Field<LocalDateTime> field15() {
        return BssTenant.BSS_TENANT.UPDATE_TIME;
    }

    @Override
    public Long component1() {
        // componentN methods back Kotlin destructuring and read through the named getters, so they
        // always agree with valueN and the getters.
        return getTenantId();
    }

    @Override
    public String component2() {
        return getTenantName();
    }

    @Override
    public String component3() {
        return getTenantCode();
    }

    @Override
    public String component4() {
        return getTenantDesc();
    }

    @Override
    public String component5() {
        return getOperateReason();
    }

    @Override
    public String component6() {
        return getSettledOrigin();
    }

    @Override
    public String component7() {
        return getTenantLogo();
    }

    @Override
    public Short component8() {
        return getStatus();
    }

    @Override
    public LocalDateTime component9() {
        return getStatusTime();
    }

    @Override
    public String component10() {
        return getCreateUserId();
    }

    @Override
    public String component11() {
        return getCreateUserName();
    }

    @Override
    public LocalDateTime component12() {
        return getCreateTime();
    }

    @Override
    public String component13() {
        return getUpdateUserId();
    }

    @Override
    public String component14() {
        return getUpdateUserName();
    }

    @Override
    public LocalDateTime component15() {
        // Last component; a Kotlin destructuring declaration with fewer than fifteen names never
        // calls the remaining components.
        return getUpdateTime();
    }

    @Override
    public Long value1() {
        // Positional read, identical in result to component1 and getTenantId.
        return getTenantId();
    }

    @Override
    public String value2() {
        return getTenantName();
    }

    @Override
    public String value3() {
        return getTenantCode();
    }

    @Override
    public String value4() {
        return getTenantDesc();
    }

    @Override
    public String value5() {
        return getOperateReason();
    }

    @Override
    public String value6() {
        return getSettledOrigin();
    }

    @Override
    public String value7() {
        return getTenantLogo();
    }

    @Override
    public Short value8() {
        return getStatus();
    }

    @Override
    public LocalDateTime value9() {
        return getStatusTime();
    }

    @Override
    public String value10() {
        return getCreateUserId();
    }

    @Override
    public String value11() {
        return getCreateUserName();
    }

    @Override
    public LocalDateTime value12() {
        return getCreateTime();
    }

    @Override
    public String value13() {
        return getUpdateUserId();
    }

    @Override
    public String value14() {
        return getUpdateUserName();
    }

    @Override
    public LocalDateTime value15() {
        // Slot 14 read; for every N, valueN and componentN return the same value.
        return getUpdateTime();
    }

    @Override
    public BssTenantRecord value1(Long value) {
        // Positional write that delegates to the named setter, so the change flag is set exactly
        // as setTenantId would set it.
        setTenantId(value);
        return this;
    }

    @Override
    public BssTenantRecord value2(String value) {
        setTenantName(value);
        return this;
    }

    @Override
    public BssTenantRecord value3(String value) {
        setTenantCode(value);
        return this;
    }

    @Override
    public BssTenantRecord value4(String value) {
        setTenantDesc(value);
        return this;
    }

    @Override
    public BssTenantRecord value5(String value) {
        setOperateReason(value);
        return this;
    }

    @Override
    public BssTenantRecord value6(String value) {
        setSettledOrigin(value);
        return this;
    }

    @Override
    public BssTenantRecord value7(String value) {
        setTenantLogo(value);
        return this;
    }

    @Override
    public BssTenantRecord value8(Short value) {
        // Takes a Short like setStatus and has no int overload, so integer constants need a
        // (short) cast.
        setStatus(value);
        return this;
    }

    @Override
    public BssTenantRecord value9(LocalDateTime value) {
        setStatusTime(value);
        return this;
    }

    @Override
    public BssTenantRecord value10(String value) {
        setCreateUserId(value);
        return this;
    }

    @Override
    public BssTenantRecord value11(String value) {
        setCreateUserName(value);
        return this;
    }

    @Override
    public BssTenantRecord value12(LocalDateTime value) {
        setCreateTime(value);
        return this;
    }

    @Override
    public BssTenantRecord value13(String value) {
        setUpdateUserId(value);
        return this;
    }

    @Override
    public BssTenantRecord value14(String value) {
        setUpdateUserName(value);
        return this;
    }

    @Override
    public BssTenantRecord value15(LocalDateTime value) {
        setUpdateTime(value);
        // Returning this lets calls such as value8(s).value9(t) chain on the same record.
        return this;
    }

    @Override
    public BssTenantRecord values(Long value1, String value2, String value3, String value4, String value5, String value6, String value7, Short value8, LocalDateTime value9, String value10, String value11, LocalDateTime value12, String value13, String value14, LocalDateTime value15) {
        // Applies all fifteen values in field order, overwriting every slot and marking each one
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
        return this;
    }

    /**
     * Create a detached BssTenantRecord
     */
    public BssTenantRecord() {
        // Binds the record to the table singleton with no configuration. It must be attached, for
        // example through a DSLContext, before store or delete can reach a database.
        super(BssTenant.BSS_TENANT);
    }

    /**
     * Create a detached, initialised BssTenantRecord
     */
    public BssTenantRecord(Long tenantId, String tenantName, String tenantCode, String tenantDesc, String operateReason, String settledOrigin, String tenantLogo, Short status, LocalDateTime statusTime, String createUserId, String createUserName, LocalDateTime createTime, String updateUserId, String updateUserName, LocalDateTime updateTime) {
        // Same table binding as the no-argument constructor; the record stays detached.
        super(BssTenant.BSS_TENANT);

        // Every slot is set, even to null, so all fifteen are marked changed. A later insert then
        // names each column explicitly instead of falling back to database defaults.
        setTenantId(tenantId);
        setTenantName(tenantName);
        setTenantCode(tenantCode);
        setTenantDesc(tenantDesc);
        setOperateReason(operateReason);
        setSettledOrigin(settledOrigin);
        setTenantLogo(tenantLogo);
        setStatus(status);
        setStatusTime(statusTime);
        setCreateUserId(createUserId);
        setCreateUserName(createUserName);
        setCreateTime(createTime);
        setUpdateUserId(updateUserId);
        setUpdateUserName(updateUserName);
        // setUpdateTime runs last only to follow slot order; each call touches just its own slot,
        // so the sequence does not change the result.
        setUpdateTime(updateTime);
    }
}
