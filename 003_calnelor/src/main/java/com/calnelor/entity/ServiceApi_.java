/*
 * Gives criteria queries and specifications type-checked handles on ServiceApi properties, which
 * the JPA provider fills into these volatile fields when the persistence unit starts; until then
 * they are null. The string constants carry the same property names for APIs that take a path as
 * text, so each constant must stay equal to its attribute's name.
 */
package com.calnelor.entity;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ServiceApi.class)
public abstract class ServiceApi_ {

	public static volatile SingularAttribute<ServiceApi, Long> serviceApiId;
	public static volatile SingularAttribute<ServiceApi, String> serviceApiName;
	public static volatile SingularAttribute<ServiceApi, String> serviceApiPath;
	public static volatile SingularAttribute<ServiceApi, String> serviceApiUrl;
	public static volatile SingularAttribute<ServiceApi, Long> routeId;
	public static volatile SingularAttribute<ServiceApi, Long> appId;
	public static volatile SingularAttribute<ServiceApi, String> requestMethod;
	public static volatile SingularAttribute<ServiceApi, Boolean> skipCheck;
	public static volatile SingularAttribute<ServiceApi, Boolean> skipAuth;
	public static volatile SingularAttribute<ServiceApi, Integer> status;
	/**
	 * Declared as a list attribute, so criteria code reaches the related ResourceApiRel rows
	 * through a join, not a plain path, and each matching relation can add a row.
	 */
	public static volatile ListAttribute<ServiceApi, ResourceApiRel> resourceApiRels;

	public static final String SERVICE_API_ID = "serviceApiId";
	public static final String SERVICE_API_NAME = "serviceApiName";
	public static final String SERVICE_API_PATH = "serviceApiPath";
	public static final String SERVICE_API_URL = "serviceApiUrl";
	public static final String ROUTE_ID = "routeId";
	public static final String APP_ID = "appId";
	public static final String REQUEST_METHOD = "requestMethod";
	public static final String SKIP_CHECK = "skipCheck";
	public static final String SKIP_AUTH = "skipAuth";
	public static final String STATUS = "status";
	public static final String RESOURCE_API_RELS = "resourceApiRels";

}
