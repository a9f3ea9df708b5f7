/*
 * JPA static metamodel for Account: the provider fills each attribute field when the persistence
 * unit starts, so criteria queries can name Account's properties with type checking, and the
 * string constants give the same names for string-based paths. Only mapped properties appear; the
 * @Transient values such as rawPassword, tenantId and the two ignore flags have no entry.
 */
package com.calnelor.entity;

import java.util.Date;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Account.class)
public abstract class Account_ {

	/**
	 * These fields stay null until the EntityManagerFactory has been built; volatile makes the
	 * provider's assignment visible to other threads.
	 */
	public static volatile SingularAttribute<Account, Long> accountId;
	public static volatile SingularAttribute<Account, String> email;
	public static volatile SingularAttribute<Account, String> password;
	public static volatile SingularAttribute<Account, String> telPhone;
	public static volatile SingularAttribute<Account, Integer> status;
	public static volatile SingularAttribute<Account, String> username;
	public static volatile SingularAttribute<Account, String> salt;
	/**
	 * Names follow the getters, not the columns: createrId here is the create_user_id column.
	 */
	public static volatile SingularAttribute<Account, String> createrId;
	public static volatile SingularAttribute<Account, String> createrName;
	public static volatile SingularAttribute<Account, Date> createTime;
	public static volatile SingularAttribute<Account, String> updaterId;
	public static volatile SingularAttribute<Account, String> updaterName;
	public static volatile SingularAttribute<Account, Date> updateTime;
	public static volatile SingularAttribute<Account, Integer> changePasswordFlag;
	public static volatile SingularAttribute<Account, Date> pwdLastUpdateTime;
	public static volatile SingularAttribute<Account, Date> pwdLastModifyTime;
	public static volatile SingularAttribute<Account, Integer> doubleAuthFlag;
	public static volatile SingularAttribute<Account, Integer> bindAuthFlag;
	public static volatile SingularAttribute<Account, Integer> passwdLength;
	/**
	 * List attributes, used to join from Account to AccountLogin and User.
	 */
	public static volatile ListAttribute<Account, AccountLogin> accountLogins;
	public static volatile ListAttribute<Account, User> users;

	/**
	 * Each constant must equal its attribute's property name exactly, as ACCOUNT_ID is
	 * "accountId"; renaming a getter in Account without changing the constant breaks string-based
	 * queries only at run time.
	 */
	public static final String ACCOUNT_ID = "accountId";
	public static final String EMAIL = "email";
	public static final String PASSWORD = "password";
	public static final String TEL_PHONE = "telPhone";
	public static final String STATUS = "status";
	public static final String USERNAME = "username";
	public static final String SALT = "salt";
	public static final String CREATER_ID = "createrId";
	public static final String CREATER_NAME = "createrName";
	public static final String CREATE_TIME = "createTime";
	public static final String UPDATER_ID = "updaterId";
	public static final String UPDATER_NAME = "updaterName";
	public static final String UPDATE_TIME = "updateTime";
	public static final String CHANGE_PASSWORD_FLAG = "changePasswordFlag";
	public static final String PWD_LAST_UPDATE_TIME = "pwdLastUpdateTime";
	public static final String PWD_LAST_MODIFY_TIME = "pwdLastModifyTime";
	public static final String DOUBLE_AUTH_FLAG = "doubleAuthFlag";
	public static final String BIND_AUTH_FLAG = "bindAuthFlag";
	public static final String PASSWD_LENGTH = "passwdLength";
	public static final String ACCOUNT_LOGINS = "accountLogins";
	public static final String USERS = "users";

}
