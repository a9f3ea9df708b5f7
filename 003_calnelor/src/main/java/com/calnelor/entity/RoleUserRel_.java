/*
 * Static metamodel for RoleUserRel, giving typed Criteria attributes for its ids, tenant, creator
 * fields and the role and user associations, plus constants holding the same property names. The
 * provider populates the volatile fields at startup.
 */
package com.calnelor.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RoleUserRel.class)
public abstract class RoleUserRel_ {

	public static volatile SingularAttribute<RoleUserRel, Long> id;
	public static volatile SingularAttribute<RoleUserRel, Long> roleId;
	public static volatile SingularAttribute<RoleUserRel, Long> userId;
	/**
	 * tenantId can be combined with roleId or userId in predicates without joining Role or User,
	 * since all of them are plain columns.
	 */
	public static volatile SingularAttribute<RoleUserRel, Long> tenantId;
	public static volatile SingularAttribute<RoleUserRel, String> createrId;
	public static volatile SingularAttribute<RoleUserRel, String> createrName;
	public static volatile SingularAttribute<RoleUserRel, Date> createTime;
	public static volatile SingularAttribute<RoleUserRel, Role> role;
	public static volatile SingularAttribute<RoleUserRel, User> user;

	/**
	 * The constants must match the attribute field names exactly for name-based sorting and
	 * lookup.
	 */
	public static final String ID = "id";
	public static final String ROLE_ID = "roleId";
	public static final String USER_ID = "userId";
	public static final String TENANT_ID = "tenantId";
	public static final String CREATER_ID = "createrId";
	public static final String CREATER_NAME = "createrName";
	public static final String CREATE_TIME = "createTime";
	public static final String ROLE = "role";
	public static final String USER = "user";

}
