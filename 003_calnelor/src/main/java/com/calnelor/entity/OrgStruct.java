/*
 * Maps an organization row of sys_org_struct to a JPA entity that uses property access: the
 * getters carry the column and relation mappings, and the scalar state lives in fields inherited
 * from OrgDto. The tenant_id, company_id and org_type columns are written only through their
 * scalar getters, while the matching lazy associations are read-only joins that the named entity
 * graphs can fetch together. After those associations are loaded, the postLoad methods copy their
 * codes and names into transient display fields. Jackson views on each getter and setter decide
 * which properties appear in each serialized shape, including RedisView.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonView;
import com.calnelor.action.trail.core.annotation.Trail;
import com.calnelor.domain.org.OrgDto;
import com.calnelor.domain.user.UserDto;
import com.calnelor.entity.mapstruct.OrgStructMapper;
import com.calnelor.jpa.listener.OrgListener;
import com.calnelor.tenant.security.core.domain.view.OrgView;
import com.calnelor.tenant.security.token.domain.view.RedisView;

import io.geewit.core.jackson.view.View;
import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Date;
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

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.LazyToOne;
import org.hibernate.annotations.LazyToOneOption;

/**
 * Hibernate proxy internals are excluded from JSON, and unknown JSON properties are skipped on
 * input. DynamicInsert and DynamicUpdate make Hibernate build SQL per statement: inserts leave out
 * null columns so database defaults apply, and updates write only the columns that changed. Trail
 * is given the property names orgId, companyId, tenantId and status, which must keep matching the
 * getters below.
 */
@Schema(name = "组织机构实体")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@EntityListeners(OrgListener.class)
@NamedEntityGraphs(
        {
                // Each graph lists associations to fetch eagerly in the same load, overriding the
                // LAZY setting on the getters. Every graph includes orgStructType, and only the
                // FULL variants add the orgCompanyNos collection. The attribute names come from
                // Fields, so they must stay equal to the getter property names or the graphs fail
                // to resolve.
                @NamedEntityGraph(name = OrgStruct.NAMED_ENTITY_GRAPH_DEFAULT, attributeNodes = {
                        @NamedAttributeNode(OrgStruct.Fields.company),
                        @NamedAttributeNode(OrgStruct.Fields.tenant),
                        @NamedAttributeNode(OrgStruct.Fields.orgStructType)
                }),
                @NamedEntityGraph(name = OrgStruct.NAMED_ENTITY_GRAPH_TENANT, attributeNodes = {
                        @NamedAttributeNode(OrgStruct.Fields.tenant),
                        @NamedAttributeNode(OrgStruct.Fields.orgStructType)
                }),
                @NamedEntityGraph(name = OrgStruct.NAMED_ENTITY_GRAPH_COMPANY, attributeNodes = {
                        @NamedAttributeNode(OrgStruct.Fields.company),
                        @NamedAttributeNode(OrgStruct.Fields.orgStructType)
                }),
                @NamedEntityGraph(name = OrgStruct.NAMED_ENTITY_GRAPH_FULL, attributeNodes = {
                        @NamedAttributeNode(OrgStruct.Fields.company),
                        @NamedAttributeNode(OrgStruct.Fields.tenant),
                        @NamedAttributeNode(OrgStruct.Fields.orgCompanyNos),
                        @NamedAttributeNode(OrgStruct.Fields.orgStructType)
                }),
                @NamedEntityGraph(name = OrgStruct.NAMED_ENTITY_GRAPH_FULL_WITHOUT_TENANT, attributeNodes = {
                        @NamedAttributeNode(OrgStruct.Fields.company),
                        @NamedAttributeNode(OrgStruct.Fields.orgCompanyNos),
                        @NamedAttributeNode(OrgStruct.Fields.orgStructType)
                }),
                @NamedEntityGraph(name = OrgStruct.NAMED_ENTITY_GRAPH_ORG_TYPE, attributeNodes = {
                        @NamedAttributeNode(OrgStruct.Fields.orgStructType)
                }),
                @NamedEntityGraph(name = OrgStruct.NAMED_ENTITY_GRAPH_COMPANY_NOS_ORG_TYPE, attributeNodes = {
                        @NamedAttributeNode(OrgStruct.Fields.orgCompanyNos),
                        @NamedAttributeNode(OrgStruct.Fields.orgStructType)
                })
        }
)
@Trail(
        relLeftField = "orgId",
        relRightField = "companyId",
        relMiddleField = "tenantId",
        statusField = "status"
)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "sys_org_struct")
public class OrgStruct extends OrgDto<OrgStruct> implements Serializable {
    // These names are what callers pass to select one of the graphs declared above; each string
    // must stay unique across the persistence unit.
    public static final String NAMED_ENTITY_GRAPH_DEFAULT = "Org.graph";
    public static final String NAMED_ENTITY_GRAPH_COMPANY = "Org.graph.company";
    public static final String NAMED_ENTITY_GRAPH_TENANT = "Org.graph.tenant";
    public static final String NAMED_ENTITY_GRAPH_FULL = "Org.graph.full";
    public static final String NAMED_ENTITY_GRAPH_FULL_WITHOUT_TENANT = "Org.graph.full_without_tenant";
    public static final String NAMED_ENTITY_GRAPH_ORG_TYPE = "Org.graph.org_type";
    public static final String NAMED_ENTITY_GRAPH_COMPANY_NOS_ORG_TYPE = "Org.graph.company_nos_org_type";

