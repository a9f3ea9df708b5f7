/*
 * Static metamodel for the Resourceset entity, listing its scalar columns, the app association and
 * three relation lists as typed Criteria attributes. The JPA provider assigns the volatile fields
 * when the persistence unit is initialized, so Criteria code that runs earlier sees null. The
 * string constants repeat the property names for sorting and other name-based APIs.
 */
package com.calnelor.entity;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Resourceset.class)
public abstract class Resourceset_ {

	/**
	 * The second type argument of each attribute fixes the Java type of Criteria expressions built
	 * from it, for example Long for resourcesetId and Integer for status.
	 */
	public static volatile SingularAttribute<Resourceset, Long> resourcesetId;
	public static volatile SingularAttribute<Resourceset, Long> appId;
	public static volatile SingularAttribute<Resourceset, String> resourcesetCode;
	public static volatile SingularAttribute<Resourceset, String> resourcesetName;
	public static volatile SingularAttribute<Resourceset, String> resourcesetDesc;
	public static volatile SingularAttribute<Resourceset, Integer> status;
	public static volatile SingularAttribute<Resourceset, String> createrId;
	public static volatile SingularAttribute<Resourceset, String> createrName;
	public static volatile SingularAttribute<Resourceset, Date> createTime;
	public static volatile SingularAttribute<Resourceset, String> updaterId;
	public static volatile SingularAttribute<Resourceset, String> updaterName;
	public static volatile SingularAttribute<Resourceset, Date> updateTime;
	public static volatile SingularAttribute<Resourceset, Long> roleId;
	public static volatile SingularAttribute<Resourceset, App> app;
	/**
	 * The three ListAttribute fields name the collection properties. Joining through them from a
	 * Resourceset root reaches the role, resource and service relation rows.
	 */
	public static volatile ListAttribute<Resourceset, RoleResourcesetRel> roleResourcesetRels;
	public static volatile ListAttribute<Resourceset, ResourcesetResourceRel> resourcesetResourceRels;
	public static volatile ListAttribute<Resourceset, ServiceResourcesetRel> serviceResourcesetRels;

	/**
	 * Each constant must equal its attribute's field name, because both refer to the same entity
	 * property and name lookups fail on a mismatch.
	 */
	public static final String RESOURCESET_ID = "resourcesetId";
	public static final String APP_ID = "appId";
	public static final String RESOURCESET_CODE = "resourcesetCode";
	public static final String RESOURCESET_NAME = "resourcesetName";
	public static final String RESOURCESET_DESC = "resourcesetDesc";
	public static final String STATUS = "status";
	public static final String CREATER_ID = "createrId";
	public static final String CREATER_NAME = "createrName";
	public static final String CREATE_TIME = "createTime";
	public static final String UPDATER_ID = "updaterId";
	public static final String UPDATER_NAME = "updaterName";
	public static final String UPDATE_TIME = "updateTime";
	public static final String ROLE_ID = "roleId";
	public static final String APP = "app";
	public static final String ROLE_RESOURCESET_RELS = "roleResourcesetRels";
	public static final String RESOURCESET_RESOURCE_RELS = "resourcesetResourceRels";
	public static final String SERVICE_RESOURCESET_RELS = "serviceResourcesetRels";

}
