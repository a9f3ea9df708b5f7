/*
 * Static metamodel for RoleOrgRel: typed Criteria attributes for its columns and for its role and
 * org associations, plus matching property-name constants. The provider populates the volatile
 * fields at startup.
 */
package com.calnelor.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RoleOrgRel.class)
public abstract class RoleOrgRel_ {

	public static volatile SingularAttribute<RoleOrgRel, Long> relId;
	public static volatile SingularAttribute<RoleOrgRel, Long> roleId;
	public static volatile SingularAttribute<RoleOrgRel, Long> orgId;
	public static volatile SingularAttribute<RoleOrgRel, Boolean> defaultBindUser;
	public static volatile SingularAttribute<RoleOrgRel, String> createrId;
	public static volatile SingularAttribute<RoleOrgRel, String> createrName;
	public static volatile SingularAttribute<RoleOrgRel, Date> createTime;
	/**
	 * role and org are association paths that reach Role and OrgStruct, while roleId and orgId
	 * filter on the plain column values without a join.
	 */
	public static volatile SingularAttribute<RoleOrgRel, Role> role;
	public static volatile SingularAttribute<RoleOrgRel, OrgStruct> org;

	/**
	 * Constants hold the same property names as the attributes above, for APIs that take names as
	 * strings.
	 */
	public static final String REL_ID = "relId";
	public static final String ROLE_ID = "roleId";
	public static final String ORG_ID = "orgId";
	public static final String DEFAULT_BIND_USER = "defaultBindUser";
	public static final String CREATER_ID = "createrId";
	public static final String CREATER_NAME = "createrName";
	public static final String CREATE_TIME = "createTime";
	public static final String ROLE = "role";
	public static final String ORG = "org";

}
