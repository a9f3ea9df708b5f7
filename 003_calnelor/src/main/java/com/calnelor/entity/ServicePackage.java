/*
 * Maps the service package table onto the fields inherited from ServicePackageDto, using
 * getter-level JPA annotations so Hibernate reads and writes state through these accessors.
 * Jackson views decide which properties appear in general and Redis serialization. The link to App
 * and the three relation lists are lazy and kept out of JSON. @DynamicInsert and @DynamicUpdate
 * make Hibernate emit only non-null columns on insert and only changed columns on update. The
 * transient appName is filled from the loaded App by postLoad.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonView;
import com.calnelor.action.trail.core.annotation.Trail;
import com.calnelor.domain.resource.ServicePackageDto;
import com.calnelor.domain.resource.view.ServicePackageView;
import com.calnelor.domain.resource.view.TenantServicePackageView;
import com.calnelor.entity.mapstruct.ServicePackageMapper;
import com.calnelor.jpa.listener.ServicePackageListener;
import com.calnelor.tenant.security.token.domain.view.RedisView;

import io.geewit.core.jackson.view.View;
import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import lombok.experimental.FieldNameConstants;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.LazyToOne;
import org.hibernate.annotations.LazyToOneOption;

/**
 * Service package entity.
 */
@Schema(name = "产品服务包实体")
@JsonIgnoreProperties(
        value={"hibernateLazyInitializer", "handler", "fieldHandler"},
        ignoreUnknown = true)
@Trail(statusField = "status")
@EntityListeners(ServicePackageListener.class)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "bss_service_package")
@FieldNameConstants
public class ServicePackage extends ServicePackageDto implements Serializable{

    // Inverse side of the link from ServiceResourcesetRel; the relation entity's servicePackage
    // property owns the foreign key.
    @ArraySchema(schema = @Schema(implementation = ServiceResourcesetRel.class))
    @JsonIgnore
    private List<ServiceResourcesetRel> serviceResourcesetRels;

    @ArraySchema(schema = @Schema(implementation = CompanyServiceRel.class))
    @JsonIgnore
    private List<CompanyServiceRel> companyServiceRels;

    @ArraySchema(schema = @Schema(implementation = TenantServiceRel.class))
    @JsonIgnore
    private List<TenantServiceRel> tenantServiceRels;

    @JsonView(TenantServicePackageView.TenantServicePackageInfo.class)
    private App app;

    // Transient flag that is neither persisted nor serialized; it only lives on the in-memory
    // instance.
    @JsonIgnore
    private Boolean ignoreValidEntityListener;

    // Passes the id, name and app id to the DTO constructor; every other column stays null, so
    // dynamic insert leaves those columns out.
    public ServicePackage(Long servicePackageId, String servicePackageName, Long appId) {
        super(servicePackageId, servicePackageName, appId);
    }

    public ServicePackage(Long servicePackageId, String servicePackageCode, String servicePackageName, Long appId, Integer type) {
        super(servicePackageId,servicePackageCode,servicePackageName,appId,type);
    }

    // JPA needs a no-argument constructor to create instances when loading rows.
    public ServicePackage() {

    }

