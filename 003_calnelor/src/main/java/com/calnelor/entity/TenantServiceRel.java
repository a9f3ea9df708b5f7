/*
 * A JPA entity for the bss_tenant_service_rel table, which links a tenant to a service package. It
 * keeps its data in the DTO superclass and overrides that class's getters only to attach column
 * mappings and JSON views. The tenant and service package objects are lazy, read-only joins over
 * the same tenant_id and service_package_id columns that the scalar id getters write, so the ids
 * alone decide what is stored. Display fields such as package name, code, resource set id and app
 * are transient, and callers fill them. Dynamic insert and update make Hibernate send only
 * non-null columns on insert and only changed columns on update.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonView;
import com.calnelor.action.trail.core.annotation.Trail;
import com.calnelor.domain.tenant.TenantServicePackageDto;
import com.calnelor.entity.mapstruct.TenantServiceRelMapper;
import com.calnelor.jpa.listener.TenantServiceRelListener;

import io.geewit.core.jackson.view.View;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedAttributeNode;
import javax.persistence.NamedEntityGraph;
import javax.persistence.NamedEntityGraphs;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.LazyToOne;
import org.hibernate.annotations.LazyToOneOption;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 租户服务包关系
 */
@Schema(name = "租户服务包关系实体")
@Entity
@Table(name = "bss_tenant_service_rel"
        , indexes = {
        @Index(name = "idx_service_create_time", columnList = "create_time"),
        @Index(name = "idx_service_update_time", columnList = "update_time"),
        @Index(name = "idx_tenant_id", columnList = "tenant_id"),
        @Index(name = "id", columnList = "id", unique = true)
})
@NamedEntityGraphs(value = {
        @NamedEntityGraph(
                name = TenantServiceRel.NAMED_ENTITY_GRAPH_DEFAULT
                , attributeNodes = {
                @NamedAttributeNode("tenant"),
                @NamedAttributeNode("servicePackage")
        }
        )
})
@DynamicInsert
@DynamicUpdate
@EntityListeners(TenantServiceRelListener.class)
@Trail(relLeftField = "tenantId",
        relRightField = "servicePackageId",
        statusField = "status")
public class TenantServiceRel extends TenantServicePackageDto {

    // Names the entity graph declared on the class; a query that applies this graph fetches tenant
    // and servicePackage in the same load instead of lazily on first access.
    public static final String NAMED_ENTITY_GRAPH_DEFAULT = "tenantServiceRel.graph";
    // Values written to the status column, which the Trail annotation also names as the status
    // field it watches.
    public static final Integer STATUS_ENABLE = 1;
    public static final Integer STATUS_DISABLE = 0;

    // Values for the deleted column; nothing in this class reads them, so callers set and compare
    // them.
    public static final Integer DELETED = 1;
    public static final Integer UN_DELETED = 0;

    @JsonView(View.Info.class)
    private ServicePackage servicePackage;

    @JsonView(View.Info.class)
    private Tenant tenant;

    @JsonView(View.Info.class)
    private App app;

    @JsonIgnore
    private Long resourcesetId;

    @JsonView(View.Info.class)
    private String servicePackageName;

    @JsonView(View.Info.class)
    private String servicePackageCode;

    // String constants for the property names this subclass adds, so queries and criteria can
    // refer to them without literals; each value must stay equal to its field name.
    public static final class Fields {
        public static final String servicePackage = "servicePackage";
        public static final String tenant = "tenant";

        public static final String resourcesetId = "resourcesetId";

        public static final String servicePackageName = "servicePackageName";

        public static final String servicePackageCode = "servicePackageCode";

        private Fields() {
        }
    }

    // Because @Id sits on a getter, Hibernate uses property access for the whole entity and reads
    // and writes through getters and setters, which is why superclass getters are overridden here
    // just to carry annotations. The id is produced on insert by the generator class named in
    // GenericGenerator.
    @JsonView({View.class, View.Page.class})
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    @Column(name = "id", nullable = false)
    @Override
    public Long getId() {
        return super.getId();
    }

    // The tenant_id column is written only through this scalar, because the tenant association
    // maps the same column as read-only; changing the tenant means changing this id.
    @JsonView({View.class, View.Page.class})
    @Column(name = "tenant_id", nullable = false)
    @Override
    public Long getTenantId() {
        return super.getTenantId();
    }

    // updatable = false keeps the column out of UPDATE statements, so once a row is inserted,
    // changing this value in memory never reaches the database.
    @JsonView({View.class, View.Page.class})
    @Column(name = "service_package_id", nullable = false, updatable = false)
    @Override
    public Long getServicePackageId() {
        return super.getServicePackageId();
    }

    @JsonView({View.class, View.Page.class})
    @Column(name = "status")
    @Override
    public Integer getStatus() {
        return super.getStatus();
    }

