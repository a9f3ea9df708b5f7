/*
 * Holds one tenant's single sign-on settings (tenant id and code, protocol type, status and URL)
 * as a JPA entity mapped to sys_sso_conf, with its mapping annotations placed on the getters.
 * Every getter and setter goes through a matching read or write method, which defers to an
 * attached attribute interceptor when one is set and otherwise uses the field directly. Writes to
 * any property except id first compare the old and new values and record the property name in a
 * lazily created dirty tracker, which the persistence layer can query and clear. The entry and
 * neighbour fields let the persistence context keep this instance in its chain of managed
 * entities.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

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

/**
 * Jackson skips the proxy-related property names listed here, and ignores unknown JSON properties
 * instead of failing on them.
 */
@Entity
@Table(name = "sys_sso_conf")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
public class SysSsoConf implements Serializable, ManagedEntity, PersistentAttributeInterceptable, SelfDirtinessTracker, EnhancedEntity {
    // Persistence-context bookkeeping fields: @Transient keeps them out of the column mapping, and
    // the transient keyword keeps them out of Java serialization.
    @Transient
    private transient EntityEntry $$_hibernate_entityEntryHolder;
    // Previous and next neighbours of this instance in the persistence context's linked chain of
    // managed entities.
    @Transient
    private transient ManagedEntity $$_hibernate_previousManagedEntity;
    @Transient
    private transient ManagedEntity $$_hibernate_nextManagedEntity;
    // When this is null, every read and write method touches its field directly.
    @Transient
    private transient PersistentAttributeInterceptor $$_hibernate_attributeInterceptor;
    // Created on the first trackChange or suspend call, so a freshly built instance has no tracker
    // and reports no dirty attributes.
    @Transient
    private transient DirtyTracker $$_hibernate_tracker;

    // Constant 1; nothing in this class compares status against it or uses it as a default.
    public static final int STATUS_ENABLE = 1;

    private Long id;

    private Long tenantId;

    private String tenantCode;

    private String protocolType;

    private Integer status;

    private String ssoUrl;

    // Placing @Id on the getter gives the entity property access, so the provider reads and writes
    // state through these getters and setters; new ids come from the SnowflakeGenerator class
    // named in the strategy.
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    @Column(name = "id")
    public Long getId() {
        return $$_hibernate_read_id();
    }

    // unique = true on tenant_id allows at most one configuration row per tenant in a schema built
    // from this mapping.
    @Basic
    @Column(name = "tenant_id", unique = true)
    public Long getTenantId() {
        return $$_hibernate_read_tenantId();
    }

    @Basic
    @Column(name = "tenant_code")
    public String getTenantCode() {
        return $$_hibernate_read_tenantCode();
    }

    @Basic
    @Column(name = "protocol_type")
    public String getProtocolType() {
        return $$_hibernate_read_protocolType();
    }

    @Basic
    @Column(name = "status")
    public Integer getStatus() {
        return $$_hibernate_read_status();
    }

    @Basic
    @Column(name = "sso_url")
    public String getSsoUrl() {
        return $$_hibernate_read_ssoUrl();
    }

    @Override
    public String toString() {
        // Reads go through the read methods rather than the raw fields, so an attached interceptor
        // sees each access, just as with the getters.
        return "SysSsoConf(id=" + $$_hibernate_read_id() + ", tenantId=" + $$_hibernate_read_tenantId()
                + ", tenantCode=" + $$_hibernate_read_tenantCode() + ", protocolType="
                + $$_hibernate_read_protocolType() + ", status=" + $$_hibernate_read_status() + ", ssoUrl="
                + $$_hibernate_read_ssoUrl() + ")";
    }

    // Unlike the other setters, this path records no dirty change, because the id write method
    // skips the tracker.
    public void setId(Long id) {
        $$_hibernate_write_id(id);
    }

    public void setTenantId(Long tenantId) {
        $$_hibernate_write_tenantId(tenantId);
    }

