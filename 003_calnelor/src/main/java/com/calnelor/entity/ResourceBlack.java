/*
 * JPA entity for table resource_black, keyed directly by resource code, so each code has at most
 * one row. Each row stores only that code and a creation time. Nothing generates the key, so the
 * caller must set the code before persisting.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calnelor.action.trail.core.annotation.Trail;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * Jackson drops the proxy handler fields and ignores unknown JSON keys.
 */
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "resource_black")
@Trail(enable = false)
public class ResourceBlack implements Serializable {

    private java.lang.String resourceCode;
    private Date createTime;

    public ResourceBlack() {
    }


    // The resource code is both the primary key and the only business value, and it cannot be
    // changed after insert. Persisting a second entity with the same code conflicts with the
    // existing row.
    @Id
    @Column(name = "resource_code", nullable = false, updatable = false)
    public java.lang.String getResourceCode() {
        return resourceCode;
}


    // createTime is never updated after insert; when it is null, dynamic insert leaves the column
    // out of the INSERT.
    @DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")  //格式化显示
    @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",timezone="GMT+8")
    @Temporal(value = TemporalType.TIMESTAMP)
    @Column(name = "create_time", updatable = false)
    public Date getCreateTime() {
        return createTime;
    }


    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }


    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }


}
