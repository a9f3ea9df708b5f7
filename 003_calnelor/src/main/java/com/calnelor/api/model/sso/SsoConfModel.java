/*
 * Defines the payloads of the SSO configuration API, grouped under Request: Query for searching,
 * Save for creating and Update for changing a configuration. Lombok generates the getters, setters
 * and toString of each, and none of the three checks its own fields.
 */
package com.calnelor.api.model.sso;

import com.calnelor.enums.SSOProtocolTypeEnum;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * SSO 配置接口模型
 */
public class SsoConfModel {

    /**
     * Query can narrow by one tenantId or by a set of tenantIds, and takes protocolType as free
     * text. Save takes protocolType as SSOProtocolTypeEnum, so a saved type can only be OAUTH2,
     * SAML or null. Update repeats Save's fields except tenantId and protocolType, so an update
     * payload carries no tenant or protocol at all. The URL, certificate and extendConfig fields
     * are plain strings with no format checks in this model.
     */
    public static class Request {

        /**
         * 查询条件
         */
        @Getter
        @Setter
        @ToString
        public static class Query {
            /**
             * 名称(模糊匹配)
             */
            private String name;
            /**
             * 租户id
             */
            private Long tenantId;
            /**
             * 租户id列表
             */
            private Set<Long> tenantIds;
            /**
             * 状态
             */
            private Integer status;
            /**
             * 协议类型
             */
            private String protocolType;
        }

        /**
         * 新建配置
         */
        @Getter
        @Setter
        @ToString
        public static class Save {
            /**
             * 名称
             */
            private String name;
            /**
             * 租户id
             */
            private Long tenantId;
            /**
             * 协议类型
             */
            private SSOProtocolTypeEnum protocolType;
            /**
             * 状态
             */
            private Integer status;
            /**
             * SSO 认证接口地址
             */
            private String authorizeUrl;
            /**
             * 获取用户信息地址
             */
            private String userInfoUrl;
            /**
             * 登出跳转地址
             */
            private String loginOffUrl;
            /**
             * SSO 认证通过后回调接口地址
             */
            private String callbackUrl;
            /**
             * SSO 认证通过后回调跳转地址
             */
            private String callbackRedirectUri;
            /**
             * 认证证书
             */
            private String certificate;
            /**
             * 扩展配置
             */
            private String extendConfig;
        }

        /**
         * 修改配置
         */
        @Getter
        @Setter
        @ToString
        public static class Update {
            /**
             * 名称
             */
            private String name;
            /**
             * 状态
             */
            private Integer status;
            /**
             * SSO 认证接口地址
             */
            private String authorizeUrl;
            /**
             * 获取用户信息地址
             */
            private String userInfoUrl;
            /**
             * 登出跳转地址
             */
            private String loginOffUrl;
            /**
             * SSO 认证通过后回调接口地址
             */
            private String callbackUrl;
            /**
             * SSO 认证通过后回调跳转地址
             */
            private String callbackRedirectUri;
            /**
             * 认证证书
             */
            private String certificate;
            /**
             * 扩展配置
             */
            private String extendConfig;
        }
    }
}
