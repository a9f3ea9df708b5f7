/*
 * Lists the query paths of CompanyServiceRel: attribute fields that the JPA provider assigns at
 * startup and string constants holding the same property names, for typed and string-based
 * criteria queries alike.
 */
package com.calnelor.entity;

import java.util.Date;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Static metamodel for {@link CompanyServiceRel}.
 */
@StaticMetamodel(CompanyServiceRel.class)
public abstract class CompanyServiceRel_ {

    /**
     * Constants must match the entity's property names; a typo compiles but fails only when a
     * query is built.
     */
    public static final String ID = "id";
    public static final String TENANT_ID = "tenantId";
    public static final String COMPANY_ID = "companyId";
    public static final String SERVICE_PACKAGE_ID = "servicePackageId";
    public static final String STATUS = "status";
    public static final String CREATE_ID = "createId";
    public static final String CREATE_USER_NAME = "createUserName";
    public static final String CREATE_TIME = "createTime";
    public static final String TENANT = "tenant";
    public static final String COMPANY = "company";
    public static final String SERVICE_PACKAGE = "servicePackage";

    public static volatile SingularAttribute<CompanyServiceRel, Long> id;
    /**
     * Tenant, company and service package each appear both as a Long id attribute and as an entity
     * attribute (tenant, company, servicePackage); use the id for filtering by value and the
     * entity attribute for joins.
     */
    public static volatile SingularAttribute<CompanyServiceRel, Long> tenantId;
    public static volatile SingularAttribute<CompanyServiceRel, Long> companyId;
    public static volatile SingularAttribute<CompanyServiceRel, Long> servicePackageId;
    public static volatile SingularAttribute<CompanyServiceRel, Integer> status;
    public static volatile SingularAttribute<CompanyServiceRel, String> createId;
    public static volatile SingularAttribute<CompanyServiceRel, String> createUserName;
    public static volatile SingularAttribute<CompanyServiceRel, Date> createTime;
    public static volatile SingularAttribute<CompanyServiceRel, Tenant> tenant;
    public static volatile SingularAttribute<CompanyServiceRel, Company> company;
    public static volatile SingularAttribute<CompanyServiceRel, ServicePackage> servicePackage;

}
