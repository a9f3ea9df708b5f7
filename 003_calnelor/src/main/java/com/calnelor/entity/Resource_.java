/*
 * Static metamodel for the Resource entity, giving typed Criteria paths to its scalar columns, its
 * app association and its two relation lists. The attribute fields stay null until the JPA
 * provider populates them at startup, so they can only be used after the persistence unit has
 * initialized; the name constants below can be used at any time.
 */
package com.calnelor.entity;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Resource.class)
public abstract class Resource_ {

	/**
	 * A singular attribute covers both plain columns and the single-valued app link. Its second
	 * type argument is the Java type of the property, and Criteria expressions built from it take
	 * that type.
	 */
	public static volatile SingularAttribute<Resource, Long> resourceId;
	public static volatile SingularAttribute<Resource, Long> appId;
	public static volatile SingularAttribute<Resource, String> resourceCode;
	public static volatile SingularAttribute<Resource, String> resourceName;
	public static volatile SingularAttribute<Resource, Integer> resourceType;
	public static volatile SingularAttribute<Resource, String> createrId;
	public static volatile SingularAttribute<Resource, String> createrName;
	public static volatile SingularAttribute<Resource, Date> createTime;
	public static volatile SingularAttribute<Resource, String> updaterId;
	public static volatile SingularAttribute<Resource, String> updaterName;
	public static volatile SingularAttribute<Resource, Date> updateTime;
	public static volatile SingularAttribute<Resource, Long> parentId;
	public static volatile SingularAttribute<Resource, Integer> status;
	public static volatile SingularAttribute<Resource, Boolean> isServicePackage;
	public static volatile SingularAttribute<Resource, App> app;
	/**
	 * ListAttribute marks the two collection properties, so a join through either one from a
	 * Resource root reaches ResourcesetResourceRel or ResourceApiRel rows.
	 */
	public static volatile ListAttribute<Resource, ResourcesetResourceRel> resourcesetResourceRels;
	public static volatile ListAttribute<Resource, ResourceApiRel> resourceApiRels;

	/**
	 * Each constant equals its attribute field's name, so renaming a Resource property means
	 * changing the field, the constant and every name-based query that uses them.
	 */
	public static final String RESOURCE_ID = "resourceId";
	public static final String APP_ID = "appId";
	public static final String RESOURCE_CODE = "resourceCode";
	public static final String RESOURCE_NAME = "resourceName";
	public static final String RESOURCE_TYPE = "resourceType";
	public static final String CREATER_ID = "createrId";
	public static final String CREATER_NAME = "createrName";
	public static final String CREATE_TIME = "createTime";
	public static final String UPDATER_ID = "updaterId";
	public static final String UPDATER_NAME = "updaterName";
	public static final String UPDATE_TIME = "updateTime";
	public static final String PARENT_ID = "parentId";
	public static final String STATUS = "status";
	public static final String IS_SERVICE_PACKAGE = "isServicePackage";
	public static final String APP = "app";
	public static final String RESOURCESET_RESOURCE_RELS = "resourcesetResourceRels";
	public static final String RESOURCE_API_RELS = "resourceApiRels";

}
