/*
 * Maps sys_org_companyno as a JPA entity that pairs an org structure id with a company number. It
 * also carries transient org and company display fields that are never persisted. Every persistent
 * getter and setter goes through a private read/write helper. A read asks Hibernate's attribute
 * interceptor, when one is set, for the current value. A write first records the attribute as
 * dirty when the value changes, then passes the new value through the interceptor or stores it
 * directly. Dynamic insert and update limit the SQL to the columns that need it. Equality rests on
 * the orgStructId and companyNo pair.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calnelor.action.trail.core.annotation.Trail;
import com.calnelor.entity.mapstruct.OrgCompanyNoMapper;
import com.calnelor.jpa.listener.OrgCompanyNoListener;
import com.calnelor.tenant.security.core.domain.ICreater;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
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
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.LazyToOne;
import org.hibernate.annotations.LazyToOneOption;
import org.hibernate.bytecode.enhance.internal.bytebuddy.InlineDirtyCheckerEqualsHelper;
import org.hibernate.bytecode.enhance.internal.tracker.DirtyTracker;
import org.hibernate.bytecode.enhance.internal.tracker.NoopCollectionTracker;
import org.hibernate.bytecode.enhance.internal.tracker.SimpleFieldTracker;
import org.hibernate.bytecode.enhance.spi.CollectionTracker;
import org.hibernate.engine.spi.EnhancedEntity;
import org.hibernate.engine.spi.EntityEntry;
import org.hibernate.engine.spi.ManagedEntity;
import org.hibernate.engine.spi.PersistentAttributeInterceptable;
import org.hibernate.engine.spi.PersistentAttributeInterceptor;
import org.hibernate.engine.spi.SelfDirtinessTracker;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 公司对应公司编号实体类
 */
@Schema(name = "公司编号实体")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@Trail(relLeftField = "orgStructId")
@EntityListeners(OrgCompanyNoListener.class)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "sys_org_companyno")
public class OrgCompanyNo implements ICreater, ManagedEntity, PersistentAttributeInterceptable, SelfDirtinessTracker, EnhancedEntity {
	// Names the two plain business attributes, the same pair used by equals and hashCode. The set
	// comes from Collectors.toSet, so its order is not fixed.
	public static final Set<String> SIMPLE_ATTRIBUTES = Stream.of(
			"orgStructId",
			"companyNo"
	).collect(Collectors.toSet());

	// Fields  
	private Long id;
	// Written through its own setter or the constructor; the org association shares the
	// org_struct_id column but cannot write it.
	private Long orgStructId;
	private String companyNo;

	/**
	 * 创建人员
	 */
	@JsonIgnore
	private String createrId;
	/**
	 * 创建人员
	 */
	@JsonIgnore
	private String createrName;
	/**
	 * 创建时间
	 */
	@JsonIgnore
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JsonFormat(timezone = "GMT+8", pattern = "yyyy-MM-dd HH:mm:ss")
	private Date createTime;

	@JsonIgnore
	private OrgStruct org;


	// Java transient fields with @Transient getters: never persisted, only carried for display or
	// transfer once something sets them.
	private transient String orgName;
	private transient String orgCode;
	private transient Long tenantId;
	private transient Long companyId;
	private transient String companyName;
	private transient String companyCode;


	// No-argument constructor, needed by JPA to instantiate rows.
	public OrgCompanyNo() {
	}

	// Goes through the write helpers rather than assigning fields, so both values are marked dirty
	// once they differ from the initial nulls.
	public OrgCompanyNo(Long orgStructId, String companyNo) {
		$$_hibernate_write_orgStructId(orgStructId);
		$$_hibernate_write_companyNo(companyNo);
	}


	// Ids come from the generator named SnowflakeGenerator, declared here by its class name.
	@Id
	@Column(
			name = "id",
			nullable = false
	)
	@GeneratedValue(
			strategy = GenerationType.TABLE,
			generator = "SnowflakeGenerator"
	)
	@GenericGenerator(
			name = "SnowflakeGenerator",
			strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator"
	)
	public Long getId() {
		return $$_hibernate_read_id();
	}

	// org_struct_id is NOT NULL, and this property is the only mapping allowed to insert or update
	// it.
	@Basic
	@Column(
			name = "org_struct_id",
			nullable = false
	)
	public Long getOrgStructId() {
		return $$_hibernate_read_orgStructId();
	}

	@Basic
	@Column(
			name = "company_no",
			nullable = false
	)
	public String getCompanyNo() {
		return $$_hibernate_read_companyNo();
	}

	@Override
	@Basic
	@Column(name = "create_user_id")
	public String getCreaterId() {
		return $$_hibernate_read_createrId();
	}

