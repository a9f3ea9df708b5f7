/*
 * Maps one row of the settle_service table (an id, a name, a code and two URL strings), with JPA
 * reaching the columns through the annotated getters. Each getter and setter passes through a
 * private read or write helper. When a Hibernate attribute interceptor is attached, the value goes
 * through it; otherwise the plain field is used. Writes to the four string columns record the
 * property name in a field tracker, created on first use, when the value changes. Hibernate reads
 * those names through the dirtiness methods, so under @DynamicUpdate an UPDATE lists only changed
 * columns.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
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

/**
 * 对接外部服务端
 */
@JsonIgnoreProperties(
    value = {"hibernateLazyInitializer", "handler", "fieldHandler"},
    ignoreUnknown = true
)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "settle_service")
public class SettleService implements Serializable, ManagedEntity, PersistentAttributeInterceptable, SelfDirtinessTracker, EnhancedEntity {
    /**
     * 服务ID
     */
    private Long serviceId;

    /**
     * 服务名称
     */
    private String serviceName;

    /**
     * 服务代码
     */
    private String serviceCode;

    /**
     * 前置验证
     */
    private String validateUrl;

    /**
     * 结算地址
     */
    private String submitUrl;

    // Hibernate sets and reads this through the entity-entry accessors. This field and the four
    // below are both @Transient and transient, so they are never mapped to columns and are skipped
    // by Java serialization.
    @Transient
    private transient EntityEntry $$_hibernate_entityEntryHolder;
    // Together with the next field, this links the instance into the persistence context's doubly
    // linked chain of managed entities. Hibernate sets both through the previous/next setters.
    @Transient
    private transient ManagedEntity $$_hibernate_previousManagedEntity;
    @Transient
    private transient ManagedEntity $$_hibernate_nextManagedEntity;
    // While this is null, every read and write helper falls back to the plain field. Once
    // Hibernate attaches an interceptor, all column access passes through it.
    @Transient
    private transient PersistentAttributeInterceptor $$_hibernate_attributeInterceptor;
    // Created on first use by trackChange or suspendDirtyTracking. While it is null the entity
    // reports no dirty attributes.
    @Transient
    private transient DirtyTracker $$_hibernate_tracker;

    // The annotations sit on getters, so JPA uses property access and the fields themselves are
    // not mapped. The id comes from the generator registered under the name SnowflakeGenerator,
    // which is implemented by the class named in @GenericGenerator.
    @Id
    @Column(name = "service_id")
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    public Long getServiceId() {
        return $$_hibernate_read_serviceId();
    }

    @Basic
    @Column(name = "service_name")
    public String getServiceName() {
        return $$_hibernate_read_serviceName();
    }

    @Basic
    @Column(name = "service_code")
    public String getServiceCode() {
        return $$_hibernate_read_serviceCode();
    }

    @Basic
    @Column(name = "validate_url")
    public String getValidateUrl() {
        return $$_hibernate_read_validateUrl();
    }

    @Basic
    @Column(name = "submit_url")
    public String getSubmitUrl() {
        return $$_hibernate_read_submitUrl();
    }

