/*
 * Static metamodel for RoleServicePackage, giving typed Criteria attributes and property-name
 * constants for its ids, status, creator fields and the role and service package associations. The
 * volatile fields stay null until the JPA provider fills them.
 */
package com.calnelor.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RoleServicePackage.class)
public abstract class RoleServicePackage_ {

	public static volatile SingularAttribute<RoleServicePackage, Long> id;
	public static volatile SingularAttribute<RoleServicePackage, Long> roleId;
	public static volatile SingularAttribute<RoleServicePackage, Long> servicePackageId;
	public static volatile SingularAttribute<RoleServicePackage, Integer> status;
	/**
	 * Typed as Long to match the entity's createrId, so predicates compare it with numbers rather
	 * than the strings used in the other relation metamodels.
	 */
	public static volatile SingularAttribute<RoleServicePackage, Long> createrId;
	public static volatile SingularAttribute<RoleServicePackage, Date> createTime;
	public static volatile SingularAttribute<RoleServicePackage, Role> role;
	public static volatile SingularAttribute<RoleServicePackage, ServicePackage> servicePackage;

	/**
	 * Each constant equals its attribute's field name and the entity's getter-derived property
	 * name.
	 */
	public static final String ID = "id";
	public static final String ROLE_ID = "roleId";
	public static final String SERVICE_PACKAGE_ID = "servicePackageId";
	public static final String STATUS = "status";
	public static final String CREATER_ID = "createrId";
	public static final String CREATE_TIME = "createTime";
	public static final String ROLE = "role";
	public static final String SERVICE_PACKAGE = "servicePackage";

}
