/*
 * Holds the values of one SSO configuration record as seventeen nullable fields and has no
 * behaviour beyond storing and returning them. An instance is made empty and filled through the
 * setters, or filled at once through the full constructor, or copied from another instance. No
 * method validates its input or derives one field from another, so audit values such as createdAt
 * and modifiedAt change only when they are set explicitly. toString writes every field, in
 * constructor order, for logs and debugging.
 */
package com.calnelor.jooq.tables.pojos;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * SSO 配置表
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class SsoConf implements Serializable {

    // The explicit value keeps the serialized form's identifier fixed, so adding or removing
    // fields does not by itself break deserialization of older data.
    private static final long serialVersionUID = 1L;

    // Boxed types throughout mean every field, including id and tenantId, starts as null rather
    // than zero and can be null after construction.
    private Long id;
    private String name;
    private Long tenantId;
    private String protocolType;
    // Stored as a nullable Integer, so comparing it with a primitive unboxes it and throws
    // NullPointerException when it is null.
    private Integer status;
    private String authorizeUrl;
    private String callbackUrl;
    private String callbackRedirectUri;
    private String certificate;
    private String extendConfig;
    private String samlAuthnRequest;
    private String loginOffUrl;
    private String userInfoUrl;
    private String createdBy;
    // LocalDateTime carries no zone or offset, so the meaning of these timestamps depends on
    // whatever zone the writer used.
    private LocalDateTime createdAt;
    private String modifiedBy;
    private LocalDateTime modifiedAt;

    // Leaves all seventeen fields null; callers are expected to fill them with the setters.
    public SsoConf() {}

    // Field-by-field copy: the fields hold Long, Integer, String and LocalDateTime, which are all
    // immutable, so the copy and the source can be changed independently afterwards. Passing null
    // throws NullPointerException at the first field read.
    public SsoConf(SsoConf value) {
        this.id = value.id;
        this.name = value.name;
        this.tenantId = value.tenantId;
        this.protocolType = value.protocolType;
        this.status = value.status;
        this.authorizeUrl = value.authorizeUrl;
        this.callbackUrl = value.callbackUrl;
        this.callbackRedirectUri = value.callbackRedirectUri;
        this.certificate = value.certificate;
        this.extendConfig = value.extendConfig;
        this.samlAuthnRequest = value.samlAuthnRequest;
        this.loginOffUrl = value.loginOffUrl;
        this.userInfoUrl = value.userInfoUrl;
        this.createdBy = value.createdBy;
        this.createdAt = value.createdAt;
        this.modifiedBy = value.modifiedBy;
        this.modifiedAt = value.modifiedAt;
    }

    // Arguments are positional and match the field order; several String parameters sit next to
    // each other, so swapping two of them compiles without error and silently stores values in the
    // wrong fields.
    public SsoConf(
        Long id,
        String name,
        Long tenantId,
        String protocolType,
        Integer status,
        String authorizeUrl,
        String callbackUrl,
        String callbackRedirectUri,
        String certificate,
        String extendConfig,
        String samlAuthnRequest,
        String loginOffUrl,
        String userInfoUrl,
        String createdBy,
        LocalDateTime createdAt,
        String modifiedBy,
        LocalDateTime modifiedAt
    ) {
        // No argument is checked, so any of them may be null and is stored as given.
        this.id = id;
        this.name = name;
        this.tenantId = tenantId;
        this.protocolType = protocolType;
        this.status = status;
        this.authorizeUrl = authorizeUrl;
        this.callbackUrl = callbackUrl;
        this.callbackRedirectUri = callbackRedirectUri;
        this.certificate = certificate;
        this.extendConfig = extendConfig;
        this.samlAuthnRequest = samlAuthnRequest;
        this.loginOffUrl = loginOffUrl;
        this.userInfoUrl = userInfoUrl;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
        this.modifiedBy = modifiedBy;
        this.modifiedAt = modifiedAt;
    }

    /**
     * Getter for <code>sso_conf.id</code>.
     */
    public Long getId() {
        // Returns the stored reference directly; because Long is immutable, callers cannot alter
        // this object through it.
        return this.id;
    }

    /**
     * Setter for <code>sso_conf.id</code>.
     */
    public void setId(Long id) {
        // Replacing the id does not touch any other field, including the audit timestamps.
        this.id = id;
    }

    /**
     * Getter for <code>sso_conf.name</code>.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Setter for <code>sso_conf.name</code>.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Getter for <code>sso_conf.tenant_id</code>.
     */
    public Long getTenantId() {
        return this.tenantId;
    }

    /**
     * Setter for <code>sso_conf.tenant_id</code>.
     */
    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Getter for <code>sso_conf.protocol_type</code>.
     */
    public String getProtocolType() {
        return this.protocolType;
    }

    /**
     * Setter for <code>sso_conf.protocol_type</code>.
     */
    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    /**
     * Getter for <code>sso_conf.status</code>.
     */
    public Integer getStatus() {
        return this.status;
    }

    /**
     * Setter for <code>sso_conf.status</code>.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Getter for <code>sso_conf.authorize_url</code>.
     */
    public String getAuthorizeUrl() {
        return this.authorizeUrl;
    }

    /**
     * Setter for <code>sso_conf.authorize_url</code>.
     */
    public void setAuthorizeUrl(String authorizeUrl) {
        this.authorizeUrl = authorizeUrl;
    }

    /**
     * Getter for <code>sso_conf.callback_url</code>.
     */
    public String getCallbackUrl() {
        return this.callbackUrl;
    }

    /**
     * Setter for <code>sso_conf.callback_url</code>.
     */
    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    /**
     * Getter for <code>sso_conf.callback_redirect_uri</code>.
     */
    public String getCallbackRedirectUri() {
        return this.callbackRedirectUri;
    }

    /**
     * Setter for <code>sso_conf.callback_redirect_uri</code>.
     */
    public void setCallbackRedirectUri(String callbackRedirectUri) {
        this.callbackRedirectUri = callbackRedirectUri;
    }

    /**
     * Getter for <code>sso_conf.certificate</code>.
     */
    public String getCertificate() {
        return this.certificate;
    }

    /**
     * Setter for <code>sso_conf.certificate</code>.
     */
    public void setCertificate(String certificate) {
        // Stores the text exactly as given; no parsing or format check happens here.
        this.certificate = certificate;
    }

    /**
     * Getter for <code>sso_conf.extend_config</code>.
     */
    public String getExtendConfig() {
        return this.extendConfig;
    }

    /**
     * Setter for <code>sso_conf.extend_config</code>.
     */
    public void setExtendConfig(String extendConfig) {
        // Kept as a single opaque String; any structure inside it is interpreted elsewhere.
        this.extendConfig = extendConfig;
    }

    /**
     * Getter for <code>sso_conf.saml_authn_request</code>.
     */
    public String getSamlAuthnRequest() {
        return this.samlAuthnRequest;
    }

    /**
     * Setter for <code>sso_conf.saml_authn_request</code>.
     */
    public void setSamlAuthnRequest(String samlAuthnRequest) {
        this.samlAuthnRequest = samlAuthnRequest;
    }

    /**
     * Getter for <code>sso_conf.login_off_url</code>.
     */
    public String getLoginOffUrl() {
        return this.loginOffUrl;
    }

    /**
     * Setter for <code>sso_conf.login_off_url</code>.
     */
    public void setLoginOffUrl(String loginOffUrl) {
        this.loginOffUrl = loginOffUrl;
    }

    /**
     * Getter for <code>sso_conf.user_info_url</code>.
     */
    public String getUserInfoUrl() {
        return this.userInfoUrl;
    }

    /**
     * Setter for <code>sso_conf.user_info_url</code>.
     */
    public void setUserInfoUrl(String userInfoUrl) {
        this.userInfoUrl = userInfoUrl;
    }

    /**
     * Getter for <code>sso_conf.created_by</code>.
     */
    public String getCreatedBy() {
        return this.createdBy;
    }

    /**
     * Setter for <code>sso_conf.created_by</code>.
     */
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * Getter for <code>sso_conf.created_at</code>.
     */
    public LocalDateTime getCreatedAt() {
        return this.createdAt;
    }

    /**
     * Setter for <code>sso_conf.created_at</code>.
     */
    public void setCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Getter for <code>sso_conf.modified_by</code>.
     */
    public String getModifiedBy() {
        return this.modifiedBy;
    }

    /**
     * Setter for <code>sso_conf.modified_by</code>.
     */
    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    /**
     * Getter for <code>sso_conf.modified_at</code>.
     */
    public LocalDateTime getModifiedAt() {
        return this.modifiedAt;
    }

    /**
     * Setter for <code>sso_conf.modified_at</code>.
     */
    public void setModifiedAt(LocalDateTime modifiedAt) {
        // This setter is the only way modifiedAt changes; none of the other setters update it.
        this.modifiedAt = modifiedAt;
    }

    @Override
    public String toString() {
        // The prefix plus the closing parenthesis frame the values, e.g. id 7, name "a" and every
        // other field null gives "SsoConf (7, a, null, …, null)".
        StringBuilder sb = new StringBuilder("SsoConf (");

        // The first value has no separator; each later one is preceded by ", ", so the output has
        // no leading or trailing comma.
        sb.append(id);
        // StringBuilder.append writes a null field as the text "null", so a null name and a name
        // literally equal to "null" print the same.
        sb.append(", ").append(name);
        sb.append(", ").append(tenantId);
        sb.append(", ").append(protocolType);
        sb.append(", ").append(status);
        sb.append(", ").append(authorizeUrl);
        sb.append(", ").append(callbackUrl);
        sb.append(", ").append(callbackRedirectUri);
        sb.append(", ").append(certificate);
        sb.append(", ").append(extendConfig);
        sb.append(", ").append(samlAuthnRequest);
        sb.append(", ").append(loginOffUrl);
        sb.append(", ").append(userInfoUrl);
        sb.append(", ").append(createdBy);
        // LocalDateTime values use their own toString format, which omits seconds when both
        // seconds and nanoseconds are zero.
        sb.append(", ").append(createdAt);
        sb.append(", ").append(modifiedBy);
        sb.append(", ").append(modifiedAt);

        sb.append(")");
        return sb.toString();
    }
}