    public void setTenantCode(String tenantCode) {
        $$_hibernate_write_tenantCode(tenantCode);
    }

    public void setProtocolType(String protocolType) {
        $$_hibernate_write_protocolType(protocolType);
    }

    public void setStatus(Integer status) {
        $$_hibernate_write_status(status);
    }

    public void setSsoUrl(String ssoUrl) {
        $$_hibernate_write_ssoUrl(ssoUrl);
    }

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
        return this.$$_hibernate_attributeInterceptor;
    }

    @Override
    public void $$_hibernate_setInterceptor(PersistentAttributeInterceptor interceptor) {
        this.$$_hibernate_attributeInterceptor = interceptor;
    }

    // Adds a property name to the tracker, creating the tracker first if needed; the write methods
    // call this only when a value actually changes.
    @Override
    public void $$_hibernate_trackChange(String s) {
        if ( this.$$_hibernate_tracker == null ) {
            this.$$_hibernate_tracker = new SimpleFieldTracker();
        }
        this.$$_hibernate_tracker.add( s );
    }

    @Override
    public String[] $$_hibernate_getDirtyAttributes() {
        // Returns an empty array rather than null when nothing has been tracked yet.
        return this.$$_hibernate_tracker == null ? new String[0] : $$_hibernate_tracker.get();
    }

    @Override
    public boolean $$_hibernate_hasDirtyAttributes() {
        // Example: after setStatus(0) on an instance whose status was null, this returns true
        // until clearDirtyAttributes runs.
        return this.$$_hibernate_tracker != null && !$$_hibernate_tracker.isEmpty();
    }

    @Override
    public void $$_hibernate_clearDirtyAttributes() {
        // With no tracker there is nothing to clear, so no tracker is created here.
        if ( this.$$_hibernate_tracker != null ) {
            $$_hibernate_tracker.clear();
        }
    }

    @Override
    public void $$_hibernate_suspendDirtyTracking(boolean b) {
        // Creates the tracker so that the suspend flag has somewhere to be stored before any
        // change is tracked.
        if ( this.$$_hibernate_tracker == null ) {
            this.$$_hibernate_tracker = new SimpleFieldTracker();
        }
        $$_hibernate_tracker.suspend( b );
    }

    @Override
    public CollectionTracker $$_hibernate_getCollectionTracker() {
        // The entity has no collection attributes, so a shared no-op tracker is returned.
        return NoopCollectionTracker.INSTANCE;
    }

    public Long $$_hibernate_read_id() {
        // An attached interceptor may return a different value, which replaces the field before it
        // is returned.
        if ( $$_hibernate_getInterceptor() != null ) {
            this.id = (Long) $$_hibernate_getInterceptor().readObject( this, "id", this.id );
        }
        return this.id;
    }

    public void $$_hibernate_write_id(Long parameter) {
        // There is no equality check or trackChange call here, so id changes never appear among
        // the dirty attributes.
        if ( $$_hibernate_getInterceptor() != null ) {
            // The interceptor's return value, not the parameter, becomes the stored id.
            this.id = (Long) $$_hibernate_getInterceptor().writeObject( this, "id", this.id, parameter );
        }
        else {
            this.id = parameter;
        }
    }

    public Long $$_hibernate_read_tenantId() {
        if ( $$_hibernate_getInterceptor() != null ) {
            this.tenantId = (Long) $$_hibernate_getInterceptor().readObject( this, "tenantId", this.tenantId );
        }
        return this.tenantId;
    }

    public void $$_hibernate_write_tenantId(Long parameter) {
        // The name is tracked only when the value differs: setting tenantId 5 over an existing 5
        // records nothing, while setting 5 over null records tenantId.
        if ( !InlineDirtyCheckerEqualsHelper.areEquals( this, "tenantId", parameter, this.tenantId ) ) {
            this.$$_hibernate_trackChange( "tenantId" );
        }
        // Tracking happens before the store, so the change is recorded whether or not an
        // interceptor is attached.
        if ( $$_hibernate_getInterceptor() != null ) {
            this.tenantId = (Long) $$_hibernate_getInterceptor().writeObject( this, "tenantId", this.tenantId, parameter );
        }
        else {
            this.tenantId = parameter;
        }
    }

    public String $$_hibernate_read_tenantCode() {
        if ( $$_hibernate_getInterceptor() != null ) {
            this.tenantCode = (String) $$_hibernate_getInterceptor().readObject( this, "tenantCode", this.tenantCode );
        }
        return this.tenantCode;
    }

    public void $$_hibernate_write_tenantCode(String parameter) {
        if ( !InlineDirtyCheckerEqualsHelper.areEquals( this, "tenantCode", parameter, this.tenantCode ) ) {
            this.$$_hibernate_trackChange( "tenantCode" );
        }
        if ( $$_hibernate_getInterceptor() != null ) {
            this.tenantCode = (String) $$_hibernate_getInterceptor().writeObject( this, "tenantCode", this.tenantCode, parameter );
        }
        else {
            this.tenantCode = parameter;
        }
    }

    public String $$_hibernate_read_protocolType() {
        if ( $$_hibernate_getInterceptor() != null ) {
            this.protocolType = (String) $$_hibernate_getInterceptor().readObject( this, "protocolType", this.protocolType );
        }
        return this.protocolType;
    }

    public void $$_hibernate_write_protocolType(String parameter) {
        if ( !InlineDirtyCheckerEqualsHelper.areEquals( this, "protocolType", parameter, this.protocolType ) ) {
            this.$$_hibernate_trackChange( "protocolType" );
        }
        if ( $$_hibernate_getInterceptor() != null ) {
            this.protocolType = (String) $$_hibernate_getInterceptor().writeObject( this, "protocolType", this.protocolType, parameter );
        }
        else {
            this.protocolType = parameter;
        }
    }

    public Integer $$_hibernate_read_status() {
        if ( $$_hibernate_getInterceptor() != null ) {
            this.status = (Integer) $$_hibernate_getInterceptor().readObject( this, "status", this.status );
        }
        return this.status;
    }

    public void $$_hibernate_write_status(Integer parameter) {
        // Example: replacing status 1 with 0 adds status to the tracker, while writing 1 over 1
        // leaves the tracker untouched.
        if ( !InlineDirtyCheckerEqualsHelper.areEquals( this, "status", parameter, this.status ) ) {
            this.$$_hibernate_trackChange( "status" );
        }
        if ( $$_hibernate_getInterceptor() != null ) {
            this.status = (Integer) $$_hibernate_getInterceptor().writeObject( this, "status", this.status, parameter );
        }
        else {
            this.status = parameter;
        }
    }

    public String $$_hibernate_read_ssoUrl() {
        if ( $$_hibernate_getInterceptor() != null ) {
            this.ssoUrl = (String) $$_hibernate_getInterceptor().readObject( this, "ssoUrl", this.ssoUrl );
        }
        return this.ssoUrl;
    }

    public void $$_hibernate_write_ssoUrl(String parameter) {
        if ( !InlineDirtyCheckerEqualsHelper.areEquals( this, "ssoUrl", parameter, this.ssoUrl ) ) {
            this.$$_hibernate_trackChange( "ssoUrl" );
        }
        if ( $$_hibernate_getInterceptor() != null ) {
            this.ssoUrl = (String) $$_hibernate_getInterceptor().writeObject( this, "ssoUrl", this.ssoUrl, parameter );
        }
        else {
            this.ssoUrl = parameter;
        }
    }

    // Property names as string constants, each equal to its field name, for places that need the
    // name as text; the private constructor prevents instantiation.
    public static final class Fields {
        public static final String id = "id";
        public static final String tenantId = "tenantId";
        public static final String tenantCode = "tenantCode";
        public static final String protocolType = "protocolType";
        public static final String status = "status";
        public static final String ssoUrl = "ssoUrl";

        private Fields() {}
    }
}