    // Names of properties and relations, including "root", which is not a property of this class;
    // the graph-like variants below drop tenant or company.
    public static final Set<String> ATTRIBUTES = Stream.of(
            "root",
            "tenant",
            "company",
            "orgStructType")
            .collect(Collectors.toSet());

    // Fourteen scalar property names, with no associations, matching the column-backed getters
    // except the audit columns.
    public static final Set<String> SIMPLE_PAGE_ATTRIBUTES = Stream.of(
            "orgId",
            "tenantId",
            "orgName",
            "orgCode",
            "orgDesc",
            "companyId",
            "parentId",
            "parentIds",
            "orgType",
            "orgBizType",
            "enabledTime",
            "disabledTime",
            "status",
            "auditStatus")
            .collect(Collectors.toSet());

    public static final Set<String> ATTRIBUTES_WITH_COMPANY = Stream.of(
            "root",
            "company",
            "orgStructType")
            .collect(Collectors.toSet());

    public static final Set<String> ATTRIBUTES_WITH_TENANT = Stream.of(
            "root",
            "tenant",
            "orgStructType")
            .collect(Collectors.toSet());

    public static final Set<String> SIMPLE_ATTRIBUTES = Stream.of(
            "orgId",
            "orgName",
            "parentId",
            "parentIds",
            "orgType")
            .collect(Collectors.toSet());

    // SIMPLE_ATTRIBUTES with orgCode added, giving six names.
    public static final Set<String> SIMPLE_ATTRIBUTES_WITH_ORG_CODE = Stream.concat(
            SIMPLE_ATTRIBUTES.stream(),
            Stream.of("orgCode"))
            .collect(Collectors.toSet());

    // Concatenates the five simple names with five more, but parentIds appears in both, and the
    // set keeps one copy, so the result holds nine names.
    public static final Set<String> TREE_ATTRIBUTES = Stream.concat(SIMPLE_ATTRIBUTES.stream(),
            Stream.of("orgCode",
                    "parentIds",
                    "tenant",
                    "company",
                    "orgStructType"))
            .collect(Collectors.toSet());

    public static final Set<String> SIMPLE_PARENT_ATTRIBUTES = Stream.of("orgCode", "orgName").collect(Collectors.toSet());
    public static final Set<String> SIMPLE_LIST_ATTRIBUTES = Stream.of(
            "root"
    ).collect(Collectors.toSet());

    // Values stored in the status column; only 1 and 0 are named here.
    public static final int STATUS_ENABLE = 1;
    public static final int STATUS_DISABLE = 0;

