/*
 * Holds the OAuth2 client settings of one SSO configuration in sso_oauth2, tied to it by ssoId.
 * Hibernate maps it through the annotated getters and Lombok setters, writing only non-null
 * columns on insert and only changed columns on update. The id comes from the generator class
 * named in GenericGenerator when the row is persisted.
 */
package com.calnelor.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;

/**
 * SSO OAuth2 配置
 */
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "sso_oauth2")
@Setter
@ToString(exclude = "clientSecret")
public class SsoAuth2 implements Serializable {
    private Long id;
    /**
     * sso配置id
     */
    private Long ssoId;
    private String clientId;
    /**
     * Left out of the Lombok toString, so printing or logging the object does not print the client
     * secret.
     */
    private String clientSecret;
    private String scope;

    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    @Column(name = "id", nullable = false)
    public Long getId() {
        return id;
    }

    @Basic
    @Column(name = "sso_id")
    public Long getSsoId() {
        return ssoId;
    }

    @Basic
    @Column(name = "client_id")
    public String getClientId() {
        return clientId;
    }

    @Basic
    @Column(name = "client_secret")
    public String getClientSecret() {
        return clientSecret;
    }

    @Basic
    @Column(name = "scope")
    public String getScope() {
        return scope;
    }
}
