/*
 * Typed criteria paths and property-name constants for OrgStruct: ids, codes and names, the parent
 * link, type and business type, status and audit status, plus company, tenant, type and three
 * relation lists.
 */
package com.calnelor.entity;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Static metamodel for {@link OrgStruct}.
 */
@StaticMetamodel(OrgStruct.class)
public abstract class OrgStruct_ {

    /**
     * Each constant equals its attribute's property name; for example ORG_TYPE is "orgType", the
     * String attribute, while ORG_STRUCT_TYPE names the OrgType-typed orgStructType.
     */
    public static final String ORG_ID = "orgId";
    public static final String TENANT_ID = "tenantId";
    public static final String COMPANY_ID = "companyId";
    public static final String ORG_CODE = "orgCode";
    public static final String ORG_NAME = "orgName";
    public static final String PARENT_ID = "parentId";
    public static final String PARENT_IDS = "parentIds";
    public static final String ORG_TYPE = "orgType";
    public static final String ORG_BIZ_TYPE = "orgBizType";
    public static final String ORG_DESC = "orgDesc";
    public static final String STATUS = "status";
    public static final String AUDIT_STATUS = "auditStatus";
    public static final String COMPANY = "company";
    public static final String TENANT = "tenant";
    public static final String ORG_STRUCT_TYPE = "orgStructType";
    public static final String ORG_COMPANY_NOS = "orgCompanyNos";
    public static final String ORG_USER_RELS = "orgUserRels";
    public static final String ROLE_ORG_RELS = "roleOrgRels";

    public static volatile SingularAttribute<OrgStruct, Long> orgId;
    /**
     * tenantId and companyId are Long attributes beside the tenant and company entity attributes;
     * use the Long ones for value filters and the entity ones for joins.
     */
    public static volatile SingularAttribute<OrgStruct, Long> tenantId;
    public static volatile SingularAttribute<OrgStruct, Long> companyId;
    public static volatile SingularAttribute<OrgStruct, String> orgCode;
    public static volatile SingularAttribute<OrgStruct, String> orgName;
    /**
     * parentId is a single Long while parentIds is a String, so predicates on parentIds are string
     * predicates such as like, not numeric comparisons.
     */
    public static volatile SingularAttribute<OrgStruct, Long> parentId;
    public static volatile SingularAttribute<OrgStruct, String> parentIds;
    public static volatile SingularAttribute<OrgStruct, String> orgType;
    public static volatile SingularAttribute<OrgStruct, String> orgBizType;
    public static volatile SingularAttribute<OrgStruct, String> orgDesc;
    public static volatile SingularAttribute<OrgStruct, Integer> status;
    public static volatile SingularAttribute<OrgStruct, Integer> auditStatus;
    public static volatile SingularAttribute<OrgStruct, Company> company;
    public static volatile SingularAttribute<OrgStruct, Tenant> tenant;
    public static volatile SingularAttribute<OrgStruct, OrgType> orgStructType;
    /**
     * The three list attributes each yield one row per related element when joined.
     */
    public static volatile ListAttribute<OrgStruct, OrgCompanyNo> orgCompanyNos;
    public static volatile ListAttribute<OrgStruct, OrgUserRel> orgUserRels;
    public static volatile ListAttribute<OrgStruct, RoleOrgRel> roleOrgRels;

}
