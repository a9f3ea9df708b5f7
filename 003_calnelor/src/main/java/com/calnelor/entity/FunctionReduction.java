/*
 * Stores one function_reduction row per tenant, business entity and type, holding an on/off status
 * and the creator and last updater with their times. Each public getter and setter forwards to a
 * $$_hibernate_read_ or $$_hibernate_write_ method. Reads pass through the attached
 * PersistentAttributeInterceptor when there is one. Writes first compare the new value with the
 * current field and record the attribute name in a lazily created dirty tracker, then store the
 * value. Hibernate reads those recorded names back, and with @DynamicUpdate it limits updates to
 * changed columns. The entry holder and previous/next links are state the persistence context
 * keeps on the instance while it is managed.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonView;
import com.calnelor.action.trail.core.annotation.Trail;
import com.calnelor.jpa.listener.FunctionReductionListener;
import com.calnelor.tenant.security.core.domain.IOperator;

import io.geewit.core.jackson.view.View;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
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
 * 功能遗忘实体
 */
@Trail(
        // 关联字段
        relLeftField = "tenantId",
        // 关联字段
        relRightField = "entityId",
        // 关联类型
        relMiddleField = "type",
        // 状态字段
        statusField = "status")
@EntityListeners({FunctionReductionListener.class})
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "function_reduction")
public class FunctionReduction implements IOperator, ManagedEntity, PersistentAttributeInterceptable, SelfDirtinessTracker, EnhancedEntity {

    /**
     * 功能遗忘为关闭状态
     */
    public static final int FUNCTION_REDUCTION_STATUS_OFF = 0;

    /**
     * 功能遗忘为开启状态
     */
    public static final int FUNCTION_REDUCTION_STATUS_ON = 1;

    /**
     * 功能遗忘ID
     */
    @Id
    @Column(name = "id")
    private Long id;

    /**
     * 租户ID
     */
    @Basic
    @Column(name = "tenant_id")
    private Long tenantId;

    /**
     * 业务主体ID
     */
    @Basic
    @Column(name = "entity_id")
    private Long entityId;

    /**
     * 功能遗忘开关
     */
    @Basic
    @Column(name = "status")
    private Integer status;

    /**
     * 类型
     */
    @Basic
    @Column(name = "type")
    private String type;

    /**
     * 创建人ID
     */
    @Basic
    @Column(name = "creater_id")
    private String createrId;

    /**
     * 创建人名称
     */
    @Basic
    @Column(name = "creater_name")
    private String createrName;

    /**
     * 创建时间
     */
    @Basic
    @Column(name = "create_time")
    @JsonView(View.class)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;

    /**
     * 更新人ID
     */
    @Basic
    @Column(name = "updater_id")
    private String updaterId;

    /**
     * 更新人名称
     */
    @Basic
    @Column(name = "updater_name")
    private String updaterName;

    /**
     * 更新时间
     */
    @Basic
    @Column(name = "update_time")
    @JsonView(View.class)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date updateTime;

    // Like every accessor below, this holds no logic of its own and forwards to the matching read
    // or write method, so application code and Hibernate go through the same interception and
    // change tracking.
    public Long getId() {
        return $$_hibernate_read_id();
    }

    // The id write path has no equality check, so assigning an id never adds "id" to the dirty
    // attributes; only the interceptor, when attached, sees the write.
    public void setId(Long id) {
        $$_hibernate_write_id(id);
    }

    public Long getTenantId() {
        return $$_hibernate_read_tenantId();
    }

    public void setTenantId(Long tenantId) {
        $$_hibernate_write_tenantId(tenantId);
    }

    // The class defines FUNCTION_REDUCTION_STATUS_OFF (0) and FUNCTION_REDUCTION_STATUS_ON (1) for
    // this value, but the setter accepts any Integer, including null, without checking it against
    // them.
    public Integer getStatus() {
        return $$_hibernate_read_status();
    }

    // Example: with 0 stored, setStatus(1) fails the equality check and records "status" as dirty;
    // a second setStatus(1) finds equal values and records nothing new.
    public void setStatus(Integer status) {
        $$_hibernate_write_status(status);
    }

    // The accessors marked @Override implement IOperator, so code that fills creator and updater
    // data through that interface writes the same tracked fields as direct callers.
    @Override
    public String getCreaterId() {
        return $$_hibernate_read_createrId();
    }

    @Override
    public void setCreaterId(String createrId) {
        $$_hibernate_write_createrId(createrId);
    }

    @Override
    public String getCreaterName() {
        return $$_hibernate_read_createrName();
    }

    @Override
    public void setCreaterName(String createrName) {
        $$_hibernate_write_createrName(createrName);
    }

