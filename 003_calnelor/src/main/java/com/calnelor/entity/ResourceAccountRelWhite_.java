/*
 * JPA static metamodel for ResourceAccountRelWhite, used to build type-checked Criteria queries.
 */
package com.calnelor.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * 账号raltype 为方案时，账号上的权限方案是否拥有该resource 权限
 */
@StaticMetamodel(ResourceAccountRelWhite.class)
public abstract class ResourceAccountRelWhite_ {

	/**
	 * The JPA provider fills these attributes at startup, and they stay null until it does.
	 */
	public static volatile SingularAttribute<ResourceAccountRelWhite, Long> accountId;
	public static volatile SingularAttribute<ResourceAccountRelWhite, String> resourceCode;
	public static volatile SingularAttribute<ResourceAccountRelWhite, Date> createTime;
	public static volatile SingularAttribute<ResourceAccountRelWhite, Long> id;

	/**
	 * These constants give the same property names as plain strings for string-based path lookups.
	 */
	public static final String ACCOUNT_ID = "accountId";
	public static final String RESOURCE_CODE = "resourceCode";
	public static final String CREATE_TIME = "createTime";
	public static final String ID = "id";

}
