/*
 * Static JPA metamodel for OrgUserRel, exposing its thirteen mapped attributes as name constants
 * and as typed SingularAttribute handles for Criteria queries. The handles include the org and
 * user associations, which let a query join from a relation row to OrgStruct and User. The
 * transient autoUserBindOrgRoleFlag has no entry. The provider fills the volatile fields at
 * startup, and they stay null until it does.
 */
package com.calnelor.entity;

import java.util.Date;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Static metamodel for {@link OrgUserRel}.
 */
@StaticMetamodel(OrgUserRel.class)
public abstract class OrgUserRel_ {

    public static final String ID = "id";
    public static final String TENANT_ID = "tenantId";
    public static final String ORG_STRUCT_ID = "orgStructId";
    public static final String USER_ID = "userId";
    public static final String REL_TYPE = "relType";
    /**
     * ORG and USER name the lazy associations: filtering on orgStructId or userId compares the
     * column directly, while a path through org or user joins the other table.
     */
    public static final String ORG = "org";
    public static final String USER = "user";
    public static final String CREATER_ID = "createrId";
    public static final String CREATER_NAME = "createrName";
    public static final String CREATE_TIME = "createTime";
    public static final String UPDATER_ID = "updaterId";
    public static final String UPDATER_NAME = "updaterName";
    public static final String UPDATE_TIME = "updateTime";

    public static volatile SingularAttribute<OrgUserRel, Long> id;
    public static volatile SingularAttribute<OrgUserRel, Long> tenantId;
    public static volatile SingularAttribute<OrgUserRel, Long> orgStructId;
    public static volatile SingularAttribute<OrgUserRel, Long> userId;
    public static volatile SingularAttribute<OrgUserRel, Integer> relType;
    /**
     * Because these are entity-typed attributes, they can be passed to Root.join to reach the
     * related entity's own attributes.
     */
    public static volatile SingularAttribute<OrgUserRel, OrgStruct> org;
    public static volatile SingularAttribute<OrgUserRel, User> user;
    public static volatile SingularAttribute<OrgUserRel, String> createrId;
    public static volatile SingularAttribute<OrgUserRel, String> createrName;
    public static volatile SingularAttribute<OrgUserRel, Date> createTime;
    public static volatile SingularAttribute<OrgUserRel, String> updaterId;
    public static volatile SingularAttribute<OrgUserRel, String> updaterName;
    public static volatile SingularAttribute<OrgUserRel, Date> updateTime;

}
