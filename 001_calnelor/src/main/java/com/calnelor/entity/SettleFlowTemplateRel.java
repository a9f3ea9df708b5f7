/*
 * JPA link entity for settle_flow_template_rel, pairing one settlement flow id with one template
 * id as plain non-null columns rather than mapped associations. Annotations on the getters mean
 * property access, and the Hibernate dynamic insert and update flags limit written columns to
 * non-null or changed ones.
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
 * 结算流程与单据模板关系
 */
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "settle_flow_template_rel")
@Setter
@ToString
public class SettleFlowTemplateRel implements Serializable {
    private Long id;
    /**
     * 结算流程id
     */
    private Long flowId;
    /**
     * 单据模板id
     */
    private Long templateId;

    /**
     * Assigned on persist by the snowflake generator named below.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    @Column(name = "id", nullable = false)
    public Long getId() {
        return id;
    }

    @Basic
    @Column(name = "flow_id", nullable = false)
    public Long getFlowId() {
        return flowId;
    }

    @Basic
    @Column(name = "template_id", nullable = false)
    public Long getTemplateId() {
        return templateId;
    }
}
