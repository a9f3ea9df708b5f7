/*
 * Maps the sys_role table onto RoleDto's properties and adds a read-only Tenant link, five lazily
 * loaded relation lists and several unpersisted view fields. Because @Id sits on a getter, JPA
 * uses property access, so column mappings live on getters. Relation getters and setters go
 * through the read/write helpers at the bottom, which hand the value to the attribute interceptor
 * Hibernate installs and fall back to the plain field when none is set. Dirty checking combines a
 * field tracker, fed when the tenant is written, with a collection tracker that snapshots list
 * sizes and compares them later.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonView;
import com.calnelor.action.trail.core.annotation.Trail;
import com.calnelor.constants.RoleTypeEnum;
import com.calnelor.domain.tenant.RoleDto;
import com.calnelor.entity.mapstruct.RoleMapper;
import com.calnelor.jpa.listener.RoleListener;
import com.calnelor.tenant.security.token.domain.view.RedisView;
import com.calnelor.tenant.security.token.domain.view.TokenView;

import io.geewit.core.jackson.view.View;
import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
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

import lombok.experimental.FieldNameConstants;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.LazyToOne;
import org.hibernate.annotations.LazyToOneOption;
import org.hibernate.bytecode.enhance.internal.bytebuddy.InlineDirtyCheckerEqualsHelper;
import org.hibernate.bytecode.enhance.internal.tracker.DirtyTracker;
import org.hibernate.bytecode.enhance.internal.tracker.SimpleCollectionTracker;
import org.hibernate.bytecode.enhance.internal.tracker.SimpleFieldTracker;
import org.hibernate.bytecode.enhance.spi.CollectionTracker;
import org.hibernate.bytecode.enhance.spi.interceptor.LazyAttributeLoadingInterceptor;
import org.hibernate.collection.spi.PersistentCollection;
import org.hibernate.engine.spi.EntityEntry;
import org.hibernate.engine.spi.ExtendedSelfDirtinessTracker;
import org.hibernate.engine.spi.ManagedEntity;
import org.hibernate.engine.spi.PersistentAttributeInterceptable;
import org.hibernate.engine.spi.PersistentAttributeInterceptor;
import org.springframework.format.annotation.DateTimeFormat;

@Schema(name = "角色实体")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@EntityListeners(RoleListener.class)
@NamedEntityGraphs(@NamedEntityGraph(name = Role.NAMED_ENTITY_GRAPH_TENANT, attributeNodes = {
        @NamedAttributeNode("tenant"),
}))
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "sys_role")
@Trail(statusField = "status")
@FieldNameConstants(innerTypeName = "Fields")
public class Role extends RoleDto implements Serializable, ManagedEntity, PersistentAttributeInterceptable,
        ExtendedSelfDirtinessTracker {
    // Name of the entity graph declared on this class that fetches tenant together with the role;
    // a query that passes this name loads the lazy tenant in the same select.
    public static final String NAMED_ENTITY_GRAPH_TENANT = "Role.graph.tenant";
    // Collectors.toSet promises neither order nor mutability, so treat this only as a membership
    // test over the three attribute names.
    public static final Set<String> SIMPLE_ATTRIBUTES = Stream.of("id", "type", "resourcesetIds").collect(Collectors.toSet());
    // Read from RoleTypeEnum once, at class initialization. Comparing one of these with getType()
    // unboxes the Integer, which throws NullPointerException if type is null.
    public static final int ROLE_TYPE_PRE = RoleTypeEnum.PRE.value();
    public static final int ROLE_TYPE_NORMAL = RoleTypeEnum.NORMAL.value();
    public static final int ROLE_TYPE_ORG = RoleTypeEnum.ORG.value();

    public static final long TENANT_ADMIN = 1L;

    public static final String PRE_ROLE_PREFIX = "Global-";

    // Inverse side of a one-to-many (mappedBy = "role"), so the owning RoleResourcesetRel rows
    // carry the foreign key; changing this list alone writes no join rows. @JsonIgnore keeps it
    // out of JSON, so serializing a role never triggers the lazy load.
    @JsonIgnore
    @ArraySchema(schema = @Schema(implementation = RoleResourcesetRel.class))
    private List<RoleResourcesetRel> roleResourcesetRels;

    // Inverse side mapped by RoleUserRel.role; reads and writes pass through the roleUserRels
    // helpers, so the interceptor can load it on first access.
    @JsonIgnore
    @ArraySchema(schema = @Schema(implementation = RoleUserRel.class))
    private List<RoleUserRel> roleUserRels;

    // Inverse side mapped by RoleAppRel.role, handled through the same read/write helper pattern
    // as the other relation lists.
    @JsonIgnore
    @ArraySchema(schema = @Schema(implementation = RoleAppRel.class))
    private List<RoleAppRel> roleAppRels;

    // Inverse side mapped by RoleOrgRel.role; it is the last of the four lists covered by the
    // size-based collection checks below.
    @JsonIgnore
    @ArraySchema(schema = @Schema(implementation = RoleOrgRel.class))
    private List<RoleOrgRel> roleOrgRels;

    // Its getter and setter call the interceptor inline instead of through a helper, and the
    // collection size snapshot and comparison methods below do not include it.
    @JsonIgnore
    @ArraySchema(schema = @Schema(implementation = RoleServicePackage.class))
    private List<RoleServicePackage> roleServicePackages;

    // Not persisted, because getAppName is @Transient. It appears in JSON only under View.
    @JsonView(View.class)
    private String appName;
    
    @JsonView(View.class)
    private List<App> apps;

    // Excluded from JPA by @Transient and from Java serialization by the transient keyword. As a
    // @JsonBackReference it is left out of JSON output, and Jackson fills it when it deserializes
    // the parent that holds the matching managed reference.
    @Transient
    @JsonBackReference
    private transient User user;

    // Hidden from JSON. It is filled by the interceptor through $$_hibernate_read_tenant rather
    // than by direct field access.
    @JsonIgnore
    private Tenant tenant;

    // Not persisted. It is formatted as "yyyy-MM-dd HH:mm:ss" in GMT+8 for JSON and with the same
    // pattern for Spring request binding.
    @JsonView(value = {View.class, RedisView.class})
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",  timezone = "GMT+8")
    private Date bindDate;

    // Runtime-only flag: the @Transient getter keeps it out of the table and @JsonIgnore keeps it
    // out of JSON. It stays null until the setter is called.
    @JsonIgnore
    private Boolean ignoreValidEntityListener;

    // Under property access, this @Transient on the getter is what keeps the flag from being
    // mapped as a column.
    @Transient
    public Boolean getIgnoreValidEntityListener() {
        return ignoreValidEntityListener;
    }

    @JsonIgnore
    public void setIgnoreValidEntityListener(Boolean ignoreValidEntityListener) {
        this.ignoreValidEntityListener = ignoreValidEntityListener;
    }

    // Placing @Id on the getter makes Hibernate use property access for the whole entity, so any
    // new persistent attribute needs an annotated getter. TokenView takes only id, code, tenantId,
    // type and name; RedisView and View also take the descriptive and audit fields.
    @JsonView(value = {View.class, TokenView.class, RedisView.class})
    @Id
    @Column(name = "role_id", nullable = false)
    public Long getId() {
        return this.id;
    }

    @JsonView(value = {View.class, TokenView.class, RedisView.class})
    @Basic
    @Column(name = "role_code", nullable = false)
    public String getCode() {
        return code;
    }

    // This column is the only writable mapping of tenant_id; the Tenant join below reuses it with
    // insertable and updatable set to false.
    @JsonView(value = {View.class, TokenView.class, RedisView.class})
    @Basic
    @Column(name = "tenant_id", nullable = false)
    public Long getTenantId() {
        return tenantId;
    }

    @JsonView(value = {View.class, TokenView.class, RedisView.class})
    @Basic
    @Column(name = "role_type", nullable = false)
    public Integer getType() {
        return type;
    }

    @JsonView(value = {View.class, TokenView.class, RedisView.class})
    @Basic
    @Column(name = "role_name", nullable = false)
    public String getName() {
        return name;
    }

    // Although the column is non-null, a null roleDesc is simply left out of the INSERT because of
    // @DynamicInsert, so any database default applies.
    @JsonView(value = {View.class, RedisView.class})
    @Basic
    @Column(name = "role_desc", nullable = false)
    public String getRoleDesc() {
        return roleDesc;
    }

    @JsonView(value = {View.class, RedisView.class})
    @Basic
    @Column(name = "status", nullable = false)
    public Integer getStatus() {
        return status;
    }

    @JsonView(value = {View.class, RedisView.class})
    @Basic
    @Column(name = "create_user_id")
    public String getCreaterId() {
        return createrId;
    }


    @JsonView(value = {View.class, RedisView.class})
    @Basic
    @Column(name = "create_user_name")
    public String getCreaterName() {
        return createrName;
    }


    // TIMESTAMP keeps the time of day. Compare expiredDate below, which is stored as DATE only.
    @JsonView(value = {View.class, RedisView.class})
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "create_time")
    public Date getCreateTime() {
        return createTime;
    }


    @JsonView(value = {View.class, RedisView.class})
    @Basic
    @Column(name = "update_user_id")
    public String getUpdaterId() {
        return updaterId;
    }


    @JsonView(value = {View.class, RedisView.class})
    @Basic
    @Column(name = "update_user_name")
    public String getUpdaterName() {
        return updaterName;
    }


    @JsonView(value = {View.class, RedisView.class})
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "update_time")
    public Date getUpdateTime() {
        return updateTime;
    }

    // NO_PROXY with LAZY means Hibernate returns no proxy here: the first read goes through the
    // interceptor, which loads the real Tenant. No database foreign key is declared, and setting
    // tenant never changes the stored tenant_id, which comes from getTenantId.
    @JsonIgnore
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "tenant_id", insertable = false, updatable = false,
            foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT))
    public Tenant getTenant() {
        return $$_hibernate_read_tenant();
    }

    // An uninitialized lazy collection read after its session has closed raises Hibernate's
    // LazyInitializationException, so touch it inside a transaction or fetch it explicitly.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "role")
    public List<RoleResourcesetRel> getRoleResourcesetRels() {
        return $$_hibernate_read_roleResourcesetRels();
    }

    @LazyToOne(LazyToOneOption.NO_PROXY)
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "role")
    public List<RoleUserRel> getRoleUserRels() {
        return $$_hibernate_read_roleUserRels();
    }

    @LazyToOne(LazyToOneOption.NO_PROXY)
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "role")
    public List<RoleAppRel> getRoleAppRels() {
        return $$_hibernate_read_roleAppRels();
    }

    @LazyToOne(LazyToOneOption.NO_PROXY)
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "role")
    public List<RoleOrgRel> getRoleOrgRels() {
        return $$_hibernate_read_roleOrgRels();
    }

    @LazyToOne(LazyToOneOption.NO_PROXY)
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "role")
    public List<RoleServicePackage> getRoleServicePackages() {
        // Works like the read helpers: the interceptor may load the list, and its result is stored
        // back into the field so later direct field reads see it.
        if (this.$$_hibernate_getInterceptor() != null) {
            this.roleServicePackages = (List) this.$$_hibernate_getInterceptor().readObject(this, "roleServicePackages", this.roleServicePackages);
        }
        return this.roleServicePackages;
    }

    // TemporalType.DATE stores only the calendar date, so any time-of-day part set on expiredDate
    // is dropped on persist.
    @JsonView(value = {View.class, RedisView.class})
    @Temporal(TemporalType.DATE)
    @Column(name = "expired_date")
    public Date getExpiredDate() {
        return expiredDate;
    }

    @Transient
    public String getAppName() {
        return appName;
    }

    @Transient
    public User getUser() {
        return user;
    }

    // defaultBindUser belongs to RoleDto. Here it is only marked @Transient, so it is never
    // written to sys_role.
    @Transient
    public Boolean getDefaultBindUser() {
        return defaultBindUser;
    }

    // Carries the same views as the field, so bindDate is included under View and RedisView
    // whether Jackson reads the field or the getter.
    @JsonView(value = {View.class, RedisView.class})
    @Transient
    public Date getBindDate() {
        return bindDate;
    }

    @Transient
    public List<App> getApps() {
        return apps;
    }

    // Equality comes entirely from RoleDto. hashCode below delegates the same way, so the two stay
    // consistent.
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    // Builds the copy with the MapStruct RoleMapper instead of Object.clone, so which properties
    // reach the copy, and how deeply, is decided by that mapper.
    @Override
    @Transient
    @JsonIgnore
    public Role clone() {
        Role clone = RoleMapper.INSTANCE.clone(this);
        return clone;
    }

    // @JsonIgnore on the relation setters means JSON input can never replace these lists.
    @JsonIgnore
    public void setRoleResourcesetRels(List<RoleResourcesetRel> roleResourcesetRels) {
        $$_hibernate_write_roleResourcesetRels(roleResourcesetRels);
    }

    @JsonIgnore
    public void setRoleUserRels(List<RoleUserRel> roleUserRels) {
        $$_hibernate_write_roleUserRels(roleUserRels);
    }

    @JsonIgnore
    public void setRoleAppRels(List<RoleAppRel> roleAppRels) {
        $$_hibernate_write_roleAppRels(roleAppRels);
    }

    @JsonIgnore
    public void setRoleOrgRels(List<RoleOrgRel> roleOrgRels) {
        $$_hibernate_write_roleOrgRels(roleOrgRels);
    }

    @JsonIgnore
    public void setRoleServicePackages(List<RoleServicePackage> roleServicePackages) {
        if (this.$$_hibernate_getInterceptor() != null) {
            this.roleServicePackages = (List) this.$$_hibernate_getInterceptor().writeObject(this, "roleServicePackages", this.roleServicePackages, roleServicePackages);
        } else {
            this.roleServicePackages = roleServicePackages;
        }
    }

    // The view on the setter limits deserialization too: when a view other than View is active,
    // appName in the input is ignored.
    @JsonView(View.class)
    public void setAppName(String appName) {
        this.appName = appName;
    }

    @JsonView(View.class)
    public void setApps(List<App> apps) {
        this.apps = apps;
    }

    // No Jackson or JPA annotations are needed here, because the field is already transient and a
    // back reference.
    public void setUser(User user) {
        this.user = user;
    }

    // Goes through the write helper so the change is recorded in the field tracker; it does not
    // alter tenantId.
    @JsonIgnore
    public void setTenant(Tenant tenant) {
        $$_hibernate_write_tenant(tenant);
    }

    @JsonView(value = {View.class, RedisView.class})
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setBindDate(Date bindDate) {
        this.bindDate = bindDate;
    }

    // Hibernate bytecode enhancement support: entity entry, lazy loading interception and dirty tracking

    public Object $$_hibernate_getEntityInstance() {
        return this;
    }

    // Hibernate's persistence context sets this entry while the instance is managed. transient and
    // @Transient keep it out of Java serialization and out of the mapping.
    @Transient
    private transient EntityEntry $$_hibernate_entityEntryHolder;

    public EntityEntry $$_hibernate_getEntityEntry() {
        return $$_hibernate_entityEntryHolder;
    }

    public void $$_hibernate_setEntityEntry(EntityEntry entityEntry) {
        $$_hibernate_entityEntryHolder = entityEntry;
    }

    // Hibernate's persistence context links its managed entities into a doubly linked list through
    // these two references.
    @Transient
    private transient ManagedEntity $$_hibernate_previousManagedEntity;
    @Transient
    private transient ManagedEntity $$_hibernate_nextManagedEntity;

    public ManagedEntity $$_hibernate_getPreviousManagedEntity() {
        return $$_hibernate_previousManagedEntity;
    }

    public void $$_hibernate_setPreviousManagedEntity(ManagedEntity previous) {
        $$_hibernate_previousManagedEntity = previous;
    }

    public ManagedEntity $$_hibernate_getNextManagedEntity() {
        return $$_hibernate_nextManagedEntity;
    }

    public void $$_hibernate_setNextManagedEntity(ManagedEntity next) {
        $$_hibernate_nextManagedEntity = next;
    }

    // While this is null, every read/write helper works on the plain field, with no lazy loading
    // and no interception.
    @Transient
    private transient PersistentAttributeInterceptor $$_hibernate_attributeInterceptor;

    public PersistentAttributeInterceptor $$_hibernate_getInterceptor() {
        return $$_hibernate_attributeInterceptor;
    }

    public void $$_hibernate_setInterceptor(PersistentAttributeInterceptor interceptor) {
        $$_hibernate_attributeInterceptor = interceptor;
    }

    @Transient
    private transient DirtyTracker $$_hibernate_tracker;

    // Creates the SimpleFieldTracker on first use, so an untouched entity carries no tracker. In
    // this class only write_tenant calls it.
    public void $$_hibernate_trackChange(String name) {
        if ($$_hibernate_tracker == null) {
            $$_hibernate_tracker = new SimpleFieldTracker();
        }

        $$_hibernate_tracker.add(name);
    }

    // With no collection tracker, the result is just the tracked field names, or an empty array if
    // nothing was tracked. Otherwise the changed collection names are added into the field tracker
    // first, and they remain there until the next clear. Example: tenant replaced and roleUserRels
    // grown from 2 to 3 entries gives tenant and roleUserRels.
    public String[] $$_hibernate_getDirtyAttributes() {
        String[] dirty;
        if ($$_hibernate_collectionTracker == null) {
            dirty = $$_hibernate_tracker == null ? new String[0] : $$_hibernate_tracker.get();
        } else {
            if ($$_hibernate_tracker == null) {
                $$_hibernate_tracker = new SimpleFieldTracker();
            }

            this.$$_hibernate_getCollectionFieldDirtyNames($$_hibernate_tracker);
            dirty = $$_hibernate_tracker.get();
        }

        return dirty;
    }

    // Any recorded field change answers true right away. The collection size comparison runs only
    // when the field tracker is absent or empty.
    public boolean $$_hibernate_hasDirtyAttributes() {
        return $$_hibernate_tracker == null || $$_hibernate_tracker.isEmpty() ? this.$$_hibernate_areCollectionFieldsDirty() : true;
    }

    // Clears the field names, then takes a fresh size snapshot of the collections, so after a
    // flush the current sizes become the new baseline.
    public void $$_hibernate_clearDirtyAttributes() {
        if ($$_hibernate_tracker != null) {
            $$_hibernate_tracker.clear();
        }

        this.$$_hibernate_clearDirtyCollectionNames();
    }

    // Creates the tracker if needed so the suspend flag is kept even before any change has been
    // recorded.
    public void $$_hibernate_suspendDirtyTracking(boolean suspend) {
        if ($$_hibernate_tracker == null) {
            $$_hibernate_tracker = new SimpleFieldTracker();
        }

        $$_hibernate_tracker.suspend(suspend);
    }

    // Stays null until clearDirtyCollectionNames first runs. Until then, no collection can be
    // reported dirty.
    @Transient
    private transient CollectionTracker $$_hibernate_collectionTracker;

    public CollectionTracker $$_hibernate_getCollectionTracker() {
        return $$_hibernate_collectionTracker;
    }

    // Each block runs only while dirty is still false, so checking stops at the first changed
    // list. A snapshot of -1 means the list was null or uninitialized. Example: a snapshot of -1
    // with a now-initialized empty list gives 0 != -1, so dirty; a null list with a snapshot of 2
    // is dirty; an uninitialized PersistentCollection is never compared.
    public boolean $$_hibernate_areCollectionFieldsDirty() {
        Role copy = this;
        boolean dirty = false;
        if (!dirty && copy.$$_hibernate_collectionTracker != null) {
            int currentSize = copy.$$_hibernate_collectionTracker.getSize("roleResourcesetRels");
            if (copy.roleResourcesetRels == null && currentSize != -1) {
                dirty = true;
            } else if (copy.roleResourcesetRels != null && (!(copy.roleResourcesetRels instanceof PersistentCollection) || ((PersistentCollection) copy.roleResourcesetRels).wasInitialized()) && currentSize != copy.roleResourcesetRels.size()) {
                dirty = true;
            }
        }

        if (!dirty && copy.$$_hibernate_collectionTracker != null) {
            int currentSize = copy.$$_hibernate_collectionTracker.getSize("roleUserRels");
            if (copy.roleUserRels == null && currentSize != -1) {
                dirty = true;
            } else if (copy.roleUserRels != null && (!(copy.roleUserRels instanceof PersistentCollection) || ((PersistentCollection) copy.roleUserRels).wasInitialized()) && currentSize != copy.roleUserRels.size()) {
                dirty = true;
            }
        }

        if (!dirty && copy.$$_hibernate_collectionTracker != null) {
            int currentSize = copy.$$_hibernate_collectionTracker.getSize("roleAppRels");
            if (copy.roleAppRels == null && currentSize != -1) {
                dirty = true;
            } else if (copy.roleAppRels != null && (!(copy.roleAppRels instanceof PersistentCollection) || ((PersistentCollection) copy.roleAppRels).wasInitialized()) && currentSize != copy.roleAppRels.size()) {
                dirty = true;
            }
        }

        if (!dirty && copy.$$_hibernate_collectionTracker != null) {
            int currentSize = copy.$$_hibernate_collectionTracker.getSize("roleOrgRels");
            if (copy.roleOrgRels == null && currentSize != -1) {
                dirty = true;
            } else if (copy.roleOrgRels != null && (!(copy.roleOrgRels instanceof PersistentCollection) || ((PersistentCollection) copy.roleOrgRels).wasInitialized()) && currentSize != copy.roleOrgRels.size()) {
                dirty = true;
            }
        }

        return dirty;
    }

    // Applies the same test as areCollectionFieldsDirty, but checks all four lists and adds every
    // changed name to the given tracker instead of stopping at the first.
    public void $$_hibernate_getCollectionFieldDirtyNames(DirtyTracker tracker) {
        Role copy = this;
        if (copy.$$_hibernate_collectionTracker != null) {
            int currentSize = copy.$$_hibernate_collectionTracker.getSize("roleResourcesetRels");
            if (copy.roleResourcesetRels == null && currentSize != -1) {
                tracker.add("roleResourcesetRels");
            } else if (copy.roleResourcesetRels != null && (!(copy.roleResourcesetRels instanceof PersistentCollection) || ((PersistentCollection) copy.roleResourcesetRels).wasInitialized()) && currentSize != copy.roleResourcesetRels.size()) {
                tracker.add("roleResourcesetRels");
            }
        }

        if (copy.$$_hibernate_collectionTracker != null) {
            int currentSize = copy.$$_hibernate_collectionTracker.getSize("roleUserRels");
            if (copy.roleUserRels == null && currentSize != -1) {
                tracker.add("roleUserRels");
            } else if (copy.roleUserRels != null && (!(copy.roleUserRels instanceof PersistentCollection) || ((PersistentCollection) copy.roleUserRels).wasInitialized()) && currentSize != copy.roleUserRels.size()) {
                tracker.add("roleUserRels");
            }
        }

        if (copy.$$_hibernate_collectionTracker != null) {
            int currentSize = copy.$$_hibernate_collectionTracker.getSize("roleAppRels");
            if (copy.roleAppRels == null && currentSize != -1) {
                tracker.add("roleAppRels");
            } else if (copy.roleAppRels != null && (!(copy.roleAppRels instanceof PersistentCollection) || ((PersistentCollection) copy.roleAppRels).wasInitialized()) && currentSize != copy.roleAppRels.size()) {
                tracker.add("roleAppRels");
            }
        }

        if (copy.$$_hibernate_collectionTracker != null) {
            int currentSize = copy.$$_hibernate_collectionTracker.getSize("roleOrgRels");
            if (copy.roleOrgRels == null && currentSize != -1) {
                tracker.add("roleOrgRels");
            } else if (copy.roleOrgRels != null && (!(copy.roleOrgRels instanceof PersistentCollection) || ((PersistentCollection) copy.roleOrgRels).wasInitialized()) && currentSize != copy.roleOrgRels.size()) {
                tracker.add("roleOrgRels");
            }
        }
    }

    // Guarantees the collection tracker exists before the snapshot. removeDirtyFields writes into
    // it without a null check.
    public void $$_hibernate_clearDirtyCollectionNames() {
        if ($$_hibernate_collectionTracker == null) {
            $$_hibernate_collectionTracker = new SimpleCollectionTracker();
        }

        $$_hibernate_removeDirtyFields(null);
    }

    // The argument is replaced by the installed interceptor when that one is a
    // LazyAttributeLoadingInterceptor. Lists that interceptor has not loaded keep their previous
    // snapshot. A loaded list records its size, or -1 if it is null or an uninitialized
    // PersistentCollection. Callers must ensure the collection tracker is non-null.
    public void $$_hibernate_removeDirtyFields(LazyAttributeLoadingInterceptor interceptor) {
        if (this.$$_hibernate_attributeInterceptor instanceof LazyAttributeLoadingInterceptor) {
            interceptor = (LazyAttributeLoadingInterceptor) this.$$_hibernate_attributeInterceptor;
        }

        Role copy = this;
        if (interceptor == null || interceptor.isAttributeLoaded("roleResourcesetRels")) {
            if (copy.roleResourcesetRels != null && (!(copy.roleResourcesetRels instanceof PersistentCollection) || ((PersistentCollection) copy.roleResourcesetRels).wasInitialized())) {
                copy.$$_hibernate_collectionTracker.add("roleResourcesetRels", copy.roleResourcesetRels.size());
            } else {
                copy.$$_hibernate_collectionTracker.add("roleResourcesetRels", -1);
            }
        }

        if (interceptor == null || interceptor.isAttributeLoaded("roleUserRels")) {
            if (copy.roleUserRels != null && (!(copy.roleUserRels instanceof PersistentCollection) || ((PersistentCollection) copy.roleUserRels).wasInitialized())) {
                copy.$$_hibernate_collectionTracker.add("roleUserRels", copy.roleUserRels.size());
            } else {
                copy.$$_hibernate_collectionTracker.add("roleUserRels", -1);
            }
        }

        if (interceptor == null || interceptor.isAttributeLoaded("roleAppRels")) {
            if (copy.roleAppRels != null && (!(copy.roleAppRels instanceof PersistentCollection) || ((PersistentCollection) copy.roleAppRels).wasInitialized())) {
                copy.$$_hibernate_collectionTracker.add("roleAppRels", copy.roleAppRels.size());
            } else {
                copy.$$_hibernate_collectionTracker.add("roleAppRels", -1);
            }
        }

        if (interceptor == null || interceptor.isAttributeLoaded("roleOrgRels")) {
            if (copy.roleOrgRels != null && (!(copy.roleOrgRels instanceof PersistentCollection) || ((PersistentCollection) copy.roleOrgRels).wasInitialized())) {
                copy.$$_hibernate_collectionTracker.add("roleOrgRels", copy.roleOrgRels.size());
            } else {
                copy.$$_hibernate_collectionTracker.add("roleOrgRels", -1);
            }
        }
    }

    // The interceptor's readObject may trigger the lazy load. The value it returns is written back
    // into the field before being returned.
    public List $$_hibernate_read_roleResourcesetRels() {
        if (this.$$_hibernate_getInterceptor() != null) {
            this.roleResourcesetRels = (List) this.$$_hibernate_getInterceptor().readObject(this, "roleResourcesetRels", this.roleResourcesetRels);
        }

        return this.roleResourcesetRels;
    }

    // Stores whatever the interceptor's writeObject returns. No change name is recorded here, so a
    // replaced list counts as dirty only through the size comparison.
    public void $$_hibernate_write_roleResourcesetRels(List list) {
        if (this.$$_hibernate_getInterceptor() != null) {
            this.roleResourcesetRels = (List) this.$$_hibernate_getInterceptor().writeObject(this, "roleResourcesetRels", this.roleResourcesetRels, list);
        } else {
            this.roleResourcesetRels = list;
        }

    }

    public List $$_hibernate_read_roleUserRels() {
        if (this.$$_hibernate_getInterceptor() != null) {
            this.roleUserRels = (List) this.$$_hibernate_getInterceptor().readObject(this, "roleUserRels", this.roleUserRels);
        }

        return this.roleUserRels;
    }

    public void $$_hibernate_write_roleUserRels(List list) {
        if (this.$$_hibernate_getInterceptor() != null) {
            this.roleUserRels = (List) this.$$_hibernate_getInterceptor().writeObject(this, "roleUserRels", this.roleUserRels, list);
        } else {
            this.roleUserRels = list;
        }

    }

    public List $$_hibernate_read_roleAppRels() {
        if (this.$$_hibernate_getInterceptor() != null) {
            this.roleAppRels = (List) this.$$_hibernate_getInterceptor().readObject(this, "roleAppRels", this.roleAppRels);
        }

        return this.roleAppRels;
    }

    public void $$_hibernate_write_roleAppRels(List list) {
        if (this.$$_hibernate_getInterceptor() != null) {
            this.roleAppRels = (List) this.$$_hibernate_getInterceptor().writeObject(this, "roleAppRels", this.roleAppRels, list);
        } else {
            this.roleAppRels = list;
        }

    }

    public List $$_hibernate_read_roleOrgRels() {
        if (this.$$_hibernate_getInterceptor() != null) {
            this.roleOrgRels = (List) this.$$_hibernate_getInterceptor().readObject(this, "roleOrgRels", this.roleOrgRels);
        }

        return this.roleOrgRels;
    }

    public void $$_hibernate_write_roleOrgRels(List list) {
        if (this.$$_hibernate_getInterceptor() != null) {
            this.roleOrgRels = (List) this.$$_hibernate_getInterceptor().writeObject(this, "roleOrgRels", this.roleOrgRels, list);
        } else {
            this.roleOrgRels = list;
        }

    }

    // Like the list readers, it writes the interceptor's result back into the field, so the loaded
    // Tenant stays on the entity.
    public Tenant $$_hibernate_read_tenant() {
        if (this.$$_hibernate_getInterceptor() != null) {
            this.tenant = (Tenant) this.$$_hibernate_getInterceptor().readObject(this, "tenant", this.tenant);
        }

        return this.tenant;
    }

    // The equality check must come before the assignment, because it compares against the old
    // this.tenant. Writing an equal tenant records no change.
    public void $$_hibernate_write_tenant(Tenant tenant) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(this, "tenant", tenant, this.tenant)) {
            this.$$_hibernate_trackChange("tenant");
        }

        if (this.$$_hibernate_getInterceptor() != null) {
            this.tenant = (Tenant) this.$$_hibernate_getInterceptor().writeObject(this, "tenant", this.tenant, tenant);
        } else {
            this.tenant = tenant;
        }

    }
}
