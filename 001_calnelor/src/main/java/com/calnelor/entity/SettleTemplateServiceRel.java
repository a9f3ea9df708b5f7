/*
 * JPA link entity for settle_template_service_rel tying a template id to a service id, with a
 * lazily loaded SettleService mapped on the same service_id column. serviceId is the value
 * written; the service association is read-only and matches SettleService's service_id column.
 * toString omits service so printing the link does not load it.
 */
package com.calnelor.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;

/**
 * 单据模板服务关系
 */
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "settle_template_service_rel")
@Setter
@ToString(exclude = "service")
public class SettleTemplateServiceRel implements Serializable {
    private Long id;
    /**
     * 模板id
     */
    private Long templateId;
    /**
     * 服务id
     */
    private Long serviceId;
    /**
     * 服务
     */
    private SettleService service;

    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    @Column(name = "id", nullable = false)
    public Long getId() {
        return id;
    }

    @Basic
    @Column(name = "template_id", nullable = false)
    public Long getTemplateId() {
        return templateId;
    }

    /**
     * Change this, not service, to repoint the link; the association below is excluded from
     * inserts and updates.
     */
    @Basic
    @Column(name = "service_id", nullable = false)
    public Long getServiceId() {
        return serviceId;
    }

    /**
     * Loaded on first access, which needs an open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "service_id", referencedColumnName = "service_id", insertable = false, updatable = false)
    public SettleService getService() {
        return service;
    }
}
