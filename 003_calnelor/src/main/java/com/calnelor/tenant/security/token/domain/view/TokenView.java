package com.calnelor.tenant.security.token.domain.view;

/**
 * Jackson view of what a token carries.
 */
public interface TokenView {
}
