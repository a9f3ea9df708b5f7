/*
 * JPA static metamodel for the Role entity, giving typed attribute handles for criteria queries
 * and path building. The JPA provider fills the volatile static fields when the persistence unit
 * starts, so they are null before then. The String constants repeat each attribute name for APIs
 * that take names instead of typed handles.
 */
package com.calnelor.entity;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Role.class)
public abstract class Role_ {

	/**
	 * ListAttribute marks collection associations such as the relation lists, read as
	 * java.util.List. SingularAttribute marks basic values and single-valued links such as tenant.
	 */
	public static volatile ListAttribute<Role, RoleResourcesetRel> roleResourcesetRels;
	public static volatile SingularAttribute<Role, String> code;
	public static volatile ListAttribute<Role, RoleOrgRel> roleOrgRels;
	public static volatile ListAttribute<Role, RoleServicePackage> roleServicePackages;
	public static volatile SingularAttribute<Role, Date> expiredDate;
	public static volatile SingularAttribute<Role, Date> updateTime;
	public static volatile SingularAttribute<Role, Integer> type;
	public static volatile ListAttribute<Role, RoleUserRel> roleUserRels;
	public static volatile SingularAttribute<Role, String> createrName;
	public static volatile ListAttribute<Role, RoleAppRel> roleAppRels;
	public static volatile SingularAttribute<Role, String> roleDesc;
	public static volatile SingularAttribute<Role, Date> createTime;
	public static volatile SingularAttribute<Role, String> updaterId;
	/**
	 * tenantId and tenant are separate attributes. A query can filter on the scalar id without
	 * joining the tenant entity.
	 */
	public static volatile SingularAttribute<Role, Long> tenantId;
	public static volatile SingularAttribute<Role, String> name;
	public static volatile SingularAttribute<Role, String> updaterName;
	public static volatile SingularAttribute<Role, Long> id;
	public static volatile SingularAttribute<Role, String> createrId;
	public static volatile SingularAttribute<Role, Tenant> tenant;
	public static volatile SingularAttribute<Role, Integer> status;

	/**
	 * Each constant must match its attribute's name exactly. A mismatch surfaces only at runtime,
	 * when a name-based lookup fails to resolve.
	 */
	public static final String ROLE_RESOURCESET_RELS = "roleResourcesetRels";
	public static final String CODE = "code";
	public static final String ROLE_ORG_RELS = "roleOrgRels";
	public static final String ROLE_SERVICE_PACKAGES = "roleServicePackages";
	public static final String EXPIRED_DATE = "expiredDate";
	public static final String UPDATE_TIME = "updateTime";
	public static final String TYPE = "type";
	public static final String ROLE_USER_RELS = "roleUserRels";
	public static final String CREATER_NAME = "createrName";
	public static final String ROLE_APP_RELS = "roleAppRels";
	public static final String ROLE_DESC = "roleDesc";
	public static final String CREATE_TIME = "createTime";
	public static final String UPDATER_ID = "updaterId";
	public static final String TENANT_ID = "tenantId";
	public static final String NAME = "name";
	public static final String UPDATER_NAME = "updaterName";
	public static final String ID = "id";
	public static final String CREATER_ID = "createrId";
	public static final String TENANT = "tenant";
	public static final String STATUS = "status";

}
