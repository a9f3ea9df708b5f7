/*
 * Maps one row of bss_tag, a tag with an id and a name, using property access through the
 * annotated getters and hand-written setters. Jackson ignores the extra properties that Hibernate
 * proxies carry, as well as any unknown JSON fields. As a result, a lazily loaded Tag can be
 * serialized, and a request body with extra fields still binds.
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
 * 标签
 */
@Schema(name = "标签")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "bss_tag")
public class Tag implements Serializable {
    /**
     * 主键id
     */
    private Long id;

    /**
     * 标签名称
     */
    private String tagName;

    @Id
    @Column(name = "id", nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    public Long getId() {
        return id;
    }

    // Besides the key, only the name column is mapped, and it may be null. With dynamic update,
    // renaming a tag updates just tag_name.
    @Basic
    @Column(name = "tag_name")
    public String getTagName() {
        return tagName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
