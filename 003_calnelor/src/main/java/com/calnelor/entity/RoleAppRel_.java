/*
 * JPA static metamodel for RoleAppRel, with one typed attribute per mapped property for type-safe
 * criteria queries. The provider fills the volatile fields at startup, so they are null before
 * that, and the string constants give the same property names without needing initialization.
 */
package com.calnelor.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(value = RoleAppRel.class)
public abstract class RoleAppRel_ {
    public static volatile SingularAttribute<RoleAppRel, App> app;
    public static volatile SingularAttribute<RoleAppRel, Role> role;
    public static volatile SingularAttribute<RoleAppRel, Date> createTime;
    public static volatile SingularAttribute<RoleAppRel, Long> roleId;
    public static volatile SingularAttribute<RoleAppRel, Long> appId;
    public static volatile SingularAttribute<RoleAppRel, Long> id;
    public static volatile SingularAttribute<RoleAppRel, Long> createrId;

    public static final String APP = "app";
    public static final String ROLE = "role";
    public static final String CREATE_TIME = "createTime";
    public static final String ROLE_ID = "roleId";
    public static final String APP_ID = "appId";
    public static final String ID = "id";
    public static final String CREATER_ID = "createrId";
}