    // Only the setter of this pair is an IOperator member; Jackson writes the value with the
    // yyyy-MM-dd HH:mm:ss pattern in GMT+8, and Spring binds request text using the same pattern.
    public Date getCreateTime() {
        return $$_hibernate_read_createTime();
    }

    @Override
    public void setCreateTime(Date createTime) {
        $$_hibernate_write_createTime(createTime);
    }

    @Override
    public String getUpdaterId() {
        return $$_hibernate_read_updaterId();
    }

    @Override
    public void setUpdaterId(String updaterId) {
        $$_hibernate_write_updaterId(updaterId);
    }

    @Override
    public String getUpdaterName() {
        return $$_hibernate_read_updaterName();
    }

    @Override
    public void setUpdaterName(String updaterName) {
        $$_hibernate_write_updaterName(updaterName);
    }

    public Date getUpdateTime() {
        return $$_hibernate_read_updateTime();
    }

    @Override
    public void setUpdateTime(Date updateTime) {
        $$_hibernate_write_updateTime(updateTime);
    }

    // entityId is the relRightField named in @Trail, with tenantId as relLeftField and type as
    // relMiddleField; those annotation values are plain strings, so renaming any of these
    // properties must be repeated there.
    public Long getEntityId() {
        return $$_hibernate_read_entityId();
    }

    public void setEntityId(Long entityId) {
        $$_hibernate_write_entityId(entityId);
    }

    // type is stored as free text; nothing in this class limits which strings are accepted.
    public String getType() {
        return $$_hibernate_read_type();
    }

    public void setType(String type) {
        $$_hibernate_write_type(type);
    }

    // Hibernate's EntityEntry for this instance while it is managed; it is both transient and
    // @Transient, so it is neither serialized nor mapped to a column.
    @Transient
    private transient EntityEntry $$_hibernate_entityEntryHolder;

    // The entity is its own managed wrapper, so the instance itself is returned.
    @Override
    public Object $$_hibernate_getEntityInstance() {
        return this;
    }

    @Override
    public EntityEntry $$_hibernate_getEntityEntry() {
        return $$_hibernate_entityEntryHolder;
    }

    @Override
    public void $$_hibernate_setEntityEntry(EntityEntry entry) {
        this.$$_hibernate_entityEntryHolder = entry;
    }

    // The previous and next links let the persistence context chain its managed instances through
    // the entities themselves.
    @Transient
    private transient ManagedEntity $$_hibernate_previousManagedEntity;

    @Override
    public ManagedEntity $$_hibernate_getPreviousManagedEntity() {
        return $$_hibernate_previousManagedEntity;
    }

    @Override
    public void $$_hibernate_setPreviousManagedEntity(ManagedEntity previous) {
        this.$$_hibernate_previousManagedEntity = previous;
    }

    @Transient
    private transient ManagedEntity $$_hibernate_nextManagedEntity;

    @Override
    public ManagedEntity $$_hibernate_getNextManagedEntity() {
        return $$_hibernate_nextManagedEntity;
    }

    @Override
    public void $$_hibernate_setNextManagedEntity(ManagedEntity next) {
        this.$$_hibernate_nextManagedEntity = next;
    }

    // Stays null until Hibernate attaches an interceptor; each read and write method checks it and
    // falls back to plain field access when it is null, so an instance created with new behaves
    // like an ordinary bean.
    @Transient
    private transient PersistentAttributeInterceptor $$_hibernate_attributeInterceptor;

    @Override
    public PersistentAttributeInterceptor $$_hibernate_getInterceptor() {
        return $$_hibernate_attributeInterceptor;
    }

    @Override
    public void $$_hibernate_setInterceptor(PersistentAttributeInterceptor interceptor) {
        this.$$_hibernate_attributeInterceptor = interceptor;
    }

    // Created only on the first recorded change or suspend call, so an instance that is never
    // modified carries no tracker at all.
    @Transient
    private transient DirtyTracker $$_hibernate_tracker;

    // Creates the tracker on demand and then adds the attribute name to it; each write method
    // below calls this only after its equality check fails.
    @Override
    public void $$_hibernate_trackChange(String name) {
        if ( $$_hibernate_tracker == null ) {
            $$_hibernate_tracker = new SimpleFieldTracker();
        }
        $$_hibernate_tracker.add( name );
    }

    // Returns an empty array rather than null when nothing has been tracked, so callers can
    // iterate the result without a null check.
    @Override
    public String[] $$_hibernate_getDirtyAttributes() {
        return $$_hibernate_tracker == null ?
                new String[0] :
                $$_hibernate_tracker.get();
    }

    // False both when no tracker exists and when the existing tracker holds no names.
    @Override
    public boolean $$_hibernate_hasDirtyAttributes() {
        return $$_hibernate_tracker != null && !$$_hibernate_tracker.isEmpty();
    }

