/*
 * Static JPA metamodel for the OrgType entity, giving type-safe handles to its twelve persistent
 * attributes for Criteria queries. The String constants hold the attribute names for APIs that
 * take a property path by name. The JPA provider fills in the volatile SingularAttribute fields
 * when the persistence unit starts, and they stay null before that.
 */
package com.calnelor.entity;

import java.util.Date;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Static metamodel for {@link OrgType}.
 */
@StaticMetamodel(OrgType.class)
public abstract class OrgType_ {

    /**
     * These are entity property names, not column names, so they must match OrgType's properties
     * exactly; a wrong name only shows up when a query resolves the path.
     */
    public static final String ORG_TYPE_ID = "orgTypeId";
    public static final String TENANT_ID = "tenantId";
    public static final String NAME = "name";
    public static final String CODE = "code";
    public static final String STATUS = "status";
    public static final String DELETED = "deleted";
    public static final String CREATER_ID = "createrId";
    public static final String CREATER_NAME = "createrName";
    public static final String CREATE_TIME = "createTime";
    public static final String UPDATER_ID = "updaterId";
    public static final String UPDATER_NAME = "updaterName";
    public static final String UPDATE_TIME = "updateTime";

    /**
     * orgTypeId is typed Integer, unlike the Long ids of the other entities here; each generic
     * type has to agree with the matching property type in OrgType.
     */
    public static volatile SingularAttribute<OrgType, Integer> orgTypeId;
    public static volatile SingularAttribute<OrgType, Long> tenantId;
    public static volatile SingularAttribute<OrgType, String> name;
    public static volatile SingularAttribute<OrgType, String> code;
    public static volatile SingularAttribute<OrgType, Integer> status;
    public static volatile SingularAttribute<OrgType, Boolean> deleted;
    public static volatile SingularAttribute<OrgType, String> createrId;
    public static volatile SingularAttribute<OrgType, String> createrName;
    public static volatile SingularAttribute<OrgType, Date> createTime;
    public static volatile SingularAttribute<OrgType, String> updaterId;
    public static volatile SingularAttribute<OrgType, String> updaterName;
    public static volatile SingularAttribute<OrgType, Date> updateTime;

}