    // Property-name constants used by the entity graph annotations, which need compile-time
    // strings; packages and userId are transient and appear in no graph.
    public static final class Fields {
        public static final String company = "company";
        public static final String tenant = "tenant";
        public static final String packages = "packages";
        public static final String orgUserRels = "orgUserRels";
        public static final String roleOrgRels = "roleOrgRels";
        public static final String orgCompanyNos = "orgCompanyNos";
        public static final String orgStructType = "orgStructType";
        public static final String userId = "userId";

        private Fields() {
        }
    }
    /**
     * 所属公司
     */
    @JsonView({OrgView.OrgInfo.class, RedisView.class})
    private Company company;
    /**
     * 所属租户
     */
    @JsonView(OrgView.OrgInfo.class)
    private Tenant tenant;
    /**
     * 包
     */
    @ArraySchema(schema = @Schema(implementation = ServicePackage.class))
    @JsonView(OrgView.OrgInfo.class)
    private List<ServicePackage> packages;
    /**
     * 组织对应人员信息
     */
    @ArraySchema(schema = @Schema(implementation = OrgUserRel.class))
    @JsonIgnore
    private List<OrgUserRel> orgUserRels;
    /**
     * 组织对应角色信息
     */
    @ArraySchema(schema = @Schema(implementation = RoleOrgRel.class))
    @JsonIgnore
    private List<RoleOrgRel> roleOrgRels;
    /**
     * 组织机构对应企业税号
     */
    @ArraySchema(schema = @Schema(implementation = OrgCompanyNo.class))
    @JsonIgnore
    private List<OrgCompanyNo> orgCompanyNos;
    /**
     * 组织机构类型信息
     */
    @JsonView(OrgView.OrgInfo.class)
    private OrgType orgStructType;
    /**
     * 请求资源用户id
     */
    @JsonIgnore
    private Long userId;

    // The identifier is kept in the inherited id field, so the JPA and JSON property is named
    // orgId while other code sees id.
    @JsonView({View.class, RedisView.class})
    @Id
    @Column(name = "org_struct_id", nullable = false)
    public Long getOrgId() {
        return id;
    }

    public void setOrgId(Long orgId) {
        this.id = orgId;
    }