    // Identity rests on serviceId alone, read through the interceptor-aware helper. Two instances
    // whose ids are both null compare equal, because Objects.equals(null, null) is true. The exact
    // getClass check means an instance of any subclass never equals a plain instance.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SettleService that = (SettleService) o;
        return Objects.equals($$_hibernate_read_serviceId(), that.$$_hibernate_read_serviceId());
    }

    @Override
    public int hashCode() {
        // Hashes only serviceId, which keeps it consistent with equals. For a null id,
        // Objects.hash yields 31 (31 * 1 + 0), and the value changes once an id is assigned.
        return Objects.hash($$_hibernate_read_serviceId());
    }

    @Override
    public String toString() {
        // Reads every column through the helpers so that an attached interceptor sees each access.
        // String values are wrapped in single quotes; the id is not.
        return "SettleService{" +
                "serviceId=" + $$_hibernate_read_serviceId() +
                ", serviceName='" + $$_hibernate_read_serviceName() + '\'' +
                ", serviceCode='" + $$_hibernate_read_serviceCode() + '\'' +
                ", validateUrl='" + $$_hibernate_read_validateUrl() + '\'' +
                ", submitUrl='" + $$_hibernate_read_submitUrl() + '\'' +
                '}';
    }

    // Goes through the write helper, which, unlike the string setters, records no dirty attribute
    // for the id.
    public void setServiceId(Long serviceId) {
        $$_hibernate_write_serviceId(serviceId);
    }

    public void setServiceName(String serviceName) {
        $$_hibernate_write_serviceName(serviceName);
    }

    public void setServiceCode(String serviceCode) {
        $$_hibernate_write_serviceCode(serviceCode);
    }

    public void setValidateUrl(String validateUrl) {
        $$_hibernate_write_validateUrl(validateUrl);
    }

    public void setSubmitUrl(String submitUrl) {
        $$_hibernate_write_submitUrl(submitUrl);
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

    // The write helpers call this with a property name whenever the new value differs from the old
    // one. The tracker is created here on first need.
    @Override
    public void $$_hibernate_trackChange(String name) {
        if ($$_hibernate_tracker == null) {
            $$_hibernate_tracker = new SimpleFieldTracker();
        }
        $$_hibernate_tracker.add(name);
    }

    // Returns an empty array rather than null when nothing has been tracked yet, so callers can
    // iterate without a null check.
    @Override
    public String[] $$_hibernate_getDirtyAttributes() {
        SettleService entityWithDirtyAttributes = this;
        String[] dirty = null;
        return $$_hibernate_tracker == null ? new String[0] : $$_hibernate_tracker.get();
    }

    // Returns false both when no tracker exists and when one exists but holds no names, for
    // example after clearDirtyAttributes.
    @Override
    public boolean $$_hibernate_hasDirtyAttributes() {
        SettleService entityWithDirtyAttributes = this;
        int alternativeWorking = 0;
        return $$_hibernate_tracker != null && !$$_hibernate_tracker.isEmpty();
    }

    @Override
    public void $$_hibernate_clearDirtyAttributes() {
        if ($$_hibernate_tracker != null) {
            $$_hibernate_tracker.clear();
        }
    }

    // Creates the tracker first if needed, so the suspend flag has somewhere to live before any
    // change has been recorded.
    @Override
    public void $$_hibernate_suspendDirtyTracking(boolean suspend) {
        if ($$_hibernate_tracker == null) {
            $$_hibernate_tracker = new SimpleFieldTracker();
        }
        $$_hibernate_tracker.suspend(suspend);
    }

    // Always returns the shared no-op tracker, since none of the mapped attributes is a
    // collection.
    @Override
    public CollectionTracker $$_hibernate_getCollectionTracker() {
        SettleService tracker = this;
        Object collections = null;
        return NoopCollectionTracker.INSTANCE;
    }

    // With an interceptor attached, the field is overwritten by whatever readObject returns, and
    // that value is then returned. This lets the interceptor supply or replace the value. Without
    // one, the stored field is returned as is.
    public Long $$_hibernate_read_serviceId() {
        if (this.$$_hibernate_getInterceptor() != null) {
            this.serviceId = (Long)this.$$_hibernate_getInterceptor().readObject(this, "serviceId", this.serviceId);
        }
        return this.serviceId;
    }

    // Stores the value the interceptor's writeObject returns, given the old and new value, or the
    // raw value when no interceptor is attached. No change is tracked for the id.
    public void $$_hibernate_write_serviceId(Long value) {
        if (this.$$_hibernate_getInterceptor() != null) {
            this.serviceId = (Long)this.$$_hibernate_getInterceptor().writeObject(this, "serviceId", this.serviceId, value);
        } else {
            this.serviceId = value;
        }
    }

    public String $$_hibernate_read_serviceName() {
        if (this.$$_hibernate_getInterceptor() != null) {
            this.serviceName = (String)this.$$_hibernate_getInterceptor().readObject(this, "serviceName", this.serviceName);
        }
        return this.serviceName;
    }

    // The change check runs before the store, so the comparison uses the real old value. Setting
    // serviceName from "A" to "A" records nothing; setting it from "A" to "B" records serviceName.
    // The store then follows the same interceptor rule as the id writer.
    public void $$_hibernate_write_serviceName(String value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(this, "serviceName", value, this.serviceName)) {
            this.$$_hibernate_trackChange("serviceName");
        }

        if (this.$$_hibernate_getInterceptor() != null) {
            this.serviceName = (String)this.$$_hibernate_getInterceptor().writeObject(this, "serviceName", this.serviceName, value);
        } else {
            this.serviceName = value;
        }
    }

    public String $$_hibernate_read_serviceCode() {
        if (this.$$_hibernate_getInterceptor() != null) {
            this.serviceCode = (String)this.$$_hibernate_getInterceptor().readObject(this, "serviceCode", this.serviceCode);
        }
        return this.serviceCode;
    }

    // Same check-then-store sequence as the serviceName writer, recording serviceCode.
    public void $$_hibernate_write_serviceCode(String value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(this, "serviceCode", value, this.serviceCode)) {
            this.$$_hibernate_trackChange("serviceCode");
        }

        if (this.$$_hibernate_getInterceptor() != null) {
            this.serviceCode = (String)this.$$_hibernate_getInterceptor().writeObject(this, "serviceCode", this.serviceCode, value);
        } else {
            this.serviceCode = value;
        }
    }

    public String $$_hibernate_read_validateUrl() {
        if (this.$$_hibernate_getInterceptor() != null) {
            this.validateUrl = (String)this.$$_hibernate_getInterceptor().readObject(this, "validateUrl", this.validateUrl);
        }
        return this.validateUrl;
    }

    // Same check-then-store sequence, recording validateUrl when the value differs.
    public void $$_hibernate_write_validateUrl(String value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(this, "validateUrl", value, this.validateUrl)) {
            this.$$_hibernate_trackChange("validateUrl");
        }

        if (this.$$_hibernate_getInterceptor() != null) {
            this.validateUrl = (String)this.$$_hibernate_getInterceptor().writeObject(this, "validateUrl", this.validateUrl, value);
        } else {
            this.validateUrl = value;
        }
    }

    public String $$_hibernate_read_submitUrl() {
        if (this.$$_hibernate_getInterceptor() != null) {
            this.submitUrl = (String)this.$$_hibernate_getInterceptor().readObject(this, "submitUrl", this.submitUrl);
        }
        return this.submitUrl;
    }

    // Same check-then-store sequence, recording submitUrl when the value differs.
    public void $$_hibernate_write_submitUrl(String value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(this, "submitUrl", value, this.submitUrl)) {
            this.$$_hibernate_trackChange("submitUrl");
        }

        if (this.$$_hibernate_getInterceptor() != null) {
            this.submitUrl = (String)this.$$_hibernate_getInterceptor().writeObject(this, "submitUrl", this.submitUrl, value);
        } else {
            this.submitUrl = value;
        }
    }
}
