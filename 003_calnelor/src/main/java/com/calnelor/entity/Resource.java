/*
 * JPA entity for the sys_resource table that reuses the fields inherited from ResourceDto and maps
 * them through annotated getters. It adds a lazy link to App on the same app_id column, two lazy
 * relation lists, and an unpersisted children list that is serialized only in the Tree JSON view.
 * postLoad copies the loaded App's name into appName. clone goes through ResourceMapper, and
 * equality is left to the superclass.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonView;
import com.calnelor.action.trail.core.annotation.Trail;
import com.calnelor.domain.resource.ResourceDto;
import com.calnelor.entity.mapstruct.ResourceMapper;
import com.calnelor.jpa.listener.ResourceListener;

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

/**
 * 资源码实体
 */

@Schema(name = "资源码实体")
@JsonIgnoreProperties(value = { "hibernateLazyInitializer", "handler", "fieldHandler" }, ignoreUnknown = true)
@NamedEntityGraphs({@NamedEntityGraph(name = Resource.NAMED_ENTITY_GRAPH_DEFAULT, attributeNodes = {
        @NamedAttributeNode(value = "app")})
})
@Trail(statusField = "status")
@DynamicInsert
@DynamicUpdate
@EntityListeners(
        ResourceListener.class
)
@Entity
@Table(name = "sys_resource")
public class Resource extends ResourceDto implements Serializable {

	// Name of the entity graph declared on this class; the graph's only attribute node is app, so
	// loading with it fetches the App together with the resource.
	public static final String NAMED_ENTITY_GRAPH_DEFAULT = "Resource.graph";

	public Resource() {
	}

	// Putting @Id on a getter makes Hibernate use property access, so every mapping annotation in
	// this class belongs on a getter and not on a field.
	@Id
	@Column(name = "resource_id", nullable = false)
	public Long getResourceId() {
		return resourceId;
	}

	@Basic
	@Column(name = "app_id")
	public Long getAppId() {
		// A zero or negative appId is read as null, so with appId = 0 the app_id column is written
		// as NULL; under @DynamicInsert a null column is also left out of the INSERT.
		return appId != null && appId > 0 ? appId : null;
	}

	@Basic
	@Column(name = "resource_code", nullable = false)
	public String getResourceCode() {
		return resourceCode;
	}

	@Basic
	@Column(name = "resource_name")
	public String getResourceName() {
		return resourceName;
	}

	@Basic
	@Column(name = "resource_type")
	public Integer getResourceType() {
		return resourceType;
	}

	@Override
	@Basic
	@Column(name = "create_user_id")
	public String getCreaterId() {
		return createrId;
	}

	@Override
	@Basic
	@Column(name = "create_user_name")
	public String getCreaterName() {
		return createrName;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "create_time")
	public Date getCreateTime() {
		return createTime;
	}

	@Override
	@Basic
	@Column(name = "update_user_id")
	public String getUpdaterId() {
		return updaterId;
	}

	@Override
	@Basic
	@Column(name = "update_user_name")
	public String getUpdaterName() {
		return updaterName;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "update_time")
	public Date getUpdateTime() {
		return updateTime;
	}

	@Basic
	@Column(name = "parent_id")
	public Long getParentId() {
		return parentId;
	}

	@Basic
	@Column(name = "status", nullable = false)
	public Integer getStatus() {
		return status;
	}

	@Basic
	@Column(name = "is_service_package")
	public Boolean getIsServicePackage() {
		return isServicePackage;
	}

	@JsonIgnore
	private App app;

	// app_id is mapped twice, here and in getAppId; insertable and updatable are false, so only
	// getAppId writes the column and setting app does not change it. NO_CONSTRAINT stops schema
	// generation from adding a foreign key.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "app_id", referencedColumnName = "app_id", foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT), insertable = false, updatable = false)
	@LazyToOne(LazyToOneOption.NO_PROXY)
	public App getApp() {
		return app;
	}

	@JsonIgnore
	public void setApp(App app) {
		this.app = app;
	}

	@JsonIgnore
	@ArraySchema(schema = @Schema(implementation = ResourcesetResourceRel.class))
	private List<ResourcesetResourceRel> resourcesetResourceRels;

	// mappedBy means ResourcesetResourceRel.resource owns the link, so adding to or removing from
	// this list alone writes nothing.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "resource")
	@LazyToOne(LazyToOneOption.NO_PROXY)
	public List<ResourcesetResourceRel> getResourcesetResourceRels() {
		return resourcesetResourceRels;
	}

	@JsonIgnore
	public void setResourcesetResourceRels(List<ResourcesetResourceRel> resourcesetResourceRels) {
		this.resourcesetResourceRels = resourcesetResourceRels;
	}

	@JsonIgnore
	@ArraySchema(schema = @Schema(implementation = ResourceApiRel.class))
	private List<ResourceApiRel> resourceApiRels;

	// Same inverse mapping as above, owned by ResourceApiRel.resource.
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "resource")
	@LazyToOne(LazyToOneOption.NO_PROXY)
	public List<ResourceApiRel> getResourceApiRels() {
		return resourceApiRels;
	}

	@JsonIgnore
	public void setResourceApiRels(List<ResourceApiRel> resourceApiRels) {
		this.resourceApiRels = resourceApiRels;
	}

	/**
	 * 子菜单列表
	 */
	@JsonView(View.Tree.class)
	@ArraySchema(schema = @Schema(implementation = Resource.class))
	private List<Resource> children;

	// Transient, so children is never stored or loaded by JPA and stays null unless a caller fills
	// it, for example while building a menu tree.
	@Transient
	public List<Resource> getChildren() {
		return children;
	}

	@JsonView(View.Tree.class)
	public void setChildren(List<Resource> children) {
		this.children = children;
	}

	@JsonIgnore
	private Boolean ignoreValidEntityListener;

	// Transient flag that lives only on this object. It is never stored, and JSON neither writes
	// nor reads it because the field and the setter are both ignored.
	@Transient
	public Boolean getIgnoreValidEntityListener() {
		return ignoreValidEntityListener;
	}

	@JsonIgnore
	public void setIgnoreValidEntityListener(Boolean ignoreValidEntityListener) {
		this.ignoreValidEntityListener = ignoreValidEntityListener;
	}

	// Marked @Transient so it is not mapped as a property. Calling getApp may load the App lazily.
	// When app is null, appName keeps its current value.
	@Transient
	public void postLoad() {
		if (this.getApp() != null) {
			this.appName = this.getApp().getAppName();
		}
	}

	// String constants that match the property names declared in this class, for code that refers
	// to them by name. The private constructor blocks instances.
	public static final class Fields {
		public static final String app = "app";
		public static final String resourcesetResourceRels = "resourcesetResourceRels";
		public static final String resourceApiRels = "resourceApiRels";
		public static final String children = "children";
		public static final String ignoreValidEntityListener = "ignoreValidEntityListener";

		private Fields() {
		}
	}

	@JsonIgnore
	@Transient
	@Override
	public Resource clone() {
		// Returns a new Resource built by the MapStruct mapper, so which fields are copied, and
		// how deeply, is set by ResourceMapper.
		final Resource clone = ResourceMapper.INSTANCE.clone(this);
		return clone;
	}

	@Override
	public boolean equals(Object object) {
		// Equality uses only ResourceDto's rules, so app, the relation lists, children and the
		// flag play no part; hashCode below stays consistent with it.
		return super.equals(object);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
