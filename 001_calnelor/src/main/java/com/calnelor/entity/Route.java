/*
 * Maps the bss_route table onto the fields inherited from RouteDto by overriding each getter only
 * to attach JPA column annotations. Because @Id sits on a getter, JPA uses property access for the
 * whole entity: column values are read through these getters and set through the matching setters.
 * @DynamicInsert and @DynamicUpdate make Hibernate emit SQL only for non-null columns on insert
 * and changed columns on update. The Jackson annotation hides proxy internals when a lazily loaded
 * instance is serialized and tolerates unknown properties on input.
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
 * <p>
 * 前端访问接口
 * </p>
 *
 */
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "bss_route")
public class Route extends RouteDto {

    // No generator is declared, so route_id must be set before the entity is persisted.
    @Override
    @Id
    @Column(name = "route_id")
    public Long getRouteId() {
        return super.getRouteId();
    }

    @Override
    @Column(name = "app_id")
    public Long getAppId() {
        return super.getAppId();
    }

    @Override
    @Basic
    @Column(name = "route_name")
    public String getRouteName() {
        return super.getRouteName();
    }

    @Override
    @Basic
    @Column(name = "path")
    public String getPath() {
        return super.getPath();
    }

    @Override
    @Basic
    @Column(name = "url")
    public String getUrl() {
        return super.getUrl();
    }

    @Override
    @Basic
    @Column(name = "is_static")
    public Integer getIsStatic() {
        return super.getIsStatic();
    }

    @Override
    @Basic
    @Column(name = "operator")
    public String getOperator() {
        return super.getOperator();
    }

    @Override
    @Basic
    @Column(name = "create_user_id")
    public String getCreateUserId() {
        return super.getCreateUserId();
    }

    @Override
    @Basic
    @Column(name = "create_user_name")
    public String getCreateUserName() {
        return super.getCreateUserName();
    }

    // Unlike its neighbours this reads the inherited field directly rather than calling super;
    // TIMESTAMP keeps both the date and the time of day.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "create_time")
    public Date getCreateTime() {
        return createTime;
    }

    @Override
    @Basic
    @Column(name = "group_type")
    public String getGroupType() {
        return super.getGroupType();
    }

    @Override
    @Basic
    @Column(name = "billable")
    public Boolean getBillable() {
        return super.getBillable();
    }

    @Override
    @Basic
    @Column(name = "check_auth")
    public Boolean getCheckAuth() {
        return super.getCheckAuth();
    }
}
