/*
 * JPA static metamodel for ResourceApiRel. The provider fills the volatile attribute fields when
 * the persistence unit starts, giving type-checked Criteria paths, and the string constants carry
 * the same property names for APIs that take names.
 */
package com.calnelor.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ResourceApiRel.class)
public abstract class ResourceApiRel_ {

	public static volatile SingularAttribute<ResourceApiRel, Long> id;
	public static volatile SingularAttribute<ResourceApiRel, Long> resourceId;
	public static volatile SingularAttribute<ResourceApiRel, Long> serviceApiId;
	public static volatile SingularAttribute<ResourceApiRel, Resource> resource;
	public static volatile SingularAttribute<ResourceApiRel, ServiceApi> serviceApi;

	public static final String ID = "id";
	public static final String RESOURCE_ID = "resourceId";
	public static final String SERVICE_API_ID = "serviceApiId";
	public static final String RESOURCE = "resource";
	public static final String SERVICE_API = "serviceApi";

}
