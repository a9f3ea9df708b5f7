/*
 * JPA static metamodel for OrgCompanyRel. The JPA provider fills the volatile attribute fields at
 * startup, so criteria queries can refer to properties with type checks, and the string constants
 * give the same names for string-based paths.
 */
package com.calnelor.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(OrgCompanyRel.class)
public abstract class OrgCompanyRel_ {

	public static volatile SingularAttribute<OrgCompanyRel, String> companyNo;
	public static volatile SingularAttribute<OrgCompanyRel, OrgStruct> org;
	public static volatile SingularAttribute<OrgCompanyRel, Long> orgStructId;
	public static volatile SingularAttribute<OrgCompanyRel, Long> id;

	public static final String COMPANY_NO = "companyNo";
	public static final String ORG = "org";
	public static final String ORG_STRUCT_ID = "orgStructId";
	public static final String ID = "id";

}
