/*
 * Stores one tenant's single-sign-on settings (protocol type, status, endpoint URLs, and the
 * header, parameter and response texts for the authorization-code and user-info calls) in the
 * sso_conf table, and exposes them to JSON through a shared view. Every public getter and setter
 * delegates to a matching per-attribute read or write method. Those methods pass the value through
 * an optional Hibernate attribute interceptor. For every attribute except id, the write method
 * also records the attribute name in a dirty tracker when the value changes. Hibernate keeps its
 * persistence-context bookkeeping in transient fields on the instance itself and reads the tracked
 * names back through the SelfDirtinessTracker methods.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonView;
import com.calnelor.action.trail.core.annotation.Trail;
import com.calnelor.enums.SSOProtocolTypeEnum;
import com.calnelor.jpa.listener.SsoConfListener;

import io.geewit.core.jackson.view.View;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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

/**
 * DynamicUpdate and DynamicInsert make Hibernate build SQL per row, limited to changed columns on
 * update and non-null columns on insert, so the dirty names collected below directly shape each
 * UPDATE. SsoConfListener receives the JPA lifecycle callbacks for this entity. The ignored JSON
 * properties keep proxy internals out of serialized output, and ignoreUnknown lets incoming JSON
 * carry extra keys without failing.
 */
@Entity
@DynamicUpdate
@DynamicInsert
@Table(name = "sso_conf")
@EntityListeners({SsoConfListener.class})
@Trail(enable = true)
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
public class SsoConf implements Serializable, ManagedEntity, PersistentAttributeInterceptable, SelfDirtinessTracker, EnhancedEntity {

    /**
     * 状态启用
     */
    public static final boolean STATUS_ENABLE = true;
    /**
     * 状态停用
     */
    public static final boolean STATUS_DISABLE = false;

    // Null until the entity is persisted, when the SnowflakeGenerator named on getId supplies the
    // value.
    @JsonView(View.class)
    private Long id;
    @JsonView(View.class)
    private Long tenantId;
    // Persisted as the enum constant's name rather than its ordinal, because of the
    // EnumType.STRING mapping on the getter.
    @JsonView(View.class)
    private SSOProtocolTypeEnum protocolType;
    @JsonView(View.class)
    private Integer status;
    @JsonView(View.class)
    private String authorizeUrl;
    @JsonView(View.class)
    private String loginOffUrl;
    @JsonView(View.class)
    private String redirectUrl;
    @JsonView(View.class)
    private String authorizationCodeUrl;
    @JsonView(View.class)
    private String authorizationCodeHeader;
    @JsonView(View.class)
    private String authorizationCodeParams;
    @JsonView(View.class)
    private String authorizationCodeResponse;
    @JsonView(View.class)
    private String userInfoUrl;
    @JsonView(View.class)
    private String userInfoHeader;
    @JsonView(View.class)
    private String userInfoParams;
    @JsonView(View.class)
    private String userInfoResponse;
    @JsonView(View.class)
    private String createdBy;
    // Mapped as a full timestamp through the Temporal annotation on its getter, so the time of day
    // is kept, not only the date.
    @JsonView(View.class)
    private Date createdAt;
    @JsonView(View.class)
    private String modifiedBy;
    @JsonView(View.class)
    private Date modifiedAt;

    // The Id annotation sits on the getter, so JPA uses property access for the whole entity. Any
    // new mapping annotation must also go on a getter, because mapping annotations on fields are
    // not picked up under this access type. The TABLE strategy names a custom generator whose
    // strategy class produces the key.
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    @Column(name = "id")
    public Long getId() {
        // The getter never touches the field directly. It goes through the read method so that an
        // attached interceptor can supply or load the value first.
        return $$_hibernate_read_id();
    }

    @Basic
    @Column(name = "tenant_id")
    public Long getTenantId() {
        return $$_hibernate_read_tenantId();
    }

    @Basic
    @Column(name = "protocol_type")
    @Enumerated(EnumType.STRING)
    public SSOProtocolTypeEnum getProtocolType() {
        return $$_hibernate_read_protocolType();
    }

    // Holds a numeric status code. Callers choose the values, and this class performs no range
    // check.
    @Basic
    @Column(name = "status")
    public Integer getStatus() {
        return $$_hibernate_read_status();
    }

    @Basic
    @Column(name = "authorize_url")
    public String getAuthorizeUrl() {
        return $$_hibernate_read_authorizeUrl();
    }

