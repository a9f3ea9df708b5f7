/*
 * Holds one row of the cloudshell_user_account_scheme_extra table as a mutable jOOQ record. Each
 * getter and setter pair reads or writes one slot of the record by a fixed column position, from 0
 * for id up to 29 for status. Setters return the record itself, so calls can be chained. The
 * all-arguments constructor fills every slot through those same setters in position order. Because
 * the class extends UpdatableRecordImpl and is bound to the table object passed to super, an
 * attached record can be stored, refreshed or deleted by its primary key, which key() exposes as a
 * single Long column.
 */
package com.calnelor.jooq.tables.records;

import com.calnelor.enums.cloudshell.extra.UserAccountTemporaryStatus;
import com.calnelor.jooq.tables.CloudshellUserAccountSchemeExtra;

import java.time.LocalDate;
import java.time.LocalDateTime;

import org.jooq.Record1;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * 用户账号额外信息
 */
public class CloudshellUserAccountSchemeExtraRecord extends UpdatableRecordImpl<CloudshellUserAccountSchemeExtraRecord> {

    /**
     * Records are serializable through their jOOQ base class, and deserialization compares this
     * fixed version number, so changing it breaks reading of instances serialized before the
     * change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>cloudshell.cloudshell_user_account_scheme_extra.id</code>. 主键id
     */
    public CloudshellUserAccountSchemeExtraRecord setId(Long value) {
        set(0, value);
        // set(0, value) writes the first slot and, as jOOQ does for every set, flags that column
        // as changed so the next store includes it; returning this allows chains such as
        // setId(1L).setSchemeId(7L).
        return this;
    }

    /**
     * Getter for <code>cloudshell.cloudshell_user_account_scheme_extra.id</code>. 主键id
     */
    public Long getId() {
        // The cast is unchecked at compile time; the slot holds whatever was last set or fetched,
        // and it is null on a new record before setId runs or after a fetch where the column is
        // null.
        return (Long) get(0);
    }

    /**
     * Setter for <code>cloudshell.cloudshell_user_account_scheme_extra.scheme_id</code>. 用户账号方案id
     */
    public CloudshellUserAccountSchemeExtraRecord setSchemeId(Long value) {
        set(1, value);
        // Index 1 must match the scheme_id column's place in the bound table; if an index shifts
        // without the table moving with it, every accessor that uses it reads or writes a
        // neighbouring column's value.
        return this;
    }

    /**
     * Getter for <code>cloudshell.cloudshell_user_account_scheme_extra.scheme_id</code>. 用户账号方案id
     */
    public Long getSchemeId() {
        // Returns a boxed Long, so a caller that unboxes it to long gets a NullPointerException
        // when the scheme id was never set.
        return (Long) get(1);
    }

    /**
     * Setter for <code>cloudshell.cloudshell_user_account_scheme_extra.existing_user_id</code>. 已存在的用户id
     */
    public CloudshellUserAccountSchemeExtraRecord setExistingUserId(Long value) {
        set(2, value);
        // Together with index 3, this slot holds an id that refers to an existing record; the
        // setter stores null unchanged and does no lookup or validation of its own.
        return this;
    }

    /**
     * Getter for <code>cloudshell.cloudshell_user_account_scheme_extra.existing_user_id</code>. 已存在的用户id
     */
    public Long getExistingUserId() {
        return (Long) get(2);
    }

    /**
     * Setter for <code>cloudshell.cloudshell_user_account_scheme_extra.existing_account_id</code>. 已存在的账号id
     */
    public CloudshellUserAccountSchemeExtraRecord setExistingAccountId(Long value) {
        set(3, value);
        return this;
    }

    /**
     * Getter for <code>cloudshell.cloudshell_user_account_scheme_extra.existing_account_id</code>. 已存在的账号id
     */
    public Long getExistingAccountId() {
        // The getter and setter share the literal index 3, and keeping the two in step is the only
        // thing that makes a value written by one readable by the other.
        return (Long) get(3);
    }

    /**
     * Setter for <code>cloudshell.cloudshell_user_account_scheme_extra.remote_user_name</code>. 用户名
     */
    public CloudshellUserAccountSchemeExtraRecord setRemoteUserName(String value) {
        set(4, value);
        // Strings are stored exactly as passed, with no trimming, length check or escaping in the
        // record, so any column length limit shows up only when the row is written.
        return this;
    }

