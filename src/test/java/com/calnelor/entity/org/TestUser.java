package com.calnelor.entity.org;

import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

/**
 * The current user the tests set for their thread.
 */
record TestUser(Long getId, String getUsername, String getLoginId) implements IAuthorizedUser {
}
