/*
 * JPA entity for settle_template holding a template's code, name and its list of attribute rows.
 * The attributes collection is lazy, but queries that use the named entity graph
 * SettleTemplate.graph fetch it along with the template. Attributes are linked through their own
 * template_id column and ordered by their id, and toString leaves the list out so printing a
 * template does not load it.
 */
package com.calnelor.entity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedAttributeNode;
import javax.persistence.NamedEntityGraph;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;

/**
 * 流程单模板
 */
@NamedEntityGraph(name = "SettleTemplate.graph", attributeNodes = @NamedAttributeNode("attributes"))
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "settle_template")
@Setter
@ToString(exclude = "attributes")
public class SettleTemplate implements Serializable {
    /**
     * 模板id
     */
    private Long templateId;
    /**
     * 模板代码
     */
    private String templateCode;
    /**
     * 模板名称
     */
    private String templateName;
    /**
     * 模板字段
     */
    private List<SettleTemplateAttribute> attributes;

    /**
     * The primary key is the template_id column, which is also the column the attributes
     * collection joins on.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    @Column(name = "template_id", nullable = false)
    public Long getTemplateId() {
        return templateId;
    }

    @Basic
    @Column(name = "template_code", nullable = false)
    public String getTemplateCode() {
        return templateCode;
    }

    @Basic
    @Column(name = "template_name")
    public String getTemplateName() {
        return templateName;
    }

    /**
     * insertable and updatable are false, so adding to or removing from this list writes nothing;
     * an attribute is attached to a template by setting its own templateId.
     */
    @OneToMany(fetch = FetchType.LAZY)
    @JoinColumn(name = "template_id", referencedColumnName = "template_id", insertable = false, updatable = false)
    @OrderBy("id")
    public List<SettleTemplateAttribute> getAttributes() {
        return attributes;
    }
}