    @Basic
    @Column(name = "login_off_url")
    public String getLoginOffUrl() {
        return $$_hibernate_read_loginOffUrl();
    }

    @Basic
    @Column(name = "redirect_url")
    public String getRedirectUrl() {
        return $$_hibernate_read_redirectUrl();
    }

    @Basic
    @Column(name = "authorization_code_url")
    public String getAuthorizationCodeUrl() {
        return $$_hibernate_read_authorizationCodeUrl();
    }

    @Basic
    @Column(name = "authorization_code_header")
    public String getAuthorizationCodeHeader() {
        return $$_hibernate_read_authorizationCodeHeader();
    }

    @Basic
    @Column(name = "authorization_code_params")
    public String getAuthorizationCodeParams() {
        return $$_hibernate_read_authorizationCodeParams();
    }

    @Basic
    @Column(name = "authorization_code_response")
    public String getAuthorizationCodeResponse() {
        return $$_hibernate_read_authorizationCodeResponse();
    }

    @Basic
    @Column(name = "user_info_url")
    public String getUserInfoUrl() {
        return $$_hibernate_read_userInfoUrl();
    }

    @Basic
    @Column(name = "user_info_header")
    public String getUserInfoHeader() {
        return $$_hibernate_read_userInfoHeader();
    }

    @Basic
    @Column(name = "user_info_params")
    public String getUserInfoParams() {
        return $$_hibernate_read_userInfoParams();
    }

    @Basic
    @Column(name = "user_info_response")
    public String getUserInfoResponse() {
        return $$_hibernate_read_userInfoResponse();
    }

    @Basic
    @Column(name = "created_by")
    public String getCreatedBy() {
        return $$_hibernate_read_createdBy();
    }

    // The TIMESTAMP temporal type keeps both date and time in created_at, and likewise for
    // modified_at below.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "created_at")
    public Date getCreatedAt() {
        return $$_hibernate_read_createdAt();
    }

    @Basic
    @Column(name = "modified_by")
    public String getModifiedBy() {
        return $$_hibernate_read_modifiedBy();
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "modified_at")
    public Date getModifiedAt() {
        return $$_hibernate_read_modifiedAt();
    }

    // JPA instantiates the entity through this no-argument constructor, so it must stay public or
    // protected.
    public SsoConf() {
    }

    // Unlike the other setters, the id write path records no dirty attribute, so changing the id
    // alone never marks the entity as modified.
    @JsonView(View.class)
    public void setId(Long id) {
        $$_hibernate_write_id(id);
    }

    @JsonView(View.class)
    public void setTenantId(Long tenantId) {
        // Routing through the write method records "tenantId" as dirty when the value actually
        // changes, so a later update includes the tenant_id column.
        $$_hibernate_write_tenantId(tenantId);
    }

    @JsonView(View.class)
    public void setProtocolType(SSOProtocolTypeEnum protocolType) {
        // A null argument is stored as null and, if the old value was non-null, still counts as a
        // change.
        $$_hibernate_write_protocolType(protocolType);
    }

    @JsonView(View.class)
    public void setStatus(Integer status) {
        // Setting the same status again records nothing. Only a differing value adds "status" to
        // the tracker.
        $$_hibernate_write_status(status);
    }

    @JsonView(View.class)
    public void setAuthorizeUrl(String authorizeUrl) {
        $$_hibernate_write_authorizeUrl(authorizeUrl);
    }

    @JsonView(View.class)
    public void setLoginOffUrl(String loginOffUrl) {
        $$_hibernate_write_loginOffUrl(loginOffUrl);
    }

    @JsonView(View.class)
    public void setRedirectUrl(String redirectUrl) {
        $$_hibernate_write_redirectUrl(redirectUrl);
    }

    @JsonView(View.class)
    public void setAuthorizationCodeUrl(String authorizationCodeUrl) {
        $$_hibernate_write_authorizationCodeUrl(authorizationCodeUrl);
    }

    @JsonView(View.class)
    public void setAuthorizationCodeHeader(String authorizationCodeHeader) {
        $$_hibernate_write_authorizationCodeHeader(authorizationCodeHeader);
    }

    @JsonView(View.class)
    public void setAuthorizationCodeParams(String authorizationCodeParams) {
        $$_hibernate_write_authorizationCodeParams(authorizationCodeParams);
    }

