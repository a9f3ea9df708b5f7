/*
 * Stores the link between a role and a resource set in sys_role_resourceset_rel, optionally scoped
 * to a tenant and stamped with its creator and creation time. Each public getter and setter goes
 * through a matching $$_hibernate_read_ or $$_hibernate_write_ method. That method first consults
 * an attached PersistentAttributeInterceptor and, on most writes, records the changed attribute
 * name in a dirty tracker before storing. The persistence context works with the EntityEntry,
 * neighbour links and tracker held here. Equality uses the generated id once one exists, otherwise
 * the role and resource set pair.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonView;
import com.calnelor.action.trail.core.annotation.Trail;
import com.calnelor.entity.mapstruct.RoleResourcesetRelMapper;
import com.calnelor.jpa.listener.RoleResourcesetRelListener;
import com.calnelor.tenant.security.core.domain.ICreater;

import io.geewit.core.jackson.view.View;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.Objects;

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
 * 角色功能集关系
 *
 */
@Schema(name="角色功能集关系实体")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@Trail(relLeftField = "roleId", relRightField = "resousesetId", relMiddleField = "tenantId")
@EntityListeners({RoleResourcesetRelListener.class})
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "sys_role_resourceset_rel")
public class RoleResourcesetRel implements ICreater, ManagedEntity, PersistentAttributeInterceptable, SelfDirtinessTracker, EnhancedEntity {

    // Primary key filled by the Snowflake generator declared on getId; null until generated or set
    // by hand.
    private Long id;
    // Raw role reference. getRoleId hides non-positive values, but equals, hashCode and toString
    // use this raw value.
    private Long roleId;
    private Long resousesetId;

    // Optional tenant scope; unlike role_id and resouseset_id, its column is not declared
    // non-null.
    private Long tenantId;

    // Creator fields satisfy the ICreater contract and, unlike the id fields, have updatable
    // columns.
    protected String createrId;

    // Included in JSON only when the View.class view is active; the setter declares the same view.
    @JsonView(View.class)
    protected String createrName;

    // Uses yyyy-MM-dd HH:mm:ss for Spring binding and JSON, with JSON in GMT+8, so an instant at
    // 00:00 UTC prints as 08:00:00.
    @JsonView(View.class)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    protected Date createTime;

    // Lazy side of resousesetId, kept out of JSON so serialising a relation does not pull in the
    // related row.
    @JsonIgnore
    private Resourceset resourceset;

    @JsonIgnore
    private Role role;

    // Runtime-only flag that is neither persisted nor serialised, and is assigned directly rather
    // than through the tracker.
    @JsonIgnore
    @Transient
    private transient Boolean customized;

    // Ids come from the named SnowflakeGenerator. The read goes through the interceptor like every
    // other attribute.
    @Id
    @Column(name = "id", nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    public Long getId() {
        return $$_hibernate_read_id();
    }

    // Returns null for zero, negative or null values, e.g. 0 gives null, -3 gives null and 42
    // gives 42. The column is not updatable, so update statements leave role_id as it was
    // inserted.
    @Basic
    @Column(name = "role_id", nullable = false, updatable = false)
    public Long getRoleId() {
        return $$_hibernate_read_roleId() != null && $$_hibernate_read_roleId() > 0L ? $$_hibernate_read_roleId() : null;
    }

    // Same non-positive-to-null rule as getRoleId, e.g. 0 gives null. resouseset_id is also the
    // join column of getResourceset, which maps it read-only, so this property is the one that
    // writes it.
    @Basic
    @Column(name = "resouseset_id", nullable = false, updatable = false)
    public Long getResousesetId() {
        return $$_hibernate_read_resousesetId() != null && $$_hibernate_read_resousesetId() > 0L ? $$_hibernate_read_resousesetId() : null;
    }
    // Same non-positive-to-null rule. tenant_id may be null in the table and stays fixed after
    // insert.
    @Basic
    @Column(name = "tenant_id", updatable = false)
    public Long getTenantId() {
        return $$_hibernate_read_tenantId() != null && $$_hibernate_read_tenantId() > 0L ? $$_hibernate_read_tenantId() : null;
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

    // Read-only mapping over resouseset_id: insertable and updatable false leave that column to
    // resousesetId, and NO_CONSTRAINT keeps schema generation from creating a foreign key. LAZY
    // with NO_PROXY means the related row is fetched on first read through the interceptor rather
    // than through a proxy.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "resouseset_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public Resourceset getResourceset() {
        return $$_hibernate_read_resourceset();
    }

    // Same read-only, constraint-free lazy mapping over role_id. Setting a Role here does not
    // change roleId or the column.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "role_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public Role getRole() {
        return $$_hibernate_read_role();
    }

