/*
 * Maps each row of bss_company_service_rel, a link between a company and a service package under a
 * tenant, as a JPA entity. Because @Id sits on a getter, JPA reads and writes every mapped value
 * through the getters and setters, not the fields. Three lazy many-to-one associations share the
 * id columns but are read-only, so the scalar id properties alone decide what is stored. Named
 * entity graphs let queries fetch any or all associations eagerly. Code, name and appName
 * properties are transient and carry display values filled in by callers. Equality rests on the id
 * once assigned, else on the three ids.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calnelor.action.trail.core.annotation.Trail;
import com.calnelor.entity.mapstruct.CompanyServiceRelMapper;
import com.calnelor.jpa.listener.CompanyServiceRelListener;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedAttributeNode;
import javax.persistence.NamedEntityGraph;
import javax.persistence.NamedEntityGraphs;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.LazyToOne;
import org.hibernate.annotations.LazyToOneOption;
import org.hibernate.envers.Audited;
import org.springframework.format.annotation.DateTimeFormat;

/**
 *
 * 公司服务包实体
 *
 */
@Schema(name = "公司服务包关联表实体")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@EntityListeners(CompanyServiceRelListener.class)
@NamedEntityGraphs(value = {
        @NamedEntityGraph(name = CompanyServiceRel.NAMED_ENTITY_GRAPH_DEFAULT,
                attributeNodes = {
                        @NamedAttributeNode("company"),
                        @NamedAttributeNode("tenant"),
                        @NamedAttributeNode("servicePackage")
                }
        ),
        @NamedEntityGraph(name = CompanyServiceRel.NAMED_ENTITY_GRAPH_COMPANY,
                attributeNodes = {@NamedAttributeNode("company")}
        ),
        @NamedEntityGraph(name = CompanyServiceRel.NAMED_ENTITY_GRAPH_TENANT,
                attributeNodes = {@NamedAttributeNode("tenant")}
        ),
        @NamedEntityGraph(name = CompanyServiceRel.NAMED_ENTITY_GRAPH_SERVICE_PACKAGE,
                attributeNodes = {@NamedAttributeNode("servicePackage")}
        ),
})
@Trail(relLeftField = "companyId", relRightField = "servicePackageId", relMiddleField = "tenantId", statusField = "status")
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "bss_company_service_rel")
public class CompanyServiceRel implements Serializable {
    // The default graph fetches tenant, company and servicePackage together; the other three each
    // fetch one association, so a query can join only what it reads.
    public static final String NAMED_ENTITY_GRAPH_DEFAULT = "CompanyServiceRel.graph";
    public static final String NAMED_ENTITY_GRAPH_COMPANY = "CompanyServiceRel.graph.company";
    public static final String NAMED_ENTITY_GRAPH_TENANT = "CompanyServiceRel.graph.tenant";
    public static final String NAMED_ENTITY_GRAPH_SERVICE_PACKAGE = "CompanyServiceRel.graph.service-package";

    // Integer codes 1 and 0; the @Trail annotation above names status as the status field it
    // watches.
    public static final int STATES_ENABLE = 1;
    public static final int STATES_DISABLE = 0;

    // Stays null until the snowflake generator on getId fills it at persist time.
    private Long id;
    private Long tenantId;
    private Long companyId;
    private Long servicePackageId;
    private String remarks;
    private Integer status;
    private String operateReason;

    /**
     * 创建人ID
     */
    private String createId;

    /**
     * 创建人名称
     */
    private String createUserName;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 操作人id
     */
    protected String updaterId;

    /**
     * 操作人名称
     */
    protected String updaterName;

    /**
     * 操作时间
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    protected Date updateTime;

    // Ignored by Jackson here and on the setters, so serializing a relation never walks into or
    // lazily loads the associated entities.
    @JsonIgnore
    private Tenant tenant;
    @JsonIgnore
    private Company company;
    @JsonIgnore
    private ServicePackage servicePackage;

    // Not mapped to any column; like the code and name fields below, it holds only what a caller
    // sets.
    private String appName;

    /**
     * 租户编码
     */
    private String tenantCode;
    /**
     * 公司税号
     */
    private String taxNum;
    /**
     * 服务包编码
     */
    private String servicePackageCode;
    /**
     * 租户名称
     */
    private String tenantName;
    /**
     * 公司名称
     */
    private String companyName;
    /**
     * 服务包名
     */
    private String servicePackageName;



