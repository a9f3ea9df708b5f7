/*
 * Maps the sys_resourceset table onto a JPA entity that extends ResourcesetDto, so the column
 * getters return fields held by the superclass while this class adds relations and request-only
 * values. Because @Id sits on a getter, Hibernate uses property access: the getter annotations
 * define the mapping, and the annotations on this class's own fields only steer Jackson and the
 * Swagger schema. The relation lists and the app are loaded lazily. postLoad copies the app's name
 * into appName. Equality uses resourcesetId, plus resourceId when this instance has one.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonView;
import com.calnelor.action.trail.core.annotation.Trail;
import com.calnelor.domain.resource.ResourcesetDto;
import com.calnelor.entity.mapstruct.ResourcesetMapper;
import com.calnelor.jpa.listener.ResourcesetListener;

import io.geewit.core.jackson.view.View;
import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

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
import javax.persistence.NamedAttributeNode;
import javax.persistence.NamedEntityGraph;
import javax.persistence.NamedEntityGraphs;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.LazyToOne;
import org.hibernate.annotations.LazyToOneOption;

@Schema(name = "功能集实体")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@NamedEntityGraphs(
        @NamedEntityGraph(name = Resourceset.NAMED_ENTITY_GRAPH_DEFAULT, attributeNodes = {
                @NamedAttributeNode("app"),
        })
)
@Trail(statusField = "status")
@EntityListeners({ResourcesetListener.class})
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "sys_resourceset")
public class Resourceset extends ResourcesetDto implements Serializable {
    // Pass this name as a fetch graph hint to load app in the same query instead of through its
    // lazy getter.
    public static final String NAMED_ENTITY_GRAPH_DEFAULT = "Resourceset.graph";
    // Holds the one attribute name that identifies the entity, "resourcesetId".
    public static final Set<String> ID_ATTRIBUTES = Stream.of("resourcesetId").collect(Collectors.toSet());

    // Reverse side of the role link rows; hidden from JSON in every view.
    @ArraySchema(schema = @Schema(implementation = RoleResourcesetRel.class))
    @JsonIgnore
    private List<RoleResourcesetRel> roleResourcesetRels;

    @ArraySchema(schema = @Schema(implementation = ResourcesetResourceRel.class))
    @JsonIgnore
    private List<ResourcesetResourceRel> resourcesetResourceRels;

    @ArraySchema(schema = @Schema(implementation = ServiceResourcesetRel.class))
    @JsonIgnore
    private List<ServiceResourcesetRel> serviceResourcesetRels;

    // Not persisted: the getter is @Transient, so callers fill this set themselves and it is
    // serialized only under View.Info.
    @ArraySchema(schema = @Schema(implementation = Resource.class))
    @JsonView(View.Info.class)
    private Set<Resource> resources;

    // Hidden from JSON; it is reachable only through getApp, which is lazy.
    @JsonIgnore
    private App app;

    /*功能点编码*/
    @JsonIgnore
    private String resourceCode;

    /*是否服务包*/
    @JsonIgnore
    private Boolean isServicePackage;

    /*功能点ID集合*/
    @JsonIgnore
    private List<Long> resourceIds;
    /*功能点编码集合*/
    @JsonIgnore
    private List<String> resourceCodes;

    /**
     * 服务里边包含的应用
     */
    @JsonView(View.Page.class)
    private Set<Long> packageAppIds;

    // No generator is declared, so resourcesetId must be assigned before the entity is persisted.
    @Id
    @JsonView({View.class})
    @Column(name = "resourceset_id", nullable = false)
    public Long getResourcesetId() {
        return resourcesetId;
    }

    // app_id is written through this property only, because the app join below is insertable=false
    // and updatable=false. Setting app alone does not change the stored column.
    @Basic
    @JsonView({View.class})
    @Column(name = "app_id", nullable = false)
    public Long getAppId() {
        return appId;
    }

    @Basic
    @JsonView({View.class})
    @Column(name = "resourceset_code")
    public String getResourcesetCode() {
        return resourcesetCode;
    }

    @Basic
    @JsonView({View.class})
    @Column(name = "resourceset_name", nullable = false)
    public String getResourcesetName() {
        return resourcesetName;
    }

    @Basic
    @JsonView({View.class})
    @Column(name = "resourceset_desc")
    public String getResourcesetDesc() {
        return resourcesetDesc;
    }

    // Non-null column; the @Trail annotation on the class names this field as its status field.
    @Basic
    @JsonView({View.class})
    @Column(name = "status", nullable = false)
    public Integer getStatus() {
        return status;
    }

    @Basic
    @JsonView({View.class})
    @Column(name = "create_user_id")
    public String getCreaterId() {
        return createrId;
    }

    @Basic
    @JsonView({View.class})
    @Column(name = "create_user_name")
    public String getCreaterName() {
        return createrName;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @JsonView({View.class})
    @Column(name = "create_time")
    public Date getCreateTime() {
        return createTime;
    }

    @Basic
    @JsonView({View.class})
    @Column(name = "update_user_id")
    public String getUpdaterId() {
        return updaterId;
    }

    @Basic
    @JsonView({View.class})
    @Column(name = "update_user_name")
    public String getUpdaterName() {
        return updaterName;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @JsonView({View.class})
    @Column(name = "update_time")
    public Date getUpdateTime() {
        return updateTime;
    }

    @Basic
    @JsonView({View.class})
    @Column(name = "role_id")
    public Long getRoleId() {
        return roleId;
    }

    // @Transient here keeps resources out of the table even though the field exists.
    @Transient
    @JsonView(View.Info.class)
    public Set<Resource> getResources() {
        return resources;
    }

    /**
     * Gets roleResourcesetRels.
     *
     * @return the roleResourcesetRels
     */
    @OneToMany(mappedBy = "resourceset", fetch = FetchType.LAZY)
    @LazyToOne(LazyToOneOption.NO_PROXY)
    public List<RoleResourcesetRel> getRoleResourcesetRels() {
        return roleResourcesetRels;
    }



    /**
     * Gets resourcesetResourceRels.
     *
     * @return the resourcesetResourceRels
     */
    @OneToMany(mappedBy = "resourceset", fetch = FetchType.LAZY)
    @LazyToOne(LazyToOneOption.NO_PROXY)
    public List<ResourcesetResourceRel> getResourcesetResourceRels() {
        return resourcesetResourceRels;
    }

    // Same ownership rule as the other lists: ServiceResourcesetRel.resourceset holds the join.
    @OneToMany(mappedBy = "resourceset", fetch = FetchType.LAZY)
    @LazyToOne(LazyToOneOption.NO_PROXY)
    public List<ServiceResourcesetRel> getServiceResourcesetRels() {
        return serviceResourcesetRels;
    }

    /**
     * Gets app.
     *
     * @return the app
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(
            name = "app_id", referencedColumnName = "app_id",
            insertable = false, updatable = false,
            foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT)
    )
    @LazyToOne(LazyToOneOption.NO_PROXY)
    public App getApp() {
        return app;
    }

    /**
     * Gets res id.
     *
     * @return the res id
     */
    @Transient
    public Long getResourceId() {
        return resourceId;
    }

    /*功能点编码*/
    @Transient
    public String getResourceCode() {
        return resourceCode;
    }

    @Transient
    public Boolean getIsServicePackage() {
        return isServicePackage;
    }

    @Transient
    public List<Long> getResourceIds() {
        return resourceIds;
    }

    @Transient
    public List<String> getResourceCodes() {
        return resourceCodes;
    }

    @Transient
    public Set<Long> getPackageAppIds() {
        return packageAppIds;
    }

    /**
     * Post load.
     */
    @Transient
    public void postLoad() {
        if (this.getApp() != null) {
            appName = this.getApp().getAppName();
        }
    }

    // Only instances of exactly the same class can match. If resourceId is null, only
    // resourcesetId is compared. For example, 5 and 5 give true whatever the other object's
    // resourceId is. Otherwise both ids must match: resourcesetId 5 with resourceId 7 against 5
    // with 8 gives false.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Resourceset that = (Resourceset) o;

        if(resourceId==null){
            return Objects.equals(resourcesetId, that.resourcesetId);
        }else{
            return Objects.equals(resourcesetId, that.resourcesetId) && Objects.equals(resourceId, that.resourceId);
        }
    }

    // Uses only resourcesetId. Both equals branches require equal resourcesetId, so equal objects
    // always get the same hash.
    @Override
    public int hashCode() {
        return Objects.hash(resourcesetId);
    }

    /**
     * Clones this entity.
     *
     * @return the clone
     */
    @JsonIgnore
    @Transient
    public Resourceset clone() {
        final Resourceset clone = ResourcesetMapper.INSTANCE.clone(this);
        return clone;
    }

    /**
     * Sets role resourceset rels.
     *
     * @param roleResourcesetRels the role resourceset rels
     */
    @JsonIgnore
    public void setRoleResourcesetRels(List<RoleResourcesetRel> roleResourcesetRels) {
        this.roleResourcesetRels = roleResourcesetRels;
    }

    /**
     * Sets resourceset resource rels.
     *
     * @param resourcesetResourceRels the resourceset resource rels
     */
    @JsonIgnore
    public void setResourcesetResourceRels(List<ResourcesetResourceRel> resourcesetResourceRels) {
        this.resourcesetResourceRels = resourcesetResourceRels;
    }

    @JsonIgnore
    public void setServiceResourcesetRels(List<ServiceResourcesetRel> serviceResourcesetRels) {
        this.serviceResourcesetRels = serviceResourcesetRels;
    }

    /**
     * Sets resources.
     *
     * @param resources the resources
     */
    @JsonView(View.Info.class)
    public void setResources(Set<Resource> resources) {
        this.resources = resources;
    }

    /**
     * Sets app.
     *
     * @param app the app
     */
    @JsonIgnore
    public void setApp(App app) {
        this.app = app;
    }

    @JsonIgnore
    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    @JsonIgnore
    public void setIsServicePackage(Boolean servicePackage) {
        isServicePackage = servicePackage;
    }

    @JsonIgnore
    public void setResourceIds(List<Long> resourceIds) {
        this.resourceIds = resourceIds;
    }

    @JsonIgnore
    public void setResourceCodes(List<String> resourceCodes) {
        this.resourceCodes = resourceCodes;
    }

    // packageAppIds is serialized and read under View.Page; it is not persisted.
    @JsonView(View.Page.class)
    public void setPackageAppIds(Set<Long> packageAppIds) {
        this.packageAppIds = packageAppIds;
    }

    // String constants naming each of the ten fields declared in this class, with no inherited
    // ones, for use in criteria paths or graph attribute names without hard-coded literals.
    public static final class Fields {
        public static final String roleResourcesetRels = "roleResourcesetRels";
        public static final String resourcesetResourceRels = "resourcesetResourceRels";
        public static final String serviceResourcesetRels = "serviceResourcesetRels";
        public static final String resources = "resources";
        public static final String app = "app";
        public static final String resourceCode = "resourceCode";
        public static final String isServicePackage = "isServicePackage";
        public static final String resourceIds = "resourceIds";
        public static final String resourceCodes = "resourceCodes";
        public static final String packageAppIds = "packageAppIds";

        /**
         * Private so the holder class cannot be instantiated.
         */
        private Fields() {
        }
    }

}
