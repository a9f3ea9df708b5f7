/*
 * Maps one row of sys_service_api: an API's name, path, URL, method, route and app ids, two
 * Boolean flags and a required status. ResourceApiRel rows point at it, and it reaches them
 * through a lazy inverse list that it never writes. Mapping annotations sit on the getters, so
 * Hibernate uses property access. Unlike the relation entities, equality depends only on the
 * generated id, and an unsaved instance equals nothing but itself.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedEntityGraph;
import javax.persistence.NamedEntityGraphs;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.LazyToOne;
import org.hibernate.annotations.LazyToOneOption;

/**
 * 服务接口实体
 */
@Schema(name = "服务接口实体")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@NamedEntityGraphs(@NamedEntityGraph(name = ServiceApi.NAMED_ENTITY_GRAPH_DEFAULT))
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "sys_service_api")
public class ServiceApi implements Serializable {
    // Names the entity graph declared on the class, so repositories can refer to it through this
    // constant. That graph lists no attribute nodes.
    public static final String NAMED_ENTITY_GRAPH_DEFAULT = "ServiceApi.graph";

    private Long serviceApiId;
    private String serviceApiName;
    private String serviceApiPath;
    private String serviceApiUrl;
    private Long routeId;
    private Long appId;
    private String requestMethod;
    private Boolean skipCheck;
    private Boolean skipAuth;
    private Integer status;

    // @JsonIgnore keeps the list out of JSON, while @ArraySchema names ResourceApiRel as its
    // element type for schema generation.
    @JsonIgnore
    @ArraySchema(schema = @Schema(implementation = ResourceApiRel.class))
    private List<ResourceApiRel> resourceApiRels;

    // The id column is service_api_id, filled by the generic generator on persist; until then
    // equals treats the instance as distinct from every other one.
    @Id
    @Column(name = "service_api_id", nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    public Long getServiceApiId() {
        return serviceApiId;
    }

    @Basic
    @Column(name = "service_api_name")
    public String getServiceApiName() {
        return serviceApiName;
    }

    @Basic
    @Column(name = "service_api_path")
    public String getServiceApiPath() {
        return serviceApiPath;
    }

    @Basic
    @Column(name = "service_api_url")
    public String getServiceApiUrl() {
        return serviceApiUrl;
    }

    @Basic
    @Column(name = "route_id")
    public Long getRouteId() {
        return routeId;
    }

    @Basic
    @Column(name = "app_id")
    public Long getAppId() {
        return appId;
    }

    @Basic
    @Column(name = "request_method")
    public String getRequestMethod() {
        return requestMethod;
    }

    @Basic
    @Column(name = "skip_check")
    public Boolean getSkipCheck() {
        return skipCheck;
    }

    @Basic
    @Column(name = "skip_auth")
    public Boolean getSkipAuth() {
        return skipAuth;
    }

    // The column is declared not null. With DynamicInsert, a null status is left out of the INSERT
    // column list rather than sent as NULL.
    @Basic
    @Column(name = "status", nullable = false)
    public Integer getStatus() {
        return status;
    }

    // Inverse side owned by ResourceApiRel.getServiceApi, whose join column is itself read-only.
    // Adding to or removing from this list therefore writes nothing; links are created by saving
    // ResourceApiRel rows with serviceApiId set.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "serviceApi")
    public List<ResourceApiRel> getResourceApiRels() {
        return resourceApiRels;
    }

    public void setServiceApiId(Long serviceApiId) {
        this.serviceApiId = serviceApiId;
    }

    public void setServiceApiName(String serviceApiName) {
        this.serviceApiName = serviceApiName;
    }

    public void setServiceApiPath(String serviceApiPath) {
        this.serviceApiPath = serviceApiPath;
    }

    public void setServiceApiUrl(String serviceApiUrl) {
        this.serviceApiUrl = serviceApiUrl;
    }

    public void setRouteId(Long routeId) {
        this.routeId = routeId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public void setSkipCheck(Boolean skipCheck) {
        this.skipCheck = skipCheck;
    }

    public void setSkipAuth(Boolean skipAuth) {
        this.skipAuth = skipAuth;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @JsonIgnore
    public void setResourceApiRels(List<ResourceApiRel> resourceApiRels) {
        this.resourceApiRels = resourceApiRels;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ServiceApi)) {
            return false;
        }
        ServiceApi that = (ServiceApi) o;
        // Requires a non-null id on this instance. For example, two new ServiceApi objects with
        // identical fields are unequal, while two loaded copies with serviceApiId 42 are equal.
        return serviceApiId != null && Objects.equals(serviceApiId, that.serviceApiId);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode returns 0 for a null id, so every unsaved instance shares hash 0; the
        // value changes once the id is generated.
        return Objects.hashCode(serviceApiId);
    }
}
