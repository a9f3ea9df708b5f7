/*
 * JPA static metamodel for the ServiceResourcesetRel link entity, letting criteria queries join a
 * service package to a resourceset through it. The provider binds the handles at startup, and the
 * constants give the same attribute names as plain text.
 */
package com.calnelor.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ServiceResourcesetRel.class)
public abstract class ServiceResourcesetRel_ {

	/**
	 * Each side appears twice, once as the entity link and once as the raw id, so queries can
	 * filter on ids without a join.
	 */
	public static volatile SingularAttribute<ServiceResourcesetRel, Resourceset> resourceset;
	public static volatile SingularAttribute<ServiceResourcesetRel, ServicePackage> servicePackage;
	public static volatile SingularAttribute<ServiceResourcesetRel, Date> createTime;
	public static volatile SingularAttribute<ServiceResourcesetRel, Long> resourcesetId;
	public static volatile SingularAttribute<ServiceResourcesetRel, Long> id;
	public static volatile SingularAttribute<ServiceResourcesetRel, String> createrId;
	public static volatile SingularAttribute<ServiceResourcesetRel, String> createrName;
	public static volatile SingularAttribute<ServiceResourcesetRel, Long> servicePackageId;

	public static final String RESOURCESET = "resourceset";
	public static final String SERVICE_PACKAGE = "servicePackage";
	public static final String CREATE_TIME = "createTime";
	public static final String RESOURCESET_ID = "resourcesetId";
	public static final String ID = "id";
	public static final String CREATER_ID = "createrId";
	public static final String CREATER_NAME = "createrName";
	public static final String SERVICE_PACKAGE_ID = "servicePackageId";

}