    // A missing tracker is left missing rather than created just to be emptied.
    @Override
    public void $$_hibernate_clearDirtyAttributes() {
        if ( $$_hibernate_tracker != null ) {
            $$_hibernate_tracker.clear();
        }
    }

    // The tracker is created first if needed so the suspend flag is kept even before any change
    // has been recorded.
    @Override
    public void $$_hibernate_suspendDirtyTracking(boolean suspend) {
        if ( $$_hibernate_tracker == null ) {
            $$_hibernate_tracker = new SimpleFieldTracker();
        }
        $$_hibernate_tracker.suspend( suspend );
    }

    // None of the mapped attributes is a collection, so the shared no-op collection tracker is
    // returned.
    @Override
    public CollectionTracker $$_hibernate_getCollectionTracker() {
        return NoopCollectionTracker.INSTANCE;
    }

    // With an interceptor attached, its readObject result replaces the field before being
    // returned, so whatever value it supplies is kept in the field for later reads.
    public Long $$_hibernate_read_id() {
        if ( $$_hibernate_getInterceptor() != null ) {
            id = (Long) $$_hibernate_getInterceptor().readObject( this, "id", this.id );
        }
        return id;
    }

    public void $$_hibernate_write_id(Long value) {
        if ( $$_hibernate_getInterceptor() != null ) {
            this.id = (Long) $$_hibernate_getInterceptor().writeObject( this, "id", this.id, value );
        }
        else {
            this.id = value;
        }
    }

    public Long $$_hibernate_read_tenantId() {
        if ( $$_hibernate_getInterceptor() != null ) {
            tenantId = (Long) $$_hibernate_getInterceptor().readObject( this, "tenantId", this.tenantId );
        }
        return tenantId;
    }

    public void $$_hibernate_write_tenantId(Long value) {
        // The comparison must run before the field is overwritten; in the reverse order the new
        // value would be compared with itself and no change would ever be recorded.
        if ( !InlineDirtyCheckerEqualsHelper.areEquals( this, "tenantId", value, this.tenantId ) ) {
            $$_hibernate_trackChange( "tenantId" );
        }

        // The interceptor's writeObject result is what gets stored, so the field takes that
        // returned value rather than the argument.
        if ( $$_hibernate_getInterceptor() != null ) {
            this.tenantId = (Long) $$_hibernate_getInterceptor().writeObject( this, "tenantId", this.tenantId, value );
        }
        else {
            this.tenantId = value;
        }
    }

    public Long $$_hibernate_read_entityId() {
        if ( $$_hibernate_getInterceptor() != null ) {
            this.entityId = (Long) $$_hibernate_getInterceptor().readObject( this,
                    "entityId",this.entityId );
        }
        return entityId;
    }

    // Same order as the tenantId write: compare and record first, then store through the
    // interceptor or directly.
    public void $$_hibernate_write_entityId(Long value) {
        if ( !InlineDirtyCheckerEqualsHelper.areEquals( this, "entityId", value,this.entityId ) ) {
            $$_hibernate_trackChange( "entityId");
        }

        if ( $$_hibernate_getInterceptor() != null ) {
            this.entityId = (Long ) $$_hibernate_getInterceptor().writeObject(
                    this, "entityId", this.entityId, value );
        }
        else {
            this.entityId = value;
        }
    }

    // Returns null for a row whose status column was never set, because the field is a boxed
    // Integer.
    public Integer $$_hibernate_read_status() {
        if ( $$_hibernate_getInterceptor() != null ) {
            status = (Integer) $$_hibernate_getInterceptor().readObject( this, "status", this.status );
        }
        return status;
    }

    // Unboxed comparison is not used here; a change from null to 0 or from 0 to null counts as a
    // change.
    public void $$_hibernate_write_status(Integer value) {
        if ( !InlineDirtyCheckerEqualsHelper.areEquals( this, "status", value, this.status ) ) {
            $$_hibernate_trackChange( "status" );
        }

        if ( $$_hibernate_getInterceptor() != null ) {
            this.status = (Integer) $$_hibernate_getInterceptor().writeObject( this, "status", this.status, value );
        }
        else {
            this.status = value;
        }
    }

    public String $$_hibernate_read_type() {
        if ( $$_hibernate_getInterceptor() != null ) {
            this.type = (String) $$_hibernate_getInterceptor().readObject( this,
                            "type",this.type);
        }
        return type;
    }

    public void $$_hibernate_write_type(String value) {
        if ( !InlineDirtyCheckerEqualsHelper.areEquals( this, "type", value,this.type) ) {
            $$_hibernate_trackChange( "type");
        }

        if ( $$_hibernate_getInterceptor() != null ) {
            this.type = (String ) $$_hibernate_getInterceptor().writeObject(
                            this,"type", this.type, value );
        }
        else {
            this.type = value;
        }
    }

