/*
 * Maps the company_tenant_rel table as a JPA entity that extends a DTO, so the same getters serve
 * both persistence mapping and JSON. Scalar id, date and time columns are mapped directly, while
 * four many-to-one associations and two one-to-many OrgStruct lists reuse those id columns
 * read-only and load lazily without proxies. Every association access goes through the
 * $$_hibernate_read_ and $$_hibernate_write_ helpers, which hand off to the attribute interceptor
 * Hibernate installs and record changed attribute names for dirty checking. postLoad copies codes,
 * names and tax numbers from the loaded tenants and companies into the inherited DTO fields. The
 * remaining methods meet Hibernate's managed-entity, interception and self-dirtiness contracts
 * through transient bookkeeping fields.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calnelor.domain.company.CompanyTenantRelDto;
import com.calnelor.domain.tenant.TenantDto;
import com.calnelor.entity.mapstruct.CompanyTenantRelMapper;
import com.calnelor.jpa.listener.CompanyTenantRelListener;

import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.NamedAttributeNode;
import javax.persistence.NamedEntityGraph;
import javax.persistence.NamedEntityGraphs;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.LazyToOne;
import org.hibernate.annotations.LazyToOneOption;
import org.hibernate.bytecode.enhance.internal.tracker.DirtyTracker;
import org.hibernate.bytecode.enhance.spi.interceptor.LazyAttributeLoadingInterceptor;
import org.hibernate.engine.spi.EntityEntry;
import org.hibernate.engine.spi.ExtendedSelfDirtinessTracker;
import org.hibernate.engine.spi.ManagedEntity;
import org.hibernate.engine.spi.PersistentAttributeInterceptable;
import org.hibernate.engine.spi.PersistentAttributeInterceptor;

/**
 * Keeps the handler properties Hibernate may attach to managed instances out of JSON, and
 * ignoreUnknown lets deserialization skip properties this class does not know.
 */
@Schema(name = "公司租户关联关系实体")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler","fieldHandler"}, ignoreUnknown = true)
//@formatter:off
@NamedEntityGraphs({
        // Graph that fetches all four to-one associations together, so postLoad can fill the DTO
        // fields without one extra query per association; it is looked up by the name in
        // NAMED_ENTITY_GRAPH_DEFAULT.
        @NamedEntityGraph(name = CompanyTenantRel.NAMED_ENTITY_GRAPH_DEFAULT, attributeNodes = {
                @NamedAttributeNode("company"),
                @NamedAttributeNode("tenant"),
                @NamedAttributeNode("relatedCompany"),
                @NamedAttributeNode("relatedTenant"),
        }),
})
//@formatter:on
@EntityListeners(CompanyTenantRelListener.class)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "company_tenant_rel")
public class CompanyTenantRel extends CompanyTenantRelDto implements ManagedEntity, PersistentAttributeInterceptable, ExtendedSelfDirtinessTracker {
    // Must stay equal to the name on the @NamedEntityGraph above, because callers look the graph
    // up by this string.
    public static final String NAMED_ENTITY_GRAPH_DEFAULT = "CompanyTenantRel.graph";