    @JsonView(View.class)
    public void setAuthorizationCodeResponse(String authorizationCodeResponse) {
        $$_hibernate_write_authorizationCodeResponse(authorizationCodeResponse);
    }

    @JsonView(View.class)
    public void setUserInfoUrl(String userInfoUrl) {
        $$_hibernate_write_userInfoUrl(userInfoUrl);
    }

    @JsonView(View.class)
    public void setUserInfoHeader(String userInfoHeader) {
        $$_hibernate_write_userInfoHeader(userInfoHeader);
    }

    @JsonView(View.class)
    public void setUserInfoParams(String userInfoParams) {
        $$_hibernate_write_userInfoParams(userInfoParams);
    }

    @JsonView(View.class)
    public void setUserInfoResponse(String userInfoResponse) {
        $$_hibernate_write_userInfoResponse(userInfoResponse);
    }

    @JsonView(View.class)
    public void setCreatedBy(String createdBy) {
        $$_hibernate_write_createdBy(createdBy);
    }

    @JsonView(View.class)
    public void setCreatedAt(Date createdAt) {
        // Writing created timestamps by hand marks them dirty like any other column, so they are
        // included in the next update.
        $$_hibernate_write_createdAt(createdAt);
    }

    @JsonView(View.class)
    public void setModifiedBy(String modifiedBy) {
        $$_hibernate_write_modifiedBy(modifiedBy);
    }

    @JsonView(View.class)
    public void setModifiedAt(Date modifiedAt) {
        $$_hibernate_write_modifiedAt(modifiedAt);
    }

    // Marked both @Transient, to keep it out of the mapping, and transient, to keep it out of Java
    // serialization. This holds the persistence context's entry for this instance, or null when
    // the instance is detached or new.
    @Transient
    private transient EntityEntry $$_hibernate_entityEntryHolder;

    // Together with the next field, this links managed instances into a doubly linked chain owned
    // by the persistence context. The entity only stores the links and never walks them.
    @Transient
    private transient ManagedEntity $$_hibernate_previousManagedEntity;

    @Transient
    private transient ManagedEntity $$_hibernate_nextManagedEntity;

    // Returns the instance itself, since the entity plays both roles of managed wrapper and actual
    // entity object.
    @Override
    public Object $$_hibernate_getEntityInstance() {
        return this;
    }

    @Override
    public EntityEntry $$_hibernate_getEntityEntry() {
        return $$_hibernate_entityEntryHolder;
    }

    // The persistence context sets this on attach and clears it on detach. The entity never
    // changes it on its own.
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

    // Null unless Hibernate attaches an interceptor. While it is null, every read and write method
    // falls back to plain field access.
    @Transient
    private transient PersistentAttributeInterceptor $$_hibernate_attributeInterceptor;

    @Override
    public PersistentAttributeInterceptor $$_hibernate_getInterceptor() {
        return $$_hibernate_attributeInterceptor;
    }

    @Override
    public void $$_hibernate_setInterceptor(PersistentAttributeInterceptor persistentAttributeInterceptor) {
        $$_hibernate_attributeInterceptor = persistentAttributeInterceptor;
    }

    // Created lazily on the first tracked change or suspend call, so an entity that is never
    // modified carries no tracker object.
    @Transient
    private transient DirtyTracker $$_hibernate_tracker;

    // Creates the tracker on demand and then adds the name. Repeated changes to one attribute pass
    // the same name again, and the tracker decides how duplicates are kept.
    @Override
    public void $$_hibernate_trackChange(String attributeName) {
        if ($$_hibernate_tracker == null) {
            $$_hibernate_tracker = new SimpleFieldTracker();
        }
        $$_hibernate_tracker.add(attributeName);
    }

    @Override
    public String[] $$_hibernate_getDirtyAttributes() {
        // With no tracker yet, returns a fresh empty array rather than null, so callers can
        // iterate the result without a null check.
        return $$_hibernate_tracker == null ? new String[0] : $$_hibernate_tracker.get();
    }

    @Override
    public boolean $$_hibernate_hasDirtyAttributes() {
        // A missing tracker counts as clean, which is the same answer as an empty one.
        return $$_hibernate_tracker != null && !$$_hibernate_tracker.isEmpty();
    }

    // Called after a flush so the next update compares against a clean slate. Without a tracker
    // there is nothing to reset.
    @Override
    public void $$_hibernate_clearDirtyAttributes() {
        if ($$_hibernate_tracker != null) {
            $$_hibernate_tracker.clear();
        }
    }

