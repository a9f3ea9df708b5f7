/*
 * Maps one row of table bss_service_resourceset_rel, which links a service package id to a
 * resourceset id and records who created the link and when. Each getter and setter of a persisted
 * attribute delegates to a matching $$_hibernate_read_ or $$_hibernate_write_ method. That method
 * passes the value through the attached PersistentAttributeInterceptor when one is set, and
 * otherwise uses the plain field. Write methods other than the id one record changed attribute
 * names in a dirty tracker, which Hibernate reads and clears through the SelfDirtinessTracker
 * methods. Equality uses the id once it is set, and the id pair before that.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calnelor.action.trail.core.annotation.Trail;
import com.calnelor.entity.mapstruct.ServiceResourcesetRelMapper;
import com.calnelor.jpa.listener.ServiceResourcesetRelListener;
import com.calnelor.tenant.security.core.domain.ICreater;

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
 * <p>
 * 服务包功能集关系实体
 * </p>
 *
 */
@Schema(name = "服务包功能集关系实体")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@Trail(relLeftField = "servicePackageId", relRightField = "resourcesetId")
@EntityListeners({ServiceResourcesetRelListener.class})
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "bss_service_resourceset_rel")
public class ServiceResourcesetRel implements ICreater, ManagedEntity, PersistentAttributeInterceptable, SelfDirtinessTracker, EnhancedEntity {


    // Constants holding the bean property names of this entity, including the association and
    // transient ones, so callers can name attributes without repeating string literals. The
    // private constructor keeps the holder from being instantiated.
    public static final class Fields {
        public static final String id = "id";
        public static final String servicePackageId = "servicePackageId";
        public static final String resourcesetId = "resourcesetId";
        public static final String createrId = "createrId";
        public static final String createrName = "createrName";
        public static final String createTime = "createTime";

        public static final String resourceset = "resourceset";
        public static final String servicePackage = "servicePackage";

        public static final String servicePackageName = "servicePackageName";
        public static final String servicePackageCode = "servicePackageCode";
        public static final String resourcesetName = "resourcesetName";
        public static final String resourcesetCode = "resourcesetCode";

        private Fields() {
        }
    }


    // No-arg constructor that JPA needs to instantiate loaded rows. It leaves every field null and
    // attaches no interceptor or dirty tracker.
    public ServiceResourcesetRel() {
    }

    // Values go through the write methods, but no interceptor is attached yet, so they land
    // directly in the fields. The id write records no change. servicePackageId and resourcesetId
    // are each marked dirty only when the new value differs from the current null.
    public ServiceResourcesetRel(Long id, Long servicePackageId, Long resourcesetId) {
        $$_hibernate_write_id(id);
        $$_hibernate_write_servicePackageId(servicePackageId);
        $$_hibernate_write_resourcesetId(resourcesetId);
    }

    // When an entity is persisted with a null id, the named generator, implemented by the class
    // given in the strategy attribute, assigns the id.
    @Id
    @Column(name = "id", nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    public Long getId() {
        return $$_hibernate_read_id();
    }

    @Basic
    @Column(name = "service_package_id", nullable = false, updatable = false)
    public Long getServicePackageId() {
        // A null or non-positive stored value reads as null: a stored 0 returns null and a stored
        // 42 returns 42. The read method can run three times here, and each call goes through the
        // interceptor when one is attached. Because the column is not updatable, a value changed
        // after insert is not written by updates.
        return $$_hibernate_read_servicePackageId() != null && $$_hibernate_read_servicePackageId() > 0L ? $$_hibernate_read_servicePackageId() : null;
    }

    @Basic
    @Column(name = "resourceset_id", nullable = false, updatable = false)
    public Long getResourcesetId() {
        // Applies the same rule as getServicePackageId: a stored resourcesetId of null or at most
        // 0 is returned as null. Because the column is not updatable, updates never send it.
        return $$_hibernate_read_resourcesetId() != null && $$_hibernate_read_resourcesetId() > 0L ? $$_hibernate_read_resourcesetId() : null;
    }

    @Basic
    @Column(name = "create_user_id")
    @Override
    public String getCreaterId() {
        // Creator fields implement ICreater. Unlike the two link ids, they are returned exactly as
        // stored, with no filtering.
        return $$_hibernate_read_createrId();
    }


    @Basic
    @Column(name = "create_user_name")
    @Override
    public String getCreaterName() {
        return $$_hibernate_read_createrName();
    }


    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "create_time")
    public Date getCreateTime() {
        return $$_hibernate_read_createTime();
    }


