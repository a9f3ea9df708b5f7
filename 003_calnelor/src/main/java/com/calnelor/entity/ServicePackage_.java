/*
 * JPA static metamodel for ServicePackage, used to build type-checked criteria queries over its
 * columns and relations. Typed handles are declared first and are bound by the JPA provider at
 * startup; until then every handle is null. The matching String constants can be passed wherever
 * an attribute is named by text, such as sort or fetch-graph definitions.
 */
package com.calnelor.entity;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ServicePackage.class)
public abstract class ServicePackage_ {

	/**
	 * app and appId sit side by side, so criteria can either join to App or compare the id column
	 * alone.
	 */
	public static volatile SingularAttribute<ServicePackage, App> app;
	/**
	 * The List-typed handles reach the resourceset, company and tenant relation collections and
	 * serve as join sources in criteria queries.
	 */
	public static volatile ListAttribute<ServicePackage, ServiceResourcesetRel> serviceResourcesetRels;
	public static volatile ListAttribute<ServicePackage, CompanyServiceRel> companyServiceRels;
	public static volatile SingularAttribute<ServicePackage, Date> updateTime;
	public static volatile SingularAttribute<ServicePackage, Integer> type;
	public static volatile SingularAttribute<ServicePackage, String> servicePackageDesc;
	public static volatile SingularAttribute<ServicePackage, String> servicePackageName;
	public static volatile SingularAttribute<ServicePackage, String> createrName;
	/**
	 * servicePackageId is the identifier attribute, which relation metamodels such as
	 * ServiceResourcesetRel_ refer to through their servicePackageId.
	 */
	public static volatile SingularAttribute<ServicePackage, Long> servicePackageId;
	public static volatile SingularAttribute<ServicePackage, String> servicePackageCode;
	public static volatile SingularAttribute<ServicePackage, Date> createTime;
	public static volatile SingularAttribute<ServicePackage, String> updaterId;
	public static volatile SingularAttribute<ServicePackage, Long> appId;
	public static volatile SingularAttribute<ServicePackage, String> updaterName;
	public static volatile SingularAttribute<ServicePackage, String> createrId;
	public static volatile ListAttribute<ServicePackage, TenantServiceRel> tenantServiceRels;
	public static volatile SingularAttribute<ServicePackage, Integer> status;

	/**
	 * Names are grouped in the same order as the handles above. Keep both lists aligned when an
	 * attribute is added or renamed.
	 */
	public static final String APP = "app";
	public static final String SERVICE_RESOURCESET_RELS = "serviceResourcesetRels";
	public static final String COMPANY_SERVICE_RELS = "companyServiceRels";
	public static final String UPDATE_TIME = "updateTime";
	public static final String TYPE = "type";
	public static final String SERVICE_PACKAGE_DESC = "servicePackageDesc";
	public static final String SERVICE_PACKAGE_NAME = "servicePackageName";
	public static final String CREATER_NAME = "createrName";
	public static final String SERVICE_PACKAGE_ID = "servicePackageId";
	public static final String SERVICE_PACKAGE_CODE = "servicePackageCode";
	public static final String CREATE_TIME = "createTime";
	public static final String UPDATER_ID = "updaterId";
	public static final String APP_ID = "appId";
	public static final String UPDATER_NAME = "updaterName";
	public static final String CREATER_ID = "createrId";
	public static final String TENANT_SERVICE_RELS = "tenantServiceRels";
	public static final String STATUS = "status";

}