    /**
     * Getter for <code>cloudshell.cloudshell_user_account_scheme_extra.remote_user_name</code>. 用户名
     */
    public String getRemoteUserName() {
        return (String) get(4);
    }

    /**
     * Setter for <code>cloudshell.cloudshell_user_account_scheme_extra.remote_user_code</code>. 用户编码
     */
    public CloudshellUserAccountSchemeExtraRecord setRemoteUserCode(String value) {
        set(5, value);
        return this;
    }

    /**
     * Getter for <code>cloudshell.cloudshell_user_account_scheme_extra.remote_user_code</code>. 用户编码
     */
    public String getRemoteUserCode() {
        // Index 5 differs from the number field at index 6 only by position; because both are
        // String, swapping the two literals would silently exchange code and number without any
        // type error.
        return (String) get(5);
    }

    /**
     * Setter for <code>cloudshell.cloudshell_user_account_scheme_extra.remote_user_number</code>. 用户编号
     */
    public CloudshellUserAccountSchemeExtraRecord setRemoteUserNumber(String value) {
        set(6, value);
        return this;
    }

    /**
     * Getter for <code>cloudshell.cloudshell_user_account_scheme_extra.remote_user_number</code>. 用户编号
     */
    public String getRemoteUserNumber() {
        return (String) get(6);
    }

    /**
     * Setter for <code>cloudshell.cloudshell_user_account_scheme_extra.remote_user_phone</code>. 手机号
     */
    public CloudshellUserAccountSchemeExtraRecord setRemoteUserPhone(String value) {
        set(7, value);
        return this;
    }

    /**
     * Getter for <code>cloudshell.cloudshell_user_account_scheme_extra.remote_user_phone</code>. 手机号
     */
    public String getRemoteUserPhone() {
        // The user phone at index 7 and the account phone at index 16 are separate slots, and
        // writing one leaves the other untouched.
        return (String) get(7);
    }

    /**
     * Setter for <code>cloudshell.cloudshell_user_account_scheme_extra.remote_user_sex</code>. 性别
     */
    public CloudshellUserAccountSchemeExtraRecord setRemoteUserSex(Integer value) {
        set(8, value);
        // Sex is held as a nullable Integer code rather than an enum, so any integer is accepted
        // here and its meaning lies with whoever reads it.
        return this;
    }

    /**
     * Getter for <code>cloudshell.cloudshell_user_account_scheme_extra.remote_user_sex</code>. 性别
     */
    public Integer getRemoteUserSex() {
        // Comparing the returned Integer with == compares references; use equals, or unbox only
        // after a null check.
        return (Integer) get(8);
    }

    /**
     * Setter for <code>cloudshell.cloudshell_user_account_scheme_extra.remote_user_email_addr</code>. 邮箱
     */
    public CloudshellUserAccountSchemeExtraRecord setRemoteUserEmailAddr(String value) {
        set(9, value);
        return this;
    }

    /**
     * Getter for <code>cloudshell.cloudshell_user_account_scheme_extra.remote_user_email_addr</code>. 邮箱
     */
    public String getRemoteUserEmailAddr() {
        return (String) get(9);
    }

    /**
     * Setter for <code>cloudshell.cloudshell_user_account_scheme_extra.remote_user_id_card</code>. 身份证号
     */
    public CloudshellUserAccountSchemeExtraRecord setRemoteUserIdCard(String value) {
        set(10, value);
        // Stored as a String, so any leading zeros or trailing letters in the value are kept as
        // written.
        return this;
    }

    /**
     * Getter for <code>cloudshell.cloudshell_user_account_scheme_extra.remote_user_id_card</code>. 身份证号
     */
    public String getRemoteUserIdCard() {
        return (String) get(10);
    }

    /**
     * Setter for <code>cloudshell.cloudshell_user_account_scheme_extra.remote_user_period_time</code>. 服务期
     */
    public CloudshellUserAccountSchemeExtraRecord setRemoteUserPeriodTime(LocalDateTime value) {
        set(11, value);
        // Index 11 takes a LocalDateTime and so keeps a time of day, unlike the LocalDate at index
        // 14; this typed setter rejects the wrong java.time type at compile time, but the generic
        // set(int, Object) would not.
        return this;
    }