    // Creates the tracker even when suspend is false, so that a later call to resume or to check
    // state always finds an object. While suspended, the tracker decides whether added names are
    // kept.
    @Override
    public void $$_hibernate_suspendDirtyTracking(boolean suspend) {
        if ($$_hibernate_tracker == null) {
            $$_hibernate_tracker = new SimpleFieldTracker();
        }
        $$_hibernate_tracker.suspend(suspend);
    }

    // The entity has no collection-valued attributes, so a shared tracker that does nothing is
    // returned instead of per-instance state.
    @Override
    public CollectionTracker $$_hibernate_getCollectionTracker() {
        return NoopCollectionTracker.INSTANCE;
    }

    // When an interceptor is present, its answer is written back into the field before being
    // returned. The next read without an interceptor therefore sees the same value.
    public Long $$_hibernate_read_id() {
        if ($$_hibernate_getInterceptor() != null) {
            this.id = (Long) $$_hibernate_getInterceptor().readObject(this, "id", this.id);
        }
        return this.id;
    }

    // Shared by setId. When an interceptor exists, the value it returns replaces the argument, and
    // the early return skips the plain assignment below.
    public void $$_hibernate_write_id(
            Long value) {
        if ($$_hibernate_getInterceptor() != null) {
            this.id = ((Long) $$_hibernate_getInterceptor().writeObject(this, "id", this.id, value));
            return;
        }
        this.id = value;
    }

    // Same pattern as every read method: consult the interceptor if present, cache its result in
    // the field, and return the field.
    public Long $$_hibernate_read_tenantId() {
        if ($$_hibernate_getInterceptor() != null) {
            this.tenantId = (Long) $$_hibernate_getInterceptor().readObject(this, "tenantId", this.tenantId);
        }
        return this.tenantId;
    }

