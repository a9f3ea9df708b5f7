/*
 * Static JPA metamodel for OrgVirtualNodeUserRel, with name constants and provider-filled
 * SingularAttribute handles for its five attributes, including the user association that Criteria
 * queries can join through.
 */
package com.calnelor.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Static metamodel for {@link OrgVirtualNodeUserRel}.
 */
@StaticMetamodel(OrgVirtualNodeUserRel.class)
public abstract class OrgVirtualNodeUserRel_ {

    public static final String ID = "id";
    public static final String TENANT_ID = "tenantId";
    public static final String ORG_VIRTUAL_NODE_ID = "orgVirtualNodeId";
    public static final String USER_ID = "userId";
    /**
     * USER names the association; filtering by USER_ID compares the column directly without a
     * join.
     */
    public static final String USER = "user";

    public static volatile SingularAttribute<OrgVirtualNodeUserRel, Long> id;
    public static volatile SingularAttribute<OrgVirtualNodeUserRel, Long> tenantId;
    public static volatile SingularAttribute<OrgVirtualNodeUserRel, Long> orgVirtualNodeId;
    public static volatile SingularAttribute<OrgVirtualNodeUserRel, Long> userId;
    public static volatile SingularAttribute<OrgVirtualNodeUserRel, User> user;

}
