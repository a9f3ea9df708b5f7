package com.calnelor.tenant.security.core.domain.view;

import io.geewit.core.jackson.view.View;

/**
 * Jackson views of an org.
 */
public interface OrgView extends View {
    /**
     * Extends OrgView, so fields marked with OrgView or View are also written under this view.
     */
    interface OrgInfo extends OrgView {
    }
}
