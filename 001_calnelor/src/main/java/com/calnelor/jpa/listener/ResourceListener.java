/*
 * Defaults a new Resource's Snowflake id, service-package flag (false) and status (1) when unset,
 * then runs the OperatorListener hooks; updates run only beforeUpdate.
 */
package com.calnelor.jpa.listener;

import com.calnelor.entity.Resource;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

public class ResourceListener implements OperatorListener<Resource> {
	@PrePersist
	public void prePersist(Resource resource) {
		if (resource.getResourceId() == null) {
			resource.setResourceId(SnowflakeGenerator.id());
		}
		// The flag is a Boolean wrapper that may be null; defaulting keeps a null flag from being
		// stored.
		if (resource.getIsServicePackage() == null) {
			resource.setIsServicePackage(false);
		}
		if (resource.getStatus() == null) {
			resource.setStatus(1);
		}
		beforeInsert(resource);
		beforeUpdate(resource);
	}

	@PreUpdate
	public void preUpdate(Resource resource) {
		beforeUpdate(resource);
	}
}