    // Putting @Id on a getter makes JPA use property access, so the mapping annotations on the
    // getters below are the ones that count. New ids come from the named generator class rather
    // than from the database.
    @Id
    @Column(name = "id", nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    @Override
    public Long getId() {
        return id;
    }

    // updatable = false means the value is written on INSERT and left out of every UPDATE, so
    // changing it on a loaded entity has no effect in the database. With @DynamicUpdate, the other
    // columns are also written only when they changed.
    @Basic
    @Column(name = "inviting_company_id", updatable = false)
    @Override
    public Long getInvitingCompanyId() {
        return invitingCompanyId;
    }

    @Basic
    @Column(name = "inviting_company_name", updatable = false)
    @Override
    public String getInvitingCompanyName() {
        return invitingCompanyName;
    }

    // tenant_id is written only through this scalar property; the tenant association and the orgs
    // join reuse the same column but are marked insertable = false and updatable = false.
    @Basic
    @Column(name = "tenant_id", updatable = false)
    @Override
    public Long getTenantId() {
        return tenantId;
    }

    @Basic
    @Column(name = "company_id", updatable = false)
    @Override
    public Long getCompanyId() {
        return companyId;
    }

    // The related ids are also join columns, this time for relatedTenant, relatedCompany and
    // relatedOrgs, and they are fixed once inserted.
    @Basic
    @Column(name = "related_tenant_id", updatable = false)
    @Override
    public Long getRelatedTenantId() {
        return relatedTenantId;
    }

    @Basic
    @Column(name = "related_company_id", updatable = false)
    @Override
    public Long getRelatedCompanyId() {
        return relatedCompanyId;
    }

    @Basic
    @Column(name = "switches")
    @Override
    public Integer getSwitches() {
        return switches;
    }

    // TemporalType.DATE stores only the calendar date, so any time of day on this Date is dropped;
    // the *GrantedTime columns use TIMESTAMP and keep it.
    @Temporal(TemporalType.DATE)
    @Column(name = "statement_start_date")
    @Override
    public Date getStatementStartDate() {
        return statementStartDate;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "statement_granted_time")
    @Override
    public Date getStatementGrantedTime() {
        return statementGrantedTime;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "invoice_start_date")
    @Override
    public Date getInvoiceStartDate() {
        return invoiceStartDate;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "invoice_granted_time")
    @Override
    public Date getInvoiceGrantedTime() {
        return invoiceGrantedTime;
    }

    // Set once on insert and never rewritten, whereas update_time stays updatable.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "create_time", updatable = false)
    @Override
    public Date getCreateTime() {
        return createTime;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "update_time")
    @Override
    public Date getUpdateTime() {
        return updateTime;
    }

    // Holds the loaded association objects; outside code must reach them through the read/write
    // helpers so that lazy loading and dirty tracking take place. @JsonIgnore keeps whole entities
    // out of the JSON form.
    @JsonIgnore
    private Tenant tenant;
    @JsonIgnore
    private Company company;
    @JsonIgnore
    private Tenant relatedTenant;
    @JsonIgnore
    private Company relatedCompany;

    // LAZY with NO_PROXY leaves the field null until the first read, when the interceptor loads
    // the real Tenant instead of a proxy. The join column is read-only, so assigning a different
    // tenant does not change tenant_id; set tenantId for that. NO_CONSTRAINT keeps a foreign key
    // out of generated schema.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "tenant_id", insertable = false, updatable = false, foreignKey = @javax.persistence.ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public Tenant getTenant() {
        return $$_hibernate_read_tenant();
    }

    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "company_id", insertable = false, updatable = false, foreignKey = @javax.persistence.ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public Company getCompany() {
        return $$_hibernate_read_company();
    }

