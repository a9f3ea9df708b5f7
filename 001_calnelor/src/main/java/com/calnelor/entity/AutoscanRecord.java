/*
 * JPA entity for bss_autoscan_record, one row per scan of an app with its status, message and
 * creation time. Mapping annotations sit on the getters, so the provider uses property access
 * through them and the Lombok setters; DynamicInsert and DynamicUpdate make Hibernate write only
 * non-null columns on insert and only changed columns on update.
 */
package com.calnelor.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;

/**
 * 自动扫描记录
 */
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "bss_autoscan_record")
@Setter
@ToString
public class AutoscanRecord implements Serializable {
    private Long id;
    /**
     * 应用id
     */
    private Long appId;
    /**
     * 扫描状态
     */
    private Integer status;
    /**
     * 扫描结果说明
     */
    private String message;
    private Date createTime;

    /**
     * The id comes from the snowflake generator class named below when the row is persisted, not
     * from the database.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    @Column(name = "id", nullable = false)
    public Long getId() {
        return id;
    }

    @Basic
    @Column(name = "app_id")
    public Long getAppId() {
        return appId;
    }

    @Basic
    @Column(name = "status")
    public Integer getStatus() {
        return status;
    }

    @Basic
    @Column(name = "message")
    public String getMessage() {
        return message;
    }

    /**
     * Kept as a full timestamp, date plus time.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "create_time")
    public Date getCreateTime() {
        return createTime;
    }
}
