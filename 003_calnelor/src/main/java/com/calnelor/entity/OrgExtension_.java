/*
 * Static JPA metamodel for OrgExtension, a key/value extension attached to an OrgStruct. The typed
 * SingularAttribute fields serve Criteria queries and are filled in by the persistence provider
 * when it starts. The string constants carry the same names for code that resolves paths by name.
 */
package com.calnelor.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(OrgExtension.class)
public abstract class OrgExtension_ {

	public static volatile SingularAttribute<OrgExtension, Date> createTime;
	public static volatile SingularAttribute<OrgExtension, OrgStruct> org;
	public static volatile SingularAttribute<OrgExtension, Long> orgStructId;
	public static volatile SingularAttribute<OrgExtension, Long> tenantId;
	public static volatile SingularAttribute<OrgExtension, String> description;
	public static volatile SingularAttribute<OrgExtension, Date> updateTime;
	public static volatile SingularAttribute<OrgExtension, Long> orgExtensionId;
	/**
	 * Key and value are both String attributes, so predicates on them compare text, not numbers.
	 */
	public static volatile SingularAttribute<OrgExtension, String> extensionKey;
	public static volatile SingularAttribute<OrgExtension, String> extensionValue;
	public static volatile SingularAttribute<OrgExtension, Integer> status;

	/**
	 * Each constant must equal its field name exactly, because name-based lookups such as
	 * Root.get(String) resolve by attribute name; renaming an entity property means updating both.
	 */
	public static final String CREATE_TIME = "createTime";
	public static final String ORG = "org";
	public static final String ORG_STRUCT_ID = "orgStructId";
	public static final String TENANT_ID = "tenantId";
	public static final String DESCRIPTION = "description";
	public static final String UPDATE_TIME = "updateTime";
	public static final String ORG_EXTENSION_ID = "orgExtensionId";
	public static final String EXTENSION_KEY = "extensionKey";
	public static final String EXTENSION_VALUE = "extensionValue";
	public static final String STATUS = "status";

}
