/*
 * Maps the bss_service_package table onto the fields of ServicePackageDto, with JPA annotations on
 * the getters so property access applies and loaded values go through setters. Two read-only
 * one-to-many lists join child rows on service_package_id: the resourceset relations and the
 * company relations. Both are lazily loaded and cached in their own second-level cache regions.
 * getResourcesets builds the set of resourcesets from the first list for the detailed JSON view,
 * so serialising that view touches the lazy list and needs it to be loadable at that moment.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonView;
import com.calnelor.domain.resource.ServicePackageDto;
import com.calnelor.domain.resource.view.ServicePackageView;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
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
 * <p>
 * 功能服务分组
 * </p>
 *
 */
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "bss_service_package")
public class ServicePackage extends ServicePackageDto implements Serializable {

    // Kept out of JSON by @JsonIgnore; the persistence mapping itself is read from the getter
    // below, not from this field.
    @JsonIgnore
    private List<ServiceResourcesetRel> serviceResourcesetRels;
    @JsonIgnore
    private List<CompanyServiceRel> companyServiceRels;

    public ServicePackage() {
    }

    // Builds a package from just its id and name, forwarding both to the DTO constructor.
    public ServicePackage(Long servicePackageId, String servicePackageName) {
        super(servicePackageId, servicePackageName);
    }

    // The id is produced by the generator named here when a new package is persisted.
    @Id
    @Column(name = "service_package_id", nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    public Long getServicePackageId() {
        return servicePackageId;
    }

    @Basic
    @Column(name = "app_id")
    public Long getAppId() {
        return appId;
    }

    @Basic
    @Column(name = "service_package_name")
    public String getServicePackageName() {
        return servicePackageName;
    }

    @Basic
    @Column(name = "service_package_desc")
    public String getServicePackageDesc() {
        return servicePackageDesc;
    }

    @Basic
    @Column(name = "status", nullable = false)
    public Integer getStatus() {
        return status;
    }

    @ApiModelProperty(value = "功能集集合")
    @Transient
    @JsonView(ServicePackageView.ServicePackageInfo.class)
    public Set<Resourceset> getResourcesets() {
        // Returns null, not an empty set, when the list is null or empty, so callers must
        // null-check; with relation rows A→r1, B→r1, C→r2 the result is {r1, r2}, because the set
        // drops duplicates by equals.
        if(!CollectionUtils.isEmpty(this.serviceResourcesetRels)) {
            return this.serviceResourcesetRels.stream().map(ServiceResourcesetRel::getResourceset).collect(Collectors.toSet());
        }
        return null;
    }

    // insertable and updatable are false, so adding to or removing from this list never writes
    // service_package_id; NO_CONSTRAINT keeps schema generation from creating a foreign key.
    @OneToMany(fetch = FetchType.LAZY)
    @Cache(usage = CacheConcurrencyStrategy.READ_ONLY, region = "ServicePackage.serviceResourcesetRels")
    @JoinColumn(name = "service_package_id", referencedColumnName = "service_package_id", insertable = false, updatable = false, foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT))
    public List<ServiceResourcesetRel> getServiceResourcesetRels() {
        return serviceResourcesetRels;
    }

    public void setServiceResourcesetRels(List<ServiceResourcesetRel> serviceResourcesetRels) {
        this.serviceResourcesetRels = serviceResourcesetRels;
    }

    // Same read-only, uncontrained join as the resourceset relations, reading company relation
    // rows that carry this package's id.
    @OneToMany(fetch = FetchType.LAZY)
    @Cache(usage = CacheConcurrencyStrategy.READ_ONLY, region = "ServicePackage.companyServiceRels")
    @JoinColumn(name = "service_package_id", referencedColumnName = "service_package_id", insertable = false, updatable = false, foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT))
    public List<CompanyServiceRel> getCompanyServiceRels() {
        return companyServiceRels;
    }

    public void setCompanyServiceRels(List<CompanyServiceRel> companyServiceRels) {
        this.companyServiceRels = companyServiceRels;
    }
}