    // String constants equal to the property names, for building criteria or dynamic queries
    // without literals; a renamed property needs its constant changed too. The private constructor
    // stops anyone from creating an instance.
    public static final class Fields {
        /**
         * 主键id
         **/
        public static final String id = "id";
        /**
         * 所属租户id
         **/
        public static final String tenantId = "tenantId";
        /**
         * 公司id
         **/
        public static final String companyId = "companyId";
        /**
         * 服务包id
         **/
        public static final String servicePackageId = "servicePackageId";
        /**
         * 关联备注
         **/
        public static final String remarks = "remarks";
        /**
         * 状态
         **/
        public static final String status = "status";

        /**
         * 停用原因
         ***/
        public static final String operateReason = "operateReason";
        /**
         * 创建人ID
         */
        public static final String createId = "createId";

        /**
         * 创建人名称
         */
        public static final String createUserName = "createUserName";

        /**
         * 创建时间
         */
        public static final String createTime = "createTime";

        /**
         * 操作人id
         */
        public static final String updaterId = "updaterId";

        /**
         * 操作人名称
         */
        public static final String updaterName = "updaterName";

        /**
         * 操作时间
         */
        public static final String updateTime = "updateTime";
        /**
         * 所属租户
         **/
        public static final String tenant = "tenant";
        /**
         * 公司
         **/
        public static final String company = "company";
        /**
         * 服务包
         **/
        public static final String servicePackage = "servicePackage";

        /**
         * These name the transient display properties, which have no column and cannot be used in
         * database-side conditions.
         */
        public static final String appName = "appName";

        public static final String tenantCode = "tenantCode";
        public static final String tenantName = "tenantName";
        public static final String taxNum = "taxNum";
        public static final String companyName = "companyName";
        public static final String servicePackageCode = "servicePackageCode";
        /**
         * 服务包名称
         */
        public static final String servicePackageName = "servicePackageName";

        private Fields() {
        }
    }

    // Hibernate's @GenericGenerator binds the generator name to a snowflake id class, so ids come
    // from the application rather than a database sequence or table.
    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    @Column(name = "id", nullable = false)
    public Long getId() {
        return id;
    }

    // Unlike the company and package ids, tenant_id stays updatable, and Envers audits its
    // changes. Zero or negative values come back as null, e.g. setTenantId(0L) then getTenantId()
    // gives null. With property access and @DynamicInsert, such a value is left out of the INSERT
    // column list.
    @Audited
    @Basic
    @Column(name = "tenant_id", nullable = false)
    public Long getTenantId() {
        // 0或负数视为空
        return tenantId != null && tenantId > 0 ? tenantId : null;
    }

    // updatable = false means a later setCompanyId is ignored in UPDATE statements; the company
    // link is fixed once the row is inserted. Zero or negative reads as null, as for tenantId.
    @Audited
    @Basic
    @Column(name = "company_id", nullable = false, updatable = false)
    public Long getCompanyId() {
        // 0或负数视为空
        return companyId != null && companyId > 0 ? companyId : null;
    }

    // Also insert-only: changing servicePackageId after persist does not reach the database. Zero
    // or negative reads as null.
    @Audited
    @Basic
    @Column(name = "service_package_id", nullable = false, updatable = false)
    public Long getServicePackageId() {
        // 0或负数视为空
        return servicePackageId != null && servicePackageId > 0 ? servicePackageId : null;
    }

    // Not @Audited, so Envers keeps no history of remark edits.
    @Basic
    @Column(name = "remarks")
    public String getRemarks() {
        return remarks;
    }

    // Audited; it is also the status field named by @Trail on the class.
    @Audited
    @Basic
    @Column(name = "status", nullable = false)
    public Integer getStatus() {
        return status;
    }

    // Free text saved next to a change of status or relation; not audited.
    @Basic
    @Column(name = "operate_reason")
    public String getOperateReason() {
        return operateReason;
    }

