/*
 * Gives criteria queries type-checked handles on TenantServiceRel properties once the JPA provider
 * has filled the volatile fields at startup. Each attribute has a string constant with the same
 * name for APIs that take a property path as text. The tenant and the service package each appear
 * twice: as id attributes and as entity associations.
 */
package com.calnelor.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(TenantServiceRel.class)
public abstract class TenantServiceRel_ {

	public static volatile SingularAttribute<TenantServiceRel, Long> id;
	public static volatile SingularAttribute<TenantServiceRel, Long> tenantId;
	public static volatile SingularAttribute<TenantServiceRel, Long> servicePackageId;
	public static volatile SingularAttribute<TenantServiceRel, Integer> status;
	public static volatile SingularAttribute<TenantServiceRel, Integer> deleted;
	public static volatile SingularAttribute<TenantServiceRel, String> createrId;
	public static volatile SingularAttribute<TenantServiceRel, String> createrName;
	public static volatile SingularAttribute<TenantServiceRel, Date> createTime;
	public static volatile SingularAttribute<TenantServiceRel, String> updaterId;
	public static volatile SingularAttribute<TenantServiceRel, String> updaterName;
	public static volatile SingularAttribute<TenantServiceRel, Date> updateTime;
	public static volatile SingularAttribute<TenantServiceRel, String> comments;
	/**
	 * Filtering on tenantId or servicePackageId compares a value on this entity alone without a
	 * join. In contrast, tenant and servicePackage are used to join to the related entity and
	 * filter on that entity's own properties.
	 */
	public static volatile SingularAttribute<TenantServiceRel, Tenant> tenant;
	public static volatile SingularAttribute<TenantServiceRel, ServicePackage> servicePackage;

	public static final String ID = "id";
	public static final String TENANT_ID = "tenantId";
	public static final String SERVICE_PACKAGE_ID = "servicePackageId";
	public static final String STATUS = "status";
	public static final String DELETED = "deleted";
	public static final String CREATER_ID = "createrId";
	public static final String CREATER_NAME = "createrName";
	public static final String CREATE_TIME = "createTime";
	public static final String UPDATER_ID = "updaterId";
	public static final String UPDATER_NAME = "updaterName";
	public static final String UPDATE_TIME = "updateTime";
	public static final String COMMENTS = "comments";
	public static final String TENANT = "tenant";
	public static final String SERVICE_PACKAGE = "servicePackage";

}
