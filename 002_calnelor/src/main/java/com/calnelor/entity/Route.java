/*
 * Maps bss_route rows onto the properties of RouteDto, a route record with app id, name, path,
 * url, flags and creator data. Because @Id sits on a getter, JPA uses property access: each getter
 * here carries a column mapping and delegates to the parent. State inherited from a non-entity
 * superclass is not persistent, so only the properties redeclared here are stored. Hibernate proxy
 * properties are ignored so a lazily loaded Route can be written as JSON.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calnelor.domain.route.RouteDto;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 描述: 实体类-路由
 *
 *
 **/
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "bss_route")
public class Route extends RouteDto {

    // route_id has no generator, so the id must be set before the entity is persisted.
    @Id
    @Column(name = "route_id")
    @Override
    public Long getRouteId() {
        return super.getRouteId();
    }

    @Column(name = "app_id")
    @Override
    public Long getAppId() {
        return super.getAppId();
    }

    @Basic
    @Column(name = "route_name")
    @Override
    public String getRouteName() {
        return super.getRouteName();
    }

    @Basic
    @Column(name = "path")
    @Override
    public String getPath() {
        return super.getPath();
    }

    @Basic
    @Column(name = "url")
    @Override
    public String getUrl() {
        return super.getUrl();
    }

    @Basic
    @Column(name = "is_static")
    @Override
    public Integer getIsStatic() {
        return super.getIsStatic();
    }


    @Basic
    @Column(name = "operator")
    @Override
    public String getOperator() {
        return super.getOperator();
    }

    @Basic
    @Column(name = "create_user_id", updatable = false)
    @Override
    public String getCreateUserId() {
        return super.getCreateUserId();
    }

    @Basic
    @Column(name = "create_user_name", updatable = false)
    @Override
    public String getCreateUserName() {
        return super.getCreateUserName();
    }

    // Reads the inherited createTime field directly instead of going through super; with
    // updatable=false, an update never rewrites the stored creation time.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "create_time", updatable = false)
    public Date getCreateTime() {
        return createTime;
    }

    @Basic
    @Column(name = "group_type")
    @Override
    public String getGroupType() {
        return super.getGroupType();
    }

    @Basic
    @Column(name = "billable")
    @Override
    public Boolean getBillable() {
        return super.getBillable();
    }

    @Basic
    @Column(name = "check_auth")
    @Override
    public Boolean getCheckAuth() {
        return super.getCheckAuth();
    }
}
