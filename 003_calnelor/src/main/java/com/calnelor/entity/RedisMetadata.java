/*
 * JPA entity mapping the redis_metadata table onto RedisData. Each getter is overridden only to
 * carry mapping and format annotations and delegates to the superclass, which keeps the actual
 * state. data_key is the primary key, and Hibernate accesses it through the getters.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calnelor.action.trail.core.annotation.Trail;
import com.calnelor.domain.redismetadata.RedisData;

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

@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "redis_metadata")
@Trail(enable = false)
public class RedisMetadata extends RedisData implements Serializable {
    // Putting @Id on a getter makes Hibernate use property access, so the superclass setters are
    // what populate a loaded row.
    @Override
    @Id
    @Column(name = "data_key")
    public String getDataKey() {
        return super.getDataKey();
    }

    @Override
    @Column(name = "data_value")
    public String getDataValue() {
        return super.getDataValue();
    }

    // Spring binding and JSON both use the yyyy-MM-dd HH:mm:ss pattern, and JSON renders it in
    // GMT+8, so an instant at midnight UTC is written as 08:00:00 on the same day.
    @Override
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "expires_at")
    public Date getExpiresAt() {
        return super.getExpiresAt();
    }

}
