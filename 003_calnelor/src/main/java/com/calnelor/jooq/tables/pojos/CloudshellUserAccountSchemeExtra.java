/*
 * A plain mutable value holder with one field per column of the user account scheme extra table,
 * in column order and with the Java types the table class uses, including the status enum. It can
 * be built empty and filled through setters, copied from another instance, or filled positionally
 * through the thirty-argument constructor. Nothing in it validates values: the NOT NULL and length
 * limits declared by the table class are not checked here. toString joins every field into one
 * line in declaration order.
 */
package com.calnelor.jooq.tables.pojos;

import com.calnelor.enums.cloudshell.extra.UserAccountTemporaryStatus;

import java.io.Serializable;
import java.time.LocalDate;
import java.time.LocalDateTime;

/**
 * 用户账号额外信息
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class CloudshellUserAccountSchemeExtra implements Serializable {

    private static final long serialVersionUID = 1L;

    // Wrapper types let every field be null. Id stays null until set, and unboxing it then, as in
    // long x = getId(), throws NullPointerException.
    private Long id;
    // The table declares scheme_id NOT NULL, yet this field may hold null. The constraint lives
    // only on the table side.
    private Long schemeId;
    // existingUserId and existingAccountId are both nullable Long values placed side by side, so
    // swapping them in the all-arguments constructor compiles without complaint.
    private Long existingUserId;
    private Long existingAccountId;
    private String remoteUserName;
    private String remoteUserCode;
    private String remoteUserNumber;
    // Any String is held here, though the mapped column is VARCHAR(64). The same limit applies to
    // the id card, work phone and account phone fields, and none of them is checked in this class.
    private String remoteUserPhone;
    // An Integer with no range check; null is a separate state from every number, including 0.
    private Integer remoteUserSex;
    private String remoteUserEmailAddr;
    private String remoteUserIdCard;
    // The mapped column keeps six fractional second digits, so any part of this value finer than a
    // microsecond is not kept once stored.
    private LocalDateTime remoteUserPeriodTime;
    private String remoteUserWorkTel;
    private String remoteContactAddr;
    // Date only, with no time of day, unlike remoteUserPeriodTime above.
    private LocalDate remoteExpiredDate;
    private Integer remoteUserSourceType;
    private String remoteAccountPhone;
    private String remoteAccountEmail;
    private String remoteAccountName;
    private String remoteAccountPassword;
    private String remoteAccountSalt;
    // No value range is enforced for this and the next three Integer fields, and null stays
    // distinct from every number.
    private Integer remoteAccountChangePasswordFlag;
    private Integer remoteAccountDoubleAuthFlag;
    private Integer remoteAccountBindAuthFlag;
    private Integer remoteAccountPasswdLength;
    // This and the next three String fields map to CLOB columns, so they carry text of any length.
    // This class neither parses nor checks their content.
    private String remoteRoleCodes;
    private String remoteOrgCodes;
    private String remoteExtend;
    private String remoteInvoice;
    // The only enum field; the table's converter turns it into the stored TINYINT by ordinal on
    // write and back on read.
    private UserAccountTemporaryStatus status;

    // All thirty fields start null, including id, schemeId and status, which the table declares
    // NOT NULL.
    public CloudshellUserAccountSchemeExtra() {}

    // Builds a second instance holding the same thirty values. Setters called later on either
    // instance leave the other unchanged.
    public CloudshellUserAccountSchemeExtra(CloudshellUserAccountSchemeExtra value) {
        // The argument must not be null, or this first read throws NullPointerException. Fields
        // are copied by reference, which shares no mutable state because every field type here
        // (Long, Integer, String, LocalDate, LocalDateTime and the enum) is immutable.
        this.id = value.id;
        this.schemeId = value.schemeId;
        this.existingUserId = value.existingUserId;
        this.existingAccountId = value.existingAccountId;
        this.remoteUserName = value.remoteUserName;
        this.remoteUserCode = value.remoteUserCode;
        this.remoteUserNumber = value.remoteUserNumber;
        this.remoteUserPhone = value.remoteUserPhone;
        this.remoteUserSex = value.remoteUserSex;
        this.remoteUserEmailAddr = value.remoteUserEmailAddr;
        this.remoteUserIdCard = value.remoteUserIdCard;
        this.remoteUserPeriodTime = value.remoteUserPeriodTime;
        this.remoteUserWorkTel = value.remoteUserWorkTel;
        this.remoteContactAddr = value.remoteContactAddr;
        this.remoteExpiredDate = value.remoteExpiredDate;
        this.remoteUserSourceType = value.remoteUserSourceType;
        this.remoteAccountPhone = value.remoteAccountPhone;
        this.remoteAccountEmail = value.remoteAccountEmail;
        this.remoteAccountName = value.remoteAccountName;
        this.remoteAccountPassword = value.remoteAccountPassword;
        this.remoteAccountSalt = value.remoteAccountSalt;
        this.remoteAccountChangePasswordFlag = value.remoteAccountChangePasswordFlag;
        this.remoteAccountDoubleAuthFlag = value.remoteAccountDoubleAuthFlag;
        this.remoteAccountBindAuthFlag = value.remoteAccountBindAuthFlag;
        this.remoteAccountPasswdLength = value.remoteAccountPasswdLength;
        this.remoteRoleCodes = value.remoteRoleCodes;
        this.remoteOrgCodes = value.remoteOrgCodes;
        this.remoteExtend = value.remoteExtend;
        this.remoteInvoice = value.remoteInvoice;
        this.status = value.status;
    }

    // Parameters are stored positionally in column order, id first and status thirtieth. A call
    // that passes schemeId before id still compiles, since both are Long, and silently swaps them.
    // Null is accepted for every argument.
    public CloudshellUserAccountSchemeExtra(
        Long id,
        Long schemeId,
        Long existingUserId,
        Long existingAccountId,
        String remoteUserName,
        String remoteUserCode,
        String remoteUserNumber,
        String remoteUserPhone,
        Integer remoteUserSex,
        String remoteUserEmailAddr,
        String remoteUserIdCard,
        LocalDateTime remoteUserPeriodTime,
        String remoteUserWorkTel,
        String remoteContactAddr,
        LocalDate remoteExpiredDate,
        Integer remoteUserSourceType,
        String remoteAccountPhone,
        String remoteAccountEmail,
        String remoteAccountName,
        String remoteAccountPassword,
        String remoteAccountSalt,
        Integer remoteAccountChangePasswordFlag,
        Integer remoteAccountDoubleAuthFlag,
        Integer remoteAccountBindAuthFlag,
        Integer remoteAccountPasswdLength,
        String remoteRoleCodes,
        String remoteOrgCodes,
        String remoteExtend,
        String remoteInvoice,
        UserAccountTemporaryStatus status
    ) {
        this.id = id;
        this.schemeId = schemeId;
        this.existingUserId = existingUserId;
        this.existingAccountId = existingAccountId;
        this.remoteUserName = remoteUserName;
        this.remoteUserCode = remoteUserCode;
        this.remoteUserNumber = remoteUserNumber;
        this.remoteUserPhone = remoteUserPhone;
        this.remoteUserSex = remoteUserSex;
        this.remoteUserEmailAddr = remoteUserEmailAddr;
        this.remoteUserIdCard = remoteUserIdCard;
        this.remoteUserPeriodTime = remoteUserPeriodTime;
        this.remoteUserWorkTel = remoteUserWorkTel;
        this.remoteContactAddr = remoteContactAddr;
        this.remoteExpiredDate = remoteExpiredDate;
        this.remoteUserSourceType = remoteUserSourceType;
        this.remoteAccountPhone = remoteAccountPhone;
        this.remoteAccountEmail = remoteAccountEmail;
        this.remoteAccountName = remoteAccountName;
        this.remoteAccountPassword = remoteAccountPassword;
        this.remoteAccountSalt = remoteAccountSalt;
        this.remoteAccountChangePasswordFlag = remoteAccountChangePasswordFlag;
        this.remoteAccountDoubleAuthFlag = remoteAccountDoubleAuthFlag;
        this.remoteAccountBindAuthFlag = remoteAccountBindAuthFlag;
        this.remoteAccountPasswdLength = remoteAccountPasswdLength;
        this.remoteRoleCodes = remoteRoleCodes;
        this.remoteOrgCodes = remoteOrgCodes;
        this.remoteExtend = remoteExtend;
        this.remoteInvoice = remoteInvoice;
        this.status = status;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.id</code>.
     */
    public Long getId() {
        // Returns the field as held, null included; no default is filled in.
        return this.id;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.id</code>.
     */
    public void setId(Long id) {
        // Replaces the id with no check, so two instances may carry the same id without anything
        // here noticing.
        this.id = id;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.scheme_id</code>.
     */
    public Long getSchemeId() {
        // Can be null despite the column being NOT NULL, for instance after the no-argument
        // constructor.
        return this.schemeId;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.scheme_id</code>.
     */
    public void setSchemeId(Long schemeId) {
        this.schemeId = schemeId;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.existing_user_id</code>.
     */
    public Long getExistingUserId() {
        // May be null independently of existingAccountId; no rule ties the two together here.
        return this.existingUserId;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.existing_user_id</code>.
     */
    public void setExistingUserId(Long existingUserId) {
        this.existingUserId = existingUserId;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.existing_account_id</code>.
     */
    public Long getExistingAccountId() {
        return this.existingAccountId;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.existing_account_id</code>.
     */
    public void setExistingAccountId(Long existingAccountId) {
        this.existingAccountId = existingAccountId;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.remote_user_name</code>.
     */
    public String getRemoteUserName() {
        return this.remoteUserName;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.remote_user_name</code>.
     */
    public void setRemoteUserName(String remoteUserName) {
        // Accepts any String, empty or null; the column's 255-character limit is not checked here.
        this.remoteUserName = remoteUserName;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.remote_user_code</code>.
     */
    public String getRemoteUserCode() {
        return this.remoteUserCode;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.remote_user_code</code>.
     */
    public void setRemoteUserCode(String remoteUserCode) {
        this.remoteUserCode = remoteUserCode;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.remote_user_number</code>.
     */
    public String getRemoteUserNumber() {
        return this.remoteUserNumber;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.remote_user_number</code>.
     */
    public void setRemoteUserNumber(String remoteUserNumber) {
        this.remoteUserNumber = remoteUserNumber;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.remote_user_phone</code>.
     */
    public String getRemoteUserPhone() {
        return this.remoteUserPhone;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.remote_user_phone</code>.
     */
    public void setRemoteUserPhone(String remoteUserPhone) {
        this.remoteUserPhone = remoteUserPhone;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.remote_user_sex</code>.
     */
    public Integer getRemoteUserSex() {
        return this.remoteUserSex;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.remote_user_sex</code>.
     */
    public void setRemoteUserSex(Integer remoteUserSex) {
        // No range check is done, so any Integer, negative numbers and null included, is stored.
        this.remoteUserSex = remoteUserSex;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.remote_user_email_addr</code>.
     */
    public String getRemoteUserEmailAddr() {
        return this.remoteUserEmailAddr;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.remote_user_email_addr</code>.
     */
    public void setRemoteUserEmailAddr(String remoteUserEmailAddr) {
        this.remoteUserEmailAddr = remoteUserEmailAddr;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.remote_user_id_card</code>.
     */
    public String getRemoteUserIdCard() {
        return this.remoteUserIdCard;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.remote_user_id_card</code>.
     */
    public void setRemoteUserIdCard(String remoteUserIdCard) {
        this.remoteUserIdCard = remoteUserIdCard;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.remote_user_period_time</code>.
     */
    public LocalDateTime getRemoteUserPeriodTime() {
        return this.remoteUserPeriodTime;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.remote_user_period_time</code>.
     */
    public void setRemoteUserPeriodTime(LocalDateTime remoteUserPeriodTime) {
        this.remoteUserPeriodTime = remoteUserPeriodTime;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.remote_user_work_tel</code>.
     */
    public String getRemoteUserWorkTel() {
        return this.remoteUserWorkTel;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.remote_user_work_tel</code>.
     */
    public void setRemoteUserWorkTel(String remoteUserWorkTel) {
        this.remoteUserWorkTel = remoteUserWorkTel;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.remote_contact_addr</code>.
     */
    public String getRemoteContactAddr() {
        return this.remoteContactAddr;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.remote_contact_addr</code>.
     */
    public void setRemoteContactAddr(String remoteContactAddr) {
        this.remoteContactAddr = remoteContactAddr;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.remote_expired_date</code>.
     */
    public LocalDate getRemoteExpiredDate() {
        return this.remoteExpiredDate;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.remote_expired_date</code>.
     */
    public void setRemoteExpiredDate(LocalDate remoteExpiredDate) {
        // Stores a date only. A caller holding a LocalDateTime must convert it first, for example
        // with toLocalDate(), which drops the time of day.
        this.remoteExpiredDate = remoteExpiredDate;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.remote_user_source_type</code>.
     */
    public Integer getRemoteUserSourceType() {
        // Returns the raw Integer; no mapping to named sources happens in this class.
        return this.remoteUserSourceType;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.remote_user_source_type</code>.
     */
    public void setRemoteUserSourceType(Integer remoteUserSourceType) {
        this.remoteUserSourceType = remoteUserSourceType;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.remote_account_phone</code>.
     */
    public String getRemoteAccountPhone() {
        return this.remoteAccountPhone;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.remote_account_phone</code>.
     */
    public void setRemoteAccountPhone(String remoteAccountPhone) {
        this.remoteAccountPhone = remoteAccountPhone;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.remote_account_email</code>.
     */
    public String getRemoteAccountEmail() {
        return this.remoteAccountEmail;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.remote_account_email</code>.
     */
    public void setRemoteAccountEmail(String remoteAccountEmail) {
        this.remoteAccountEmail = remoteAccountEmail;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.remote_account_name</code>.
     */
    public String getRemoteAccountName() {
        return this.remoteAccountName;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.remote_account_name</code>.
     */
    public void setRemoteAccountName(String remoteAccountName) {
        this.remoteAccountName = remoteAccountName;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.remote_account_password</code>.
     */
    public String getRemoteAccountPassword() {
        return this.remoteAccountPassword;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.remote_account_password</code>.
     */
    public void setRemoteAccountPassword(String remoteAccountPassword) {
        // Stored exactly as passed, with no transformation. remoteAccountSalt is set through its
        // own setter, and the two are not kept in step here.
        this.remoteAccountPassword = remoteAccountPassword;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.remote_account_salt</code>.
     */
    public String getRemoteAccountSalt() {
        return this.remoteAccountSalt;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.remote_account_salt</code>.
     */
    public void setRemoteAccountSalt(String remoteAccountSalt) {
        this.remoteAccountSalt = remoteAccountSalt;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.remote_account_change_password_flag</code>.
     */
    public Integer getRemoteAccountChangePasswordFlag() {
        return this.remoteAccountChangePasswordFlag;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.remote_account_change_password_flag</code>.
     */
    public void setRemoteAccountChangePasswordFlag(Integer remoteAccountChangePasswordFlag) {
        // Accepts any Integer or null; the class gives no meaning to particular values.
        this.remoteAccountChangePasswordFlag = remoteAccountChangePasswordFlag;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.remote_account_double_auth_flag</code>.
     */
    public Integer getRemoteAccountDoubleAuthFlag() {
        return this.remoteAccountDoubleAuthFlag;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.remote_account_double_auth_flag</code>.
     */
    public void setRemoteAccountDoubleAuthFlag(Integer remoteAccountDoubleAuthFlag) {
        this.remoteAccountDoubleAuthFlag = remoteAccountDoubleAuthFlag;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.remote_account_bind_auth_flag</code>.
     */
    public Integer getRemoteAccountBindAuthFlag() {
        return this.remoteAccountBindAuthFlag;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.remote_account_bind_auth_flag</code>.
     */
    public void setRemoteAccountBindAuthFlag(Integer remoteAccountBindAuthFlag) {
        this.remoteAccountBindAuthFlag = remoteAccountBindAuthFlag;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.remote_account_passwd_length</code>.
     */
    public Integer getRemoteAccountPasswdLength() {
        return this.remoteAccountPasswdLength;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.remote_account_passwd_length</code>.
     */
    public void setRemoteAccountPasswdLength(Integer remoteAccountPasswdLength) {
        // Any Integer is accepted, including zero or negative numbers, and nothing compares it
        // with the length of remoteAccountPassword.
        this.remoteAccountPasswdLength = remoteAccountPasswdLength;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.remote_role_codes</code>.
     */
    public String getRemoteRoleCodes() {
        return this.remoteRoleCodes;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.remote_role_codes</code>.
     */
    public void setRemoteRoleCodes(String remoteRoleCodes) {
        // The CLOB-backed text is stored as given; this class does not split or parse it.
        this.remoteRoleCodes = remoteRoleCodes;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.remote_org_codes</code>.
     */
    public String getRemoteOrgCodes() {
        return this.remoteOrgCodes;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.remote_org_codes</code>.
     */
    public void setRemoteOrgCodes(String remoteOrgCodes) {
        this.remoteOrgCodes = remoteOrgCodes;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.remote_extend</code>.
     */
    public String getRemoteExtend() {
        return this.remoteExtend;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.remote_extend</code>.
     */
    public void setRemoteExtend(String remoteExtend) {
        // Stored as given into a CLOB-backed field, with no length limit or format applied here.
        this.remoteExtend = remoteExtend;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.remote_invoice</code>.
     */
    public String getRemoteInvoice() {
        return this.remoteInvoice;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.remote_invoice</code>.
     */
    public void setRemoteInvoice(String remoteInvoice) {
        this.remoteInvoice = remoteInvoice;
    }

    /**
     * Getter for <code>cloudshell_user_account_scheme_extra.status</code>.
     */
    public UserAccountTemporaryStatus getStatus() {
        // May return null for an instance built empty, even though the table declares status NOT
        // NULL with a default.
        return this.status;
    }

    /**
     * Setter for <code>cloudshell_user_account_scheme_extra.status</code>.
     */
    public void setStatus(UserAccountTemporaryStatus status) {
        // Any constant or null is stored. Because the converter writes the constant's ordinal,
        // moving constants within the enum changes the number saved for the same constant.
        this.status = status;
    }

    @Override
    public String toString() {
        // The output starts with the class's simple name and an opening parenthesis. For example,
        // an instance with id 7, schemeId 3 and all else null prints as
        // CloudshellUserAccountSchemeExtra (7, 3, null, ..., null), with thirty values in all.
        StringBuilder sb = new StringBuilder("CloudshellUserAccountSchemeExtra (");

        // The first value gets no separator and each later one is prefixed with ", ";
        // StringBuilder prints null fields as the text null.
        sb.append(id);
        sb.append(", ").append(schemeId);
        sb.append(", ").append(existingUserId);
        sb.append(", ").append(existingAccountId);
        sb.append(", ").append(remoteUserName);
        sb.append(", ").append(remoteUserCode);
        sb.append(", ").append(remoteUserNumber);
        sb.append(", ").append(remoteUserPhone);
        sb.append(", ").append(remoteUserSex);
        sb.append(", ").append(remoteUserEmailAddr);
        sb.append(", ").append(remoteUserIdCard);
        sb.append(", ").append(remoteUserPeriodTime);
        sb.append(", ").append(remoteUserWorkTel);
        sb.append(", ").append(remoteContactAddr);
        sb.append(", ").append(remoteExpiredDate);
        sb.append(", ").append(remoteUserSourceType);
        sb.append(", ").append(remoteAccountPhone);
        sb.append(", ").append(remoteAccountEmail);
        sb.append(", ").append(remoteAccountName);
        sb.append(", ").append(remoteAccountPassword);
        sb.append(", ").append(remoteAccountSalt);
        sb.append(", ").append(remoteAccountChangePasswordFlag);
        sb.append(", ").append(remoteAccountDoubleAuthFlag);
        sb.append(", ").append(remoteAccountBindAuthFlag);
        sb.append(", ").append(remoteAccountPasswdLength);
        sb.append(", ").append(remoteRoleCodes);
        sb.append(", ").append(remoteOrgCodes);
        sb.append(", ").append(remoteExtend);
        sb.append(", ").append(remoteInvoice);
        // Printed through the enum constant's own toString, or as null when unset.
        sb.append(", ").append(status);

        // Closes the value list so the result always ends in a parenthesis, even when every field
        // is null.
        sb.append(")");
        return sb.toString();
    }
}
