package com.calnelor.jpa.listener;

import com.calnelor.entity.Resource;

import javax.persistence.PrePersist;

public class ResourceListener {
	@PrePersist
	public void prePersist(Resource resource) {
		if (resource.getIsServicePackage() == null) {
			resource.setIsServicePackage(false);
		}
		if (resource.getStatus() == null) {
			resource.setStatus(1);
		}
	}
}