	@Override
	@Basic
	@Column(name = "create_user_name")
	public String getCreaterName() {
		return $$_hibernate_read_createrName();
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "create_time")
	public Date getCreateTime() {
		return $$_hibernate_read_createTime();
	}

	// Lazy, with NO_PROXY, so org stays unloaded until read through the interceptor instead of
	// being replaced by a proxy. insertable/updatable false stop this join from writing
	// org_struct_id, and NO_CONSTRAINT keeps schema generation from creating a foreign key.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(
			name = "org_struct_id",
			foreignKey = @ForeignKey(
					value = ConstraintMode.NO_CONSTRAINT
			),
			insertable = false,
			updatable = false
	)
	@LazyToOne(LazyToOneOption.NO_PROXY)
	public OrgStruct getOrg() {
		return $$_hibernate_read_org();
	}

	@Transient
	public String getOrgName() {
		return orgName;
	}

	@Transient
	public String getOrgCode() {
		return orgCode;
	}

	@Transient
	public Long getTenantId() {
		return tenantId;
	}

	@Transient
	public Long getCompanyId() {
		return companyId;
	}

	@Transient
	public String getCompanyName() {
		return companyName;
	}

	@Transient
	public String getCompanyCode() {
		return companyCode;
	}

	// Identity is the business pair, not the generated id. For example, two unsaved objects both
	// holding orgStructId 5 and companyNo "A" are equal. The getClass check makes a subclass
	// instance unequal even with the same pair.
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		OrgCompanyNo that = (OrgCompanyNo) o;

		// Reads go through the helpers so an intercepted value is compared rather than the raw
		// field.
		if (!Objects.equals(this.$$_hibernate_read_orgStructId(), that.$$_hibernate_read_orgStructId())) return false;
		return Objects.equals(this.$$_hibernate_read_companyNo(), that.$$_hibernate_read_companyNo());
	}

	@Override
	public int hashCode() {
		// Hashes the same two values as equals, keeping the equals/hashCode contract; Objects.hash
		// accepts nulls.
		return Objects.hash($$_hibernate_read_orgStructId(), $$_hibernate_read_companyNo());
	}

	// Copying is delegated to OrgCompanyNoMapper. @JsonIgnore and @Transient keep this method out
	// of JSON and the entity mapping.
	@Override
	@JsonIgnore
	@Transient
	public OrgCompanyNo clone() {
		return OrgCompanyNoMapper.INSTANCE.clone(this);
	}

	public void setId(Long id) {
		$$_hibernate_write_id(id);
	}

	public void setOrgStructId(Long orgStructId) {
		$$_hibernate_write_orgStructId(orgStructId);
	}

	public void setCompanyNo(String companyNo) {
		$$_hibernate_write_companyNo(companyNo);
	}

	// @JsonIgnore here and on the field stops JSON input from setting the creator, so it must be
	// set in code.
	@Override
	@JsonIgnore
	public void setCreaterId(String createrId) {
		$$_hibernate_write_createrId(createrId);
	}

	@Override
	@JsonIgnore
	public void setCreaterName(String createrName) {
		$$_hibernate_write_createrName(createrName);
	}

	// Also hidden from JSON; the format annotation only matters if Jackson handles this setter.
	@Override
	@JsonIgnore
	@JsonFormat(timezone = "GMT+8", pattern = "yyyy-MM-dd HH:mm:ss")
	public void setCreateTime(Date createTime) {
		$$_hibernate_write_createTime(createTime);
	}

	@JsonIgnore
	public void setOrg(OrgStruct org) {
		$$_hibernate_write_org(org);
	}

	// Transient setters assign fields directly: no dirty tracking and no interceptor.
	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public void setTenantId(Long tenantId) {
		this.tenantId = tenantId;
	}

	public void setCompanyId(Long companyId) {
		this.companyId = companyId;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	// String constants for every property name, transient ones included; the private constructor
	// stops instantiation.
	public static final class Fields {

		public static final String id = "id";
		public static final String orgStructId = "orgStructId";
		public static final String companyNo = "companyNo";
		public static final String createrId = "createrId";
		public static final String createrName = "createrName";
		public static final String createTime = "createTime";
		public static final String org = "org";
		public static final String orgName = "orgName";
		public static final String orgCode = "orgCode";
		public static final String tenantId = "tenantId";
		public static final String companyId = "companyId";
		public static final String companyName = "companyName";
		public static final String companyCode = "companyCode";

		private Fields() {
		}
	}

	@Transient
	private transient EntityEntry $$_hibernate_entityEntryHolder;
	@Transient
	private transient ManagedEntity $$_hibernate_previousManagedEntity;
	@Transient
	private transient ManagedEntity $$_hibernate_nextManagedEntity;
	@Transient
	private transient PersistentAttributeInterceptor $$_hibernate_attributeInterceptor;

	// The entity acts as its own managed instance.
	@Override
	public Object $$_hibernate_getEntityInstance() {
		return this;
	}

	@Override
	public EntityEntry $$_hibernate_getEntityEntry() {
		return $$_hibernate_entityEntryHolder;
	}

	@Override
	public void $$_hibernate_setEntityEntry(EntityEntry entityEntry) {
		$$_hibernate_entityEntryHolder = entityEntry;
	}

	@Override
	public ManagedEntity $$_hibernate_getPreviousManagedEntity() {
		return $$_hibernate_previousManagedEntity;
	}

	@Override
	public void $$_hibernate_setPreviousManagedEntity(ManagedEntity previous) {
		$$_hibernate_previousManagedEntity = previous;
	}

	@Override
	public ManagedEntity $$_hibernate_getNextManagedEntity() {
		return $$_hibernate_nextManagedEntity;
	}

	@Override
	public void $$_hibernate_setNextManagedEntity(ManagedEntity next) {
		$$_hibernate_nextManagedEntity = next;
	}

	@Override
	public PersistentAttributeInterceptor $$_hibernate_getInterceptor() {
		return $$_hibernate_attributeInterceptor;
	}

	@Override
	public void $$_hibernate_setInterceptor(PersistentAttributeInterceptor interceptor) {
		$$_hibernate_attributeInterceptor = interceptor;
	}

	// Null until the first tracked change or suspend call; the dirty-check methods treat null as
	// nothing dirty.
	@Transient
	private transient DirtyTracker $$_hibernate_tracker;

	// Creates the tracker lazily, then records the property name.
	@Override
	public void $$_hibernate_trackChange(final String name) {
		if ( $$_hibernate_tracker == null ) {
			$$_hibernate_tracker = new SimpleFieldTracker();
		}
		$$_hibernate_tracker.add( name );
	}

	// Returns an empty array rather than null when nothing was ever tracked.
	@Override
	public String[] $$_hibernate_getDirtyAttributes() {
		return $$_hibernate_tracker == null ? new String[0] : $$_hibernate_tracker.get();
	}

	@Override
	public boolean $$_hibernate_hasDirtyAttributes() {
		return $$_hibernate_tracker != null && ! $$_hibernate_tracker.isEmpty();
	}

	// Does nothing when no tracker exists.
	@Override
	public void $$_hibernate_clearDirtyAttributes() {
		if ( $$_hibernate_tracker != null ) {
			$$_hibernate_tracker.clear();
		}
	}

	// Creates the tracker if needed so the suspend flag is kept.
	@Override
	public void $$_hibernate_suspendDirtyTracking(boolean suspend) {
		if ( $$_hibernate_tracker == null ) {
			$$_hibernate_tracker = new SimpleFieldTracker();
		}
		$$_hibernate_tracker.suspend( suspend );
	}

	// No collection properties, so a shared no-op tracker is returned.
	public CollectionTracker $$_hibernate_getCollectionTracker() {
		return NoopCollectionTracker.INSTANCE;
	}

	// When an interceptor is set, its readObject result is stored back into the field before
	// returning. Without one, the field is returned as is.
	public Long $$_hibernate_read_id() {
		if ( $$_hibernate_getInterceptor() != null ) {
			id = (Long) $$_hibernate_getInterceptor().readObject(
					this,
					"id",
					this.id
			);
		}
		return this.id;
	}

	// Unlike the other write helpers, id writes are not recorded as dirty.
	public void $$_hibernate_write_id(Long value) {
		if ( $$_hibernate_getInterceptor() != null ) {
			this.id = (Long) $$_hibernate_getInterceptor().writeObject(
					this,
					"id",
					this.id,
					value
			);
		}
		else {
			this.id = value;
		}
	}

	public Long $$_hibernate_read_orgStructId() {
		if ( $$_hibernate_getInterceptor() != null ) {
			orgStructId = (Long) $$_hibernate_getInterceptor().readObject(
					this,
					"orgStructId",
					this.orgStructId
			);
		}
		return this.orgStructId;
	}

	// Marks orgStructId dirty only when Hibernate's equality helper finds the new value different.
	// For example, writing 5 over 5 records nothing, while 5 over null records "orgStructId". The
	// value is then stored through the interceptor if present, otherwise directly.
	public void $$_hibernate_write_orgStructId(Long value) {
		if ( ! InlineDirtyCheckerEqualsHelper.areEquals( this, "orgStructId", value, this.orgStructId ) ) {
			$$_hibernate_trackChange( "orgStructId" );
		}
		if ( $$_hibernate_getInterceptor() != null ) {
			this.orgStructId = (Long) $$_hibernate_getInterceptor().writeObject(
					this,
					"orgStructId",
					this.orgStructId,
					value
			);
		}
		else {
			this.orgStructId = value;
		}
	}

	public String $$_hibernate_read_companyNo() {
		if ( $$_hibernate_getInterceptor() != null ) {
			companyNo = (String) $$_hibernate_getInterceptor().readObject(
					this,
					"companyNo",
					this.companyNo
			);
		}
		return this.companyNo;
	}

	// Same order as orgStructId: compare and mark dirty first, then store through the interceptor
	// or directly.
	public void $$_hibernate_write_companyNo(String value) {
		if ( ! InlineDirtyCheckerEqualsHelper.areEquals( this, "companyNo", value, this.companyNo ) ) {
			$$_hibernate_trackChange( "companyNo" );
		}
		if ( $$_hibernate_getInterceptor() != null ) {
			this.companyNo = (String) $$_hibernate_getInterceptor().writeObject(
					this,
					"companyNo",
					this.companyNo,
					value
			);
		}
		else {
			this.companyNo = value;
		}
	}

	public String $$_hibernate_read_createrId() {
		if ( $$_hibernate_getInterceptor() != null ) {
			createrId = (String) $$_hibernate_getInterceptor().readObject(
					this,
					"createrId",
					this.createrId
			);
		}
		return this.createrId;
	}

	// Creator fields follow the same dirty-then-store sequence; under @DynamicUpdate, only dirty
	// columns go into the UPDATE.
	public void $$_hibernate_write_createrId(String value) {
		if ( ! InlineDirtyCheckerEqualsHelper.areEquals( this, "createrId", value, this.createrId ) ) {
			$$_hibernate_trackChange( "createrId" );
		}
		if ( $$_hibernate_getInterceptor() != null ) {
			this.createrId = (String) $$_hibernate_getInterceptor().writeObject(
					this,
					"createrId",
					this.createrId,
					value
			);
		}
		else {
			this.createrId = value;
		}
	}

	public String $$_hibernate_read_createrName() {
		if ( $$_hibernate_getInterceptor() != null ) {
			createrName = (String) $$_hibernate_getInterceptor().readObject(
					this,
					"createrName",
					this.createrName
			);
		}
		return this.createrName;
	}

	public void $$_hibernate_write_createrName(String value) {
		if ( ! InlineDirtyCheckerEqualsHelper.areEquals( this, "createrName", value, this.createrName ) ) {
			$$_hibernate_trackChange( "createrName" );
		}
		if ( $$_hibernate_getInterceptor() != null ) {
			this.createrName = (String) $$_hibernate_getInterceptor().writeObject(
					this,
					"createrName",
					this.createrName,
					value
			);
		}
		else {
			this.createrName = value;
		}
	}

	public Date $$_hibernate_read_createTime() {
		if ( $$_hibernate_getInterceptor() != null ) {
			createTime = (Date) $$_hibernate_getInterceptor().readObject(
					this,
					"createTime",
					this.createTime
			);
		}
		return this.createTime;
	}

	// Dirty marking here decides whether create_time appears in dynamic insert and update
	// statements.
	public void $$_hibernate_write_createTime(Date value) {
		if ( ! InlineDirtyCheckerEqualsHelper.areEquals( this, "createTime", value, this.createTime ) ) {
			$$_hibernate_trackChange( "createTime" );
		}
		if ( $$_hibernate_getInterceptor() != null ) {
			this.createTime = (Date) $$_hibernate_getInterceptor().writeObject(
					this,
					"createTime",
					this.createTime,
					value
			);
		}
		else {
			this.createTime = value;
		}
	}

	// For the lazy, unproxied association, the interceptor's readObject is what supplies the
	// related OrgStruct.
	public OrgStruct $$_hibernate_read_org() {
		if ( $$_hibernate_getInterceptor() != null ) {
			org = (OrgStruct) $$_hibernate_getInterceptor().readObject(
					this,
					"org",
					this.org
			);
		}
		return this.org;
	}

	// A changed org reference is marked dirty, though org's join column is read-only, so only
	// setOrgStructId changes the stored key.
	public void $$_hibernate_write_org(OrgStruct value) {
		if ( ! InlineDirtyCheckerEqualsHelper.areEquals( this, "org", value, this.org ) ) {
			$$_hibernate_trackChange( "org" );
		}
		if ( $$_hibernate_getInterceptor() != null ) {
			this.org = (OrgStruct) $$_hibernate_getInterceptor().writeObject(
					this,
					"org",
					this.org,
					value
			);
		}
		else {
			this.org = value;
		}
	}
}
