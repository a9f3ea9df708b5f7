/*
 * Stores one entry of a grouped system enumeration in sys_enum: a group name, an entry name, its
 * value and its order inside the group. Hibernate maps it through the annotated getters and Lombok
 * setters. Because of dynamic insert, fields left null are not written, so any database defaults
 * for those columns apply.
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
 * 系统枚举
 */
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "sys_enum")
@Setter
@ToString
public class SysEnum implements Serializable {
    private Long id;
    /**
     * 枚举组名
     */
    private String enumGroupName;
    /**
     * 枚举名
     */
    private String enumName;
    /**
     * 枚举值
     */
    private String enumValue;
    /**
     * 组内顺序
     */
    private Integer enumSeq;

    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    @Column(name = "id", nullable = false)
    public Long getId() {
        return id;
    }

    @Basic
    @Column(name = "enum_group_name")
    public String getEnumGroupName() {
        return enumGroupName;
    }

    @Basic
    @Column(name = "enum_name")
    public String getEnumName() {
        return enumName;
    }

    @Basic
    @Column(name = "enum_value")
    public String getEnumValue() {
        return enumValue;
    }

    /**
     * Order within the group. Nothing in this mapping enforces uniqueness, so two entries of one
     * group may share a sequence number.
     */
    @Basic
    @Column(name = "enum_seq")
    public Integer getEnumSeq() {
        return enumSeq;
    }
}
