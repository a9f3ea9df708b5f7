/*
 * Maps one row of sys_resource_api_rel, which links a resource to a service API through two scalar
 * id columns. The ids are the writable copy of each link. The two lazy many-to-one associations
 * read the same columns but are excluded from insert and update, so setting only an association
 * object writes nothing. JPA mapping sits on the getters, so Hibernate reads and writes state
 * through the accessors, while the field-level Jackson annotations keep both associations out of
 * JSON. Equality uses the generated id once present, and otherwise the pair of ids.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.LazyToOne;
import org.hibernate.annotations.LazyToOneOption;

/**
 * 资源码与服务接口关系实体
 */
@Schema(name = "资源码接口关系实体")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "sys_resource_api_rel")
public class ResourceApiRel implements Serializable {
    private Long id;
    private Long resourceId;
    private Long serviceApiId;
    @JsonIgnore
    private Resource resource;
    @JsonIgnore
    private ServiceApi serviceApi;

    // Filled by the generic generator registered here when the row is persisted, so new instances
    // start with a null id; equals and hashCode switch to it as soon as it is set.
    @Id
    @Column(name = "id", nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    public Long getId() {
        return id;
    }

    @Basic
    @Column(name = "resource_id", nullable = false)
    public Long getResourceId() {
        return resourceId;
    }

    @Basic
    @Column(name = "service_api_id", nullable = false)
    public Long getServiceApiId() {
        return serviceApiId;
    }

    // This is a read-only view of resource_id. NO_PROXY loads the resource when the getter is used
    // instead of handing out a proxy, and NO_CONSTRAINT stops schema generation from emitting a
    // foreign key, so no database constraint requires the referenced row to exist.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "resource_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public Resource getResource() {
        return resource;
    }

    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "service_api_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public ServiceApi getServiceApi() {
        return serviceApi;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public void setServiceApiId(Long serviceApiId) {
        this.serviceApiId = serviceApiId;
    }

    @JsonIgnore
    public void setResource(Resource resource) {
        this.resource = resource;
    }

    @JsonIgnore
    public void setServiceApi(ServiceApi serviceApi) {
        this.serviceApi = serviceApi;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResourceApiRel)) {
            return false;
        }
        ResourceApiRel that = (ResourceApiRel) o;
        // Before an id exists, two instances match only when both are unsaved and carry the same
        // pair. For example, two new rels with resourceId 5 and serviceApiId 7 are equal, but once
        // one of them gets id 100 they no longer match, and the saved one only equals another with
        // id 100.
        if (id == null) {
            return that.id == null && Objects.equals(resourceId, that.resourceId) && Objects.equals(serviceApiId, that.serviceApiId);
        }
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        // Follows the same split as equals, so the hash value changes from the pair's hash to the
        // id's hash when the id is first assigned.
        return id != null ? Objects.hash(id) : Objects.hash(resourceId, serviceApiId);
    }
}