    /**
     * Getter for <code>cloudshell.cloudshell_user_account_scheme_extra.remote_user_period_time</code>. 服务期
     */
    public LocalDateTime getRemoteUserPeriodTime() {
        // If the slot was filled through the untyped set(int, Object) with a different type, this
        // cast throws ClassCastException when the value is read, not when it is written.
        return (LocalDateTime) get(11);
    }

    /**
     * Setter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_user_work_tel</code>. 工作电话
     */
    public CloudshellUserAccountSchemeExtraRecord setRemoteUserWorkTel(String value) {
        set(12, value);
        return this;
    }

    /**
     * Getter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_user_work_tel</code>. 工作电话
     */
    public String getRemoteUserWorkTel() {
        return (String) get(12);
    }

    /**
     * Setter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_contact_addr</code>. 联系地址
     */
    public CloudshellUserAccountSchemeExtraRecord setRemoteContactAddr(String value) {
        set(13, value);
        // Like every String setter here, this one accepts null and an empty string alike; the
        // record stores what it is given and does not tell the two apart.
        return this;
    }

    /**
     * Getter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_contact_addr</code>. 联系地址
     */
    public String getRemoteContactAddr() {
        return (String) get(13);
    }

    /**
     * Setter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_expired_date</code>. 有效期
     */
    public CloudshellUserAccountSchemeExtraRecord setRemoteExpiredDate(LocalDate value) {
        set(14, value);
        // Holds a date only, with no time or zone; how it compares with the current day is left to
        // the code that reads it.
        return this;
    }

    /**
     * Getter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_expired_date</code>. 有效期
     */
    public LocalDate getRemoteExpiredDate() {
        return (LocalDate) get(14);
    }

    /**
     * Setter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_user_source_type</code>. 用户来源
     */
    public CloudshellUserAccountSchemeExtraRecord setRemoteUserSourceType(Integer value) {
        set(15, value);
        // Source type is a bare Integer, like the sex field, and the record places no bound on its
        // range.
        return this;
    }

    /**
     * Getter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_user_source_type</code>. 用户来源
     */
    public Integer getRemoteUserSourceType() {
        return (Integer) get(15);
    }

    /**
     * Setter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_account_phone</code>. 账号的手机号
     */
    public CloudshellUserAccountSchemeExtraRecord setRemoteAccountPhone(String value) {
        set(16, value);
        return this;
    }

    /**
     * Getter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_account_phone</code>. 账号的手机号
     */
    public String getRemoteAccountPhone() {
        return (String) get(16);
    }

    /**
     * Setter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_account_email</code>. 账号的邮箱号
     */
    public CloudshellUserAccountSchemeExtraRecord setRemoteAccountEmail(String value) {
        set(17, value);
        return this;
    }

    /**
     * Getter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_account_email</code>. 账号的邮箱号
     */
    public String getRemoteAccountEmail() {
        return (String) get(17);
    }

    /**
     * Setter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_account_name</code>. 账号名
     */
    public CloudshellUserAccountSchemeExtraRecord setRemoteAccountName(String value) {
        set(18, value);
        // The account name at index 18 is distinct from the user name at index 4; the two slots
        // are set and read independently.
        return this;
    }

    /**
     * Getter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_account_name</code>. 账号名
     */
    public String getRemoteAccountName() {
        return (String) get(18);
    }

    /**
     * Setter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_account_password</code>. 密码
     */
    public CloudshellUserAccountSchemeExtraRecord setRemoteAccountPassword(String value) {
        set(19, value);
        // The password slot is written exactly as given; nothing here transforms it or combines it
        // with the salt at index 20, so any hashing is up to the caller.
        return this;
    }

    /**
     * Getter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_account_password</code>. 密码
     */
    public String getRemoteAccountPassword() {
        return (String) get(19);
    }

    /**
     * Setter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_account_salt</code>. 加密盐值
     */
    public CloudshellUserAccountSchemeExtraRecord setRemoteAccountSalt(String value) {
        set(20, value);
        // The salt sits in the same row as the password, so one store writes both when both have
        // been set.
        return this;
    }