    // Shares column service_package_id with servicePackageId but is neither insertable nor
    // updatable. The stored link therefore always comes from servicePackageId, and assigning a
    // different ServicePackage here does not change the row. NO_PROXY loads the target through the
    // interceptor on first read instead of returning a proxy, and NO_CONSTRAINT keeps schema
    // tooling from creating a foreign key.
    @LazyToOne(value = LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "service_package_id", insertable = false, updatable = false, foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT))
    public ServicePackage getServicePackage() {
        return $$_hibernate_read_servicePackage();
    }

    // Read-only view of column resourceset_id, which resourcesetId owns. Changing the link means
    // calling setResourcesetId, not setting this association.
    @LazyToOne(value = LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "resourceset_id", insertable = false, updatable = false, foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT))
    public Resourceset getResourceset() {
        return $$_hibernate_read_resourceset();
    }



    /*
     * getter of the association entity
     */
    @Transient
    public String getServicePackageName() {
        // Not persisted: this returns only what a caller last passed to the matching setter, and
        // null before that. The same holds for the three getters below.
        return servicePackageName;
    }

    @Transient
    public String getServicePackageCode() {
        return servicePackageCode;
    }

    @Transient
    public String getResourcesetName() {
        return resourcesetName;
    }

    @Transient
    public String getResourcesetCode() {
        return resourcesetCode;
    }

    @Override
    public boolean equals(Object o) {
        // Comparison follows the same rules as hashCode below, so equal objects always produce the
        // same hash.
        if (this == o) return true;
        if (!(o instanceof ServiceResourcesetRel)) return false;
        ServiceResourcesetRel that = (ServiceResourcesetRel) o;
        // Both ids are null, as for two unsaved links: they are equal when both pairs match, so
        // (null, 5, 7) equals (null, 5, 7). If only this id is null, the result is false. If this
        // id is set and the other is null, Objects.equals also gives false.
        if ($$_hibernate_read_id() == null) {
            if (that.$$_hibernate_read_id() == null) {
                return Objects.equals($$_hibernate_read_servicePackageId(), that.$$_hibernate_read_servicePackageId()) &&
                        Objects.equals($$_hibernate_read_resourcesetId(), that.$$_hibernate_read_resourcesetId());
            } else {
                return false;
            }

        } else {
            return Objects.equals($$_hibernate_read_id(), that.$$_hibernate_read_id());
        }
    }


    @Override
    public int hashCode() {
        // With an id the hash depends only on the id. Without one it combines servicePackageId and
        // resourcesetId, matching the fields equals compares in each case.
        if ($$_hibernate_read_id() != null) {
            return Objects.hash($$_hibernate_read_id());
        } else {
            return Objects.hash($$_hibernate_read_servicePackageId(), $$_hibernate_read_resourcesetId());
        }
    }

    @Override
    public String toString() {
        // Values come from the read methods, not the filtering getters, so a stored
        // servicePackageId of 0 prints as 0 rather than null. Associations and transient strings
        // are not printed.
        return "ServiceResourcesetRel{" +
                "id=" + $$_hibernate_read_id() +
                ", servicePackageId=" + $$_hibernate_read_servicePackageId() +
                ", resourcesetId=" + $$_hibernate_read_resourcesetId() +
                ", createrId=" + $$_hibernate_read_createrId() +
                ", createrName=" + $$_hibernate_read_createrName() +
                ", createTime=" + $$_hibernate_read_createTime() +
                '}';
    }

    /**
     * 克隆服务包功能集关系.
     *
     * @return 服务包功能集关系
     */
    @JsonIgnore
    @Transient
    @Override
    public ServiceResourcesetRel clone() {
        // The copy is made by the mapper's clone method, and which attributes it carries over is
        // decided by that mapper.
        ServiceResourcesetRel cloned = ServiceResourcesetRelMapper.INSTANCE.clone(this);
        return cloned;
    }

    /*
     * setter of the entity field.
     */
    public void setId(Long id) {
        // Unlike every other persisted setter, the id write path records no dirty attribute.
        this.$$_hibernate_write_id(id);
    }

    public void setServicePackageId(Long servicePackageId) {
        this.$$_hibernate_write_servicePackageId(servicePackageId);
    }

    public void setResourcesetId(Long resourcesetId) {
        this.$$_hibernate_write_resourcesetId(resourcesetId);
    }

    @Override
    public void setCreaterId(String createrId) {
        this.$$_hibernate_write_createrId(createrId);
    }

    @Override
    public void setCreaterName(String createrName) {
        this.$$_hibernate_write_createrName(createrName);
    }

    // Jackson parses incoming createTime text with the year-month-day hour:minute:second pattern
    // in the GMT+8 zone, the same settings as on the field.
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @Override
    public void setCreateTime(Date createTime) {
        this.$$_hibernate_write_createTime(createTime);
    }

    // Ignored for JSON, so request bodies cannot set association objects. The link itself is still
    // held by resourcesetId.
    @JsonIgnore
    public void setResourceset(Resourceset resourceset) {
        this.$$_hibernate_write_resourceset(resourceset);
    }

    @JsonIgnore
    public void setServicePackage(ServicePackage servicePackage) {
        this.$$_hibernate_write_servicePackage(servicePackage);
    }

    /*
     * setter of the association entity
     */
    @JsonIgnore
    public void setServicePackageName(String servicePackageName) {
        // Plain assignment with no interceptor and no dirty tracking, because these values are
        // never persisted. The same holds for the next three setters.
        this.servicePackageName = servicePackageName;
    }

    @JsonIgnore
    public void setServicePackageCode(String servicePackageCode) {
        this.servicePackageCode = servicePackageCode;
    }

    @JsonIgnore
    public void setResourcesetName(String resourcesetName) {
        this.resourcesetName = resourcesetName;
    }

    @JsonIgnore
    public void setResourcesetCode(String resourcesetCode) {
        this.resourcesetCode = resourcesetCode;
    }


    /*
     * entity fields
     */
    private Long id;
    // Backing fields are accessed directly only inside the read and write methods. Other code
    // should use the accessors so the interceptor sees every access.
    private Long servicePackageId;
    private Long resourcesetId;
    private String createrId;
    private String createrName;
    // DateTimeFormat drives Spring request-parameter binding and JsonFormat drives Jackson. Both
    // use the same pattern, so the two input paths accept the same text.
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;

    /*
     * association fields
     */
    @JsonIgnore
    private Resourceset resourceset;
    @JsonIgnore
    private ServicePackage servicePackage;

    /*
     * transient fields filled from the associated entities
     */
    @JsonIgnore
    @Transient
    private transient String servicePackageName;
    @JsonIgnore
    @Transient
    private transient String servicePackageCode;
    @JsonIgnore
    @Transient
    private transient String resourcesetName;
    @JsonIgnore
    @Transient
    private transient String resourcesetCode;

    // Bookkeeping set by the Hibernate persistence context: its entry for this entity and the
    // previous and next links it uses to chain managed entities. These fields are transient so
    // they are left out of Java serialization.
    @Transient
    transient private EntityEntry $$_hibernate_entityEntryHolder;
    @Transient
    transient private ManagedEntity $$_hibernate_previousManagedEntity;
    @Transient
    transient private ManagedEntity $$_hibernate_nextManagedEntity;
    @Transient
    private transient PersistentAttributeInterceptor $$_hibernate_attributeInterceptor;
    // Stays null until the first tracked change or suspend call creates it.
    @Transient
    private transient DirtyTracker $$_hibernate_tracker;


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
        this.$$_hibernate_entityEntryHolder = entityEntry;
    }

    @Override
    public ManagedEntity $$_hibernate_getPreviousManagedEntity() {
        return $$_hibernate_previousManagedEntity;
    }

    @Override
    public void $$_hibernate_setPreviousManagedEntity(ManagedEntity previous) {
        this.$$_hibernate_previousManagedEntity = previous;
    }

    @Override
    public ManagedEntity $$_hibernate_getNextManagedEntity() {
        return $$_hibernate_nextManagedEntity;
    }

    @Override
    public void $$_hibernate_setNextManagedEntity(ManagedEntity next) {
        this.$$_hibernate_nextManagedEntity = next;
    }

    @Override
    public PersistentAttributeInterceptor $$_hibernate_getInterceptor() {
        return $$_hibernate_attributeInterceptor;
    }

    @Override
    public void $$_hibernate_setInterceptor(PersistentAttributeInterceptor interceptor) {
        this.$$_hibernate_attributeInterceptor = interceptor;
    }

    @Override
    public void $$_hibernate_trackChange(String name) {
        // The tracker is created lazily, so entities that never change allocate none.
        if ( $$_hibernate_tracker == null ) {
            $$_hibernate_tracker = new SimpleFieldTracker();
        }
        $$_hibernate_tracker.add( name );
    }

    @Override
    public String[] $$_hibernate_getDirtyAttributes() {
        // An untouched entity reports an empty array, never null.
        return $$_hibernate_tracker == null ? new String[0] : $$_hibernate_tracker.get();
    }

    @Override
    public boolean $$_hibernate_hasDirtyAttributes() {
        return $$_hibernate_tracker != null && !$$_hibernate_tracker.isEmpty();
    }

    @Override
    public void $$_hibernate_clearDirtyAttributes() {
        // A missing tracker already means nothing is dirty, so there is nothing to clear.
        if ( $$_hibernate_tracker != null ) {
            $$_hibernate_tracker.clear();
        }
    }

    @Override
    public void $$_hibernate_suspendDirtyTracking(boolean suspend) {
        // Suspension also creates the tracker, so the suspended state has an object to live in.
        if ( $$_hibernate_tracker == null ) {
            $$_hibernate_tracker = new SimpleFieldTracker();
        }
        $$_hibernate_tracker.suspend( suspend );
    }

    @Override
    public CollectionTracker $$_hibernate_getCollectionTracker() {
        // This entity has no collection attributes, so the shared no-op tracker is always
        // returned.
        return NoopCollectionTracker.INSTANCE;
    }


    public Long $$_hibernate_read_id() {
        // Whatever the interceptor's readObject returns is written back into the field. A lazily
        // loaded value then stays cached, and later reads without an interceptor see it.
        if ($$_hibernate_getInterceptor() != null) {
            this.id = (Long)$$_hibernate_getInterceptor().readObject(this, "id", this.id);
        }
        return this.id;
    }

    public void $$_hibernate_write_id(Long paramId) {
    // No dirty check is made for id. The interceptor's writeObject decides the value that is
    // stored, and without an interceptor the parameter is assigned directly.
    if ($$_hibernate_getInterceptor() != null)
    {
        this.id = (Long)$$_hibernate_getInterceptor().writeObject(this, "id", this.id, paramId);
        return;
    }this.id = paramId;
    }

    public Long $$_hibernate_read_servicePackageId() {
        if ($$_hibernate_getInterceptor() != null) {
            this.servicePackageId = (Long)$$_hibernate_getInterceptor().readObject(this, "servicePackageId", this.servicePackageId);
        }
        return this.servicePackageId;
    }

    public void $$_hibernate_write_servicePackageId(Long paramServicePackageId) {
    // Only a value that differs from the current one adds "servicePackageId" to the tracker, so
    // setting the same id again leaves the entity clean. The check runs before the interceptor,
    // even when one is attached.
    if (!InlineDirtyCheckerEqualsHelper.areEquals(this, "servicePackageId", paramServicePackageId, this.servicePackageId)) {
        $$_hibernate_trackChange("servicePackageId");
    }
    if ($$_hibernate_getInterceptor() != null)
    {
        this.servicePackageId = (Long)$$_hibernate_getInterceptor().writeObject(this, "servicePackageId", this.servicePackageId, paramServicePackageId);
        return;
    }this.servicePackageId = paramServicePackageId;
    }

    public Long $$_hibernate_read_resourcesetId() {
    if ($$_hibernate_getInterceptor() != null) {
        this.resourcesetId = (Long)$$_hibernate_getInterceptor().readObject(this, "resourcesetId", this.resourcesetId);
    }
    return this.resourcesetId;
}

    public void $$_hibernate_write_resourcesetId(Long paramResourcesetId) {
    // The same change check applies to resourcesetId, and it runs before the interceptor is
    // consulted.
    if (!InlineDirtyCheckerEqualsHelper.areEquals(this, "resourcesetId", paramResourcesetId, this.resourcesetId)) {
        $$_hibernate_trackChange("resourcesetId");
    }
    if ($$_hibernate_getInterceptor() != null)
    {
        this.resourcesetId = (Long)$$_hibernate_getInterceptor().writeObject(this, "resourcesetId", this.resourcesetId, paramResourcesetId);
        return;
    }this.resourcesetId = paramResourcesetId;
    }

    public String $$_hibernate_read_createrId() {
    if ($$_hibernate_getInterceptor() != null) {
        this.createrId = ((String)$$_hibernate_getInterceptor().readObject(this, "createrId", this.createrId));
    }
    return this.createrId;
}

    public void $$_hibernate_write_createrId(String paramCreaterId) {
    // createrId, createrName and createTime follow the same order: compare, track if different,
    // then store through the interceptor or directly.
    if (!InlineDirtyCheckerEqualsHelper.areEquals(this, "createrId", paramCreaterId, this.createrId)) {
        $$_hibernate_trackChange("createrId");
    }
    if ($$_hibernate_getInterceptor() != null)
    {
        this.createrId = ((String)$$_hibernate_getInterceptor().writeObject(this, "createrId", this.createrId, paramCreaterId));
        return;
    }this.createrId = paramCreaterId;
    }

    public String $$_hibernate_read_createrName() {
    if ($$_hibernate_getInterceptor() != null) {
        this.createrName = ((String)$$_hibernate_getInterceptor().readObject(this, "createrName", this.createrName));
    }
    return this.createrName;
}

    public void $$_hibernate_write_createrName(String paramCreaterName) {
    if (!InlineDirtyCheckerEqualsHelper.areEquals(this, "createrName", paramCreaterName, this.createrName)) {
        $$_hibernate_trackChange("createrName");
    }
    if ($$_hibernate_getInterceptor() != null)
    {
        this.createrName = ((String)$$_hibernate_getInterceptor().writeObject(this, "createrName", this.createrName, paramCreaterName));
        return;
    }this.createrName = paramCreaterName;
    }

    public Date $$_hibernate_read_createTime() {
    if ($$_hibernate_getInterceptor() != null) {
        this.createTime = ((Date)$$_hibernate_getInterceptor().readObject(this, "createTime", this.createTime));
    }
    return this.createTime;
}

    public void $$_hibernate_write_createTime(Date paramCreateTime) {
    if (!InlineDirtyCheckerEqualsHelper.areEquals(this, "createTime", paramCreateTime, this.createTime)) {
        $$_hibernate_trackChange("createTime");
    }
    if ($$_hibernate_getInterceptor() != null)
    {
        this.createTime = ((Date)$$_hibernate_getInterceptor().writeObject(this, "createTime", this.createTime, paramCreateTime));
        return;
    }this.createTime = paramCreateTime;
    }


    // Reading through the interceptor is how the NO_PROXY lazy association gets loaded on first
    // access, and the result is kept in the field.
    public Resourceset $$_hibernate_read_resourceset() {
    if ($$_hibernate_getInterceptor() != null) {
        this.resourceset = ((Resourceset)$$_hibernate_getInterceptor().readObject(this, "resourceset", this.resourceset));
    }
    return this.resourceset;
}

    public void $$_hibernate_write_resourceset(Resourceset paramResourceset) {
    // A changed association is marked dirty, but its join column is not writable, so the stored
    // resourceset_id does not change.
    if (!InlineDirtyCheckerEqualsHelper.areEquals(this, "resourceset", paramResourceset, this.resourceset)) {
        $$_hibernate_trackChange("resourceset");
    }
    if ($$_hibernate_getInterceptor() != null)
    {
        this.resourceset = ((Resourceset)$$_hibernate_getInterceptor().writeObject(this, "resourceset", this.resourceset, paramResourceset));
        return;
    }this.resourceset = paramResourceset;
    }

    public ServicePackage $$_hibernate_read_servicePackage() {
    if ($$_hibernate_getInterceptor() != null) {
        this.servicePackage = ((ServicePackage)$$_hibernate_getInterceptor().readObject(this, "servicePackage", this.servicePackage));
    }
    return this.servicePackage;
}

    public void $$_hibernate_write_servicePackage(ServicePackage paramServicePackage) {
    // Same as for resourceset: tracking servicePackage as dirty does not change
    // service_package_id, which only servicePackageId sets.
    if (!InlineDirtyCheckerEqualsHelper.areEquals(this, "servicePackage", paramServicePackage, this.servicePackage)) {
        $$_hibernate_trackChange("servicePackage");
    }
    if ($$_hibernate_getInterceptor() != null)
    {
        this.servicePackage = ((ServicePackage)$$_hibernate_getInterceptor().writeObject(this, "servicePackage", this.servicePackage, paramServicePackage));
        return;
    }this.servicePackage = paramServicePackage;
    }
}