    // @Id on the getter puts the whole entity in property access, so mapping annotations on the
    // bare fields would be ignored.
    @JsonView({View.class, RedisView.class})
    @Id
    @Override
    @Column(name = "service_package_id", nullable = false)
    public Long getServicePackageId() {
        return servicePackageId;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Override
    @Column(name = "app_id")
    public Long getAppId() {
        return appId;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Override
    @Column(name = "service_package_code")
    public String getServicePackageCode() {
        return servicePackageCode;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Override
    @Column(name = "type")
    public Integer getType() {
        return type;
    }

    // This getter has no @JsonView, unlike the other columns, so whether the name is written under
    // an active view depends on the mapper's default view inclusion.
    @Basic
    @Override
    @Column(name = "service_package_name")
    public String getServicePackageName() {
        return servicePackageName;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Override
    @Column(name = "service_package_desc")
    public String getServicePackageDesc() {
        return servicePackageDesc;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Override
    @Column(name = "status", nullable = false)
    public Integer getStatus() {
        return status;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Override
    @Column(name = "create_user_id")
    public String getCreaterId() {
        return createrId;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Override
    @Column(name = "create_user_name")
    public String getCreaterName() {
        return createrName;
    }

    @JsonView({View.class, RedisView.class})
    @Temporal(TemporalType.TIMESTAMP)
    @Override
    @Column(name = "create_time")
    public Date getCreateTime() {
        return createTime;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Override
    @Column(name = "update_user_id")
    public String getUpdaterId() {
        return updaterId;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Override
    @Column(name = "update_user_name")
    public String getUpdaterName() {
        return updaterName;
    }

    @JsonView({View.class, RedisView.class})
    @Temporal(TemporalType.TIMESTAMP)
    @Override
    @Column(name = "update_time")
    public Date getUpdateTime() {
        return updateTime;
    }

    // Shares the app_id column with getAppId, so the join is read-only; the app id must be changed
    // through appId, not by setting app. NO_CONSTRAINT keeps schema generation from creating a
    // database foreign key.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name="app_id", insertable = false, updatable = false, referencedColumnName = "app_id", foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public App getApp() {
        return app;
    }

    // mappedBy makes this the inverse side: adding to or removing from this list changes no
    // foreign key, so the owning relation entity must be updated itself.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "servicePackage")
    public List<ServiceResourcesetRel> getServiceResourcesetRels() {
        return serviceResourcesetRels;
    }

    @LazyToOne(LazyToOneOption.NO_PROXY)
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "servicePackage")
    public List<CompanyServiceRel> getCompanyServiceRels() {
        return companyServiceRels;
    }

    @LazyToOne(LazyToOneOption.NO_PROXY)
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "servicePackage")
    public List<TenantServiceRel> getTenantServiceRels() {
        return tenantServiceRels;
    }

    // Not a column; it holds a value only after postLoad runs or after something sets it directly.
    @JsonView(ServicePackageView.ServicePackageInfo.class)
    @Transient
    public String getAppName(){
        return appName;
    }

    @Transient
    public Boolean getIgnoreValidEntityListener() {
        return ignoreValidEntityListener;
    }

    // Copies the name of the associated App into appName and leaves appName untouched when app is
    // null. Reading app can trigger the lazy fetch, so it needs an open session for an entity that
    // is not yet initialized.
    @Transient
    public void postLoad(){
        if (app != null) {
            appName = app.getAppName() ;
        }
    }

    // Equality and hash code come from the DTO, so entity identity follows the superclass's chosen
    // fields and not Hibernate instance identity.
    @Override
    public boolean equals(Object that) {
        return super.equals(that);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    // Reads only the four plain fields and no associations, so logging an entity never starts a
    // lazy load. For example, id 5, app 2, code "A", name "B" prints
    // ServicePackage{servicePackageId=5, appId=2, servicePackageCode=A, servicePackageName=B}.
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ServicePackage{");
        sb.append("servicePackageId=").append(servicePackageId);
        sb.append(", appId=").append(appId);
        sb.append(", servicePackageCode=").append(servicePackageCode);
        sb.append(", servicePackageName=").append(servicePackageName);
        sb.append('}');
        return sb.toString();
    }

    // Delegates the copy to the MapStruct mapper's clone mapping, so which properties the copy
    // carries is decided by that mapper, not by Object.clone.
    @JsonIgnore
    @Transient
    @Override
    public ServicePackage clone() {
        final var that = this;
        final var thatClone = ServicePackageMapper.INSTANCE.clone(that);
        return thatClone;
    }

    @JsonIgnore
    public void setServiceResourcesetRels(final List<ServiceResourcesetRel> serviceResourcesetRels) {
        this.serviceResourcesetRels = serviceResourcesetRels;
    }

    @JsonIgnore
    public void setCompanyServiceRels(final List<CompanyServiceRel> companyServiceRels) {
        this.companyServiceRels = companyServiceRels;
    }

    @JsonIgnore
    public void setTenantServiceRels(final List<TenantServiceRel> tenantServiceRels) {
        this.tenantServiceRels = tenantServiceRels;
    }

    // Opposite to the relation setters, this one takes part in the tenant package view, so the app
    // can be read from JSON under that view.
    @JsonView(TenantServicePackageView.TenantServicePackageInfo.class)
    public void setApp(final App app) { this.app = app; }

    @JsonIgnore
    public void setIgnoreValidEntityListener(final Boolean ignoreValidEntityListener) {
        this.ignoreValidEntityListener = ignoreValidEntityListener;
    }
}
