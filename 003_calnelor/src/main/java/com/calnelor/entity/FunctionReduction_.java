/*
 * Holds the JPA static metamodel for FunctionReduction: one typed attribute reference per mapped
 * property, plus string constants with the same property names for queries that refer to
 * attributes by name.
 */
package com.calnelor.entity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(FunctionReduction.class)
public abstract class FunctionReduction_ {
    /**
     * The JPA provider assigns these attribute references when the persistence unit starts, so
     * they are null before that; volatile makes the assigned values visible to other threads.
     */
    public static volatile SingularAttribute<FunctionReduction,Date> createTime;
    public static volatile SingularAttribute<FunctionReduction,String> updaterId;
    public static volatile SingularAttribute<FunctionReduction,Long> tenantId;
    public static volatile SingularAttribute<FunctionReduction,String> updaterName;
    public static volatile SingularAttribute<FunctionReduction,Long> entityId;
    public static volatile SingularAttribute<FunctionReduction,Date> updateTime;
    public static volatile SingularAttribute<FunctionReduction,Long> id;
    public static volatile SingularAttribute<FunctionReduction,String> createrId;
    public static volatile SingularAttribute<FunctionReduction,String> type;
    public static volatile SingularAttribute<FunctionReduction,String> createrName;
    public static volatile SingularAttribute<FunctionReduction,Integer> status;

    /**
     * Each constant equals the Java property name, not the column name; for example, CREATER_ID is
     * "createrId", while the column is creater_id.
     */
    public static final String CREATE_TIME = "createTime";
    public static final String UPDATER_ID = "updaterId";
    public static final String TENANT_ID = "tenantId";
    public static final String UPDATER_NAME = "updaterName";
    public static final String ENTITY_ID = "entityId";
    public static final String UPDATE_TIME = "updateTime";
    public static final String ID = "id";
    public static final String CREATER_ID = "createrId";
    public static final String TYPE = "type";
    public static final String CREATER_NAME = "createrName";
    public static final String STATUS = "status";

}
