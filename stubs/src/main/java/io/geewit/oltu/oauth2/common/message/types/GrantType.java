/*
 * Stand-in for io.geewit:gw-oltu's GrantType (no registry serves it): the OAuth 2 grant types a client may use.
 */
package io.geewit.oltu.oauth2.common.message.types;

public enum GrantType {
    AUTHORIZATION_CODE,
    PASSWORD,
    REFRESH_TOKEN,
    CLIENT_CREDENTIALS,
    JWT_BEARER
}
