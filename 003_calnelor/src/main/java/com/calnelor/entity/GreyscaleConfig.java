/*
 * Maps the greyscale_config table as a JPA entity whose column values live in the inherited
 * GreyscaleConfigDto fields, read through annotated getters. Because @Id sits on a getter, JPA
 * uses property access, so the mapping comes from the getters rather than from fields. The
 * Hibernate SPI methods at the end hold the per-instance state Hibernate attaches while the entity
 * is managed: its entity entry, its neighbours in the persistence context's entity list, an
 * attribute interceptor, and a lazily created dirty-field tracker. GreyscaleConfigListener
 * receives the JPA lifecycle callbacks.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.calnelor.domain.greyscale.GreyscaleConfigDto;
import com.calnelor.jpa.listener.GreyscaleConfigListener;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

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
 * 灰度配置类
 */
@Table(name = "greyscale_config")
@Entity
@EntityListeners(GreyscaleConfigListener.class)
public class GreyscaleConfig extends GreyscaleConfigDto implements ManagedEntity, PersistentAttributeInterceptable,
        SelfDirtinessTracker, EnhancedEntity {

    @Transient
    private transient EntityEntry $$_hibernate_entityEntryHolder;
    /**
     * This and the next field link managed entities into a doubly linked chain kept by Hibernate's
     * persistence context; this class only stores the links.
     */
    @Transient
    private transient ManagedEntity $$_hibernate_previousManagedEntity;
    @Transient
    private transient ManagedEntity $$_hibernate_nextManagedEntity;
    /**
     * Held for Hibernate, but the getters in this class read their fields directly without
     * consulting it.
     */
    @Transient
    private transient PersistentAttributeInterceptor $$_hibernate_attributeInterceptor;
    /**
     * Stays null until a change is tracked or tracking is suspended; each dirty-check method
     * treats null as "nothing dirty".
     */
    @Transient
    private transient DirtyTracker $$_hibernate_tracker;


    /**
     * id is non-null and unique in the column mapping.
     */
    @Id
    @Column(
            name = "id",
            nullable = false,
            unique = true
    )
    public Long getId() {
        return id;
    }



    @Column(name = "identifier_id")
    @Basic
    public Long getIdentifierId() {
        return identifierId;
    }

    @Column(name = "identifier_code")
    @Basic
    public String getIdentifierCode() {
        return identifierCode;
    }

    @Column(name = "enabled")
    @Basic
    public Boolean getEnabled() {
        return enabled;
    }

    @Override
    @Column(name = "create_user_id")
    @Basic
    public String getCreaterId() {
        return createrId;
    }

    /**
     * The mapping declares identifier_type NOT NULL, so a row needs a value here.
     */
    @Column(
            name = "identifier_type",
            nullable = false
    )
    @Basic
    public Integer getIdentifierType() {
        return identifierType;
    }

    @Override
    @Column(name = "create_user_name")
    @Basic
    public String getCreaterName() {
        return createrName;
    }

    /**
     * Stored as a full timestamp; JSON output uses the pattern in GMT+8, so an instant at 00:00:00
     * UTC prints as 08:00:00, and Spring binding parses the same pattern.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @DateTimeFormat(
            pattern = "yyyy-MM-dd HH:mm:ss"
    )
    @JsonFormat(
            timezone = "GMT+8",
            pattern = "yyyy-MM-dd HH:mm:ss"
    )
    @Column(name = "create_time")
    public Date getCreateTime() {
        return createTime;
    }

    @Override
    @Column(name = "update_user_id")
    @Basic
    public String getUpdaterId() {
        return updaterId;
    }

    @Override
    @Column(name = "update_user_name")
    @Basic
    public String getUpdaterName() {
        return updaterName;
    }

    /**
     * Uses the same storage, JSON and binding formats as getCreateTime.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @DateTimeFormat(
            pattern = "yyyy-MM-dd HH:mm:ss"
    )
    @JsonFormat(
            timezone = "GMT+8",
            pattern = "yyyy-MM-dd HH:mm:ss"
    )
    @Column(name = "update_time")
    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * The entity is its own managed instance, so it returns itself.
     */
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

    /**
     * Creates the tracker on first use, then records the attribute name as dirty.
     */
    @Override
    public void $$_hibernate_trackChange(final String name) {
        if ($$_hibernate_tracker == null) {
            $$_hibernate_tracker = new SimpleFieldTracker();
        }
        $$_hibernate_tracker.add(name);
    }

    /**
     * Never-tracked entities report an empty array instead of null.
     */
    @Override
    public String[] $$_hibernate_getDirtyAttributes() {
        return $$_hibernate_tracker == null ? new String[0] : $$_hibernate_tracker.get();
    }

    /**
     * False both when no tracker exists and when the tracker holds no names.
     */
    @Override
    public boolean $$_hibernate_hasDirtyAttributes() {
        return $$_hibernate_tracker != null && !$$_hibernate_tracker.isEmpty();
    }

    /**
     * Clearing is a no-op when no tracker was ever created.
     */
    @Override
    public void $$_hibernate_clearDirtyAttributes() {
        if ($$_hibernate_tracker != null) {
            $$_hibernate_tracker.clear();
        }
    }

    /**
     * Creates the tracker if it is missing so that the suspend flag has somewhere to be kept.
     */
    @Override
    public void $$_hibernate_suspendDirtyTracking(boolean suspend) {
        if ($$_hibernate_tracker == null) {
            $$_hibernate_tracker = new SimpleFieldTracker();
        }
        $$_hibernate_tracker.suspend(suspend);
    }

    /**
     * There are no collection attributes, so a shared no-op tracker is returned.
     */
    public CollectionTracker $$_hibernate_getCollectionTracker() {
        return NoopCollectionTracker.INSTANCE;
    }

}