    // Shares tenant_id with getTenantId but is neither insertable nor updatable, so assigning a
    // Tenant never changes the stored id. ConstraintMode.NO_CONSTRAINT stops schema generation
    // from creating a foreign key. NO_PROXY makes Hibernate load the real Tenant on first access
    // instead of handing out a proxy.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "tenant_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public Tenant getTenant() {
        return tenant;
    }

    // Read-only view over company_id; load it with NAMED_ENTITY_GRAPH_COMPANY or the default graph
    // to avoid a separate query.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "company_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public Company getCompany() {
        return company;
    }

    // Read-only view over service_package_id; setting it leaves servicePackageId untouched.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "service_package_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public ServicePackage getServicePackage() {
        return servicePackage;
    }

    // The property is createId, but the column is create_user_id.
    @Basic
    @Column(name = "create_user_id")
    public String getCreateId() {
        return createId;
    }

    // Stored with date and time (TIMESTAMP), not date only.
    @Column(name = "create_time")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getCreateTime() {
        return createTime;
    }

    @Basic
    @Column(name = "create_user_name")
    public String getCreateUserName() {
        return createUserName;
    }

    @Basic
    @Column(name = "update_user_id")
    public String getUpdaterId() {
        return updaterId;
    }

    @Basic
    @Column(name = "update_user_name")
    public String getUpdaterName() {
        return updaterName;
    }

    // The field's @JsonFormat makes JSON output use yyyy-MM-dd HH:mm:ss in GMT+8; the database
    // column is a plain TIMESTAMP.
    @Column(name = "update_time")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getUpdateTime() {
        return updateTime;
    }


    // Transient: never loaded from or written to the table, so after a query it is null unless
    // code copies the tenant's code in.
    @Transient
    public String getTenantCode() {
        return tenantCode;
    }

    // Transient and filled only by callers.
    @Transient
    public String getTaxNum() {
        return taxNum;
    }

    // Transient and filled only by callers.
    @Transient
    public String getServicePackageCode() {
        return servicePackageCode;
    }

    // Transient and filled only by callers.
    @Transient
    public String getTenantName() {
        return tenantName;
    }

    // Transient and filled only by callers.
    @Transient
    public String getCompanyName() {
        return companyName;
    }
    // Transient and filled only by callers.
    @Transient
    public String getServicePackageName() {
        return servicePackageName;
    }


    // Transient, with no column behind it.
    @Transient
    public String getAppName() {
        return appName;
    }

    // Two saved relations are equal only if their ids match. Two unsaved ones, both with null id,
    // are equal when all three raw id fields match: tenant 5, company 7 and package 9 on both
    // gives true. An unsaved relation never equals a saved one.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CompanyServiceRel)) {
            return false;
        }
        CompanyServiceRel that = (CompanyServiceRel) o;
        // Compares the fields directly, not the normalizing getters, so a tenantId of 0 and a null
        // tenantId count as different here.
        if (this.id == null) {
            if (that.id != null) {
                return false;
            } else {
                return Objects.equals(tenantId, that.tenantId) &&
                        Objects.equals(companyId, that.companyId) &&
                        Objects.equals(servicePackageId, that.servicePackageId);
            }
        } else {
            return Objects.equals(id, that.id);
        }
    }

    // Follows equals: the id alone once set, else the three raw ids. The hash changes when id goes
    // from null to a value, so an instance added to a HashSet before persisting is afterwards
    // looked up under a different hash.
    @Override
    public int hashCode() {
        if (this.id != null) {
            return Objects.hash(id);
        } else {
            return Objects.hash(tenantId, companyId, servicePackageId);
        }
    }

    // Prints only scalar fields, so logging an entity never touches and lazily loads its
    // associations.
    @Override
    public String toString() {
        return "CompanyServiceRel{" +
                "id=" + id +
                ", tenantId=" + tenantId +
                ", companyId=" + companyId +
                ", servicePackageId=" + servicePackageId +
                ", status=" + status +
                '}';
    }

    // Builds the copy with the MapStruct CompanyServiceRelMapper instance, not Object.clone;
    // @Transient and @JsonIgnore keep this getter-shaped method out of both the JPA mapping and
    // JSON.
    @Override
    @JsonIgnore
    @Transient
    public CompanyServiceRel clone() {
        CompanyServiceRel clone = CompanyServiceRelMapper.INSTANCE.clone(this);
        return clone;
    }

    public void setId(Long id) {
        this.id = id;
    }

    // Stores the raw value; the check for zero or negative happens only in getTenantId.
    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public void setServicePackageId(Long servicePackageId) {
        this.servicePackageId = servicePackageId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setOperateReason(String operateReason) {
        this.operateReason = operateReason;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdaterId(String updaterId) {
        this.updaterId = updaterId;
    }

    public void setUpdaterName(String updaterName) {
        this.updaterName = updaterName;
    }

    // Lets JSON input parse the same yyyy-MM-dd HH:mm:ss pattern in GMT+8 that output uses.
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    // Changes only the in-memory association; set tenantId as well if the stored tenant is meant
    // to change.
    @JsonIgnore
    public void setTenant(Tenant tenant) {
        this.tenant = tenant;
    }

    // Does not change companyId, which after insert cannot change in the database anyway.
    @JsonIgnore
    public void setCompany(Company company) {
        this.company = company;
    }

    // Does not change servicePackageId; the id property alone is written.
    @JsonIgnore
    public void setServicePackage(ServicePackage servicePackage) {
        this.servicePackage = servicePackage;
    }

    // Holds a value for this instance only; nothing is persisted.
    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public void setTaxNum(String taxNum) {
        this.taxNum = taxNum;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setServicePackageCode(String servicePackageCode) {
        this.servicePackageCode = servicePackageCode;
    }

    public void setServicePackageName(String servicePackageName) {
        this.servicePackageName = servicePackageName;
    }
}
