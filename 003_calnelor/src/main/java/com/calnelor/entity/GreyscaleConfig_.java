/*
 * Declares the JPA static metamodel for GreyscaleConfig. The JPA provider fills the typed
 * attribute fields when the persistence unit starts. Criteria queries can then refer to attributes
 * with compile-time types, or use the string constants instead. Attribute names follow the Java
 * properties, not the columns: for example, createrId maps to create_user_id.
 */
package com.calnelor.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(GreyscaleConfig.class)
public abstract class GreyscaleConfig_ {

	/**
	 * These fields are volatile and null until the JPA provider sets them. Reading them before
	 * startup gives null.
	 */
	public static volatile SingularAttribute<GreyscaleConfig, Long> identifierId;
	public static volatile SingularAttribute<GreyscaleConfig, Date> createTime;
	public static volatile SingularAttribute<GreyscaleConfig, String> updaterId;
	public static volatile SingularAttribute<GreyscaleConfig, String> identifierCode;
	public static volatile SingularAttribute<GreyscaleConfig, String> updaterName;
	public static volatile SingularAttribute<GreyscaleConfig, Date> updateTime;
	public static volatile SingularAttribute<GreyscaleConfig, Long> id;
	public static volatile SingularAttribute<GreyscaleConfig, String> createrId;
	public static volatile SingularAttribute<GreyscaleConfig, Integer> identifierType;
	public static volatile SingularAttribute<GreyscaleConfig, Boolean> enabled;
	public static volatile SingularAttribute<GreyscaleConfig, String> createrName;

	/**
	 * Plain property names for string-based queries, each equal to its matching attribute field's
	 * name.
	 */
	public static final String IDENTIFIER_ID = "identifierId";
	public static final String CREATE_TIME = "createTime";
	public static final String UPDATER_ID = "updaterId";
	public static final String IDENTIFIER_CODE = "identifierCode";
	public static final String UPDATER_NAME = "updaterName";
	public static final String UPDATE_TIME = "updateTime";
	public static final String ID = "id";
	public static final String CREATER_ID = "createrId";
	public static final String IDENTIFIER_TYPE = "identifierType";
	public static final String ENABLED = "enabled";
	public static final String CREATER_NAME = "createrName";

}
