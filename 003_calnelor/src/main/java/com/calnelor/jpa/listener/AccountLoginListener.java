/*
 * JPA callback for AccountLogin that runs the CreaterListener beforeInsert hook just before the
 * entity is first persisted; updates get no callback here.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.AccountLogin;

import javax.persistence.PrePersist;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccountLoginListener implements CreaterListener<AccountLogin> {
    private static final Logger log = LoggerFactory.getLogger(AccountLoginListener.class);

    @PrePersist
    public void prePersist(AccountLogin entity) {
        beforeInsert(entity);
    }
}
