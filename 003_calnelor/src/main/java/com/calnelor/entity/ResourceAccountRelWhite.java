/*
 * JPA entity for table resource_account_rel_white, where each row links an account id to a
 * resource code and records a creation time. JPA reads the mapping from the getters. With
 * Hibernate's dynamic insert and update, an INSERT carries only non-null columns and an UPDATE
 * carries only changed ones. Once a row is inserted, its account id, resource code and creation
 * time are never rewritten.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calnelor.action.trail.core.annotation.Trail;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 账号raltype 为方案时，账号上的权限方案是否拥有该resource 权限
 */
@SuppressWarnings({"unchecked", "deprecation"})
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "resource_account_rel_white")
@Trail(enable = false)
public class ResourceAccountRelWhite implements Serializable {

    // These fields carry no mapping; because @Id sits on getId, JPA uses property access through
    // the getters and setters below.
    private java.lang.Long id;
    private java.lang.Long accountId;
    private java.lang.String resourceCode;
    private Date createTime;

    public ResourceAccountRelWhite() {
    }

    // The database identity column assigns the id on insert, so it stays null until the entity is
    // persisted and flushed.
    @Id
@Column(name = "id", unique = true, nullable = false)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    public java.lang.Long getId() {
        return id;
}

    // Because of updatable=false, a later setAccountId call on a managed entity is never written,
    // and the row keeps its original account.
    @Column(name = "account_id", nullable = false, updatable = false)
    public java.lang.Long getAccountId() {
        return accountId;
}

    @Column(name = "resource_code", nullable = false, updatable = false)
    public java.lang.String getResourceCode() {
        return resourceCode;
}


    // A null createTime leaves the column out of the INSERT. In JSON it is written as, for
    // example, 2020-01-02 03:04:05 in GMT+8, and Spring form binding parses the same pattern.
    @DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")  //格式化显示
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",timezone="GMT+8")
    @Temporal(value = TemporalType.TIMESTAMP)
    @Column(name = "create_time", updatable = false)
    public Date getCreateTime() {
        return createTime;
    }


    public void setId(java.lang.Long value) {
        this.id = value;
    }

    public void setAccountId(java.lang.Long value) {
        this.accountId = value;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }


    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }


}
