/*
 * Static JPA metamodel for RedisMetadata, with typed attributes filled by the persistence provider
 * and matching name constants for data_key, data_value and expires_at.
 */
package com.calnelor.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(RedisMetadata.class)
public abstract class RedisMetadata_ {

	public static volatile SingularAttribute<RedisMetadata, String> dataKey;
	public static volatile SingularAttribute<RedisMetadata, String> dataValue;
	public static volatile SingularAttribute<RedisMetadata, Date> expiresAt;

	public static final String DATA_KEY = "dataKey";
	public static final String DATA_VALUE = "dataValue";
	public static final String EXPIRES_AT = "expiresAt";

}
