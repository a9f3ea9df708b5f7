package com.calnelor.jpa.listener;

import com.calnelor.entity.Account;

import javax.persistence.PrePersist;

public class AccountListener {
	@PrePersist
	public void prePersist(Account account) {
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
	}
}
