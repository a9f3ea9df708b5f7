/*
 * Defines the Envers revision row written to global_revisions, adding the operator id and name to
 * the id and revision time held in EnversRevisionEntity. Envers calls GlobalRevisionListener,
 * named in @RevisionEntity, when it creates each revision, and that listener has the chance to
 * fill the operator fields through the setters. Because @Id sits on a getter, Hibernate uses
 * property access, so the mapped values come from the getters. The operator getters and setters go
 * through interceptor-aware read and write methods with the same change tracking as
 * FunctionReduction. @Trail(enable = false) switches that trail annotation off for this class.
 */
package com.calnelor.entity;

import com.calnelor.action.trail.core.annotation.Trail;
import com.calnelor.jpa.listener.GlobalRevisionListener;

import io.geewit.data.jpa.envers.EnversRevisionEntity;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;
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
import org.hibernate.envers.RevisionEntity;

/**
 * The global revision entity
 *
 */
@Entity
@DynamicInsert
@DynamicUpdate
@RevisionEntity(GlobalRevisionListener.class)
@Table(name = "global_revisions")
@Trail(enable = false)
public class GlobalRevisionEntity extends EnversRevisionEntity<Long> implements ManagedEntity, PersistentAttributeInterceptable, SelfDirtinessTracker, EnhancedEntity {
    /**
     * These fields hold the operator data; they are mapped through the annotated getters below,
     * not by field annotations.
     */
    private Long operatorId;
    private String operatorName;

    /**
     * The id comes from the SnowflakeGenerator class of the io.geewit library, and updatable =
     * false keeps it out of UPDATE statements.
     */
    @Id
    @GeneratedValue(generator = "SnowflakeGenerator", strategy = GenerationType.TABLE)
    @GenericGenerator(
            name = "SnowflakeGenerator",
            strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator"
    )
    @Column(name = "id", updatable = false)
    public Long getId() {
        // Reads the inherited field directly, with no interceptor call and no change tracking for
        // the id.
        return super.id;
    }

    /**
     * Stored as a full timestamp and never updated after insert, so it keeps the moment the
     * revision was created.
     */
    @Temporal(value = TemporalType.TIMESTAMP)
    @Column(name = "revision_time", updatable = false)
    public Date getRevisionTime() {
        return super.revisionTime;
    }


    /**
     * updatable = false means a later change to the operator id still passes through change
     * tracking, but Hibernate leaves it out of UPDATE statements.
     */
    @Basic
    @Column(name = "operator_id", updatable = false)
    @Override
    public Long getOperatorId() {
        return $$_hibernate_read_operatorId();
    }

    /**
     * Like operator_id, this column is written on insert only.
     */
    @Basic
    @Column(name = "operator_name", updatable = false)
    public String getOperatorName() {
        return $$_hibernate_read_operatorName();
    }

    @Override
    public void setOperatorId(Long operatorId) {
        $$_hibernate_write_operatorId(operatorId);
    }

    @Override
    public void setOperatorName(String operatorName) {
        $$_hibernate_write_operatorName(operatorName);
    }

    /**
     * Hibernate's EntityEntry for this revision while it is managed; it is not serialized and not
     * mapped.
     */
    @Transient
    private transient EntityEntry $$_hibernate_entityEntryHolder;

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

    /**
     * Links through which the persistence context chains managed instances; they are not mapped to
     * any column.
     */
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

    /**
     * Null until Hibernate attaches an interceptor, in which case the operator reads and writes
     * fall back to direct field access.
     */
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

    @Transient
    private transient DirtyTracker $$_hibernate_tracker;

    /**
     * Creates the tracker on the first recorded change and adds the attribute name to it.
     */
    @Override
    public void $$_hibernate_trackChange(String name) {
        if ( $$_hibernate_tracker == null ) {
            $$_hibernate_tracker = new SimpleFieldTracker();
        }
        $$_hibernate_tracker.add( name );
    }

    /**
     * Returns an empty array when nothing has been tracked.
     */
    @Override
    public String[] $$_hibernate_getDirtyAttributes() {
        return $$_hibernate_tracker == null ?
                new String[0] :
                $$_hibernate_tracker.get();
    }

    @Override
    public boolean $$_hibernate_hasDirtyAttributes() {
        return $$_hibernate_tracker != null && !$$_hibernate_tracker.isEmpty();
    }

    @Override
    public void $$_hibernate_clearDirtyAttributes() {
        if ( $$_hibernate_tracker != null ) {
            $$_hibernate_tracker.clear();
        }
    }

    /**
     * The tracker is created if needed so the suspend flag is kept before any change.
     */
    @Override
    public void $$_hibernate_suspendDirtyTracking(boolean suspend) {
        if ( $$_hibernate_tracker == null ) {
            $$_hibernate_tracker = new SimpleFieldTracker();
        }
        $$_hibernate_tracker.suspend( suspend );
    }

    /**
     * No mapped attribute is a collection, so the shared no-op tracker is returned.
     */
    @Override
    public CollectionTracker $$_hibernate_getCollectionTracker() {
        return NoopCollectionTracker.INSTANCE;
    }

    /**
     * Any value supplied by the interceptor is written back into the field before it is returned.
     */
    public Long $$_hibernate_read_operatorId() {
        if ( $$_hibernate_getInterceptor() != null ) {
            operatorId = (Long) $$_hibernate_getInterceptor().readObject( this, "operatorId", this.operatorId );
        }
        return operatorId;
    }

    /**
     * The new value is compared before it is stored, so "operatorId" is recorded only when it
     * actually differs.
     */
    public void $$_hibernate_write_operatorId(Long value) {
        if ( !InlineDirtyCheckerEqualsHelper.areEquals( this, "operatorId", value, this.operatorId ) ) {
            $$_hibernate_trackChange( "operatorId" );
        }

        if ( $$_hibernate_getInterceptor() != null ) {
            this.operatorId = (Long) $$_hibernate_getInterceptor().writeObject( this, "operatorId", this.operatorId, value );
        }
        else {
            this.operatorId = value;
        }
    }

    public String $$_hibernate_read_operatorName() {
        if ( $$_hibernate_getInterceptor() != null ) {
            operatorName = (String) $$_hibernate_getInterceptor().readObject( this, "operatorName", this.operatorName );
        }
        return operatorName;
    }

    /**
     * Same order as the operatorId write: compare and record first, then store the interceptor's
     * returned value or the argument.
     */
    public void $$_hibernate_write_operatorName(String value) {
        if ( !InlineDirtyCheckerEqualsHelper.areEquals( this, "operatorName", value, this.operatorName ) ) {
            $$_hibernate_trackChange( "operatorName" );
        }

        if ( $$_hibernate_getInterceptor() != null ) {
            this.operatorName = (String) $$_hibernate_getInterceptor().writeObject( this, "operatorName", this.operatorName, value );
        }
        else {
            this.operatorName = value;
        }
    }
}
