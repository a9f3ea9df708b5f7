/*
 * Typed attributes and name constants for criteria queries over CompanyTenantRel, which links a
 * tenant and company to a related tenant and company and holds an Integer switches value.
 */
package com.calnelor.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Static metamodel for {@link CompanyTenantRel}.
 */
@StaticMetamodel(CompanyTenantRel.class)
public abstract class CompanyTenantRel_ {

    public static final String ID = "id";
    public static final String TENANT_ID = "tenantId";
    public static final String COMPANY_ID = "companyId";
    public static final String RELATED_TENANT_ID = "relatedTenantId";
    public static final String RELATED_COMPANY_ID = "relatedCompanyId";
    public static final String SWITCHES = "switches";
    public static final String TENANT = "tenant";
    public static final String COMPANY = "company";
    public static final String RELATED_TENANT = "relatedTenant";
    public static final String RELATED_COMPANY = "relatedCompany";

    /**
     * tenant and relatedTenant both point at Tenant, and company and relatedCompany both at
     * Company, so a query joining both sides needs two joins and must pick the right attribute for
     * each; each entity attribute also has a Long id attribute.
     */
    public static volatile SingularAttribute<CompanyTenantRel, Long> id;
    public static volatile SingularAttribute<CompanyTenantRel, Long> tenantId;
    public static volatile SingularAttribute<CompanyTenantRel, Long> companyId;
    public static volatile SingularAttribute<CompanyTenantRel, Long> relatedTenantId;
    public static volatile SingularAttribute<CompanyTenantRel, Long> relatedCompanyId;
    public static volatile SingularAttribute<CompanyTenantRel, Integer> switches;
    public static volatile SingularAttribute<CompanyTenantRel, Tenant> tenant;
    public static volatile SingularAttribute<CompanyTenantRel, Company> company;
    public static volatile SingularAttribute<CompanyTenantRel, Tenant> relatedTenant;
    public static volatile SingularAttribute<CompanyTenantRel, Company> relatedCompany;

}
