package com.calnelor.company;

import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

/**
 * The current user the company tests set for their thread.
 */
record TestUser(Long getId, String getUsername, String getLoginId) implements IAuthorizedUser {
}