    // Plain field access with no interceptor and no dirty tracking, since the value is not
    // persisted.
    @Transient
    public Boolean getCustomized() {
        return this.customized;
    }

    // Works in two modes. If this id is set, only the ids are compared. If it is null, the other
    // instance must also lack an id, and then the raw roleId and resousesetId decide. For example,
    // {id null, role 1, set 2} equals {id null, role 1, set 2} but not {id 5, role 1, set 2}.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RoleResourcesetRel)) return false;
        RoleResourcesetRel that = (RoleResourcesetRel) o;
        if ($$_hibernate_read_id() == null) {
            if(that.$$_hibernate_read_id() != null) return false;
            // Compares raw values, not getter results. A roleId of 0 and a null roleId therefore
            // differ here, although both getters return null.
            return Objects.equals($$_hibernate_read_roleId(), that.$$_hibernate_read_roleId()) && Objects.equals($$_hibernate_read_resousesetId(), that.$$_hibernate_read_resousesetId());
        }
        return Objects.equals($$_hibernate_read_id(), that.$$_hibernate_read_id());
    }

    // Mirrors equals: it hashes the id when present, otherwise the role and resource set pair, so
    // equal instances hash alike. An instance hashed before its id is assigned gets a different
    // hash afterwards.
    @Override
    public int hashCode() {
        if($$_hibernate_read_id() != null) {
            return Objects.hash($$_hibernate_read_id());
        }
        return Objects.hash($$_hibernate_read_roleId(), $$_hibernate_read_resousesetId());
    }

    @Override
    public String toString() {
        // Prints only id, roleId and resousesetId, so it never calls the role or resourceset read
        // methods.
        return "RoleResourcesetRel{" +
                "id=" + $$_hibernate_read_id() +
                ", roleId=" + $$_hibernate_read_roleId() +
                ", resousesetId=" + $$_hibernate_read_resousesetId() +
                '}';
    }
    // The copy is whatever the mapper's clone produces. It is hidden from JSON and left out of the
    // persistence mapping.
    @Override
    @JsonIgnore
    @Transient
    public RoleResourcesetRel clone() {
        return RoleResourcesetRelMapper.INSTANCE.clone(this);
    }

    // Unlike the other persistent setters, the id write passes through the interceptor but is
    // never recorded as dirty.
    public void setId(final Long id) {
        $$_hibernate_write_id(id);
    }

    // Stores the value as given, including 0 or negatives, which getRoleId then reports as null.
    public void setRoleId(final Long roleId) {
        $$_hibernate_write_roleId(roleId);
    }

    public void setResousesetId(final Long resousesetId) {
        $$_hibernate_write_resousesetId(resousesetId);
    }
    public void setTenantId(final Long tenantId) {
        $$_hibernate_write_tenantId(tenantId);
    }

    @Override
    public void setCreaterId(String createrId) {
        $$_hibernate_write_createrId(createrId);
    }

    @Override
    @JsonView(View.class)
    public void setCreaterName(String createrName) {
        $$_hibernate_write_createrName(createrName);
    }

    @Override
    @JsonView(View.class)
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setCreateTime(Date createTime) {
        $$_hibernate_write_createTime(createTime);
    }

    // Updates only the association field; resousesetId and its column stay as they were.
    @JsonIgnore
    public void setResourceset(Resourceset resourceset) {
        $$_hibernate_write_resourceset(resourceset);
    }

    @JsonIgnore
    public void setRole(Role role) {
        $$_hibernate_write_role(role);
    }

    // Assigns the field directly, so the change bypasses both the interceptor and the dirty
    // tracker.
    @JsonIgnore
    public void setCustomized(Boolean customized) {
        this.customized = customized;
    }

    // Persistence-context bookkeeping, set through the ManagedEntity methods below; transient, so
    // it is neither mapped nor serialised.
    @Transient
    private transient EntityEntry $$_hibernate_entityEntryHolder;

    // The previous and next links chain this instance to other managed entities in the persistence
    // context; this class only stores them.
    @Transient
    private transient ManagedEntity $$_hibernate_previousManagedEntity;

    @Transient
    private transient ManagedEntity $$_hibernate_nextManagedEntity;

    // While non-null, every read and write method passes the field value through this interceptor,
    // and the interceptor's result is what gets returned or stored.
    @Transient
    private transient PersistentAttributeInterceptor $$_hibernate_attributeInterceptor;

    // Created on the first trackChange or suspendDirtyTracking call. While null, no attribute
    // change has been recorded.
    @Transient
    private transient DirtyTracker $$_hibernate_tracker;

    public Object $$_hibernate_getEntityInstance() {
        return this;
    }

    @Override
    public EntityEntry $$_hibernate_getEntityEntry() {
        return $$_hibernate_entityEntryHolder;
    }

    @Override
    public void $$_hibernate_setEntityEntry(EntityEntry entityEntry) {
        this.$$_hibernate_entityEntryHolder = entityEntry;
    }

    @Override
    public ManagedEntity $$_hibernate_getPreviousManagedEntity() {
        return this.$$_hibernate_previousManagedEntity;
    }

    @Override
    public void $$_hibernate_setPreviousManagedEntity(ManagedEntity previous) {
        this.$$_hibernate_previousManagedEntity = previous;
    }

    @Override
    public ManagedEntity $$_hibernate_getNextManagedEntity() {
        return this.$$_hibernate_nextManagedEntity;
    }

    @Override
    public void $$_hibernate_setNextManagedEntity(ManagedEntity next) {
        this.$$_hibernate_nextManagedEntity = next;
    }

    @Override
    public PersistentAttributeInterceptor $$_hibernate_getInterceptor() {
        return this.$$_hibernate_attributeInterceptor;
    }

    @Override
    public void $$_hibernate_setInterceptor(PersistentAttributeInterceptor interceptor) {
        this.$$_hibernate_attributeInterceptor = interceptor;
    }

    // Creates the tracker on first use, then records the name. The write methods call it only when
    // the new value differs from the current one.
    @Override
    public void $$_hibernate_trackChange(final String name) {
        if ( $$_hibernate_tracker == null ) {
            $$_hibernate_tracker = new SimpleFieldTracker( );
        }
        $$_hibernate_tracker.add( name );
    }

    // Returns an empty array rather than null when no tracker exists yet.
    @Override
    public String[] $$_hibernate_getDirtyAttributes() {
        return $$_hibernate_tracker == null
                ? new String[0]
                : $$_hibernate_tracker.get();
    }

    // False both when no tracker exists and when the tracker is empty after a clear.
    @Override
    public boolean $$_hibernate_hasDirtyAttributes() {
        return $$_hibernate_tracker != null
                && ! $$_hibernate_tracker.isEmpty();
    }

    // Empties the recorded names but keeps the tracker instance; does nothing if no change was
    // ever recorded.
    @Override
    public void $$_hibernate_clearDirtyAttributes() {
        if ( $$_hibernate_tracker != null ) {
            $$_hibernate_tracker.clear( );
        }
    }

    // Creates the tracker if needed, so suspension takes effect even before the first change is
    // recorded.
    @Override
    public void $$_hibernate_suspendDirtyTracking(final boolean suspend) {
        if ( $$_hibernate_tracker == null ) {
            $$_hibernate_tracker = new SimpleFieldTracker( );
        }
        $$_hibernate_tracker.suspend( suspend );
    }

    // The local is a final null, so this always returns the no-op tracker; the entity maps no
    // collections.
    @Override
    public CollectionTracker $$_hibernate_getCollectionTracker() {
        final CollectionTracker collectionTracker = null;
        return collectionTracker == null ? NoopCollectionTracker.INSTANCE : collectionTracker;
    }

    // Every read method follows this pattern. With an interceptor attached, its readObject result
    // replaces the field before it is returned, which is how lazy state gets filled on first
    // access. With none attached, the plain field is returned.
    public Long $$_hibernate_read_id() {
        if ( $$_hibernate_getInterceptor( ) != null ) {
            this.id = (Long)$$_hibernate_getInterceptor( ).readObject( this, "id", this.id );
        }
        return this.id;
    }

    // No equality check or change tracking happens for id. With an interceptor, the value stored
    // is the one writeObject returns, not necessarily the argument.
    public void $$_hibernate_write_id(Long id) {
        if ( $$_hibernate_getInterceptor( ) != null ) {
            this.id = (Long)$$_hibernate_getInterceptor( ).writeObject( this, "id", this.id, id );
            return;
        }
        this.id = id;
    }

    public Long $$_hibernate_read_roleId() {
        if ( $$_hibernate_getInterceptor( ) != null ) {
            this.roleId = (Long)$$_hibernate_getInterceptor( ).readObject( this, "roleId", this.roleId );
        }
        return this.roleId;
    }

    // Every tracked write follows this pattern. It compares old and new values with
    // InlineDirtyCheckerEqualsHelper and records the name only if they differ, then stores through
    // the interceptor if present, else directly. Writing 7 over 7 leaves the tracker untouched,
    // while writing 7 over null records roleId.
    public void $$_hibernate_write_roleId(Long roleId) {
        if ( !InlineDirtyCheckerEqualsHelper.areEquals( this, "roleId", roleId, this.roleId ) ) {
            $$_hibernate_trackChange( "roleId" );
        }
        // The early return keeps the interceptor's returned value as the stored one instead of
        // overwriting it with the argument.
        if ( $$_hibernate_getInterceptor( ) != null ) {
            this.roleId = (Long)$$_hibernate_getInterceptor( ).writeObject( this, "roleId", this.roleId, roleId );
            return;
        }
        this.roleId = roleId;
    }

    public Long $$_hibernate_read_resousesetId() {
        if ( $$_hibernate_getInterceptor( ) != null ) {
            this.resousesetId = (Long)$$_hibernate_getInterceptor( ).readObject( this, "resousesetId", this.resousesetId );
        }
        return this.resousesetId;
    }

    public void $$_hibernate_write_resousesetId(Long resousesetId) {
        if ( !InlineDirtyCheckerEqualsHelper.areEquals( this, "resousesetId", resousesetId, this.resousesetId ) ) {
            $$_hibernate_trackChange( "resousesetId" );
        }
        if ( $$_hibernate_getInterceptor( ) != null ) {
            this.resousesetId = (Long)$$_hibernate_getInterceptor( ).writeObject( this, "resousesetId", this.resousesetId, resousesetId );
            return;
        }
        this.resousesetId = resousesetId;
    }

    public Long $$_hibernate_read_tenantId() {
        if ( $$_hibernate_getInterceptor( ) != null ) {
            this.tenantId = (Long)$$_hibernate_getInterceptor( ).readObject( this, "tenantId", this.tenantId );
        }
        return this.tenantId;
    }

    public void $$_hibernate_write_tenantId(Long tenantId) {
        if ( !InlineDirtyCheckerEqualsHelper.areEquals( this, "tenantId", tenantId, this.tenantId ) ) {
            $$_hibernate_trackChange( "tenantId" );
        }
        if ( $$_hibernate_getInterceptor( ) != null ) {
            this.tenantId = (Long)$$_hibernate_getInterceptor( ).writeObject( this, "tenantId", this.tenantId, tenantId );
            return;
        }
        this.tenantId = tenantId;
    }

    public String $$_hibernate_read_createrId() {
        if ( $$_hibernate_getInterceptor( ) != null ) {
            this.createrId = (String)$$_hibernate_getInterceptor( ).readObject( this, "createrId", this.createrId );
        }
        return this.createrId;
    }

    public void $$_hibernate_write_createrId(String createrId) {
        if ( !InlineDirtyCheckerEqualsHelper.areEquals( this, "createrId", createrId, this.createrId ) ) {
            $$_hibernate_trackChange( "createrId" );
        }
        if ( $$_hibernate_getInterceptor( ) != null ) {
            this.createrId = (String)$$_hibernate_getInterceptor( ).writeObject( this, "createrId", this.createrId, createrId );
            return;
        }
        this.createrId = createrId;
    }

    public String $$_hibernate_read_createrName() {
        if ( $$_hibernate_getInterceptor( ) != null ) {
            this.createrName = (String)$$_hibernate_getInterceptor( ).readObject( this, "createrName", this.createrName );
        }
        return this.createrName;
    }

    public void $$_hibernate_write_createrName(String createrName) {
        if ( !InlineDirtyCheckerEqualsHelper.areEquals( this, "createrName", createrName, this.createrName ) ) {
            $$_hibernate_trackChange( "createrName" );
        }
        if ( $$_hibernate_getInterceptor( ) != null ) {
            this.createrName = (String)$$_hibernate_getInterceptor( ).writeObject( this, "createrName", this.createrName, createrName );
            return;
        }
        this.createrName = createrName;
    }

    public Date $$_hibernate_read_createTime() {
        if ( $$_hibernate_getInterceptor( ) != null ) {
            this.createTime = (Date)$$_hibernate_getInterceptor( ).readObject( this, "createTime", this.createTime );
        }
        return this.createTime;
    }

    public void $$_hibernate_write_createTime(Date createTime) {
        if ( !InlineDirtyCheckerEqualsHelper.areEquals( this, "createTime", createTime, this.createTime ) ) {
            $$_hibernate_trackChange( "createTime" );
        }
        if ( $$_hibernate_getInterceptor( ) != null ) {
            this.createTime = (Date)$$_hibernate_getInterceptor( ).writeObject( this, "createTime", this.createTime, createTime );
            return;
        }
        this.createTime = createTime;
    }

    public Resourceset $$_hibernate_read_resourceset() {
        if ( $$_hibernate_getInterceptor( ) != null ) {
            this.resourceset = (Resourceset)$$_hibernate_getInterceptor( ).readObject( this, "resourceset", this.resourceset );
        }
        return this.resourceset;
    }

    // Association writes are tracked like basic ones. The comparison is on the Resourceset
    // objects, not their ids.
    public void $$_hibernate_write_resourceset(Resourceset resourceset) {
        if ( !InlineDirtyCheckerEqualsHelper.areEquals( this, "resourceset", resourceset, this.resourceset ) ) {
            $$_hibernate_trackChange( "resourceset" );
        }
        if ( $$_hibernate_getInterceptor( ) != null ) {
            this.resourceset = (Resourceset)$$_hibernate_getInterceptor( ).writeObject( this, "resourceset", this.resourceset, resourceset );
            return;
        }
        this.resourceset = resourceset;
    }

    public Role $$_hibernate_read_role() {
        if ( $$_hibernate_getInterceptor( ) != null ) {
            this.role = (Role)$$_hibernate_getInterceptor( ).readObject( this, "role", this.role );
        }
        return this.role;
    }

    public void $$_hibernate_write_role(Role role) {
        if ( !InlineDirtyCheckerEqualsHelper.areEquals( this, "role", role, this.role ) ) {
            $$_hibernate_trackChange( "role" );
        }
        if ( $$_hibernate_getInterceptor( ) != null ) {
            this.role = (Role)$$_hibernate_getInterceptor( ).writeObject( this, "role", this.role, role );
            return;
        }
        this.role = role;
    }

    // Attribute names as string constants matching those passed to the interceptor and the dirty
    // tracker. customized is listed although it is not persisted.
    public final static class Fields {
        private Fields() {}
        public final static String id = "id";
        public final static String roleId = "roleId";
        public final static String resousesetId = "resousesetId";
        public final static String tenantId = "tenantId";
        public final static String createrId = "createrId";
        public final static String createrName = "createrName";
        public final static String createTime = "createTime";
        public final static String resourceset = "resourceset";
        public final static String role = "role";
        public final static String customized = "customized";
    }
}