    // The comparison must run before the field is overwritten, because it needs the old value in
    // this.tenantId. Swapping the two blocks would compare the new value with itself, and no
    // change would ever be recorded.
    public void $$_hibernate_write_tenantId(Long value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(
                this,
                "tenantId", value, this.tenantId)) {
            $$_hibernate_trackChange("tenantId");
        }
        // The interceptor receives both the old and the new value and may return something else.
        // Whatever it returns becomes the stored field.
        if ($$_hibernate_getInterceptor() != null) {
            this.tenantId = ((Long) $$_hibernate_getInterceptor().writeObject(this, "tenantId", this.tenantId, value));
            return;
        }
        this.tenantId = value;
    }

    // The cast assumes the interceptor hands back an SSOProtocolTypeEnum for this attribute. Any
    // other type fails here with a ClassCastException.
    public SSOProtocolTypeEnum $$_hibernate_read_protocolType() {
        if ($$_hibernate_getInterceptor() != null) {
            this.protocolType = ((SSOProtocolTypeEnum) $$_hibernate_getInterceptor().readObject(this, "protocolType", this.protocolType));
        }
        return this.protocolType;
    }

    // For example, if the current value is null and the new value is a constant, the helper
    // reports them as unequal and "protocolType" is tracked. Writing that same constant a second
    // time tracks nothing more.
    public void $$_hibernate_write_protocolType(SSOProtocolTypeEnum value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(
                this, "protocolType", value, this.protocolType)) {
            $$_hibernate_trackChange("protocolType");
        }
        if ($$_hibernate_getInterceptor() != null) {
            this.protocolType = ((SSOProtocolTypeEnum) $$_hibernate_getInterceptor().writeObject(this, "protocolType", this.protocolType, value));
            return;
        }
        this.protocolType = value;
    }

    public Integer $$_hibernate_read_status() {
        if ($$_hibernate_getInterceptor() != null) {
            this.status = ((Integer) $$_hibernate_getInterceptor().readObject(this, "status", this.status));
        }
        return this.status;
    }

    // Worked example: with status at 1, writing 1 leaves the tracker untouched, while writing 2
    // adds "status". With the interceptor absent, the field becomes 2 through the assignment at
    // the end.
    public void $$_hibernate_write_status(Integer value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(
                this, "status", value, this.status)) {
            $$_hibernate_trackChange("status");
        }
        if ($$_hibernate_getInterceptor() != null) {
            this.status = ((Integer) $$_hibernate_getInterceptor().writeObject(this, "status", this.status, value));
            return;
        }
        this.status = value;
    }

    public String $$_hibernate_read_authorizeUrl() {
        if ($$_hibernate_getInterceptor() != null) {
            this.authorizeUrl = ((String) $$_hibernate_getInterceptor().readObject(this, "authorizeUrl", this.authorizeUrl));
        }
        return this.authorizeUrl;
    }

    // The tracking step runs whether or not an interceptor is attached, so dirty names are
    // collected even for instances Hibernate has not yet intercepted.
    public void $$_hibernate_write_authorizeUrl(String value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(
                this, "authorizeUrl", value, this.authorizeUrl)) {
            $$_hibernate_trackChange("authorizeUrl");
        }
        if ($$_hibernate_getInterceptor() != null) {
            this.authorizeUrl = ((String) $$_hibernate_getInterceptor().writeObject(this, "authorizeUrl", this.authorizeUrl, value));
            return;
        }
        this.authorizeUrl = value;
    }

    public String $$_hibernate_read_loginOffUrl() {
        if ($$_hibernate_getInterceptor() != null) {
            this.loginOffUrl = ((String) $$_hibernate_getInterceptor().readObject(this, "loginOffUrl", this.loginOffUrl));
        }
        return this.loginOffUrl;
    }

    // The write path is identical in form to the other attribute write methods. Only the attribute
    // name string and the field differ, and the two must match the mapped property name.
    public void $$_hibernate_write_loginOffUrl(String value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(
                this, "loginOffUrl", value, this.loginOffUrl)) {
            $$_hibernate_trackChange("loginOffUrl");
        }
        if ($$_hibernate_getInterceptor() != null) {
            this.loginOffUrl = ((String) $$_hibernate_getInterceptor().writeObject(this, "loginOffUrl", this.loginOffUrl, value));
            return;
        }
        this.loginOffUrl = value;
    }

    public String $$_hibernate_read_redirectUrl() {
        if ($$_hibernate_getInterceptor() != null) {
            this.redirectUrl = ((String) $$_hibernate_getInterceptor().readObject(this, "redirectUrl", this.redirectUrl));
        }
        return this.redirectUrl;
    }

    // The attribute name passed to the helper, the tracker and the interceptor must equal the
    // property name derived from getRedirectUrl. A mismatch would make the update miss this
    // column.
    public void $$_hibernate_write_redirectUrl(String value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(
                this, "redirectUrl", value, this.redirectUrl)) {
            $$_hibernate_trackChange("redirectUrl");
        }
        if ($$_hibernate_getInterceptor() != null) {
            this.redirectUrl = ((String) $$_hibernate_getInterceptor().writeObject(this, "redirectUrl", this.redirectUrl, value));
            return;
        }
        this.redirectUrl = value;
    }

    public String $$_hibernate_read_authorizationCodeUrl() {
        if ($$_hibernate_getInterceptor() != null) {
            this.authorizationCodeUrl = ((String) $$_hibernate_getInterceptor().readObject(this, "authorizationCodeUrl", this.authorizationCodeUrl));
        }
        return this.authorizationCodeUrl;
    }

    // Passing an empty string where the field was null counts as a change, because the two values
    // are not equal.
    public void $$_hibernate_write_authorizationCodeUrl(String value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(
                this, "authorizationCodeUrl", value, this.authorizationCodeUrl)) {
            $$_hibernate_trackChange("authorizationCodeUrl");
        }
        if ($$_hibernate_getInterceptor() != null) {
            this.authorizationCodeUrl = ((String) $$_hibernate_getInterceptor().writeObject(this, "authorizationCodeUrl", this.authorizationCodeUrl, value));
            return;
        }
        this.authorizationCodeUrl = value;
    }

    public String $$_hibernate_read_authorizationCodeHeader() {
        if ($$_hibernate_getInterceptor() != null) {
            this.authorizationCodeHeader = ((String) $$_hibernate_getInterceptor().readObject(this, "authorizationCodeHeader", this.authorizationCodeHeader));
        }
        return this.authorizationCodeHeader;
    }

    // Same order as elsewhere: record the change against the old value, then let the interceptor
    // or the plain assignment store the new one.
    public void $$_hibernate_write_authorizationCodeHeader(String value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(
                this, "authorizationCodeHeader", value, this.authorizationCodeHeader)) {
            $$_hibernate_trackChange("authorizationCodeHeader");
        }
        if ($$_hibernate_getInterceptor() != null) {
            this.authorizationCodeHeader = ((String) $$_hibernate_getInterceptor().writeObject(this, "authorizationCodeHeader", this.authorizationCodeHeader, value));
            return;
        }
        this.authorizationCodeHeader = value;
    }

    public String $$_hibernate_read_authorizationCodeParams() {
        if ($$_hibernate_getInterceptor() != null) {
            this.authorizationCodeParams = ((String) $$_hibernate_getInterceptor().readObject(this, "authorizationCodeParams", this.authorizationCodeParams));
        }
        return this.authorizationCodeParams;
    }

    // The text is stored as given, without parsing. Any format rules are left to the code that
    // consumes it.
    public void $$_hibernate_write_authorizationCodeParams(String value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(
                this, "authorizationCodeParams", value, this.authorizationCodeParams)) {
            $$_hibernate_trackChange("authorizationCodeParams");
        }
        if ($$_hibernate_getInterceptor() != null) {
            this.authorizationCodeParams = ((String) $$_hibernate_getInterceptor().writeObject(this, "authorizationCodeParams", this.authorizationCodeParams, value));
            return;
        }
        this.authorizationCodeParams = value;
    }

    public String $$_hibernate_read_authorizationCodeResponse() {
        if ($$_hibernate_getInterceptor() != null) {
            this.authorizationCodeResponse = ((String) $$_hibernate_getInterceptor().readObject(this, "authorizationCodeResponse", this.authorizationCodeResponse));
        }
        return this.authorizationCodeResponse;
    }

    // With an interceptor attached, the field ends up holding the interceptor's return value,
    // which may differ from the argument passed in.
    public void $$_hibernate_write_authorizationCodeResponse(String value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(
                this, "authorizationCodeResponse", value, this.authorizationCodeResponse)) {
            $$_hibernate_trackChange("authorizationCodeResponse");
        }
        if ($$_hibernate_getInterceptor() != null) {
            this.authorizationCodeResponse = ((String) $$_hibernate_getInterceptor().writeObject(this, "authorizationCodeResponse", this.authorizationCodeResponse, value));
            return;
        }
        this.authorizationCodeResponse = value;
    }

    public String $$_hibernate_read_userInfoUrl() {
        if ($$_hibernate_getInterceptor() != null) {
            this.userInfoUrl = ((String) $$_hibernate_getInterceptor().readObject(this, "userInfoUrl", this.userInfoUrl));
        }
        return this.userInfoUrl;
    }

    // Tracks "userInfoUrl" only on a real change, so rewriting an unchanged URL does not add the
    // user_info_url column to the next update.
    public void $$_hibernate_write_userInfoUrl(String value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(
                this, "userInfoUrl", value, this.userInfoUrl)) {
            $$_hibernate_trackChange("userInfoUrl");
        }
        if ($$_hibernate_getInterceptor() != null) {
            this.userInfoUrl = ((String) $$_hibernate_getInterceptor().writeObject(this, "userInfoUrl", this.userInfoUrl, value));
            return;
        }
        this.userInfoUrl = value;
    }

    public String $$_hibernate_read_userInfoHeader() {
        if ($$_hibernate_getInterceptor() != null) {
            this.userInfoHeader = ((String) $$_hibernate_getInterceptor().readObject(this, "userInfoHeader", this.userInfoHeader));
        }
        return this.userInfoHeader;
    }

    // Mirrors the authorization-code header write path, using the user-info attribute name.
    public void $$_hibernate_write_userInfoHeader(String value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(
                this, "userInfoHeader", value, this.userInfoHeader)) {
            $$_hibernate_trackChange("userInfoHeader");
        }
        if ($$_hibernate_getInterceptor() != null) {
            this.userInfoHeader = ((String) $$_hibernate_getInterceptor().writeObject(this, "userInfoHeader", this.userInfoHeader, value));
            return;
        }
        this.userInfoHeader = value;
    }

    public String $$_hibernate_read_userInfoParams() {
        if ($$_hibernate_getInterceptor() != null) {
            this.userInfoParams = ((String) $$_hibernate_getInterceptor().readObject(this, "userInfoParams", this.userInfoParams));
        }
        return this.userInfoParams;
    }

    // If several setters are called before a flush, each changed attribute is tracked
    // independently, and all of them appear in the dirty list.
    public void $$_hibernate_write_userInfoParams(String value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(
                this, "userInfoParams", value, this.userInfoParams)) {
            $$_hibernate_trackChange("userInfoParams");
        }
        if ($$_hibernate_getInterceptor() != null) {
            this.userInfoParams = ((String) $$_hibernate_getInterceptor().writeObject(this, "userInfoParams", this.userInfoParams, value));
            return;
        }
        this.userInfoParams = value;
    }

    public String $$_hibernate_read_userInfoResponse() {
        if ($$_hibernate_getInterceptor() != null) {
            this.userInfoResponse = ((String) $$_hibernate_getInterceptor().readObject(this, "userInfoResponse", this.userInfoResponse));
        }
        return this.userInfoResponse;
    }

    // Passing null clears the stored text. If it was non-null before, the change is tracked so the
    // column is set to null on update.
    public void $$_hibernate_write_userInfoResponse(String value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(
                this, "userInfoResponse", value, this.userInfoResponse)) {
            $$_hibernate_trackChange("userInfoResponse");
        }
        if ($$_hibernate_getInterceptor() != null) {
            this.userInfoResponse = ((String) $$_hibernate_getInterceptor().writeObject(this, "userInfoResponse", this.userInfoResponse, value));
            return;
        }
        this.userInfoResponse = value;
    }

    public String $$_hibernate_read_createdBy() {
        if ($$_hibernate_getInterceptor() != null) {
            this.createdBy = ((String) $$_hibernate_getInterceptor().readObject(this, "createdBy", this.createdBy));
        }
        return this.createdBy;
    }

    // Tracked like every other column. Nothing in this class stops createdBy from being rewritten
    // after insert.
    public void $$_hibernate_write_createdBy(String value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(
                this, "createdBy", value, this.createdBy)) {
            $$_hibernate_trackChange("createdBy");
        }
        if ($$_hibernate_getInterceptor() != null) {
            this.createdBy = ((String) $$_hibernate_getInterceptor().writeObject(this, "createdBy", this.createdBy, value));
            return;
        }
        this.createdBy = value;
    }

    public Date $$_hibernate_read_createdAt() {
        if ($$_hibernate_getInterceptor() != null) {
            this.createdAt = ((Date) $$_hibernate_getInterceptor().readObject(this, "createdAt", this.createdAt));
        }
        return this.createdAt;
    }

    // Date is compared by value through the helper, so an equal instant held in a different Date
    // object does not count as a change.
    public void $$_hibernate_write_createdAt(Date value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(
                this, "createdAt", value, this.createdAt)) {
            $$_hibernate_trackChange("createdAt");
        }
        if ($$_hibernate_getInterceptor() != null) {
            this.createdAt = ((Date) $$_hibernate_getInterceptor().writeObject(this, "createdAt", this.createdAt, value));
            return;
        }
        this.createdAt = value;
    }

    public String $$_hibernate_read_modifiedBy() {
        if ($$_hibernate_getInterceptor() != null) {
            this.modifiedBy = ((String) $$_hibernate_getInterceptor().readObject(this, "modifiedBy", this.modifiedBy));
        }
        return this.modifiedBy;
    }

    // Tracks "modifiedBy" only when the name differs from the current one.
    public void $$_hibernate_write_modifiedBy(String value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(
                this, "modifiedBy", value, this.modifiedBy)) {
            $$_hibernate_trackChange("modifiedBy");
        }
        if ($$_hibernate_getInterceptor() != null) {
            this.modifiedBy = ((String) $$_hibernate_getInterceptor().writeObject(this, "modifiedBy", this.modifiedBy, value));
            return;
        }
        this.modifiedBy = value;
    }

    public Date $$_hibernate_read_modifiedAt() {
        if ($$_hibernate_getInterceptor() != null) {
            this.modifiedAt = ((Date) $$_hibernate_getInterceptor().readObject(this, "modifiedAt", this.modifiedAt));
        }
        return this.modifiedAt;
    }

    // Last write path. Changing modifiedAt alone is enough to make the entity dirty and trigger an
    // update containing just this column.
    public void $$_hibernate_write_modifiedAt(Date value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(
                this, "modifiedAt", value, this.modifiedAt)) {
            $$_hibernate_trackChange("modifiedAt");
        }
        if ($$_hibernate_getInterceptor() != null) {
            this.modifiedAt = ((Date) $$_hibernate_getInterceptor().writeObject(this, "modifiedAt", this.modifiedAt, value));
            return;
        }
        this.modifiedAt = value;
    }
}
