/*
 * Plain Lombok bean pairing a client id string with a tenant id and a creation time.
 */
package com.calnelor.domain.client;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * 客户端与租户关系
 */
@Getter
@Setter
public class ClientTenantRelDto {
    protected Long id;
    protected String clientId;
    protected Long tenantId;
    protected Date createTime;
}