    /**
     * Getter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_account_salt</code>. 加密盐值
     */
    public String getRemoteAccountSalt() {
        return (String) get(20);
    }

    /**
     * Setter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_account_change_password_flag</code>. 是否初始化修改密码
     */
    public CloudshellUserAccountSchemeExtraRecord setRemoteAccountChangePasswordFlag(Integer value) {
        set(21, value);
        // The change-password flag and the two flags after it are Integers, not booleans, so any
        // integer passes through unchecked and null is a third possible state.
        return this;
    }

    /**
     * Getter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_account_change_password_flag</code>. 是否初始化修改密码
     */
    public Integer getRemoteAccountChangePasswordFlag() {
        return (Integer) get(21);
    }

    /**
     * Setter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_account_double_auth_flag</code>. 是否启用二步认证
     */
    public CloudshellUserAccountSchemeExtraRecord setRemoteAccountDoubleAuthFlag(Integer value) {
        set(22, value);
        return this;
    }

    /**
     * Getter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_account_double_auth_flag</code>. 是否启用二步认证
     */
    public Integer getRemoteAccountDoubleAuthFlag() {
        return (Integer) get(22);
    }

    /**
     * Setter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_account_bind_auth_flag</code>. 是否绑定认证
     */
    public CloudshellUserAccountSchemeExtraRecord setRemoteAccountBindAuthFlag(Integer value) {
        set(23, value);
        return this;
    }

    /**
     * Getter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_account_bind_auth_flag</code>. 是否绑定认证
     */
    public Integer getRemoteAccountBindAuthFlag() {
        // As with the other flags, null comes back for a row whose column was null, so unboxing it
        // in a condition needs a null guard first.
        return (Integer) get(23);
    }

    /**
     * Setter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_account_passwd_length</code>. 密码长度
     */
    public CloudshellUserAccountSchemeExtraRecord setRemoteAccountPasswdLength(Integer value) {
        set(24, value);
        // The password length is stored separately from the password text, so the two can
        // disagree; the record never derives one from the other.
        return this;
    }

    /**
     * Getter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_account_passwd_length</code>. 密码长度
     */
    public Integer getRemoteAccountPasswdLength() {
        return (Integer) get(24);
    }

    /**
     * Setter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_role_codes</code>. 角色编码列表
     */
    public CloudshellUserAccountSchemeExtraRecord setRemoteRoleCodes(String value) {
        set(25, value);
        // Role codes occupy a single String slot rather than a collection, so any joining or
        // splitting of several codes happens outside this record.
        return this;
    }

    /**
     * Getter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_role_codes</code>. 角色编码列表
     */
    public String getRemoteRoleCodes() {
        return (String) get(25);
    }

    /**
     * Setter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_org_codes</code>. 组织编码信息
     */
    public CloudshellUserAccountSchemeExtraRecord setRemoteOrgCodes(String value) {
        set(26, value);
        return this;
    }

    /**
     * Getter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_org_codes</code>. 组织编码信息
     */
    public String getRemoteOrgCodes() {
        return (String) get(26);
    }

    /**
     * Setter for <code>cloudshell.cloudshell_user_account_scheme_extra.remote_extend</code>.
     */
    public CloudshellUserAccountSchemeExtraRecord setRemoteExtend(String value) {
        set(27, value);
        return this;
    }

    /**
     * Getter for <code>cloudshell.cloudshell_user_account_scheme_extra.remote_extend</code>.
     */
    public String getRemoteExtend() {
        // Read back as the same opaque String that was stored; the record gives it no structure.
        return (String) get(27);
    }

    /**
     * Setter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_invoice</code>. 开票信息
     */
    public CloudshellUserAccountSchemeExtraRecord setRemoteInvoice(String value) {
        set(28, value);
        return this;
    }

    /**
     * Getter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.remote_invoice</code>. 开票信息
     */
    public String getRemoteInvoice() {
        return (String) get(28);
    }

    /**
     * Setter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.status</code>. 状态
     */
    public CloudshellUserAccountSchemeExtraRecord setStatus(UserAccountTemporaryStatus value) {
        set(29, value);
        // Status is the only enum-typed slot, so callers pass UserAccountTemporaryStatus constants
        // such as INCLUSION rather than raw codes.
        return this;
    }

