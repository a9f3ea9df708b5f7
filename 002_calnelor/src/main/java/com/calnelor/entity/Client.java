/*
 * Maps an OAuth client to the bss_client table, keeping its values in fields inherited from
 * ClientDto and placing the JPA mappings on overriding getters. Because @Id is on a getter,
 * Hibernate uses property access: it reads and writes each column through these getters and their
 * matching setters. Any getter without @Transient is therefore treated as a column.
 * ClientPersistenceListener receives this entity's persistence lifecycle callbacks.
 */
package com.calnelor.entity;

import com.calnelor.domain.client.ClientDto;
import com.calnelor.jpa.converter.GrantTypeConverter;
import com.calnelor.jpa.listener.ClientPersistenceListener;

import io.geewit.oltu.oauth2.common.message.types.GrantType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;

@DynamicInsert
@DynamicUpdate
@EntityListeners(ClientPersistenceListener.class)
@Entity
@Table(name = "bss_client")
public class Client extends ClientDto implements Serializable {

    @Column(name = "client_id")
    @Override
    public String getClientId() {
        return this.clientId;
    }

    @Column(name = "secret")
    @Override
    public String getSecret() {
        return this.secret;
    }

    @Column(name = "client_name")
    @Override
    public String getClientName() {
        return this.clientName;
    }

    @Column(name = "client_app_id")
    @Override
    public Integer getAppId() {
        return this.appId;
    }

    @Column(name = "scope")
    @Override
    public String getScope() {
        return this.scope;
    }

    /**
     * GrantType is a library type, so GrantTypeConverter turns it into the stored column value and
     * back on each write and read.
     */
    @Convert(converter = GrantTypeConverter.class)
    @Column(name = "grant_type")
    @Override
    public GrantType getGrantType() {
        return this.grantType;
    }

    @Column(name = "redirect_uri")
    @Override
    public String getRedirectUri() {
        return this.redirectUri;
    }

    @Column(name = "extension")
    @Override
    public String getExtension() {
        return this.extension;
    }

    @Column(name = "status")
    @Override
    public Boolean getStatus() {
        return this.status;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "create_time")
    @Override
    public Date getCreateTime() {
        return this.createTime;
    }


    @Transient
    public List<Long> getTenantIds() {
        return this.tenantIds;
    }


    @Id
    @GeneratedValue(strategy=GenerationType.TABLE, generator="SnowflakeGenerator")
    @GenericGenerator(
            name = "SnowflakeGenerator",
            strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    @Column(name="id")
    public Long getId() {
        return id;
    }

    /**
     * Property access needs this setter so Hibernate can put the generated or loaded id back on
     * the entity.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Prints every inherited field except id, including the transient tenantIds.
     */
    @Override
    public String toString() {
        return "Client{" +
                "clientId='" + clientId + '\'' +
                ", secret='" + secret + '\'' +
                ", clientName='" + clientName + '\'' +
                ", appId=" + appId +
                ", scope='" + scope + '\'' +
                ", grantType=" + grantType +
                ", redirectUri='" + redirectUri + '\'' +
                ", extension='" + extension + '\'' +
                ", status=" + status +
                ", createTime=" + createTime +
                ", tenantIds=" + tenantIds +
                '}';
    }
}
