/*
 * Provides typed criteria paths and name constants for Company: identity and tax fields, host
 * tenant, status, three Integer flags, audit fields, and two lists of organizations and tag
 * relations.
 */
package com.calnelor.entity;

import java.util.Date;
import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Static metamodel for {@link Company}.
 */
@StaticMetamodel(Company.class)
public abstract class Company_ {

    /**
     * Constant values mirror the entity property names, such as HOST_TENANT for hostTenant; string
     * paths built from them fail only at query time if they drift.
     */
    public static final String COMPANY_ID = "companyId";
    public static final String COMPANY_CODE = "companyCode";
    public static final String COMPANY_NAME = "companyName";
    public static final String TAX_NUM = "taxNum";
    public static final String HOST_TENANT_ID = "hostTenantId";
    public static final String STATUS = "status";
    public static final String TRADITION_AUTHEN_FLAG = "traditionAuthenFlag";
    public static final String INSPECTION_SERVICE_FLAG = "inspectionServiceFlag";
    public static final String SPEED_INSPECTION_CHANNEL_FLAG = "speedInspectionChannelFlag";
    public static final String HOST_TENANT = "hostTenant";
    public static final String ORGS = "orgs";
    public static final String TAG_RELS = "tagRels";
    public static final String CREATER_ID = "createrId";
    public static final String CREATER_NAME = "createrName";
    public static final String CREATE_TIME = "createTime";
    public static final String UPDATER_ID = "updaterId";
    public static final String UPDATER_NAME = "updaterName";
    public static final String UPDATE_TIME = "updateTime";

    public static volatile SingularAttribute<Company, Long> companyId;
    public static volatile SingularAttribute<Company, String> companyCode;
    public static volatile SingularAttribute<Company, String> companyName;
    public static volatile SingularAttribute<Company, String> taxNum;
    /**
     * hostTenantId is the Long id and hostTenant the Tenant entity; filter on the former, join on
     * the latter.
     */
    public static volatile SingularAttribute<Company, Long> hostTenantId;
    public static volatile SingularAttribute<Company, Integer> status;
    public static volatile SingularAttribute<Company, Integer> traditionAuthenFlag;
    public static volatile SingularAttribute<Company, Integer> inspectionServiceFlag;
    public static volatile SingularAttribute<Company, Integer> speedInspectionChannelFlag;
    public static volatile SingularAttribute<Company, Tenant> hostTenant;
    /**
     * orgs and tagRels are list attributes, so joining them from Company returns one result row
     * per organization or tag relation unless the query is made distinct.
     */
    public static volatile ListAttribute<Company, OrgStruct> orgs;
    public static volatile ListAttribute<Company, TagRel> tagRels;
    /**
     * The audit names are spelled createrId and updaterId, as in Account, so criteria code must
     * use these spellings.
     */
    public static volatile SingularAttribute<Company, String> createrId;
    public static volatile SingularAttribute<Company, String> createrName;
    public static volatile SingularAttribute<Company, Date> createTime;
    public static volatile SingularAttribute<Company, String> updaterId;
    public static volatile SingularAttribute<Company, String> updaterName;
    public static volatile SingularAttribute<Company, Date> updateTime;

}
