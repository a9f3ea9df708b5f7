/*
 * A fixed IAuthorizedUser whose three getters return the values passed to the constructor.
 */
package com.calnelor.entity.misc;

import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

/**
 * The current user the tests set for their thread.
 */
class TestUser implements IAuthorizedUser {
    /**
     * All fields are final, so a user placed in the holder keeps its identity.
     */
    private final Long id;
    private final String username;
    private final String loginId;

    TestUser(Long id, String username, String loginId) {
        this.id = id;
        this.username = username;
        this.loginId = loginId;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public String getLoginId() {
        return loginId;
    }
}
