package com.calnelor.tenant.security.core.context;

import com.calnelor.tenant.security.core.domain.IAuthorizedUser;

/**
 * Keeps the current user that a caller sets for its thread.
 */
public final class UserInfoHolder {
    private static final ThreadLocal<IAuthorizedUser> HOLDER = new ThreadLocal<>();

    private UserInfoHolder() {
    }

    public static void set(IAuthorizedUser user) {
        HOLDER.set(user);
    }

    /**
     * @return the current user, or null when none is set
     */
    public static IAuthorizedUser get() {
        return HOLDER.get();
    }

    /**
     * @return the current user
     * @throws IllegalStateException when none is set
     */
    public static IAuthorizedUser currentUser() {
        IAuthorizedUser user = HOLDER.get();
        if (user == null) {
            throw new IllegalStateException("no current user");
        }
        return user;
    }

    public static void clear() {
        HOLDER.remove();
    }
}
