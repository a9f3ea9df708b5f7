package com.calnelor.enums;

/**
 * SSO 协议类型
 */
public enum SSOProtocolTypeEnum {
    /**
     * OAuth2
     */
    OAUTH2,
    /**
     * SAML
     */
    SAML
}
