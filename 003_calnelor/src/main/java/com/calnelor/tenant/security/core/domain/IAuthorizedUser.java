package com.calnelor.tenant.security.core.domain;

/**
 * The user on whose behalf the current thread works.
 */
public interface IAuthorizedUser {
    /**
     * Id of the user the current thread works for.
     */
    Long getId();

    String getUsername();

    /**
     * Kept apart from getUsername; the tests give the two different values.
     */
    String getLoginId();
}
