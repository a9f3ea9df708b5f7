/*
 * JPA static metamodel for ResourcesetResourceRel, whose attributes the JPA provider fills at
 * startup for type-checked Criteria queries. It declares both association attributes and plain id
 * attributes.
 */
package com.calnelor.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * 目录资源rel
 */
@StaticMetamodel(ResourcesetResourceRel.class)
public abstract class ResourcesetResourceRel_ {

	/**
	 * resourceset and resource are typed as entities, so queries can join through them.
	 * resourcesetId and resourceId are Long values, so queries can filter on them without a join.
	 */
	public static volatile SingularAttribute<ResourcesetResourceRel, Resourceset> resourceset;
	public static volatile SingularAttribute<ResourcesetResourceRel, Long> resourceId;
	public static volatile SingularAttribute<ResourcesetResourceRel, Date> createTime;
	public static volatile SingularAttribute<ResourcesetResourceRel, Resource> resource;
	public static volatile SingularAttribute<ResourcesetResourceRel, Long> resourcesetId;
	public static volatile SingularAttribute<ResourcesetResourceRel, Long> id;
	public static volatile SingularAttribute<ResourcesetResourceRel, String> createrId;
	public static volatile SingularAttribute<ResourcesetResourceRel, String> createrName;

	/**
	 * These are the same property names as plain strings, for lookups by name.
	 */
	public static final String RESOURCESET = "resourceset";
	public static final String RESOURCE_ID = "resourceId";
	public static final String CREATE_TIME = "createTime";
	public static final String RESOURCE = "resource";
	public static final String RESOURCESET_ID = "resourcesetId";
	public static final String ID = "id";
	public static final String CREATER_ID = "createrId";
	public static final String CREATER_NAME = "createrName";

}
