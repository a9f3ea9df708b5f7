/*
 * Maps a link row in sys_org_virtual_org_struct_rel that pairs a virtual organization with an
 * organization within a tenant. Both sides are stored as plain ids with no mapped associations, so
 * resolving either end takes its own query by id. There are no audit columns, and dynamic insert
 * and update limit the SQL to non-null columns on insert and changed columns on update.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import io.swagger.v3.oas.annotations.media.Schema;
import java.io.Serializable;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;

/**
 * 虚拟组织与组织关联
 */
@Schema(name = "虚拟组织与组织关联")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "sys_org_virtual_org_struct_rel")
public class OrgVirtualOrgStructRel implements Serializable {
    /**
     * 主键id
     */
    private Long id;

    /**
     * 租户id
     */
    private Long tenantId;

    /**
     * 虚拟组织id
     */
    private Long orgVirtualId;

    /**
     * 组织id
     */
    private Long orgStructId;

    // The named generator assigns this id at persist, so a new instance holds null until then.
    @Id
    @Column(name = "id", nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    public Long getId() {
        return id;
    }

    @Basic
    @Column(name = "tenant_id", nullable = false)
    public Long getTenantId() {
        return tenantId;
    }

    // tenant_id, org_virtual_id and org_struct_id are all declared not null, and this mapping
    // declares no uniqueness on the virtual organization and organization pair.
    @Basic
    @Column(name = "org_virtual_id", nullable = false)
    public Long getOrgVirtualId() {
        return orgVirtualId;
    }

    @Basic
    @Column(name = "org_struct_id", nullable = false)
    public Long getOrgStructId() {
        return orgStructId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public void setOrgVirtualId(Long orgVirtualId) {
        this.orgVirtualId = orgVirtualId;
    }

    public void setOrgStructId(Long orgStructId) {
        this.orgStructId = orgStructId;
    }
}