    // The creator and updater strings are read and written the same way as the other attributes,
    // with no trimming or length check.
    public String $$_hibernate_read_createrId() {
        if ( $$_hibernate_getInterceptor() != null ) {
            createrId = (String) $$_hibernate_getInterceptor().readObject( this, "createrId", this.createrId );
        }
        return createrId;
    }

    public void $$_hibernate_write_createrId(String value) {
        if ( !InlineDirtyCheckerEqualsHelper.areEquals( this, "createrId", value, this.createrId ) ) {
            $$_hibernate_trackChange( "createrId" );
        }

        if ( $$_hibernate_getInterceptor() != null ) {
            this.createrId = (String) $$_hibernate_getInterceptor().writeObject( this, "createrId", this.createrId,
                    value );
        }
        else {
            this.createrId = value;
        }
    }

    public String $$_hibernate_read_createrName() {
        if ( $$_hibernate_getInterceptor() != null ) {
            createrName = (String) $$_hibernate_getInterceptor().readObject( this, "createrName", this.createrName );
        }
        return createrName;
    }

    public void $$_hibernate_write_createrName(String value) {
        if ( !InlineDirtyCheckerEqualsHelper.areEquals( this, "createrName", value, this.createrName ) ) {
            $$_hibernate_trackChange( "createrName" );
        }
        if ( $$_hibernate_getInterceptor() != null ) {
            this.createrName = (String) $$_hibernate_getInterceptor().writeObject( this, "createrName",
                    this.createrName, value );
        }
        else {
            this.createrName = value;
        }
    }

    public Date $$_hibernate_read_createTime() {
        if ( $$_hibernate_getInterceptor() != null ) {
            createTime = (Date) $$_hibernate_getInterceptor().readObject( this, "createTime", this.createTime );
        }
        return createTime;
    }

    // Only this method records the change; editing a Date returned by the getter in place bypasses
    // it, so such edits are not recorded as dirty.
    public void $$_hibernate_write_createTime(Date value) {
        if ( !InlineDirtyCheckerEqualsHelper.areEquals( this, "createTime", value, this.createTime ) ) {
            $$_hibernate_trackChange( "createTime" );
        }

        if ( $$_hibernate_getInterceptor() != null ) {
            this.createTime = (Date) $$_hibernate_getInterceptor().writeObject( this, "createTime", this.createTime, value );
        }
        else {
            this.createTime = value;
        }
    }

    public String $$_hibernate_read_updaterId() {
        if ( $$_hibernate_getInterceptor() != null ) {
            updaterId = (String) $$_hibernate_getInterceptor().readObject( this, "updaterId", this.updaterId );
        }
        return updaterId;
    }

    public void $$_hibernate_write_updaterId(String value) {
        if ( !InlineDirtyCheckerEqualsHelper.areEquals( this, "updaterId", value, this.updaterId ) ) {
            $$_hibernate_trackChange( "updaterId" );
        }

        if ( $$_hibernate_getInterceptor() != null ) {
            this.updaterId = (String) $$_hibernate_getInterceptor().writeObject( this, "updaterId", this.updaterId, value );
        }
        else {
            this.updaterId = value;
        }
    }

    public String $$_hibernate_read_updaterName() {
        if ( $$_hibernate_getInterceptor() != null ) {
            updaterName = (String) $$_hibernate_getInterceptor().readObject( this, "updaterName", this.updaterName );
        }
        return updaterName;
    }

    public void $$_hibernate_write_updaterName(String value) {
        if ( !InlineDirtyCheckerEqualsHelper.areEquals( this, "updaterName", value, this.updaterName ) ) {
            $$_hibernate_trackChange( "updaterName" );
        }

        if ( $$_hibernate_getInterceptor() != null ) {
            this.updaterName = (String) $$_hibernate_getInterceptor().writeObject( this, "updaterName", this.updaterName,
                    value );
        }
        else {
            this.updaterName = value;
        }
    }

    public Date $$_hibernate_read_updateTime() {
        if ( $$_hibernate_getInterceptor() != null ) {
            updateTime = (Date) $$_hibernate_getInterceptor().readObject( this, "updateTime", this.updateTime );
        }
        return updateTime;
    }

    // A null argument is stored as given, and it counts as a change when the current value is
    // non-null.
    public void $$_hibernate_write_updateTime(Date value) {
        if ( !InlineDirtyCheckerEqualsHelper.areEquals( this, "updateTime", value, this.updateTime ) ) {
            $$_hibernate_trackChange( "updateTime" );
        }

        if ( $$_hibernate_getInterceptor() != null ) {
            this.updateTime = (Date) $$_hibernate_getInterceptor().writeObject( this, "updateTime", this.updateTime,
                    value );
        }
        else {
            this.updateTime = value;
        }
    }
}
