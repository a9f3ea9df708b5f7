/*
 * Plain Lombok bean describing an OAuth client: its id, secret, name, app, scope, grant type,
 * redirect uri, extension text, status, creation time and linked tenant ids.
 */
package com.calnelor.domain.client;

import io.geewit.oltu.oauth2.common.message.types.GrantType;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 客户端
 */
@Getter
@Setter
public class ClientDto {
    /**
     * Fields are protected, so subclasses can read them directly.
     */
    protected Long id;
    /**
     * 客户端id
     */
    protected String clientId;
    /**
     * 客户端密钥
     */
    protected String secret;
    /**
     * 客户端名称
     */
    protected String clientName;
    /**
     * 应用id
     */
    protected Integer appId;
    protected String scope;
    /**
     * 授权类型
     */
    protected GrantType grantType;
    protected String redirectUri;
    /**
     * 扩展信息
     */
    protected String extension;
    /**
     * 状态
     */
    protected Boolean status;
    protected Date createTime;
    /**
     * 关联的租户id
     */
    protected List<Long> tenantIds;
}
