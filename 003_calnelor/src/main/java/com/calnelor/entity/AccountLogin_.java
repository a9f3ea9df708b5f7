/*
 * Static JPA metamodel for AccountLogin. The persistence provider fills in each SingularAttribute
 * at startup to give type-checked paths for Criteria queries, and the String constants hold the
 * same property names for APIs that take names.
 */
package com.calnelor.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(AccountLogin.class)
public abstract class AccountLogin_ {

	/**
	 * These attributes stay null until the provider builds the metamodel, so code that runs before
	 * that point cannot use them.
	 */
	public static volatile SingularAttribute<AccountLogin, Long> accountId;
	public static volatile SingularAttribute<AccountLogin, Long> accountLoginId;
	public static volatile SingularAttribute<AccountLogin, Date> createTime;
	public static volatile SingularAttribute<AccountLogin, String> createrId;
	public static volatile SingularAttribute<AccountLogin, Integer> type;
	public static volatile SingularAttribute<AccountLogin, String> createrName;
	public static volatile SingularAttribute<AccountLogin, Account> account;
	public static volatile SingularAttribute<AccountLogin, String> username;

	public static final String ACCOUNT_ID = "accountId";
	public static final String ACCOUNT_LOGIN_ID = "accountLoginId";
	public static final String CREATE_TIME = "createTime";
	public static final String CREATER_ID = "createrId";
	public static final String TYPE = "type";
	public static final String CREATER_NAME = "createrName";
	public static final String ACCOUNT = "account";
	public static final String USERNAME = "username";

}
