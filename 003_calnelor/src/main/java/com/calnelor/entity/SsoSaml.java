/*
 * Holds the SAML settings of one SSO configuration in sso_saml, linked by ssoId: the service
 * provider entity id, the identity provider login URL and the identity provider certificate.
 * Hibernate maps it through the annotated getters and Lombok setters, inserting only non-null
 * columns and updating only changed ones.
 */
package com.calnelor.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;

/**
 * SSO SAML 配置
 */
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "sso_saml")
@Setter
@ToString(exclude = "certificate")
public class SsoSaml implements Serializable {
    private Long id;
    /**
     * sso配置id
     */
    private Long ssoId;
    /**
     * SP entityId
     */
    private String entityId;
    /**
     * IdP 登录地址
     */
    private String idpSsoUrl;
    /**
     * IdP 证书
     */
    private String certificate;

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
    @Column(name = "entity_id")
    public String getEntityId() {
        return entityId;
    }

    @Basic
    @Column(name = "idp_sso_url")
    public String getIdpSsoUrl() {
        return idpSsoUrl;
    }

    /**
     * Mapped as a large object, so the certificate text is stored in a large-text column and not
     * limited to an ordinary string column's length. It is also excluded from toString, which
     * keeps the long value out of printed output.
     */
    @Lob
    @Column(name = "certificate")
    public String getCertificate() {
        return certificate;
    }
}
