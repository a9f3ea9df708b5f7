/*
 * Maps one link between a client and a tenant to a row of bss_client_tenant_rel, with fields
 * inherited from ClientTenantRelDto and mappings on overriding getters. The id is generated the
 * same way as Client's, and only non-null or changed columns are written.
 */
package com.calnelor.entity;

import com.calnelor.domain.client.ClientTenantRelDto;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;

@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "bss_client_tenant_rel")
public class ClientTenantRel extends ClientTenantRelDto implements Serializable {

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
     * The link stores the client's string clientId, not Client's generated numeric id.
     */
    @Column(name = "client_id")
    @Override
    public String getClientId() {
        return clientId;
    }

    @Column(name = "tenant_id")
    @Override
    public Long getTenantId() {
        return tenantId;
    }

    @Column(name = "create_time")
    @Override
    public Date getCreateTime() {
        return createTime;
    }
}
