/*
 * JPA entity for sys_system_log, one record of an operation: its type, content, the operating
 * user's id, name and login id, and a creation time. Mapping is on the getters, and Hibernate
 * writes only non-null columns on insert and only changed ones on update.
 */
package com.calnelor.entity;

import com.calnelor.jpa.listener.SystemLogListener;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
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
 * 系统操作日志
 */
@EntityListeners(SystemLogListener.class)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "sys_system_log")
@Setter
@ToString
public class SystemLog implements Serializable {
    private Long id;
    /**
     * 操作类型
     */
    private String operationType;
    /**
     * 操作内容
     */
    private String content;
    /**
     * 操作人id
     */
    private String createUserId;
    /**
     * 操作人名称
     */
    private String createUserName;
    /**
     * 操作人登录id
     */
    private String loginId;
    private Date createTime;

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
    @Column(name = "operation_type")
    public String getOperationType() {
        return operationType;
    }

    @Basic
    @Column(name = "content")
    public String getContent() {
        return content;
    }

    /**
     * The operator columns and create_time are marked updatable = false, so Hibernate leaves them
     * out of every UPDATE; changing them on a loaded log alters the object but not the stored row.
     */
    @Basic
    @Column(name = "create_user_id", updatable = false)
    public String getCreateUserId() {
        return createUserId;
    }

    @Basic
    @Column(name = "create_user_name", updatable = false)
    public String getCreateUserName() {
        return createUserName;
    }

    @Basic
    @Column(name = "login_id", updatable = false)
    public String getLoginId() {
        return loginId;
    }

    /**
     * Stored as a full timestamp and, like the operator columns, fixed after insert.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "create_time", updatable = false)
    public Date getCreateTime() {
        return createTime;
    }
}
