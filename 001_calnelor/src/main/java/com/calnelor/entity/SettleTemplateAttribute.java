/*
 * JPA entity for settle_template_attribute, one field definition (code, name, type) belonging to a
 * template. Its templateId column is what SettleTemplate's attributes collection joins on, so this
 * row, not the template, holds the link.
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
 * 流程单模板字段
 */
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "settle_template_attribute")
@Setter
@ToString
public class SettleTemplateAttribute implements Serializable {
    private Long id;
    /**
     * 模板id
     */
    private Long templateId;
    /**
     * 字段代码
     */
    private String attributeCode;
    /**
     * 字段名称
     */
    private String attributeName;
    /**
     * 字段类型
     */
    private String attributeType;

    /**
     * Assigned on persist by the snowflake generator; its value also fixes the attribute's
     * position in the template's list, which is ordered by id.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    @Column(name = "id", nullable = false)
    public Long getId() {
        return id;
    }

    /**
     * Must be set for the attribute to appear in a template's attributes list, since that
     * collection never writes this column.
     */
    @Basic
    @Column(name = "template_id", nullable = false)
    public Long getTemplateId() {
        return templateId;
    }

    @Basic
    @Column(name = "attribute_code")
    public String getAttributeCode() {
        return attributeCode;
    }

    @Basic
    @Column(name = "attribute_name")
    public String getAttributeName() {
        return attributeName;
    }

    @Basic
    @Column(name = "attribute_type")
    public String getAttributeType() {
        return attributeType;
    }
}
