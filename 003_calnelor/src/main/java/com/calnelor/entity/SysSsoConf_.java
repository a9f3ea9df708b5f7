/*
 * Static JPA metamodel for SysSsoConf: the JPA provider fills the volatile attribute fields at
 * startup so typed criteria queries can refer to each property, and the string constants give the
 * same names as text.
 */
package com.calnelor.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(SysSsoConf.class)
public abstract class SysSsoConf_ {
    /**
     * 单点登录URL
     */
    public static volatile SingularAttribute<SysSsoConf, String> ssoUrl;

    /**
     * 租户
     */
    public static volatile SingularAttribute<SysSsoConf, Long> tenantId;

    /**
     * ID
     */
    public static volatile SingularAttribute<SysSsoConf, Long> id;

    /**
     * 租户编码
     */
    public static volatile SingularAttribute<SysSsoConf, String> tenantCode;

    /**
     * 协议类型
     */
    public static volatile SingularAttribute<SysSsoConf, String> protocolType;

    /**
     * 启用状态
     */
    public static volatile SingularAttribute<SysSsoConf, Integer> status;

    /**
     * Each constant equals the attribute name of the matching field above, with the same values as
     * SysSsoConf.Fields.
     */
    public static final String SSO_URL = "ssoUrl";
    public static final String TENANT_ID = "tenantId";
    public static final String ID = "id";
    public static final String TENANT_CODE = "tenantCode";
    public static final String PROTOCOL_TYPE = "protocolType";
    public static final String STATUS = "status";
}
