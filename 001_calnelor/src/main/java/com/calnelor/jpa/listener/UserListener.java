/*
 * Defaults a new User's Snowflake id, validity end date, status and active status, then runs the
 * OperatorListener insert and update hooks; updates run only beforeUpdate.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.User;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import java.util.Calendar;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

public class UserListener implements OperatorListener<User> {
	@PrePersist
	public void prePersist(User user) {
		if (user.getId() == null) {
			user.setId(SnowflakeGenerator.id());
		}
		if (user.getUserPeriodTime() == null) {
			Calendar calendar = Calendar.getInstance();
			// Calendar months are zero-based, so 11 is December; the time of day keeps the current
			// clock's values.
			calendar.set(2030, 11, 31);
			user.setUserPeriodTime(calendar.getTime());
		}
		if (user.getStatus() == null) {
			user.setStatus(1);
		}
		if (user.getActiveStatus() == null) {
			user.setActiveStatus(1);
		}
		beforeInsert(user);
		beforeUpdate(user);
	}

	@PreUpdate
	public void preUpdate(User user) {
		beforeUpdate(user);
	}
}
