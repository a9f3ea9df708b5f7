/*
 * JPA static metamodel for ResourceBlack, for type-checked Criteria queries on the code and
 * creation time.
 */
package com.calnelor.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ResourceBlack.class)
public abstract class ResourceBlack_ {

	/**
	 * The provider sets these at startup.
	 */
	public static volatile SingularAttribute<ResourceBlack, String> resourceCode;
	public static volatile SingularAttribute<ResourceBlack, Date> createTime;

	public static final String RESOURCE_CODE = "resourceCode";
	public static final String CREATE_TIME = "createTime";

}