    @JsonView({View.class, View.Page.class})
    @Column(name = "deleted")
    @Override
    public Integer getDeleted() {
        return super.getDeleted();
    }

    // Creator and creation-time columns are not updatable, so the first values written on insert
    // are kept.
    @JsonView({View.class, View.Page.class})
    @Column(name = "create_user_id", updatable = false, length = 50)
    @Override
    public String getCreaterId() {
        return super.getCreaterId();
    }

    @JsonView({View.class, View.Page.class})
    @Column(name = "create_user_name", updatable = false, length = 50)
    @Override
    public String getCreaterName() {
        return super.getCreaterName();
    }

    // DateTimeFormat parses request parameters and JsonFormat renders JSON in a fixed GMT+8 zone,
    // so output does not depend on the server zone; for example, midnight UTC is rendered as
    // 08:00:00 of the same day.
    @JsonView({View.class, View.Page.class})
    @Column(name = "create_time", updatable = false)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @Override
    public Date getCreateTime() {
        return super.getCreateTime();
    }


    @JsonView({View.class, View.Page.class})
    @Column(name = "update_user_id", length = 50)
    @Override
    public String getUpdaterId() {
        return super.getUpdaterId();
    }

    @JsonView({View.class, View.Page.class})
    @Column(name = "update_user_name", length = 50)
    @Override
    public String getUpdaterName() {
        return super.getUpdaterName();
    }

    @JsonView({View.class, View.Page.class})
    @Column(name = "update_time")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @Override
    public Date getUpdateTime() {
        return super.getUpdateTime();
    }

    @JsonView({View.class, View.Page.class})
    @Column(name = "comments")
    @Override
    public String getComments() {
        return super.getComments();
    }

    // insertable and updatable false leave tenant_id owned by getTenantId. NO_PROXY makes
    // Hibernate return the real Tenant on first read rather than a proxy. NO_CONSTRAINT stops
    // schema generation from creating a foreign key on this column.
    @JsonIgnore
    @LazyToOne(value = LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(
            name = "tenant_id",
            foreignKey = @ForeignKey(
                    value = ConstraintMode.NO_CONSTRAINT
            ),
            insertable = false, updatable = false)
    public Tenant getTenant() {
        return tenant;
    }

    @JsonIgnore
    @LazyToOne(value = LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(
            name = "service_package_id",
            foreignKey = @ForeignKey(
                    value = ConstraintMode.NO_CONSTRAINT
            ),
            insertable = false, updatable = false)
    public ServicePackage getServicePackage() {
        return servicePackage;
    }

    // Setting the object does not change service_package_id, since the join column is read-only
    // here.
    public void setServicePackage(ServicePackage servicePackage) {
        this.servicePackage = servicePackage;
    }

    // Transient getters are not mapped to columns, so these values stay null unless a caller sets
    // them.
    @JsonView({View.class, View.Page.class})
    @Transient
    @Override
    public String getTenantName() {
        return super.getTenantName();
    }

    // Returns this subclass's own field instead of delegating to the superclass, and pairs with
    // the setter below.
    @JsonView({View.class, View.Page.class})
    @Transient
    @Override
    public String getServicePackageName() {
        return servicePackageName;
    }

    @JsonView({View.class, View.Page.class})
    @Transient
    @Override
    public String getServicePackageCode() {
        return servicePackageCode;
    }

    // Unlike its neighbours, this value is shown in the List and Page views rather than the base
    // View.
    @JsonView({View.List.class, View.Page.class})
    @Transient
    @Override
    public String getTenantCode() {
        return super.getTenantCode();
    }

    // The resource set id is not stored in the table; it only carries a value a caller attached.
    @JsonView({View.class, View.Page.class})
    @Transient
    public Long getResourcesetId() {
        return resourcesetId;
    }

    @JsonView(View.Info.class)
    @Transient
    public App getApp() {
        return app;
    }

    public void setApp(App app) {
        this.app = app;
    }

    // Equality and hashing are delegated explicitly to the DTO superclass.
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    // Copies the entity through the generated mapper instead of Object.clone, so the mapper
    // decides which properties are copied and how deep.
    @JsonIgnore
    @Transient
    @Override
    public TenantServiceRel clone() {
        return TenantServiceRelMapper.INSTANCE.clone(this);
    }

    @JsonView(View.Info.class)
    public void setTenant(Tenant tenant) {
        this.tenant = tenant;
    }

    @JsonIgnore
    public void setResourcesetId(Long resourcesetId) {
        this.resourcesetId = resourcesetId;
    }

    @JsonView(View.Info.class)
    public void setServicePackageName(String servicePackageName) {
        this.servicePackageName = servicePackageName;
    }

    @JsonView(View.Info.class)
    public void setServicePackageCode(String servicePackageCode) {
        this.servicePackageCode = servicePackageCode;
    }
}
