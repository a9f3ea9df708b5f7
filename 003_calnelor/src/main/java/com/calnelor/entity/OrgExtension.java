/*
 * Maps one row of the org_extension table, a key/value pair attached to an organization within a
 * tenant, onto the fields inherited from OrgExtensionDto. The mapping annotations sit on the
 * getters, so JPA uses property access and reads and writes the inherited fields through them. The
 * org association shares the org_struct_id column but is read-only, so the scalar orgStructId is
 * the value that gets stored. The default entity graph fetches the org and its tenant together,
 * and postLoad copies their names and code into the inherited transient display fields.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonView;
import com.calnelor.action.trail.core.annotation.Trail;
import com.calnelor.domain.org.OrgExtensionDto;
import com.calnelor.jpa.listener.OrgExtensionListener;

import io.geewit.core.jackson.view.View;
import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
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
import javax.persistence.NamedSubgraph;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.LazyToOne;
import org.hibernate.annotations.LazyToOneOption;

/**
 * 组织扩展信息实体.
 */
@Schema(name = "组织扩展信息实体")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@EntityListeners(OrgExtensionListener.class)
@NamedEntityGraphs(
		{
				// The graph loads org and, through the subgraph, org.tenant in one fetch. These
				// are the objects postLoad reads, so without the graph each would be a separate
				// lazy load.
				@NamedEntityGraph(name = OrgExtension.NAMED_ENTITY_GRAPH_DEFAULT,
						attributeNodes = {
								@NamedAttributeNode(value = "org", subgraph = OrgExtension.NAMED_ENTITY_SUBGRAPH_DEFAULT),
						},
						subgraphs = {
								@NamedSubgraph(name = OrgExtension.NAMED_ENTITY_SUBGRAPH_DEFAULT,
										attributeNodes = {
												@NamedAttributeNode(value = "tenant")
										}
								)
						}
				)
		})
@Trail(
		relLeftField = "orgStructId",
		relRightField = "extensionKey",
		relMiddleField = "tenantId",
		statusField = "status"
)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "org_extension")
public class OrgExtension extends OrgExtensionDto implements Serializable {
	public static final String NAMED_ENTITY_GRAPH_DEFAULT = "OrgExtension.graph";
	public static final String NAMED_ENTITY_SUBGRAPH_DEFAULT = "OrgExtension.subgraph.tenant";

	public static final int STATUS_ENABLE = 1;
	public static final int STATUS_DISABLE = 0;

	public static final int MAX_KEY_LENGTH = 255;
	public static final int MAX_VALUE_LENGTH = 255;
	public static final int MAX_DESCRIPTION_LENGTH = 64;

	@JsonView(View.class)
	private Long orgExtensionId;
	/**
	 * 所属组织.
	 */
	@JsonIgnore
	private OrgStruct org;

	// JPA needs this no-argument constructor to create instances for loaded rows.
	public OrgExtension() {
	}

	// Sets only the key and description. orgStructId, tenantId, extensionValue and status are
	// non-null columns and must still be set before the entity is persisted.
	public OrgExtension(String extensionKey, String description) {
		super.extensionKey = extensionKey;
		super.description = description;
	}

	// The id value comes from the generator class named in GenericGenerator, which Hibernate calls
	// when the entity is persisted.
	@Id
	@Column(name = "org_extension_id", nullable = false)
	@GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
	@GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
	public Long getOrgExtensionId() {
		return orgExtensionId;
	}

	@Column(name = "org_struct_id", nullable = false)
	public Long getOrgStructId() {
		return super.orgStructId;
	}

	/**
	 * 租户id.
	 */
	@Column(name = "tenant_id", nullable = false)
	public Long getTenantId() {
		return super.tenantId;
	}

	/**
	 * extension_key.
	 *
	 * @return extension_key
	 */
	@Basic
	@Column(name = "extension_key", nullable = false)
	public String getExtensionKey() {
		return super.extensionKey;
	}

	@Basic
	@Column(name = "extension_value", nullable = false)
	public String getExtensionValue() {
		return super.extensionValue;
	}

	@Basic
	@Column(name = "description")
	public String getDescription() {
		return super.description;
	}

	// Reads the inherited status field directly, while the other getters go through super; both
	// reach the same inherited field.
	@Override
	@Basic
	@Column(name = "status", nullable = false)
	public Integer getStatus() {
		return status;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "create_time")
	public Date getCreateTime() {
		return super.createTime;
	}

	@Basic
	@Column(name = "update_time")
	public Date getUpdateTime() {
		return super.updateTime;
	}


	// Because insertable and updatable are false, changing org never changes the stored
	// org_struct_id; set orgStructId for that. NO_CONSTRAINT keeps schema generation from emitting
	// a foreign key, and NO_PROXY makes Hibernate load the lazy org without a proxy object.
	@ManyToOne(targetEntity = OrgStruct.class, fetch = FetchType.LAZY)
	@JoinColumn(name = "org_struct_id",
			referencedColumnName = "org_struct_id",
			insertable = false,
			updatable = false,
			foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT)
	)
	@LazyToOne(LazyToOneOption.NO_PROXY)
	public OrgStruct getOrg() {
		return org;
	}

	// Filled by postLoad, not mapped to any column, and serialized only under the list view.
	@Transient
	@JsonView(View.List.class)
	public String getTenantName() {
		return super.tenantName;
	}

	@Transient
	@JsonView(View.List.class)
	public String getTenantCode() {
		return super.tenantCode;
	}

	@Transient
	@JsonView(View.List.class)
	public String getOrgName() {
		return super.orgName;
	}

	// When org is present, this copies its name. The tenant name and code are copied only when the
	// tenant exists and has a non-null create time; otherwise they keep their earlier values.
	@Transient
	public void postLoad() {
		if (this.org != null) {
			super.orgName = this.org.getOrgName();
			Tenant tenant = this.org.getTenant();
			if (tenant != null && tenant.getCreateTime() != null) {
				super.tenantName = tenant.getTenantName();
				super.tenantCode = tenant.getTenantCode();
			}
		}
	}

	// Equality and hash code stay exactly the DTO's implementations.
	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}


	@JsonView(View.class)
	public void setOrgExtensionId(Long orgExtensionId) {
		this.orgExtensionId = orgExtensionId;
	}

	@JsonIgnore
	public void setOrg(OrgStruct org) {
		this.org = org;
	}
}
