/*
 * Fills defaults on an Account before insert and then runs the OperatorListener hooks: inserts
 * call beforeInsert then beforeUpdate, updates call only beforeUpdate.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.Account;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

public class AccountListener implements OperatorListener<Account> {
	@PrePersist
	public void prePersist(Account account) {
		// Once either contact field is set, the missing one becomes an empty string; when both are
		// null, both stay null.
		if (account.getEmail() != null || account.getTelPhone() != null) {
			if (account.getEmail() == null) {
				account.setEmail("");
			}
			if (account.getTelPhone() == null) {
				account.setTelPhone("");
			}
		}
		if (account.getStatus() == null) {
			account.setStatus(1);
		}
		beforeInsert(account);
		beforeUpdate(account);
	}

	@PreUpdate
	public void preUpdate(Account account) {
		beforeUpdate(account);
	}
}
