/*
 * Gives criteria queries typed paths into CompanyTenantRelOperation and string constants with the
 * same property names. The attributes hold names and codes alongside ids for the inviting company,
 * company, tenant and related tenant, plus switches, operation type, status, creating tenant and
 * creation time.
 */
package com.calnelor.entity;

import java.util.Date;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Static metamodel for {@link CompanyTenantRelOperation}.
 */
@StaticMetamodel(CompanyTenantRelOperation.class)
public abstract class CompanyTenantRelOperation_ {

    /**
     * Each constant's value must equal the matching attribute's name, as TAX_NUM is "taxNum".
     */
    public static final String ID = "id";
    public static final String INVITING_COMPANY_ID = "invitingCompanyId";
    public static final String INVITING_COMPANY_NAME = "invitingCompanyName";
    public static final String COMPANY_ID = "companyId";
    public static final String COMPANY_NAME = "companyName";
    public static final String COMPANY_CODE = "companyCode";
    public static final String TAX_NUM = "taxNum";
    public static final String TENANT_ID = "tenantId";
    public static final String TENANT_NAME = "tenantName";
    public static final String TENANT_CODE = "tenantCode";
    public static final String RELATED_TENANT_ID = "relatedTenantId";
    public static final String RELATED_TENANT_NAME = "relatedTenantName";
    public static final String SWITCHES = "switches";
    public static final String OPERATION_TYPE = "operationType";
    public static final String STATUS = "status";
    public static final String CREATER_TENANT_ID = "createrTenantId";
    public static final String CREATE_TIME = "createTime";
    public static final String COMPANY = "company";

    /**
     * All fields are null until the JPA provider initializes the metamodel, so they can be used
     * only once the persistence unit is running.
     */
    public static volatile SingularAttribute<CompanyTenantRelOperation, Long> id;
    public static volatile SingularAttribute<CompanyTenantRelOperation, Long> invitingCompanyId;
    public static volatile SingularAttribute<CompanyTenantRelOperation, String> invitingCompanyName;
    public static volatile SingularAttribute<CompanyTenantRelOperation, Long> companyId;
    public static volatile SingularAttribute<CompanyTenantRelOperation, String> companyName;
    public static volatile SingularAttribute<CompanyTenantRelOperation, String> companyCode;
    public static volatile SingularAttribute<CompanyTenantRelOperation, String> taxNum;
    /**
     * Tenant and related tenant are plain Long ids and String names, not entity attributes, so a
     * query can filter on them but cannot join to Tenant through this class.
     */
    public static volatile SingularAttribute<CompanyTenantRelOperation, Long> tenantId;
    public static volatile SingularAttribute<CompanyTenantRelOperation, String> tenantName;
    public static volatile SingularAttribute<CompanyTenantRelOperation, String> tenantCode;
    public static volatile SingularAttribute<CompanyTenantRelOperation, Long> relatedTenantId;
    public static volatile SingularAttribute<CompanyTenantRelOperation, String> relatedTenantName;
    public static volatile SingularAttribute<CompanyTenantRelOperation, Integer> switches;
    public static volatile SingularAttribute<CompanyTenantRelOperation, Integer> operationType;
    public static volatile SingularAttribute<CompanyTenantRelOperation, Integer> status;
    public static volatile SingularAttribute<CompanyTenantRelOperation, Long> createrTenantId;
    public static volatile SingularAttribute<CompanyTenantRelOperation, Date> createTime;
    /**
     * company is the only entity-typed attribute, so it is the only join path out of
     * CompanyTenantRelOperation here, next to the Long companyId.
     */
    public static volatile SingularAttribute<CompanyTenantRelOperation, Company> company;

}
