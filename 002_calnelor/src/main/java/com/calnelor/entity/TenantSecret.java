/*
 * JPA entity for bss_tenant_secret, a secret string stored for a tenant under a string key. The
 * key has no generator, so the caller must set it before persisting, and Hibernate rejects a
 * persist with a null assigned id. Class-level Jackson settings skip Hibernate proxy fields and
 * unknown properties.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import io.swagger.v3.oas.annotations.media.Schema;
import java.io.Serializable;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 租户密钥
 */
@Schema(name = "租户密钥")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "bss_tenant_secret")
public class TenantSecret implements Serializable {
    /**
     * 密钥标识
     */
    private String id;

    /**
     * 租户id
     */
    private Long tenantId;

    /**
     * 密钥
     */
    private String secret;

    // Caller-assigned string key; all three columns are declared non-null.
    @Id
    @Column(name = "id", nullable = false)
    public String getId() {
        return id;
    }

    @Basic
    @Column(name = "tenant_id", nullable = false)
    public Long getTenantId() {
        return tenantId;
    }

    @Basic
    @Column(name = "secret", nullable = false)
    public String getSecret() {
        return secret;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
