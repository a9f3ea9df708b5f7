/*
 * Holds the account request types as Lombok beans. Query carries account filter values, Login
 * carries a username, email or phone plus a password, and PerferTenantRequest names an account and
 * its preferred tenant. Each nested class gets getters, setters, a builder and both an empty and
 * an all-field constructor, so callers can fill it either way. Any field left unset stays null.
 */
package com.calnelor.api.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * 账号 api model
 */
public class AccountModel {

    /**
     * Request has no state of its own; it only groups the nested request types.
     */
    public static class Request {

        /**
         * 账号查询条件 (AccountQueryHelper.querySpecification)
         */
        @Getter
        @Setter
        @ToString
        @Builder
        @NoArgsConstructor
        @AllArgsConstructor
        public static class Query implements Serializable {
            private Long accountId;
            /**
             * 用户名, 含 @ 时也匹配邮箱, 否则也匹配手机号
             */
            private String username;
            private String email;
            private String telPhone;
            private Integer status;
        }

        /**
         * 登录信息: 用户名、邮箱或手机号 (AccountQueryHelper.queryOneSpecification / queryTuplePredicate)
         */
        @Getter
        @Setter
        @ToString(exclude = "password")
        @Builder
        @NoArgsConstructor
        @AllArgsConstructor
        public static class Login implements Serializable {
            private String username;
            private String email;
            private String telPhone;
            /**
             * The class-level ToString exclusion keeps this value out of the generated toString
             * output, so logging a Login does not print it.
             */
            private String password;
        }

        /**
         * 账号首选租户 (AccountPerferTenantMapper)
         */
        @Getter
        @Setter
        @ToString
        @Builder
        @NoArgsConstructor
        @AllArgsConstructor
        public static class PerferTenantRequest implements Serializable {
            private Long accountId;
            /**
             * 首选租户绑定类型
             */
            private Integer perferTenantBindingType;
            /**
             * 首选租户Id
             */
            private Long perferTenantId;
        }
    }
}