    // This column is also the join column of getTenant, which is read-only, so changing the tenant
    // relation requires setting this value.
    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "tenant_id")
    public Long getTenantId() {
        return tenantId;
    }

    // The same rule holds as for tenantId: company_id is written only through this property, not
    // through setCompany.
    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "company_id")
    public Long getCompanyId() {
        return companyId;
    }

    @JsonView({View.class, OrgView.OrgInfo.class, View.Tree.class, RedisView.class})
    @Basic
    @Column(name = "org_code", nullable = false)
    public String getOrgCode() {
        return orgCode;
    }

    @JsonView({View.class, OrgView.OrgInfo.class, RedisView.class})
    @Basic
    @Column(name = "org_name", nullable = false)
    public String getOrgName() {
        return orgName;
    }

    // Only the internal and Redis views expose the stored ancestor-id path; the other views leave
    // it out.
    @JsonView({View.Internal.class, RedisView.class})
    @Basic
    @Column(name = "parent_ids", nullable = false)
    public String getParentIds() {
        return this.parentIds;
    }

    @JsonView({View.class, RedisView.class})
    @Override
    @Basic
    @Column(name = "parent_id")
    public Long getParentId() {
        return this.parentId;
    }

    @Override
    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    // The org type is stored as a string column, but it is also the join column to org_type_id;
    // postLoadOrgType overwrites it with the loaded type's id rendered as a string.
    @JsonView({View.class, RedisView.class})
    @Column(name = "org_type", nullable = false)
    @Basic
    public String getOrgType() {
        return orgType;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "org_biz_type")
    public String getOrgBizType() {
        return orgBizType;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "org_desc", nullable = false)
    public String getOrgDesc() {
        return orgDesc;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "status", nullable = false)
    public Integer getStatus() {
        return status;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "audit_status")
    public Integer getAuditStatus() {
        return auditStatus;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "enabled_time")
    public Date getEnabledTime() {
        return enabledTime;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "disabled_time")
    public Date getDisabledTime() {
        return disabledTime;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "create_user_id")
    @Override
    public String getCreaterId() {
        return createrId;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "create_user_name")
    @Override
    public String getCreaterName() {
        return createrName;
    }

    // TIMESTAMP keeps both date and time in the create_time column; update_time uses the same
    // mapping.
    @JsonView({View.class, RedisView.class})
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "create_time")
    public Date getCreateTime() {
        return createTime;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "update_user_id")
    @Override
    public String getUpdaterId() {
        return updaterId;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "update_user_name")
    @Override
    public String getUpdaterName() {
        return updaterName;
    }

    @JsonView({View.class, RedisView.class})
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "update_time")
    public Date getUpdateTime() {
        return updateTime;
    }

    // The foreign key belongs to the org property of OrgCompanyNo, so edits made only to this list
    // are not written. The list stays unloaded unless it is accessed or a FULL or COMPANY_NOS
    // graph fetches it.
    @JsonIgnore
    @LazyToOne(value = LazyToOneOption.NO_PROXY)
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "org")
    public List<OrgCompanyNo> getOrgCompanyNos() {
        return orgCompanyNos;
    }

    // insertable and updatable are false because getTenantId already maps tenant_id, and JPA
    // allows only one writable mapping per column. NO_CONSTRAINT stops schema generation from
    // creating a foreign key.
    @LazyToOne(value = LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "tenant_id", referencedColumnName = "tenant_id",
            insertable = false, updatable = false,
            foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT))
    public Tenant getTenant() {
        return tenant;
    }

    @LazyToOne(value = LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "company_id", referencedColumnName = "company_id",
            insertable = false, updatable = false,
            foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT))
    public Company getCompany() {
        return company;
    }

    // Inverse side owned by OrgUserRel.org; it is hidden from JSON in both directions.
    @JsonIgnore
    @LazyToOne(value = LazyToOneOption.NO_PROXY)
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "org")
    public List<OrgUserRel> getOrgUserRels() {
        return orgUserRels;
    }

    @JsonIgnore
    @LazyToOne(value = LazyToOneOption.NO_PROXY)
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "org")
    public List<RoleOrgRel> getRoleOrgRels() {
        return roleOrgRels;
    }

    // Joins the string org_type column to org_type_id and is read-only for the same reason as
    // getTenant.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "org_type", referencedColumnName = "org_type_id",
            insertable = false, updatable = false,
            foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT))
    @LazyToOne(value = LazyToOneOption.NO_PROXY)
    public OrgType getOrgStructType() {
        return orgStructType;
    }

    // Transient display values are filled by service code or by the postLoad methods and are never
    // stored; each one is shown only in the views listed on it.
    @JsonView({View.class, RedisView.class})
    @Override
    @Transient
    public String getParentName() {
        return this.parentName;
    }

    @JsonView({View.class, RedisView.class})
    @Override
    @Transient
    public String getParentCode() {
        return this.parentCode;
    }

    @JsonView({View.Tree.class, View.List.class})
    @Override
    @Transient
    public String getCompanyName() {
        return this.companyName;
    }

    @JsonView(View.List.class)
    @Override
    @Transient
    public String getCompanyCode() {
        return this.companyCode;
    }

    @JsonView({View.Tree.class, View.List.class})
    @Override
    @Transient
    public String getTaxNum() {
        return this.taxNum;
    }

    @JsonView(View.List.class)
    @Override
    @Transient
    public String getTenantName() {
        return this.tenantName;
    }

    @JsonView(View.List.class)
    @Override
    @Transient
    public String getTenantCode() {
        return this.tenantCode;
    }

    // Packages are not mapped to any table; they appear only in the Info view.
    @JsonView(View.Info.class)
    @Transient
    public List<ServicePackage> getPackages() {
        return packages;
    }

    @JsonView(View.class)
    @Transient
    public List<OrgStruct> getParentOrgs() {
        return parentOrgs;
    }

    @JsonView(View.Info.class)
    @Override
    @Transient
    public OrgStruct getParent() {
        return this.parent;
    }

    @JsonView(View.class)
    @Transient
    public List<UserDto> getOrgUsers() {
        return orgUsers;
    }

    // Relation type is stored in the inherited sign field, so relType and sign are two names for
    // one value.
    @JsonIgnore
    @Transient
    public Integer getRelType() {
        return this.sign;
    }

    public void setRelType(Integer relType) {
        this.sign = relType;
    }

    // The id of the requesting user travels with the entity only in memory; it is neither
    // persisted nor serialized.
    @JsonIgnore
    @Transient
    public Long getUserId() {
        return userId;
    }

    // Fills the display fields from the three to-one associations in a fixed order. It reads the
    // fields directly, and orgCompanyNos is not included, so postLoadCompanyNos must be called
    // separately.
    @Transient
    public void postLoad() {
        postLoadTenant(tenant);
        postLoadCompany(company);
        postLoadOrgType(orgStructType);
    }

    @Transient
    public void postLoadTenant(Tenant tenant) {
        // A null association leaves every derived field as it was. A non-null value only
        // overwrites a field when the source value is non-null: for a tenant with code set and
        // name null, tenantCode is replaced and tenantName keeps its earlier value.
        if (tenant != null) {
            if (tenant.getTenantCode() != null)
                this.tenantCode = tenant.getTenantCode();
            if (tenant.getTenantName() != null)
                this.tenantName = tenant.getTenantName();
        }
    }

    @Transient
    public void postLoadCompany(Company company) {
        if (company != null) {
            // The company's own postLoad runs before its code, name and tax number are read, so
            // whatever it derives is in place before those values are copied here.
            company.postLoad();
            if (company.getCompanyCode() != null)
                this.companyCode = company.getCompanyCode();
            if (company.getCompanyName() != null)
                this.companyName = company.getCompanyName();
            if (company.getTaxNum() != null)
                this.taxNum = company.getTaxNum();
        }
    }

    @Transient
    public void postLoadOrgType(OrgType orgStructType) {
        if (orgStructType != null) {
            // An org type with id 7 sets orgType to "7", which replaces the raw column value held
            // in memory.
            if (orgStructType.getOrgTypeId() != null)
                this.orgType = String.valueOf(orgStructType.getOrgTypeId());
            if (orgStructType.getName() != null)
                this.orgTypeName = orgStructType.getName();
            if (orgStructType.getCode() != null)
                this.orgTypeCode = orgStructType.getCode();
        }
    }

    // A null or empty list leaves companyNos unchanged, so it is not cleared. Numbers are gathered
    // into a set, so three rows holding values 91, 91 and 92 yield two entries.
    @Transient
    public void postLoadCompanyNos(List<OrgCompanyNo> orgCompanyNos) {
        if (orgCompanyNos != null && !orgCompanyNos.isEmpty())
            this.companyNos = orgCompanyNos.stream().map(OrgCompanyNo::getCompanyNo).collect(Collectors.toSet());
    }

    // Transient in-memory flags that are not persisted; they are only read through these getters.
    @Transient
    public Boolean getIgnoreRebuildParentIdsListener() {
        return ignoreRebuildParentIdsListener;
    }

    @Transient
    public Boolean getIgnoreChangeValidListener() {
        return ignoreChangeValidListener;
    }

    // Equality and hashing come from OrgDto unchanged; they are declared here so the entity's
    // contract is visible in this class.
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    // The copy is produced by the MapStruct OrgStructMapper rather than by Object.clone, so what
    // it includes follows that mapper's mappings.
    @Override
    @JsonIgnore
    @Transient
    public OrgStruct clone() {
        OrgStruct cloned = OrgStructMapper.INSTANCE.clone(this);
        return cloned;
    }

    // Prints the inherited scalar state and orgStructType but leaves out tenant, company, packages
    // and the relation lists.
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("OrgStruct{");
        sb.append("orgStructType=").append(orgStructType);
        // relType and sign are both appended but print the same value, since getRelType returns
        // sign.
        sb.append(", relType=").append(sign);
        sb.append(", orgDesc='").append(orgDesc).append('\'');
        sb.append(", orgBizType='").append(orgBizType).append('\'');
        sb.append(", tenantName='").append(tenantName).append('\'');
        sb.append(", tenantCode='").append(tenantCode).append('\'');
        sb.append(", parentName='").append(parentName).append('\'');
        sb.append(", parentCode='").append(parentCode).append('\'');
        sb.append(", relatedSwitches=").append(relatedSwitches);
        sb.append(", status=").append(status);
        sb.append(", auditStatus=").append(auditStatus);
        sb.append(", enabledTime=").append(enabledTime);
        sb.append(", disabledTime=").append(disabledTime);
        sb.append(", createTime=").append(createTime);
        sb.append(", createrId='").append(createrId).append('\'');
        sb.append(", createrName='").append(createrName).append('\'');
        sb.append(", updaterId='").append(updaterId).append('\'');
        sb.append(", updaterName='").append(updaterName).append('\'');
        sb.append(", updateTime=").append(updateTime);
        sb.append(", userCount=").append(userCount);
        sb.append(", childrenCount=").append(childrenCount);
        sb.append(", userBound=").append(userBound);
        sb.append(", orgTypeCode='").append(orgTypeCode).append('\'');
        sb.append(", orgTypeName='").append(orgTypeName).append('\'');
        sb.append(", isOrgAdmin=").append(isOrgAdmin);
        sb.append(", checked=").append(checked);
        sb.append(", ignoreRebuildParentIdsListener=").append(ignoreRebuildParentIdsListener);
        sb.append(", ignoreChangeValidListener=").append(ignoreChangeValidListener);
        sb.append(", orgCode='").append(orgCode).append('\'');
        sb.append(", orgName='").append(orgName).append('\'');
        sb.append(", tenantId=").append(tenantId);
        sb.append(", companyId=").append(companyId);
        sb.append(", orgType='").append(orgType).append('\'');
        sb.append(", taxNum='").append(taxNum).append('\'');
        sb.append(", companyCode='").append(companyCode).append('\'');
        sb.append(", companyName='").append(companyName).append('\'');
        sb.append(", thisIsHost=").append(thisIsHost);
        sb.append(", sign=").append(sign);
        sb.append(", transmission=").append(transmission);
        sb.append(", id=").append(id);
        sb.append(", parentId=").append(parentId);
        sb.append(", parentIds='").append(parentIds).append('\'');
        sb.append('}');
        return sb.toString();
    }

    // Deserialization accepts company only in OrgInfo and Redis views. Setting it does not change
    // companyId, which is the column that gets persisted.
    @JsonView({OrgView.OrgInfo.class, RedisView.class})
    public void setCompany(Company company) {
        this.company = company;
    }

    // Only the OrgInfo view accepts a tenant during deserialization; the setter does not change
    // tenantId.
    @JsonView(OrgView.OrgInfo.class)
    public void setTenant(Tenant tenant) {
        this.tenant = tenant;
    }

    @JsonView(OrgView.OrgInfo.class)
    public void setPackages(List<ServicePackage> packages) {
        this.packages = packages;
    }

    @JsonIgnore
    public void setOrgUserRels(List<OrgUserRel> orgUserRels) {
        this.orgUserRels = orgUserRels;
    }

    @JsonIgnore
    public void setRoleOrgRels(List<RoleOrgRel> roleOrgRels) {
        this.roleOrgRels = roleOrgRels;
    }

    @JsonIgnore
    public void setOrgCompanyNos(List<OrgCompanyNo> orgCompanyNos) {
        this.orgCompanyNos = orgCompanyNos;
    }

    // Replaces the loaded type object but not the orgType string, which is the value that gets
    // persisted.
    @JsonView(OrgView.OrgInfo.class)
    public void setOrgStructType(OrgType orgStructType) {
        this.orgStructType = orgStructType;
    }

    // Never bound from JSON; callers set it directly when handling a request.
    @JsonIgnore
    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
