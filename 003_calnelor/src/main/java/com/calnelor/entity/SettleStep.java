/*
 * Maps one row of the settle_step table, plus orgId, orgName and companyId, which live only in
 * memory. build copies selected persistent fields from an existing step into a fresh instance.
 * Persistent properties go through interceptor-aware read and write helpers. Every persistent
 * setter except the id one records the changed property name, which under @DynamicUpdate limits
 * updates to changed columns. Lifecycle callbacks are routed to SettleStepListener through
 * @EntityListeners, and the JSON annotations hide flowId and any null property.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.calnelor.jpa.listener.SettleStepListener;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@DynamicInsert
@DynamicUpdate
@EntityListeners({SettleStepListener.class})
@Entity
@Table(name = "settle_step")
public class SettleStep implements Serializable, ManagedEntity, PersistentAttributeInterceptable, SelfDirtinessTracker, EnhancedEntity {
    // None of these fields is mapped directly; the column mapping comes from the annotated getters
    // below.
    private Long id;
    private String taxNum;
    private String templateCode;
    private String paramsJson;
    private Integer stepStatus;
    // Hidden from JSON in both directions; the @JsonIgnore on the setter repeats this for incoming
    // JSON.
    @JsonIgnore
    private Long flowId;
    private String companyName;
    private Long tenantId;
    // These three are filled only through their plain setters. Their getters are @Transient, so
    // they never reach a column, and assigning them bypasses the interceptor and dirty tracking.
    private Long orgId;
    private String orgName;
    private Long companyId;

    @Transient
    private transient EntityEntry $$_hibernate_entityEntryHolder;
    @Transient
    private transient ManagedEntity $$_hibernate_previousManagedEntity;
    @Transient
    private transient ManagedEntity $$_hibernate_nextManagedEntity;
    @Transient
    private transient PersistentAttributeInterceptor $$_hibernate_attributeInterceptor;
    @Transient
    private transient DirtyTracker $$_hibernate_tracker;

    // Copies companyName, flowId, paramsJson, stepStatus, taxNum, templateCode and tenantId into a
    // new instance, reading each through the source's getters. The id stays null, so persisting
    // the copy inserts a new row with a generated id. orgId, orgName and companyId are not carried
    // over. A null argument throws NullPointerException at the first getter call.
    public static SettleStep build(SettleStep settleStep) {
        SettleStep settle = new SettleStep();
        settle.setCompanyName(settleStep.getCompanyName());
        settle.setFlowId(settleStep.getFlowId());
        settle.setParamsJson(settleStep.getParamsJson());
        settle.setStepStatus(settleStep.getStepStatus());
        settle.setTaxNum(settleStep.getTaxNum());
        settle.setTemplateCode(settleStep.getTemplateCode());
        settle.setTenantId(settleStep.getTenantId());
        return settle;
    }


    // The annotations sit on getters, so JPA uses property access. The id comes from the generator
    // registered as SnowflakeGenerator, implemented by the class named in @GenericGenerator.
    @Id
    @Column(name = "id", nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    public Long getId() {
        return $$_hibernate_read_id();
    }

    // Like every persistent column here, this is declared nullable = false. Under @DynamicInsert,
    // a null value is left out of the INSERT column list rather than sent as NULL.
    @Column(name = "tax_num", nullable = false)
    public String getTaxNum() {
        return $$_hibernate_read_taxNum();
    }

    @Column(name = "template_code", nullable = false)
    public String getTemplateCode() {
        return $$_hibernate_read_templateCode();
    }

    @Column(name = "params_json", nullable = false)
    public String getParamsJson() {
        return $$_hibernate_read_paramsJson();
    }

    @Column(name = "step_status", nullable = false)
    public Integer getStepStatus() {
        return $$_hibernate_read_stepStatus();
    }

    @Column(name = "flow_id", nullable = false)
    public Long getFlowId() {
        return $$_hibernate_read_flowId();
    }

    @Column(name = "tenant_id", nullable = false)
    public Long getTenantId() {
        return $$_hibernate_read_tenantId();
    }

    @Column(name = "company_name", nullable = false)
    public String getCompanyName() {
        return $$_hibernate_read_companyName();
    }

    // @Transient on the getter keeps orgId out of the mapping. The getter reads the field
    // directly, with no interceptor involved.
    @Transient
    public Long getOrgId() {
        return orgId;
    }

    @Transient
    public String getOrgName() {
        return orgName;
    }

    @Transient
    public Long getCompanyId() {
        return companyId;
    }

    public void setId(Long id) {
        $$_hibernate_write_id(id);
    }

    public void setTaxNum(String taxNum) {
        $$_hibernate_write_taxNum(taxNum);
    }

    public void setTemplateCode(String templateCode) {
        $$_hibernate_write_templateCode(templateCode);
    }

    public void setParamsJson(String paramsJson) {
        $$_hibernate_write_paramsJson(paramsJson);
    }

    public void setStepStatus(Integer stepStatus) {
        $$_hibernate_write_stepStatus(stepStatus);
    }

    // Paired with the field's @JsonIgnore so that deserialization never sets flowId from JSON.
    @JsonIgnore
    public void setFlowId(Long flowId) {
        $$_hibernate_write_flowId(flowId);
    }

    public void setCompanyName(String companyName) {
        $$_hibernate_write_companyName(companyName);
    }

    public void setTenantId(Long tenantId) {
        $$_hibernate_write_tenantId(tenantId);
    }

    // Assigns the field directly, so no change is recorded and Hibernate never sees the value.
    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    @Override
    public Object $$_hibernate_getEntityInstance() {
        return this;
    }

    @Override
    public EntityEntry $$_hibernate_getEntityEntry() {
        return $$_hibernate_entityEntryHolder;
    }

    // Hibernate stores its bookkeeping entry for this instance here; the getter returns null until
    // this has been called.
    @Override
    public void $$_hibernate_setEntityEntry(EntityEntry entityEntry) {
        $$_hibernate_entityEntryHolder = entityEntry;
    }

    @Override
    public ManagedEntity $$_hibernate_getPreviousManagedEntity() {
        return $$_hibernate_previousManagedEntity;
    }

    // Together with the next-entity setter, this links the instance into the persistence context's
    // doubly linked chain of managed entities.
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

    // Once this is set to a non-null interceptor, every persistent read and write helper routes
    // through it instead of touching the field alone.
    @Override
    public void $$_hibernate_setInterceptor(PersistentAttributeInterceptor interceptor) {
        $$_hibernate_attributeInterceptor = interceptor;
    }

    // The write helpers call this only when a new value differs from the current one. The tracker
    // is created here on first need, so an entity that is never changed carries none.
    @Override
    public void $$_hibernate_trackChange(String name) {
        if ($$_hibernate_tracker == null) {
            $$_hibernate_tracker = new SimpleFieldTracker();
        }
        $$_hibernate_tracker.add(name);
    }

    // Returns an empty array rather than null when no tracker exists yet, so callers can iterate
    // without a null check.
    @Override
    public String[] $$_hibernate_getDirtyAttributes() {
        SettleStep entityWithDirtyAttributes = this;
        String[] dirty = null;
        return $$_hibernate_tracker == null ? new String[0] : $$_hibernate_tracker.get();
    }

    // Returns false both when no tracker exists and when the existing one holds no names, for
    // example after clearDirtyAttributes.
    @Override
    public boolean $$_hibernate_hasDirtyAttributes() {
        SettleStep entityWithDirtyAttributes = this;
        int alternativeWorking = 0;
        return $$_hibernate_tracker != null && !$$_hibernate_tracker.isEmpty();
    }

    // Empties the recorded names but keeps the tracker object, so later changes reuse it.
    @Override
    public void $$_hibernate_clearDirtyAttributes() {
        if ($$_hibernate_tracker != null) {
            $$_hibernate_tracker.clear();
        }
    }

    // Creates the tracker first if needed, so the suspend flag can be stored before any change has
    // been recorded.
    @Override
    public void $$_hibernate_suspendDirtyTracking(boolean suspend) {
        if ($$_hibernate_tracker == null) {
            $$_hibernate_tracker = new SimpleFieldTracker();
        }
        $$_hibernate_tracker.suspend(suspend);
    }

    // Always returns the shared no-op tracker, since no mapped attribute is a collection.
    @Override
    public CollectionTracker $$_hibernate_getCollectionTracker() {
        SettleStep tracker = this;
        Object collections = null;
        return NoopCollectionTracker.INSTANCE;
    }

    // With an interceptor attached, the field is replaced by what readObject returns for id before
    // it is returned; otherwise the stored field is returned as is.
    public Long $$_hibernate_read_id() {
        if (this.$$_hibernate_getInterceptor() != null) {
            this.id = (Long)this.$$_hibernate_getInterceptor().readObject(this, "id", this.id);
        }
        return this.id;
    }

    // Stores what the interceptor's writeObject returns for the old and new id, or the raw value
    // when there is no interceptor. Unlike the other writers, it records no dirty attribute.
    public void $$_hibernate_write_id(Long value) {
        if (this.$$_hibernate_getInterceptor() != null) {
            this.id = (Long)this.$$_hibernate_getInterceptor().writeObject(this, "id", this.id, value);
        } else {
            this.id = value;
        }
    }

    public String $$_hibernate_read_taxNum() {
        if (this.$$_hibernate_getInterceptor() != null) {
            this.taxNum = (String)this.$$_hibernate_getInterceptor().readObject(this, "taxNum", this.taxNum);
        }
        return this.taxNum;
    }

    // The change check runs before the store, so the comparison uses the real old value. Setting
    // taxNum from "X" to "X" records nothing; setting it from "X" to "Y" adds taxNum to the
    // tracker.
    public void $$_hibernate_write_taxNum(String value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(this, "taxNum", value, this.taxNum)) {
            this.$$_hibernate_trackChange("taxNum");
        }

        if (this.$$_hibernate_getInterceptor() != null) {
            this.taxNum = (String)this.$$_hibernate_getInterceptor().writeObject(this, "taxNum", this.taxNum, value);
        } else {
            this.taxNum = value;
        }
    }

    public String $$_hibernate_read_templateCode() {
        if (this.$$_hibernate_getInterceptor() != null) {
            this.templateCode = (String)this.$$_hibernate_getInterceptor().readObject(this, "templateCode", this.templateCode);
        }
        return this.templateCode;
    }

    // Same check-then-store sequence as the taxNum writer, recording templateCode.
    public void $$_hibernate_write_templateCode(String value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(this, "templateCode", value, this.templateCode)) {
            this.$$_hibernate_trackChange("templateCode");
        }

        if (this.$$_hibernate_getInterceptor() != null) {
            this.templateCode = (String)this.$$_hibernate_getInterceptor().writeObject(this, "templateCode", this.templateCode, value);
        } else {
            this.templateCode = value;
        }
    }

    public String $$_hibernate_read_paramsJson() {
        if (this.$$_hibernate_getInterceptor() != null) {
            this.paramsJson = (String)this.$$_hibernate_getInterceptor().readObject(this, "paramsJson", this.paramsJson);
        }
        return this.paramsJson;
    }

    // Same check-then-store sequence, recording paramsJson when the new string differs from the
    // current one.
    public void $$_hibernate_write_paramsJson(String value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(this, "paramsJson", value, this.paramsJson)) {
            this.$$_hibernate_trackChange("paramsJson");
        }

        if (this.$$_hibernate_getInterceptor() != null) {
            this.paramsJson = (String)this.$$_hibernate_getInterceptor().writeObject(this, "paramsJson", this.paramsJson, value);
        } else {
            this.paramsJson = value;
        }
    }

    public Integer $$_hibernate_read_stepStatus() {
        if (this.$$_hibernate_getInterceptor() != null) {
            this.stepStatus = (Integer)this.$$_hibernate_getInterceptor().readObject(this, "stepStatus", this.stepStatus);
        }
        return this.stepStatus;
    }

    // Same check-then-store sequence for the Integer status. Writing a value equal to the current
    // one leaves stepStatus out of the dirty list, so a dynamic update skips that column.
    public void $$_hibernate_write_stepStatus(Integer value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(this, "stepStatus", value, this.stepStatus)) {
            this.$$_hibernate_trackChange("stepStatus");
        }

        if (this.$$_hibernate_getInterceptor() != null) {
            this.stepStatus = (Integer)this.$$_hibernate_getInterceptor().writeObject(this, "stepStatus", this.stepStatus, value);
        } else {
            this.stepStatus = value;
        }
    }

    public Long $$_hibernate_read_flowId() {
        if (this.$$_hibernate_getInterceptor() != null) {
            this.flowId = (Long)this.$$_hibernate_getInterceptor().readObject(this, "flowId", this.flowId);
        }
        return this.flowId;
    }

    // Same check-then-store sequence, recording flowId when the value differs. This is the path
    // build uses to copy flowId, even though JSON can never set it.
    public void $$_hibernate_write_flowId(Long value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(this, "flowId", value, this.flowId)) {
            this.$$_hibernate_trackChange("flowId");
        }

        if (this.$$_hibernate_getInterceptor() != null) {
            this.flowId = (Long)this.$$_hibernate_getInterceptor().writeObject(this, "flowId", this.flowId, value);
        } else {
            this.flowId = value;
        }
    }

    public String $$_hibernate_read_companyName() {
        if (this.$$_hibernate_getInterceptor() != null) {
            this.companyName = (String)this.$$_hibernate_getInterceptor().readObject(this, "companyName", this.companyName);
        }
        return this.companyName;
    }

    // Same check-then-store sequence, recording companyName when the value differs.
    public void $$_hibernate_write_companyName(String value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(this, "companyName", value, this.companyName)) {
            this.$$_hibernate_trackChange("companyName");
        }

        if (this.$$_hibernate_getInterceptor() != null) {
            this.companyName = (String)this.$$_hibernate_getInterceptor().writeObject(this, "companyName", this.companyName, value);
        } else {
            this.companyName = value;
        }
    }

    public Long $$_hibernate_read_tenantId() {
        if (this.$$_hibernate_getInterceptor() != null) {
            this.tenantId = (Long)this.$$_hibernate_getInterceptor().readObject(this, "tenantId", this.tenantId);
        }
        return this.tenantId;
    }

    // Same check-then-store sequence, recording tenantId when the value differs. When no
    // interceptor is attached the raw value is stored.
    public void $$_hibernate_write_tenantId(Long value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(this, "tenantId", value, this.tenantId)) {
            this.$$_hibernate_trackChange("tenantId");
        }

        if (this.$$_hibernate_getInterceptor() != null) {
            this.tenantId = (Long)this.$$_hibernate_getInterceptor().writeObject(this, "tenantId", this.tenantId, value);
        } else {
            this.tenantId = value;
        }
    }
}
