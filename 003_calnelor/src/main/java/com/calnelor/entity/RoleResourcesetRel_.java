/*
 * Static metamodel for RoleResourcesetRel, with typed Criteria attributes for its ids, tenant,
 * creator fields and both associations, plus string constants holding the same property names. The
 * fields are filled by the JPA provider when the persistence unit starts.
 */
package com.calnelor.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RoleResourcesetRel.class)
public abstract class RoleResourcesetRel_ {

	public static volatile SingularAttribute<RoleResourcesetRel, Long> id;
	public static volatile SingularAttribute<RoleResourcesetRel, Long> roleId;
	/**
	 * The attribute and its constant use the name resousesetId exactly as spelled, and the name
	 * must equal the entity property name for the provider to populate it and for name-based
	 * queries to resolve.
	 */
	public static volatile SingularAttribute<RoleResourcesetRel, Long> resousesetId;
	public static volatile SingularAttribute<RoleResourcesetRel, Long> tenantId;
	public static volatile SingularAttribute<RoleResourcesetRel, String> createrId;
	public static volatile SingularAttribute<RoleResourcesetRel, String> createrName;
	public static volatile SingularAttribute<RoleResourcesetRel, Date> createTime;
	/**
	 * resourceset and role are the association paths; filtering on roleId or resousesetId compares
	 * column values directly.
	 */
	public static volatile SingularAttribute<RoleResourcesetRel, Resourceset> resourceset;
	public static volatile SingularAttribute<RoleResourcesetRel, Role> role;

	public static final String ID = "id";
	public static final String ROLE_ID = "roleId";
	public static final String RESOUSESET_ID = "resousesetId";
	public static final String TENANT_ID = "tenantId";
	public static final String CREATER_ID = "createrId";
	public static final String CREATER_NAME = "createrName";
	public static final String CREATE_TIME = "createTime";
	public static final String RESOURCESET = "resourceset";
	public static final String ROLE = "role";

}