    /**
     * Getter for
     * <code>cloudshell.cloudshell_user_account_scheme_extra.status</code>. 状态
     */
    public UserAccountTemporaryStatus getStatus() {
        return (UserAccountTemporaryStatus) get(29);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // super.key() returns a record of the table's primary key columns; the raw cast narrows it
        // to Record1<Long>, which holds only while that key has exactly one Long column.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    public CloudshellUserAccountSchemeExtraRecord() {
        // Binding to the table constant gives the record its columns and its primary key; without
        // it, get and set by index would have no columns to address.
        super(CloudshellUserAccountSchemeExtra.CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA);
    }

    /**
     * Takes the values in column order, id first and status last; swapping two parameters of the
     * same type still compiles, so argument order needs care at every call site.
     */
    public CloudshellUserAccountSchemeExtraRecord(Long id, Long schemeId, Long existingUserId, Long existingAccountId,
                                                  String remoteUserName, String remoteUserCode, String remoteUserNumber,
                                                  String remoteUserPhone, Integer remoteUserSex, String remoteUserEmailAddr,
                                                  String remoteUserIdCard, LocalDateTime remoteUserPeriodTime,
                                                  String remoteUserWorkTel, String remoteContactAddr, LocalDate remoteExpiredDate,
                                                  Integer remoteUserSourceType, String remoteAccountPhone,
                                                  String remoteAccountEmail, String remoteAccountName,
                                                  String remoteAccountPassword, String remoteAccountSalt,
                                                  Integer remoteAccountChangePasswordFlag,
                                                  Integer remoteAccountDoubleAuthFlag, Integer remoteAccountBindAuthFlag,
                                                  Integer remoteAccountPasswdLength, String remoteRoleCodes,
                                                  String remoteOrgCodes, String remoteExtend, String remoteInvoice,
                                                  UserAccountTemporaryStatus status) {
        // The table binding in super must come before any setter runs, because each setter
        // addresses a column of that table by index.
        super(CloudshellUserAccountSchemeExtra.CLOUDSHELL_USER_ACCOUNT_SCHEME_EXTRA);

        // Every setter is called, even for null arguments, so each column starts flagged as
        // changed and a later store writes all of them, nulls included.
        setId(id);
        setSchemeId(schemeId);
        setExistingUserId(existingUserId);
        setExistingAccountId(existingAccountId);
        setRemoteUserName(remoteUserName);
        setRemoteUserCode(remoteUserCode);
        setRemoteUserNumber(remoteUserNumber);
        setRemoteUserPhone(remoteUserPhone);
        setRemoteUserSex(remoteUserSex);
        setRemoteUserEmailAddr(remoteUserEmailAddr);
        setRemoteUserIdCard(remoteUserIdCard);
        setRemoteUserPeriodTime(remoteUserPeriodTime);
        setRemoteUserWorkTel(remoteUserWorkTel);
        setRemoteContactAddr(remoteContactAddr);
        setRemoteExpiredDate(remoteExpiredDate);
        setRemoteUserSourceType(remoteUserSourceType);
        setRemoteAccountPhone(remoteAccountPhone);
        setRemoteAccountEmail(remoteAccountEmail);
        setRemoteAccountName(remoteAccountName);
        setRemoteAccountPassword(remoteAccountPassword);
        setRemoteAccountSalt(remoteAccountSalt);
        setRemoteAccountChangePasswordFlag(remoteAccountChangePasswordFlag);
        setRemoteAccountDoubleAuthFlag(remoteAccountDoubleAuthFlag);
        setRemoteAccountBindAuthFlag(remoteAccountBindAuthFlag);
        setRemoteAccountPasswdLength(remoteAccountPasswdLength);
        setRemoteRoleCodes(remoteRoleCodes);
        setRemoteOrgCodes(remoteOrgCodes);
        setRemoteExtend(remoteExtend);
        setRemoteInvoice(remoteInvoice);
        // Status is set last to match its position 29, but the order of these calls does not
        // change the stored values, since each call writes only its own slot.
        setStatus(status);
    }
}
