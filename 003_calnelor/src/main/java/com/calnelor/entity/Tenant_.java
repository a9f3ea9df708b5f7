/*
 * Lists Tenant property names as string constants, then the attributes the JPA provider fills at
 * startup for type-checked criteria queries. Constants and attributes must name the same
 * properties.
 */
package com.calnelor.entity;

import java.util.Date;
import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Static metamodel for {@link Tenant}.
 */
@StaticMetamodel(Tenant.class)
public abstract class Tenant_ {

    public static final String TENANT_ID = "tenantId";
    public static final String TENANT_NAME = "tenantName";
    public static final String TENANT_CODE = "tenantCode";
    public static final String TENANT_DESC = "tenantDesc";
    public static final String STATUS = "status";
    public static final String CREATE_TIME = "createTime";
    public static final String USERS = "users";
    public static final String ORGS = "orgs";
    public static final String TAG_RELS = "tagRels";

    public static volatile SingularAttribute<Tenant, Long> tenantId;
    public static volatile SingularAttribute<Tenant, String> tenantName;
    public static volatile SingularAttribute<Tenant, String> tenantCode;
    public static volatile SingularAttribute<Tenant, String> tenantDesc;
    public static volatile SingularAttribute<Tenant, Integer> status;
    public static volatile SingularAttribute<Tenant, Date> createTime;
    /**
     * The three list attributes lead to collections, so criteria code joins through them.
     * Filtering tenants on a joined collection can return a tenant once per matching element
     * unless the query is made distinct.
     */
    public static volatile ListAttribute<Tenant, User> users;
    public static volatile ListAttribute<Tenant, OrgStruct> orgs;
    public static volatile ListAttribute<Tenant, TagRel> tagRels;

}
