package com.calnelor.tenant.security.core.domain.view;

import io.geewit.core.jackson.view.View;

/**
 * Jackson views of a user.
 */
public interface UserView extends View {
    /**
     * Extends UserView, so fields marked with UserView or View are also written under this view.
     */
    interface UserInfo extends UserView {
    }
}
