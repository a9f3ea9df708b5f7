/*
 * Maps rows of sys_resourceset onto ResourcesetDto and links each set to its app and to three
 * relation tables. Every link is a lazy, read-only join on an existing column, so ids change
 * through the scalar columns and relation rows are written elsewhere. getResources derives a set
 * of resources from the relation rows. getAppName reads the app's name once and caches it. Ids
 * come from the io.geewit SnowflakeGenerator on persist.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonView;
import com.calnelor.domain.resource.ResourcesetDto;

import io.geewit.core.jackson.view.View;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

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
import javax.persistence.NamedAttributeNode;
import javax.persistence.NamedEntityGraph;
import javax.persistence.NamedEntityGraphs;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;
import org.springframework.util.CollectionUtils;

/**
 * Resourceset.graph lets a query fetch app together with the set instead of as a lazy proxy.
 */
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@NamedEntityGraphs(
        @NamedEntityGraph(
                name = "Resourceset.graph",
                attributeNodes = {
                        @NamedAttributeNode(value = "app"),
                }
        )
)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "sys_resourceset")
public class Resourceset extends ResourcesetDto implements Serializable {
    // All relation lists and the app are kept out of JSON; resources reach the Info view only
    // through getResources.
    @JsonIgnore
    private List<RoleResourcesetRel> roleResourcesetRels;

    @JsonIgnore
    private List<ResourcesetResourceRel> resourcesetResourceRels;

    @JsonIgnore
    private List<ServiceResourcesetRel> serviceResourcesetRels;

    @JsonIgnore
    private App app;

    // The generator attribute must match the @GenericGenerator name for the io.geewit strategy
    // class to be used.
    @Override
    @Id
    @Column(name = "resourceset_id", nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    public Long getResourcesetId() {
        return resourcesetId;
    }

    // app_id is NOT NULL and is the writable side; the app association reads the same column.
    @Override
    @Basic
    @Column(name = "app_id", nullable = false)
    public Long getAppId() {
        return appId;
    }

    @Override
    @Basic
    @Column(name = "create_time")
    public Date getCreateTime() {
        return createTime;
    }

    @Override
    @Basic
    @Column(name = "resource_id", nullable = false)
    public Long getResourceId() {
        return resourceId;
    }

    @Override
    @Basic
    @Column(name = "resourceset_name", nullable = false)
    public String getResourcesetName() {
        return resourcesetName;
    }

    @Override
    @Basic
    @Column(name = "resourceset_desc")
    public String getResourcesetDesc() {
        return resourcesetDesc;
    }



    @Override
    @Basic
    @Column(name = "status", nullable = false)
    public Integer getStatus() {
        return status;
    }

    // This method returns null rather than an empty set when the relation list is null or empty.
    // Otherwise each relation's resource is collected into a set, so equal resources collapse:
    // three relations pointing at two equal resources give a set of two. The call loads the lazy
    // relation list and each relation's resource.
    @JsonView(View.Info.class)
    @Transient
    public Set<Resource> getResources() {
        if (!CollectionUtils.isEmpty(resourcesetResourceRels)) {
            return resourcesetResourceRels.stream()
                    .map(ResourcesetResourceRel::getResource)
                    .collect(Collectors.toSet());
        }
        return null;
    }

    // Each relation list is a unidirectional one-to-many. Hibernate loads relation rows whose join
    // column holds this set's id and never writes that column from here.
    @Cache(usage = CacheConcurrencyStrategy.READ_ONLY, region = "Resourceset.resourcesetResourceRels")
    @OneToMany(fetch = FetchType.LAZY)
    @JoinColumn(name = "resouseset_id", referencedColumnName = "resourceset_id", insertable = false, updatable = false, foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT))
    public List<RoleResourcesetRel> getRoleResourcesetRels() {
        return roleResourcesetRels;
    }

    public void setRoleResourcesetRels(List<RoleResourcesetRel> roleResourcesetRels) {
        this.roleResourcesetRels = roleResourcesetRels;
    }

    @Cache(usage = CacheConcurrencyStrategy.READ_ONLY, region = "Resourceset.resourcesetResourceRels")
    @OneToMany(fetch = FetchType.LAZY)
    @JoinColumn(name = "resourceset_id", referencedColumnName = "resourceset_id", insertable = false, updatable = false, foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT))
    public List<ResourcesetResourceRel> getResourcesetResourceRels() {
        return resourcesetResourceRels;
    }

    public void setResourcesetResourceRels(List<ResourcesetResourceRel> resourcesetResourceRels) {
        this.resourcesetResourceRels = resourcesetResourceRels;
    }

    @Cache(usage = CacheConcurrencyStrategy.READ_ONLY, region = "Resourceset.serviceResourcesetRels")
    @OneToMany(fetch = FetchType.LAZY)
    @JoinColumn(name = "resourceset_id", referencedColumnName = "resourceset_id", insertable = false, updatable = false, foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT))
    public List<ServiceResourcesetRel> getServiceResourcesetRels() {
        return serviceResourcesetRels;
    }

    public void setServiceResourcesetRels(List<ServiceResourcesetRel> serviceResourcesetRels) {
        this.serviceResourcesetRels = serviceResourcesetRels;
    }

    // Lazy and read-only over app_id; loading it outside a session needs the Resourceset.graph
    // fetch first.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "app_id", referencedColumnName = "app_id", insertable = false, updatable = false, foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT))
    public App getApp() {
        return app;
    }

    public void setApp(App app) {
        this.app = app;
    }


    // The first non-null app name is cached in appName. For example, if app has name A, the first
    // call stores A and later calls return A without touching app. With no app and no cached name,
    // the method returns null and caches nothing.
    @Transient
    public String getAppName() {
        if (appName != null) {
            return appName;
        }
        if (app != null) {
            appName = app.getAppName();
            return appName;
        }
        return null;
    }
}
