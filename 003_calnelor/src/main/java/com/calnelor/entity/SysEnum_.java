/*
 * Gives criteria queries type-checked handles on SysEnum properties, filled by the JPA provider at
 * startup. The string constants repeat the same property names for name-based paths and must match
 * them.
 */
package com.calnelor.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(SysEnum.class)
public abstract class SysEnum_ {

	public static volatile SingularAttribute<SysEnum, Long> id;
	public static volatile SingularAttribute<SysEnum, String> enumGroupName;
	public static volatile SingularAttribute<SysEnum, String> enumName;
	public static volatile SingularAttribute<SysEnum, String> enumValue;
	public static volatile SingularAttribute<SysEnum, Integer> enumSeq;

	public static final String ID = "id";
	public static final String ENUM_GROUP_NAME = "enumGroupName";
	public static final String ENUM_NAME = "enumName";
	public static final String ENUM_VALUE = "enumValue";
	public static final String ENUM_SEQ = "enumSeq";

}