    // Same read-only, proxy-free lazy mapping as tenant, joined on related_tenant_id.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "related_tenant_id", insertable = false, updatable = false, foreignKey = @javax.persistence.ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public Tenant getRelatedTenant() {
        return $$_hibernate_read_relatedTenant();
    }

    // Same lazy, proxy-free mapping joined on related_company_id; the order of the annotations
    // does not change the mapping.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "related_company_id", insertable = false, updatable = false, foreignKey = @javax.persistence.ForeignKey(ConstraintMode.NO_CONSTRAINT))
    @LazyToOne(LazyToOneOption.NO_PROXY)
    public Company getRelatedCompany() {
        return $$_hibernate_read_relatedCompany();
    }

    // Both lists are filled only through the interceptor on first read and carry no JSON; the
    // schema annotation still documents their element type.
    @ArraySchema(schema = @Schema(implementation = OrgStruct.class))
    @JsonIgnore
    private List<OrgStruct> orgs;
    @ArraySchema(schema = @Schema(implementation = OrgStruct.class))
    @JsonIgnore
    private List<OrgStruct> relatedOrgs;

    // Loads every OrgStruct whose tenant_id and company_id match this row's tenant_id and
    // company_id; the collection is read-only from this side and has no database constraint.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @OneToMany(fetch = FetchType.LAZY)
    @JoinColumns(value = {
            @JoinColumn(name = "tenant_id", referencedColumnName = "tenant_id", insertable = false, updatable = false),
            @JoinColumn(name = "company_id", referencedColumnName = "company_id", insertable = false, updatable = false)},
            foreignKey = @javax.persistence.ForeignKey(value = ConstraintMode.NO_CONSTRAINT)
    )
    public List<OrgStruct> getOrgs() {
        return $$_hibernate_read_orgs();
    }

    // Uses the same OrgStruct columns but matches them against this row's related_tenant_id and
    // related_company_id, giving the counterpart's organisations.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @OneToMany(fetch = FetchType.LAZY)
    @JoinColumns(value = {
            @JoinColumn(name = "tenant_id", referencedColumnName = "related_tenant_id", insertable = false, updatable = false),
            @JoinColumn(name = "company_id", referencedColumnName = "related_company_id", insertable = false, updatable = false)},
            foreignKey = @javax.persistence.ForeignKey(value = ConstraintMode.NO_CONSTRAINT)
    )
    public List<OrgStruct> getRelatedOrgs() {
        return $$_hibernate_read_relatedOrgs();
    }

    // When the argument is non-null, copies its name and code and leaves hostTenantId untouched;
    // when it is null, clears only hostTenantId and keeps any earlier name and code.
    @JsonIgnore
    @Transient
    public void fillHostTenant(TenantDto hostTenant) {
        if (hostTenant != null) {
            this.hostTenantName = hostTenant.getTenantName();
            this.hostTenantCode = hostTenant.getTenantCode();
        } else {
            this.hostTenantId = null;
        }
    }

    // Each read helper may load its association through the interceptor, so one call can run up to
    // four lazy loads unless the default entity graph fetched them already. An association that is
    // null leaves its DTO fields unchanged.
    @Transient
    public void postLoad() {
        this.postLoadTenant($$_hibernate_read_tenant());
        this.postLoadCompany($$_hibernate_read_company());
        this.postLoadRelatedTenant($$_hibernate_read_relatedTenant());
        this.postLoadRelatedCompany($$_hibernate_read_relatedCompany());
    }

    @Transient
    public void postLoadTenant(Tenant tenant) {
        if (tenant != null) {
            this.tenantCode = tenant.getTenantCode();
            this.tenantName = tenant.getTenantName();
        }
    }

    @Transient
    public void postLoadCompany(Company company) {
        // Unlike the tenant variants, the company variants also copy the tax number.
        if (company != null) {
            this.companyCode = company.getCompanyCode();
            this.companyName = company.getCompanyName();
            this.taxNum = company.getTaxNum();
        }
    }

    @Transient
    public void postLoadRelatedTenant(Tenant tenant) {
        if (tenant != null) {
            this.relatedTenantCode = tenant.getTenantCode();
            this.relatedTenantName = tenant.getTenantName();
        }
    }

    @Transient
    public void postLoadRelatedCompany(Company company) {
        if (company != null) {
            this.relatedCompanyCode = company.getCompanyCode();
            this.relatedCompanyName = company.getCompanyName();
            this.relatedTaxNum = company.getTaxNum();
        }
    }

    // Delegates the copy to the MapStruct mapper, so how deep the copy goes depends on that
    // mapper's mapping.
    @Override
    @JsonIgnore
    @Transient
    public CompanyTenantRel clone() {
        return CompanyTenantRelMapper.INSTANCE.clone(this);
    }

    // Setters go through the write helpers so the interceptor sees the new value and a changed
    // association is recorded as dirty.
    @JsonIgnore
    public void setTenant(Tenant tenant) {
        $$_hibernate_write_tenant(tenant);
    }

    @JsonIgnore
    public void setCompany(Company company) {
        $$_hibernate_write_company(company);
    }

    @JsonIgnore
    public void setRelatedTenant(Tenant relatedTenant) {
        $$_hibernate_write_relatedTenant(relatedTenant);
    }

    @JsonIgnore
    public void setRelatedCompany(Company relatedCompany) {
        $$_hibernate_write_relatedCompany(relatedCompany);
    }

    // Collection writes add no dirty name; a changed list is noticed later by comparing its size
    // with the snapshot kept in the collection tracker.
    @JsonIgnore
    public void setOrgs(List<OrgStruct> orgs) {
        $$_hibernate_write_orgs(orgs);
    }

    @JsonIgnore
    public void setRelatedOrgs(List<OrgStruct> relatedOrgs) {
        $$_hibernate_write_relatedOrgs(relatedOrgs);
    }

    // Attribute names as constants for building queries or graphs without string literals; they
    // must match the Java property names above. The private constructor blocks instantiation.
    public static final class Fields {
        public static final String tenant = "tenant";
        public static final String company = "company";
        public static final String relatedTenant = "relatedTenant";
        public static final String relatedCompany = "relatedCompany";
        public static final String orgs = "orgs";
        public static final String relatedOrgs = "relatedOrgs";

        private Fields(){

        }
    }

    // Bookkeeping used by Hibernate's persistence context: the entity entry plus links to the
    // previous and next managed entities. They are transient for serialization and @Transient so
    // they stay out of the mapping.
    @Transient
    private transient EntityEntry $$_hibernate_entityEntryHolder;
    @Transient
    private transient ManagedEntity $$_hibernate_previousManagedEntity;
    @Transient
    private transient ManagedEntity $$_hibernate_nextManagedEntity;
    @Transient
    private transient PersistentAttributeInterceptor $$_hibernate_attributeInterceptor;

    // Returns this because the entity manages itself instead of wrapping another object.
    @Transient
    @Override
    public Object $$_hibernate_getEntityInstance() {
        return this;
    }

    @Transient
    @Override
    public EntityEntry $$_hibernate_getEntityEntry() {
        return $$_hibernate_entityEntryHolder;
    }

    @Transient
    @Override
    public void $$_hibernate_setEntityEntry(EntityEntry entityEntry) {
        $$_hibernate_entityEntryHolder = entityEntry;
    }

    @Transient
    @Override
    public ManagedEntity $$_hibernate_getPreviousManagedEntity() {
        return $$_hibernate_previousManagedEntity;
    }

    @Transient
    @Override
    public void $$_hibernate_setPreviousManagedEntity(ManagedEntity previous) {
        $$_hibernate_previousManagedEntity = previous;
    }

    @Transient
    @Override
    public ManagedEntity $$_hibernate_getNextManagedEntity() {
        return $$_hibernate_nextManagedEntity;
    }

    @Transient
    @Override
    public void $$_hibernate_setNextManagedEntity(ManagedEntity next) {
        $$_hibernate_nextManagedEntity = next;
    }

    // The interceptor stays null until Hibernate sets it; while it is null, every read/write
    // helper uses the plain field.
    @Transient
    @Override
    public PersistentAttributeInterceptor $$_hibernate_getInterceptor() {
        return $$_hibernate_attributeInterceptor;
    }

    @Transient
    @Override
    public void $$_hibernate_setInterceptor(PersistentAttributeInterceptor interceptor) {
        $$_hibernate_attributeInterceptor = interceptor;
    }

    // Names of changed singular attributes, created on the first change so unchanged entities
    // allocate nothing.
    @Transient
    private transient DirtyTracker $$_hibernate_tracker;

    // Stores a size snapshot for each collection attribute, with -1 standing for null or not yet
    // loaded.
    @Transient
    private transient org.hibernate.bytecode.enhance.spi.CollectionTracker $$_hibernate_collectionTracker;

    @Transient
    @Override
    public void $$_hibernate_trackChange(String s) {
        if ( $$_hibernate_tracker == null ) {
            $$_hibernate_tracker = new org.hibernate.bytecode.enhance.internal.tracker.SimpleFieldTracker();
        }
        $$_hibernate_tracker.add( s );
    }

    // Without a collection tracker this returns only the singular names, or an empty array when
    // nothing was tracked. Otherwise it first adds the names of dirty collections into the field
    // tracker itself, so those names stay there until cleared.
    @Transient
    @Override
    public String[] $$_hibernate_getDirtyAttributes() {
        String[] collectionDeltaArray;
        if ( $$_hibernate_collectionTracker == null ) {
            collectionDeltaArray = $$_hibernate_tracker == null ? new String[0] : $$_hibernate_tracker.get();
        }
        else {
            if ( $$_hibernate_tracker == null ) {
                $$_hibernate_tracker = new org.hibernate.bytecode.enhance.internal.tracker.SimpleFieldTracker();
            }
            $$_hibernate_getCollectionFieldDirtyNames( $$_hibernate_tracker );
            collectionDeltaArray = $$_hibernate_tracker.get();
        }

        return collectionDeltaArray;
    }

    // Precedence reads as (tracker present && not empty) || collections dirty, so a missing
    // tracker still reports true when a list size changed.
    @Transient
    @Override
    public boolean $$_hibernate_hasDirtyAttributes() {
        return ( $$_hibernate_tracker != null ) && ( !$$_hibernate_tracker.isEmpty() ) || (
                $$_hibernate_areCollectionFieldsDirty()
        );
    }

    // Clearing also takes a fresh collection size snapshot, so the current sizes become the new
    // baseline for the next check.
    @Transient
    @Override
    public void $$_hibernate_clearDirtyAttributes() {
        if ( $$_hibernate_tracker != null ) {
            $$_hibernate_tracker.clear();
        }

        $$_hibernate_clearDirtyCollectionNames();
    }

    // Suspension is kept in the tracker, which is created here if absent so the flag is not lost.
    @Transient
    @Override
    public void $$_hibernate_suspendDirtyTracking(boolean b) {
        if ( $$_hibernate_tracker == null ) {
            $$_hibernate_tracker = new org.hibernate.bytecode.enhance.internal.tracker.SimpleFieldTracker();
        }
        $$_hibernate_tracker.suspend( b );
    }

    @Transient
    @Override
    public org.hibernate.bytecode.enhance.spi.CollectionTracker $$_hibernate_getCollectionTracker() {
        return $$_hibernate_collectionTracker;
    }

    // Dirty means the list is now null but the snapshot was not -1, or the list is a plain list or
    // a loaded persistent collection whose size differs from the snapshot. Example: snapshot 3 for
    // orgs, list now holds 4, so the result is true. A persistent collection that was never loaded
    // is skipped, and only sizes are compared. The relatedOrgs check is skipped once orgs is
    // dirty, and with no tracker the result is false.
    @Transient
    @Override
    public boolean $$_hibernate_areCollectionFieldsDirty() {
        boolean $$_hibernate_dirty = false;
        if ( $$_hibernate_collectionTracker != null ) {
            int $$_hibernate_size;
            $$_hibernate_size = $$_hibernate_collectionTracker.getSize("orgs");
            if ( orgs == null && $$_hibernate_size != -1 ) {
                $$_hibernate_dirty = true;
            }
            else if ( orgs != null && ( !(orgs instanceof org.hibernate.collection.spi.PersistentCollection) || ( (org.hibernate.collection.spi.PersistentCollection) orgs ).wasInitialized() ) ) {
                if ( $$_hibernate_size != orgs.size() ) {
                    $$_hibernate_dirty = true;
                }
            }
        }
        if ( !$$_hibernate_dirty && $$_hibernate_collectionTracker != null ) {
            int $$_hibernate_size;
            $$_hibernate_size = $$_hibernate_collectionTracker.getSize("relatedOrgs");
            if ( relatedOrgs == null && $$_hibernate_size != -1 ) {
                $$_hibernate_dirty = true;
            }
            else if ( relatedOrgs != null && ( !(relatedOrgs instanceof org.hibernate.collection.spi.PersistentCollection) || ( (org.hibernate.collection.spi.PersistentCollection) relatedOrgs ).wasInitialized() ) ) {
                if ( $$_hibernate_size != relatedOrgs.size() ) {
                    $$_hibernate_dirty = true;
                }
            }
        }
        return $$_hibernate_dirty;
    }

    // Applies the same null and size tests as areCollectionFieldsDirty but checks both lists
    // without stopping early and adds each dirty name to the tracker passed in.
    @Transient
    @Override
    public void $$_hibernate_getCollectionFieldDirtyNames(DirtyTracker tracker) {
        int $$_hibernate_size;
        if ( $$_hibernate_collectionTracker != null ) {
            $$_hibernate_size = $$_hibernate_collectionTracker.getSize("orgs");
            if ( orgs == null && $$_hibernate_size != -1 ) {
                tracker.add("orgs");
            }
            else if ( orgs != null && ( !(orgs instanceof org.hibernate.collection.spi.PersistentCollection) || ( (org.hibernate.collection.spi.PersistentCollection) orgs ).wasInitialized() ) ) {
                if ( $$_hibernate_size != orgs.size() ) {
                    tracker.add("orgs");
                }
            }
        }
        if ( $$_hibernate_collectionTracker != null ) {
            $$_hibernate_size = $$_hibernate_collectionTracker.getSize("relatedOrgs");
            if ( relatedOrgs == null && $$_hibernate_size != -1 ) {
                tracker.add("relatedOrgs");
            }
            else if ( relatedOrgs != null && ( !(relatedOrgs instanceof org.hibernate.collection.spi.PersistentCollection) || ( (org.hibernate.collection.spi.PersistentCollection) relatedOrgs ).wasInitialized() ) ) {
                if ( $$_hibernate_size != relatedOrgs.size() ) {
                    tracker.add("relatedOrgs");
                }
            }
        }
    }

    // Makes sure the collection tracker exists before snapshotting, because removeDirtyFields
    // writes into it without a null check.
    @Transient
    @Override
    public void $$_hibernate_clearDirtyCollectionNames() {
        if ( $$_hibernate_collectionTracker == null ) {
            $$_hibernate_collectionTracker = new org.hibernate.bytecode.enhance.internal.tracker.SimpleCollectionTracker();
        }

        $$_hibernate_removeDirtyFields( null );
    }

    // If the instance's interceptor is a LazyAttributeLoadingInterceptor it takes the place of the
    // argument, and only collections it reports as loaded are snapshotted; with no interceptor
    // both are. Null or unloaded lists are stored as -1, loaded ones by size, so orgs with 2 items
    // stores 2 and later counts as dirty only if its size is no longer 2. The collection tracker
    // must already exist.
    @Transient
    @Override
    public void $$_hibernate_removeDirtyFields(LazyAttributeLoadingInterceptor interceptor) {
        if ( $$_hibernate_attributeInterceptor instanceof LazyAttributeLoadingInterceptor ) {
            interceptor = (LazyAttributeLoadingInterceptor) $$_hibernate_attributeInterceptor;
        }
        if ( interceptor == null || interceptor.isAttributeLoaded("orgs") ) {
            if ( orgs == null || ( (orgs instanceof org.hibernate.collection.spi.PersistentCollection) && !((org.hibernate.collection.spi.PersistentCollection) orgs ).wasInitialized() ) ) {
                $$_hibernate_collectionTracker.add( "orgs", -1 );
            }
            else {
                $$_hibernate_collectionTracker.add( "orgs", orgs.size() );
            }
        }
        if ( interceptor == null || interceptor.isAttributeLoaded("relatedOrgs") ) {
            if ( relatedOrgs == null || ( (relatedOrgs instanceof org.hibernate.collection.spi.PersistentCollection) && !((org.hibernate.collection.spi.PersistentCollection) relatedOrgs ).wasInitialized() ) ) {
                $$_hibernate_collectionTracker.add( "relatedOrgs", -1 );
            }
            else {
                $$_hibernate_collectionTracker.add( "relatedOrgs", relatedOrgs.size() );
            }
        }
    }

    // With an interceptor, readObject may load the association lazily and its result is stored
    // back in the field; without one, the field is returned as it is, which happens on new or
    // detached instances.
    public Tenant $$_hibernate_read_tenant(){
        if ( $$_hibernate_getInterceptor() != null ) {
            tenant = (Tenant) $$_hibernate_getInterceptor().readObject( this, "tenant", tenant );
        }
        return tenant;
    }

    // The equality check runs before the write so that the change is recorded against the old
    // value. With an interceptor, the value it returns is what gets stored, and the method returns
    // early so the plain assignment below does not overwrite it.
    public void $$_hibernate_write_tenant(Tenant tenant){
        if ( !org.hibernate.bytecode.enhance.internal.bytebuddy.InlineDirtyCheckerEqualsHelper.areEquals( this, "tenant", tenant, this.tenant ) ) {
            $$_hibernate_trackChange( "tenant" );
        }
        if ( $$_hibernate_getInterceptor() != null ) {
            this.tenant = (Tenant) $$_hibernate_getInterceptor().writeObject( this, "tenant", this.tenant, tenant );
            return;
        }
        this.tenant = tenant;
    }

    // Same interceptor-backed lazy read as $$_hibernate_read_tenant, for the company association.
    public Company $$_hibernate_read_company(){
        if ( $$_hibernate_getInterceptor() != null ) {
            company = (Company) $$_hibernate_getInterceptor().readObject( this, "company", company );
        }
        return company;
    }

    // Same compare, record and delegate order as $$_hibernate_write_tenant; the record step uses
    // the attribute name "company".
    public void $$_hibernate_write_company(Company company){
        if ( !org.hibernate.bytecode.enhance.internal.bytebuddy.InlineDirtyCheckerEqualsHelper.areEquals( this, "company", company, this.company ) ) {
            $$_hibernate_trackChange( "company" );
        }
        if ( $$_hibernate_getInterceptor() != null ) {
            this.company = (Company) $$_hibernate_getInterceptor().writeObject( this, "company", this.company, company );
            return;
        }
        this.company = company;
    }

    // Same lazy read as the tenant helper, for relatedTenant.
    public Tenant $$_hibernate_read_relatedTenant(){
        if ( $$_hibernate_getInterceptor() != null ) {
            relatedTenant = (Tenant) $$_hibernate_getInterceptor().readObject( this, "relatedTenant", relatedTenant );
        }
        return relatedTenant;
    }

    // The parameter name tenant here refers to the new relatedTenant value, and the field is
    // relatedTenant.
    public void $$_hibernate_write_relatedTenant(Tenant tenant){
        if ( !org.hibernate.bytecode.enhance.internal.bytebuddy.InlineDirtyCheckerEqualsHelper.areEquals( this, "relatedTenant", tenant, relatedTenant ) ) {
            $$_hibernate_trackChange( "relatedTenant" );
        }
        if ( $$_hibernate_getInterceptor() != null ) {
            relatedTenant = (Tenant) $$_hibernate_getInterceptor().writeObject( this, "relatedTenant", relatedTenant, tenant );
            return;
        }
        relatedTenant = tenant;
    }

    // Same lazy read, for relatedCompany.
    public Company $$_hibernate_read_relatedCompany(){
        if ( $$_hibernate_getInterceptor() != null ) {
            relatedCompany = (Company) $$_hibernate_getInterceptor().readObject( this, "relatedCompany", relatedCompany );
        }
        return relatedCompany;
    }

    // Records "relatedCompany" as dirty when the new value differs, then writes through the
    // interceptor when one is present.
    public void $$_hibernate_write_relatedCompany(Company company){
        if ( !org.hibernate.bytecode.enhance.internal.bytebuddy.InlineDirtyCheckerEqualsHelper.areEquals( this, "relatedCompany", company, relatedCompany ) ) {
            $$_hibernate_trackChange( "relatedCompany" );
        }
        if ( $$_hibernate_getInterceptor() != null ) {
            relatedCompany = (Company) $$_hibernate_getInterceptor().writeObject( this, "relatedCompany", relatedCompany, company );
            return;
        }
        relatedCompany = company;
    }

    // Raw List type; the interceptor may replace the field with a loaded persistent collection on
    // first read.
    public java.util.List $$_hibernate_read_orgs(){
        if ( $$_hibernate_getInterceptor() != null ) {
            orgs = (java.util.List) $$_hibernate_getInterceptor().readObject( this, "orgs", orgs );
        }
        return orgs;
    }

    // No equality check or change tracking here; size snapshots cover collection dirtiness.
    public void $$_hibernate_write_orgs(java.util.List list){
        if ( $$_hibernate_getInterceptor() != null ) {
            orgs = (java.util.List) $$_hibernate_getInterceptor().writeObject( this, "orgs", orgs, list );
            return;
        }
        orgs = list;
    }

    // Lazy read of relatedOrgs, with the interceptor's result stored back in the field.
    public java.util.List $$_hibernate_read_relatedOrgs(){
        if ( $$_hibernate_getInterceptor() != null ) {
            relatedOrgs = (java.util.List) $$_hibernate_getInterceptor().readObject( this, "relatedOrgs", relatedOrgs );
        }
        return relatedOrgs;
    }

    // Like $$_hibernate_write_orgs, the interceptor's returned list is stored, or the argument
    // when no interceptor is set.
    public void $$_hibernate_write_relatedOrgs(java.util.List list){
        if ( $$_hibernate_getInterceptor() != null ) {
            relatedOrgs = (java.util.List) $$_hibernate_getInterceptor().writeObject( this, "relatedOrgs", relatedOrgs, list );
            return;
        }
        relatedOrgs = list;
    }
}
