/*
 * Maps a company row of table bss_company onto a JPA entity and decides which of its properties
 * Jackson writes for each JSON view, including the view used for Redis. Because mapping
 * annotations sit on the getters, JPA reads and writes scalar columns through them. The orgs,
 * tenantRels, tagRels and hostTenant associations are instead reached through $$_hibernate_read_
 * and $$_hibernate_write_ helpers, which route through an attribute interceptor when one is set.
 * The class also implements Hibernate's ManagedEntity and dirty-tracking contracts by hand: a
 * field tracker records changed attribute names, and a collection tracker keeps size snapshots
 * that are compared later to find changed collections.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonView;
import com.calnelor.action.trail.core.annotation.Trail;
import com.calnelor.domain.company.CompanyDto;
import com.calnelor.domain.company.Relation;
import com.calnelor.entity.mapstruct.CompanyMapper;
import com.calnelor.jpa.listener.CompanyListener;
import com.calnelor.tenant.security.token.domain.view.RedisView;

import io.geewit.core.jackson.view.View;
import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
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
import javax.validation.constraints.NotNull;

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
import org.hibernate.envers.Audited;

/**
 * 公司实体
 */
@Schema(name = "公司实体")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@EntityListeners(CompanyListener.class)
@NamedEntityGraphs(
        @NamedEntityGraph(
                name = Company.NAMED_ENTITY_GRAPH_DEFAULT,
                attributeNodes = {
                        @NamedAttributeNode("hostTenant")
                }
        )
)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "bss_company")
@Trail(statusField = "status")
public class Company extends CompanyDto<OrgStruct> implements Serializable, ManagedEntity
        , PersistentAttributeInterceptable, ExtendedSelfDirtinessTracker {
    // Name of the entity graph declared on this class; a query that asks for this graph fetches
    // hostTenant together with the company.
    public static final String NAMED_ENTITY_GRAPH_DEFAULT = "Company.graph";
    // Names of the association attributes on this class. Collectors.toSet gives no guarantee about
    // the set's type or mutability, so callers should treat it as read-only.
    public static final Set<String> ATTRIBUTES = Stream.of("root", "hostTenant").collect(Collectors.toSet());
    public static final Set<String> SIMPLE_ATTRIBUTES = Stream.of("root").collect(Collectors.toSet());
    // Holds the lazy orgs association. It is read and written only through the orgs helpers, so an
    // interceptor can load or replace it.
    @ArraySchema(
            schema = @Schema(implementation = OrgStruct.class)
    )
    @JsonIgnore
    private List<OrgStruct> orgs;
    // Not mapped to a column. It is filled in by callers and serialized only in the Info view.
    @JsonView(View.Info.class)
    private List<String> companyNos;
    @ArraySchema(
            schema = @Schema(implementation = CompanyTenantRel.class)
    )
    @JsonIgnore
    private List<CompanyTenantRel> tenantRels;
    // The association joined over host_tenant_id. That column is written through hostTenantId, not
    // through this field.
    @JsonIgnore
    private Tenant hostTenant;
    @ArraySchema(
            schema = @Schema(implementation = TagRel.class)
    )
    @JsonIgnore
    private List<TagRel> tagRels;
    // Not mapped to a column; it holds a value set by callers for the host tenant's organisation.
    @Schema(description = "主租户组织状态")
    @JsonView(View.class)
    private Integer orgStatus;
    @ArraySchema(
            schema = @Schema(implementation = Tag.class)
    )
    @JsonView(View.class)
    private List<Tag> tags;
    @JsonView(View.Info.class)
    private List<Tenant> tenants;


    // Returns the tag relations through the read helper, so an interceptor can load them on first
    // access. mappedBy makes TagRel.company the owning side, so this list never writes foreign
    // keys itself.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @OneToMany(
            fetch = FetchType.LAZY,
            mappedBy = "company"
    )
    public List<TagRel> getTagRels() {
        return this.$$_hibernate_read_tagRels();
    }

    // Because @Id is placed on a getter, JPA uses property access for this entity. Mapping
    // annotations therefore belong on getters, and a field added without an annotated getter is
    // not persisted.
    @JsonView({View.List.class, View.Page.class, RedisView.class})
    @Id
    @Column(name = "company_id", nullable = false)
    public Long getCompanyId() {
        return companyId;
    }

    @Override
    @JsonView({View.List.class, View.Page.class, RedisView.class})
    @NotNull
    @Basic
    @Column(name = "company_code", nullable = false)
    public String getCompanyCode() {
        return companyCode;
    }

    // Only getters marked @Audited (company name, tax number, host tenant id, status, effective
    // date and effective flag) are recorded by Envers in revision history; the other columns are
    // not versioned.
    @JsonView({View.List.class, View.Page.class, RedisView.class})
    @Audited
    @NotNull
    @Basic
    @Column(name = "company_name", nullable = false)
    public String getCompanyName() {
        return companyName;
    }

    @JsonView({View.List.class, View.Page.class, RedisView.class})
    @Audited
    @NotNull
    @Basic
    @Column(name = "tax_num")
    public String getTaxNum() {
        return taxNum;
    }

    // This is the only writable mapping of host_tenant_id. The hostTenant association reads the
    // same column but is neither insertable nor updatable.
    @JsonView({View.List.class, View.Page.class})
    @Audited
    @Basic
    @Column(name = "host_tenant_id")
    public Long getHostTenantId() {
        return hostTenantId;
    }

    // Properties tagged with View.Info and RedisView are written in the detail view and in the
    // Redis view, but not in the List or Page views.
    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "location_area")
    public String getLocationArea() {
        return locationArea;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "location_city")
    public String getLocationCity() {
        return locationCity;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "location_addr")
    public String getLocationAddr() {
        return locationAddr;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "company_phone")
    public String getCompanyPhone() {
        return companyPhone;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "business_start_time")
    public Date getBusinessStartTime() {
        return businessStartTime;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "business_end_time")
    public Date getBusinessEndTime() {
        return businessEndTime;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "business_time_long")
    public Integer getBusinessTimeLong() {
        return businessTimeLong;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "business_scope")
    public String getBusinessScope() {
        return businessScope;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "company_logo")
    public String getCompanyLogo() {
        return companyLogo;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "business_license")
    public String getBusinessLicense() {
        return businessLicense;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "plat_manager_status")
    public Integer getPlatManagerStatus() {
        return platManagerStatus;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "manager_location")
    public String getManagerLocation() {
        return managerLocation;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "manager_name")
    public String getManagerName() {
        return managerName;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "manager_card_type")
    public String getManagerCardType() {
        return managerCardType;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "manager_id_card")
    public String getManagerIdCard() {
        return managerIdCard;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "manager_phone")
    public String getManagerPhone() {
        return managerPhone;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "manager_id_card_start_time")
    public Date getManagerIdCardStartTime() {
        return managerIdCardStartTime;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "manager_id_card_end_time")
    public Date getManagerIdCardEndTime() {
        return managerIdCardEndTime;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "manager_id_card_time_long")
    public Integer getManagerIdCardTimeLong() {
        return managerIdCardTimeLong;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "manager_id_card_front_photo")
    public String getManagerIdCardFrontPhoto() {
        return managerIdCardFrontPhoto;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "manager_id_card_back_photo")
    public String getManagerIdCardBackPhoto() {
        return managerIdCardBackPhoto;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "bank_name")
    public String getBankName() {
        return bankName;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "bank_branch_name")
    public String getBankBranchName() {
        return bankBranchName;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "bank_no")
    public String getBankNo() {
        return bankNo;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "bank_area")
    public String getBankArea() {
        return bankArea;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "bank_city")
    public String getBankCity() {
        return bankCity;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "operate_reason")
    public String getOperateReason() {
        return operateReason;
    }

    // Annotated with the root View class, so Jackson includes it whenever the active view is View
    // or any subtype of View.
    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "tradition_authen_flag")
    public Integer getTraditionAuthenFlag() {
        return traditionAuthenFlag;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "inspection_service_flag")
    public Integer getInspectionServiceFlag() {
        return inspectionServiceFlag;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "speed_inspection_channel_flag")
    public Integer getSpeedInspectionChannelFlag() {
        return speedInspectionChannelFlag;
    }

    // Status is included in list, page and Redis output. It is also the statusField named in the
    // @Trail annotation on this class.
    @JsonView({View.List.class, View.Page.class, RedisView.class})
    @Audited
    @Basic
    @Column(name = "status")
    public Integer getStatus() {
        return status;
    }

    @JsonView({View.List.class, View.Page.class, RedisView.class})
    @Basic
    @Column(name = "cquota", precision = 2)
    public BigDecimal getCquota() {
        return cquota;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "squota", precision = 2)
    public BigDecimal getSquota() {
        return squota;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "ce_quota", precision = 2)
    public BigDecimal getCeQuota() {
        return ceQuota;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "ju_quota", precision = 2)
    public BigDecimal getJuQuota() {
        return juQuota;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "se_quota", precision = 2)
    public BigDecimal getSeQuota() {
        return seQuota;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "vehicle_limit", precision = 2)
    public BigDecimal getVehicleLimit() {
        return vehicleLimit;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "regist_location_area")
    public String getRegistLocationArea() {
        return registLocationArea;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "regist_location_city")
    public String getRegistLocationCity() {
        return registLocationCity;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "regist_location_addr")
    public String getRegistLocationAddr() {
        return registLocationAddr;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "taxpayer_qualification_type")
    public Integer getTaxpayerQualificationType() {
        return taxpayerQualificationType;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "taxpayer_qualification")
    public String getTaxpayerQualification() {
        return taxpayerQualification;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "proxy_manager_name")
    public String getProxyManagerName() {
        return proxyManagerName;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "proxy_manager_card_type")
    public String getProxyManagerCardType() {
        return proxyManagerCardType;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "proxy_manager_id_card")
    public String getProxyManagerIdCard() {
        return proxyManagerIdCard;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "proxy_manager_phone")
    public String getProxyManagerPhone() {
        return proxyManagerPhone;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "proxy_manager_id_card_start_time")
    public Date getProxyManagerIdCardStartTime() {
        return proxyManagerIdCardStartTime;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "proxy_manager_id_card_end_time")
    public Date getProxyManagerIdCardEndTime() {
        return proxyManagerIdCardEndTime;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "proxy_manager_id_card_time_long")
    public Integer getProxyManagerIdCardTimeLong() {
        return proxyManagerIdCardTimeLong;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "proxy_manager_id_card_front_photo")
    public String getProxyManagerIdCardFrontPhoto() {
        return proxyManagerIdCardFrontPhoto;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "proxy_manager_id_card_back_photo")
    public String getProxyManagerIdCardBackPhoto() {
        return proxyManagerIdCardBackPhoto;
    }

    @Override
    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "create_user_id")
    public String getCreaterId() {
        return createrId;
    }

    @Override
    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "create_user_name")
    public String getCreaterName() {
        return createrName;
    }

    @JsonView({View.class, RedisView.class})
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "create_time")
    public Date getCreateTime() {
        return createTime;
    }

    @Override
    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "update_user_id")
    public String getUpdaterId() {
        return updaterId;
    }

    @Override
    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "update_user_name")
    public String getUpdaterName() {
        return updaterName;
    }

    @JsonView({View.class, RedisView.class})
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "update_time")
    public Date getUpdateTime() {
        return updateTime;
    }

    // Uses TemporalType.DATE, so only the date part is stored, unlike the TIMESTAMP columns above.
    @JsonView({View.class, RedisView.class})
    @Audited
    @Temporal(TemporalType.DATE)
    @Column(name = "effective_date")
    public Date getEffectiveDate() {
        return effectiveDate;
    }

    @JsonView({View.class, RedisView.class})
    @Audited
    @Basic
    @Column(name = "is_effective")
    public Boolean getEffective() {
        return effective;
    }

    @JsonView({View.Info.class, RedisView.class})
    @Basic
    @Column(name = "identification_type")
    public String getIdentificationType() {
        return identificationType;
    }

    // Returns the organisations through the read helper, so an interceptor can load them on first
    // access. OrgStruct.company owns this relation.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @OneToMany(
            fetch = FetchType.LAZY,
            mappedBy = "company"
    )
    public List<OrgStruct> getOrgs() {
        return this.$$_hibernate_read_orgs();
    }

    // Returns the tenant relations through the read helper; CompanyTenantRel.company is the owning
    // side.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @OneToMany(
            fetch = FetchType.LAZY,
            mappedBy = "company"
    )
    public List<CompanyTenantRel> getTenantRels() {
        return this.$$_hibernate_read_tenantRels();
    }

    // Read-only many-to-one over host_tenant_id; changing this association never changes the
    // column. NO_CONSTRAINT stops schema generation from creating a foreign key. NO_PROXY with
    // LAZY means the tenant is loaded through the attribute interceptor, not through a proxy
    // object.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(
            name = "host_tenant_id",
            insertable = false,
            updatable = false,
            foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT)
    )
    public Tenant getHostTenant() {
        return this.$$_hibernate_read_hostTenant();
    }

    // Transient: JPA ignores this value, and it is only set and read by callers.
    @JsonView(View.Info.class)
    @Transient
    public List<Tenant> getTenants() {
        return tenants;
    }

    @JsonView(View.class)
    @Transient
    public Integer getOrgStatus() {
        return orgStatus;
    }

    /**
     * 关联租户列表
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @JsonView({View.List.class, View.Page.class})
    @Transient
    public Set<Tenant> getRelatedTenants() {
        // A null or empty relations list yields null, and @JsonInclude NON_EMPTY then leaves the
        // property out. An empty result set is left out too.
        if (this.relations == null || this.relations.isEmpty()) {
            return null;
        }
        // Builds new Tenant objects that carry only the id, name and code, so they are not
        // persistence-managed tenants.
        final Set<Tenant> tenants = new HashSet<>();
        for (final Relation<OrgStruct> relation : this.relations) {
            // Skips relations with no tenant id and the host tenant itself. Example: with
            // hostTenantId 7 and relations for tenants 5, 7 and null, the result holds one tenant,
            // id 5. Whether two relations with the same id collapse into one entry depends on
            // Tenant's equals and hashCode.
            if (relation.getTenantId() != null && !relation.getTenantId().equals(this.hostTenantId)) {
                final Tenant tenant = new Tenant();
                tenant.setTenantId(relation.getTenantId());
                tenant.setTenantName(relation.getTenantName());
                tenant.setTenantCode(relation.getTenantCode());
                tenants.add(tenant);
            }
        }
        return tenants;
    }

    @JsonView(View.Info.class)
    @Transient
    public List<String> getCompanyNos() {
        return companyNos;
    }

    @JsonView(View.class)
    @Transient
    public List<Tag> getTags() {
        return tags;
    }

    // Copies the host tenant's name and code into the plain hostTenantName and hostTenantCode
    // fields. Reading through the helper may make the interceptor load the tenant. When there is
    // no host tenant, the existing names are left unchanged.
    @Transient
    public void postLoad() {
        if (this.$$_hibernate_read_hostTenant() != null) {
            this.hostTenantName = $$_hibernate_read_hostTenant().getTenantName();
            this.hostTenantCode = $$_hibernate_read_hostTenant().getTenantCode();
        }
    }

    // Equality is defined entirely by CompanyDto; hashCode below delegates the same way, so the
    // two stay consistent.
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }


    @Override
    public int hashCode() {
        return super.hashCode();
    }

    // The copy is made by the CompanyMapper instance, so which properties the clone carries is
    // decided by that mapper, not by this class.
    @Override
    @JsonIgnore
    @Transient
    public Company clone() {
        Company cloned = CompanyMapper.INSTANCE.clone(this);
        return cloned;
    }

    // Goes through the write helper so an interceptor, if present, sees the new list.
    @JsonIgnore
    public void setOrgs(List<OrgStruct> orgs) {
        this.$$_hibernate_write_orgs(orgs);
    }

    // A plain field write with no interceptor or dirty tracking, since companyNos is not
    // persisted.
    @JsonView(View.Info.class)
    public void setCompanyNos(List<String> companyNos) {
        this.companyNos = companyNos;
    }

    @JsonIgnore
    public void setTenantRels(List<CompanyTenantRel> tenantRels) {
        this.$$_hibernate_write_tenantRels(tenantRels);
    }

    // Records the change for dirty tracking but does not update host_tenant_id; set hostTenantId
    // to move the company to another host.
    @JsonIgnore
    public void setHostTenant(Tenant hostTenant) {
        this.$$_hibernate_write_hostTenant(hostTenant);
    }

    @JsonIgnore
    public void setTagRels(List<TagRel> tagRels) {
        this.$$_hibernate_write_tagRels(tagRels);
    }

    @JsonView(View.class)
    public void setOrgStatus(Integer orgStatus) {
        this.orgStatus = orgStatus;
    }

    @JsonView(View.class)
    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    @JsonView(View.Info.class)
    public void setTenants(List<Tenant> tenants) {
        this.tenants = tenants;
    }

    // Holds the persistence context's entry for this instance. It is transient for both Java
    // serialization and JPA, so it is neither stored nor serialized.
    @Transient
    private transient EntityEntry $$_hibernate_entityEntryHolder;

    // This field and the next hold links to the neighbouring managed entities, forming a doubly
    // linked list that the persistence context maintains through the setters below.
    @Transient
    private transient ManagedEntity $$_hibernate_previousManagedEntity;

    @Transient
    private transient ManagedEntity $$_hibernate_nextManagedEntity;

    // When this is null, every read and write helper falls back to direct field access.
    @Transient
    private transient PersistentAttributeInterceptor $$_hibernate_attributeInterceptor;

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

    @Transient
    private transient DirtyTracker $$_hibernate_tracker;

    // Creates the field tracker on first use, then records the attribute name as changed.
    @Override
    public void $$_hibernate_trackChange(final String name) {
        if ($$_hibernate_tracker == null) {
            $$_hibernate_tracker = new SimpleFieldTracker();
        }
        $$_hibernate_tracker.add(name);
    }

    // Without a collection tracker, returns only the tracked field names, or an empty array.
    // Otherwise it first adds the names of changed collections into the field tracker, so those
    // names stay recorded until the tracker is cleared.
    @Override
    public String[] $$_hibernate_getDirtyAttributes() {
        final String[] value;
        if ($$_hibernate_collectionTracker == null) {
            value = $$_hibernate_tracker == null ? new String[]{} : $$_hibernate_tracker.get();
        } else {
            if ($$_hibernate_tracker == null) {
                $$_hibernate_tracker = new SimpleFieldTracker();
            }
            $$_hibernate_getCollectionFieldDirtyNames($$_hibernate_tracker);
            value = $$_hibernate_tracker.get();
        }
        return value;
    }

    // True if any field name is recorded or any collection's size differs from its snapshot.
    @Override
    public boolean $$_hibernate_hasDirtyAttributes() {
        return ($$_hibernate_tracker != null && !$$_hibernate_tracker.isEmpty())
                || $$_hibernate_areCollectionFieldsDirty();
    }

    // Clears the recorded field names, then takes new size snapshots of the collections, so later
    // checks compare against the current state.
    @Override
    public void $$_hibernate_clearDirtyAttributes() {
        if ($$_hibernate_tracker != null) {
            $$_hibernate_tracker.clear();
        }
        $$_hibernate_clearDirtyCollectionNames();
    }

    // Creates the tracker on first use so suspension can be set even before any change has been
    // recorded.
    @Override
    public void $$_hibernate_suspendDirtyTracking(final boolean suspend) {
        if ($$_hibernate_tracker == null) {
            $$_hibernate_tracker = new SimpleFieldTracker();
        }
        $$_hibernate_tracker.suspend(suspend);
    }

    @Transient
    private transient CollectionTracker $$_hibernate_collectionTracker;

    @Override
    public CollectionTracker $$_hibernate_getCollectionTracker() {
        return this.$$_hibernate_collectionTracker;
    }

    // Compares each collection with its snapshot size, where -1 means it was null or not
    // initialized when the snapshot was taken. Example: snapshot 3 for orgs, and orgs now holds 4
    // items, so it is dirty. A collection set to null after a snapshot of 2 is also dirty. An
    // uninitialized PersistentCollection never counts. Replacing a list with a different one of
    // equal size is not detected by this check.
    @Override
    public boolean $$_hibernate_areCollectionFieldsDirty() {
        boolean result = false;
        if (!result) {
            if ($$_hibernate_collectionTracker != null) {
                int size = $$_hibernate_collectionTracker.getSize(Company.Fields.orgs);
                if (orgs == null && size != -1) {
                    result = true;
                } else {
                    result = orgs != null && (!(orgs instanceof PersistentCollection)
                            || ((PersistentCollection) orgs).wasInitialized()) && size != orgs.size();
                }
            }
        }
        if (!result) {
            if ($$_hibernate_collectionTracker != null) {
                int size = $$_hibernate_collectionTracker.getSize(Company.Fields.tenantRels);
                if (tenantRels == null && size != -1) {
                    result = true;
                } else {
                    result = tenantRels != null && (!(tenantRels instanceof PersistentCollection)
                            || ((PersistentCollection) tenantRels).wasInitialized()) && size != tenantRels.size();
                }
            }
        }
        if (!result) {
            if ($$_hibernate_collectionTracker != null) {
                int size = $$_hibernate_collectionTracker.getSize(Company.Fields.tagRels);
                if (tagRels == null && size != -1) {
                    result = true;
                } else {
                    result = tagRels != null && (!(tagRels instanceof PersistentCollection)
                            || ((PersistentCollection) tagRels).wasInitialized()) && size != tagRels.size();
                }
            }
        }
        return result;
    }

    // Applies the same per-collection tests as $$_hibernate_areCollectionFieldsDirty but adds each
    // dirty name to the given tracker; the two methods must change together.
    @Override
    public void $$_hibernate_getCollectionFieldDirtyNames(final DirtyTracker tracker) {
        if ($$_hibernate_collectionTracker != null) {
            int size = $$_hibernate_collectionTracker.getSize(Company.Fields.orgs);
            if (orgs == null && size != -1) {
                tracker.add(Company.Fields.orgs);
            } else if (orgs != null && (!(orgs instanceof PersistentCollection)
                    || ((PersistentCollection) orgs).wasInitialized()) && size != orgs.size()) {
                tracker.add(Company.Fields.orgs);
            }
        }
        if ($$_hibernate_collectionTracker != null) {
            int size = $$_hibernate_collectionTracker.getSize(Company.Fields.tenantRels);
            if (tenantRels == null && size != -1) {
                tracker.add(Company.Fields.tenantRels);
            } else if (tenantRels != null && (!(tenantRels instanceof PersistentCollection)
                    || ((PersistentCollection) tenantRels).wasInitialized()) && size != tenantRels.size()) {
                tracker.add(Company.Fields.tenantRels);
            }
        }
        if ($$_hibernate_collectionTracker != null) {
            int size = $$_hibernate_collectionTracker.getSize(Company.Fields.tagRels);
            if (tagRels == null && size != -1) {
                tracker.add(Company.Fields.tagRels);
            } else if (tagRels != null && (!(tagRels instanceof PersistentCollection)
                    || ((PersistentCollection) tagRels).wasInitialized()) && size != tagRels.size()) {
                tracker.add(Company.Fields.tagRels);
            }
        }
    }

    // Creates the collection tracker if needed, because $$_hibernate_removeDirtyFields
    // dereferences it without checking. Passing null lets that method use the entity's own
    // interceptor.
    @Override
    public void $$_hibernate_clearDirtyCollectionNames() {
        if ($$_hibernate_collectionTracker == null) {
            $$_hibernate_collectionTracker = new SimpleCollectionTracker();
        }
        $$_hibernate_removeDirtyFields(null);
    }

    // The argument is replaced when the entity's own interceptor is a
    // LazyAttributeLoadingInterceptor. Collections that interceptor has not loaded keep their old
    // snapshot. Loaded collections get their current size, or -1 when null or uninitialized.
    // Precondition: the collection tracker is non-null.
    @Override
    public void $$_hibernate_removeDirtyFields(LazyAttributeLoadingInterceptor lazyInterceptor) {
        if ($$_hibernate_attributeInterceptor instanceof LazyAttributeLoadingInterceptor) {
            lazyInterceptor = (LazyAttributeLoadingInterceptor) $$_hibernate_attributeInterceptor;
        }
        if (lazyInterceptor == null || lazyInterceptor.isAttributeLoaded(Company.Fields.orgs)) {
            if (orgs != null && (!(orgs instanceof PersistentCollection)
                    || ((PersistentCollection) orgs).wasInitialized())) {
                $$_hibernate_collectionTracker.add(Company.Fields.orgs, orgs.size());
            } else {
                $$_hibernate_collectionTracker.add(Company.Fields.orgs, -1);
            }
        }
        if (lazyInterceptor == null || lazyInterceptor.isAttributeLoaded(Company.Fields.tenantRels)) {
            if (tenantRels != null && (!(tenantRels instanceof PersistentCollection)
                    || ((PersistentCollection) tenantRels).wasInitialized())) {
                $$_hibernate_collectionTracker.add(Company.Fields.tenantRels, tenantRels.size());
            } else {
                $$_hibernate_collectionTracker.add(Company.Fields.tenantRels, -1);
            }
        }
        if (lazyInterceptor == null || lazyInterceptor.isAttributeLoaded(Company.Fields.tagRels)) {
            if (tagRels != null && (!(tagRels instanceof PersistentCollection)
                    || ((PersistentCollection) tagRels).wasInitialized())) {
                $$_hibernate_collectionTracker.add(Company.Fields.tagRels, tagRels.size());
            } else {
                $$_hibernate_collectionTracker.add(Company.Fields.tagRels, -1);
            }
        }
    }

    // The interceptor may return a freshly loaded list, which is stored back into the field so
    // later reads see it.
    public List $$_hibernate_read_orgs() {
        if ($$_hibernate_getInterceptor() != null) {
            this.orgs = (List) $$_hibernate_getInterceptor().readObject(this, Company.Fields.orgs, this.orgs);
        }
        return this.orgs;
    }

    // Collection writes do not record a field change; changes to this list are detected through
    // the size snapshot instead.
    public void $$_hibernate_write_orgs(List value) {
        if ($$_hibernate_getInterceptor() != null) {
            this.orgs = (List) $$_hibernate_getInterceptor().writeObject(this, Company.Fields.orgs, this.orgs, value);
            return;
        }
        this.orgs = value;
    }

    // Same read pattern as orgs: any value the interceptor returns replaces the field.
    public List $$_hibernate_read_tenantRels() {
        if ($$_hibernate_getInterceptor() != null) {
            this.tenantRels = (List) $$_hibernate_getInterceptor().readObject(this, Company.Fields.tenantRels, this.tenantRels);
        }
        return this.tenantRels;
    }

    public void $$_hibernate_write_tenantRels(List value) {
        if ($$_hibernate_getInterceptor() != null) {
            this.tenantRels = (List) $$_hibernate_getInterceptor().writeObject(this, Company.Fields.tenantRels, this.tenantRels, value);
            return;
        }
        this.tenantRels = value;
    }

    // Same read pattern; with a lazy interceptor, the first call can trigger loading of the host
    // tenant.
    public Tenant $$_hibernate_read_hostTenant() {
        if ($$_hibernate_getInterceptor() != null) {
            this.hostTenant = (Tenant) $$_hibernate_getInterceptor().readObject(this, Company.Fields.hostTenant, this.hostTenant);
        }
        return this.hostTenant;
    }

    // Records hostTenant as changed only when InlineDirtyCheckerEqualsHelper reports that the new
    // value differs, then writes either through the interceptor or directly.
    public void $$_hibernate_write_hostTenant(Tenant value) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(this, Company.Fields.hostTenant, value, this.hostTenant)) {
            $$_hibernate_trackChange(Company.Fields.hostTenant);
        }
        if ($$_hibernate_getInterceptor() != null) {
            this.hostTenant = (Tenant) $$_hibernate_getInterceptor().writeObject(this, Company.Fields.hostTenant, this.hostTenant, value);
            return;
        }
        this.hostTenant = value;
    }

    // Same read pattern as orgs for the tag relations.
    public List $$_hibernate_read_tagRels() {
        if ($$_hibernate_getInterceptor() != null) {
            this.tagRels = (List) $$_hibernate_getInterceptor().readObject(this, Company.Fields.tagRels, this.tagRels);
        }
        return this.tagRels;
    }

    // As with the other collections, no field change is recorded here.
    public void $$_hibernate_write_tagRels(List value) {
        if ($$_hibernate_getInterceptor() != null) {
            this.tagRels = (List) $$_hibernate_getInterceptor().writeObject(this, Company.Fields.tagRels, this.tagRels, value);
            return;
        }
        this.tagRels = value;
    }

    /**
     * 实体属性名称声明
     *
     */
    public static final class Fields {

        /**
         * Private so the constant holder cannot be instantiated.
         */
        private Fields() {
            super();
        }

        /**
         * These strings are passed to the trackers and the interceptor as attribute names, so each
         * must match the Java field name exactly. Of these constants, only orgs, tenantRels,
         * hostTenant and tagRels are used in this class.
         */
        public static final String orgs = "orgs";
        public static final String companyNos = "companyNos";
        public static final String tenantRels = "tenantRels";
        public static final String hostTenant = "hostTenant";
        public static final String tagRels = "tagRels";
        public static final String orgStatus = "orgStatus";
        public static final String tags = "tags";
        public static final String tenants = "tenants";
    }
}
