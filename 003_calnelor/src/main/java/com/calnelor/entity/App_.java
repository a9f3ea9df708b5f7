/*
 * Static metamodel for App, filled by the JPA provider at startup, with matching name constants
 * for the id and name properties.
 */
package com.calnelor.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(App.class)
public abstract class App_ {

	public static volatile SingularAttribute<App, Long> appId;
	public static volatile SingularAttribute<App, String> appName;

	public static final String APP_ID = "appId";
	public static final String APP_NAME = "appName";

}
