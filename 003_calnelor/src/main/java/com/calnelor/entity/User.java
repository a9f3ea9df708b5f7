/*
 * Maps a user row of the sys_user table as a JPA entity and carries permission, resource and
 * tenant data that other code fills in and Jackson serializes under different views. Persistent
 * columns are declared on the getters, and the inherited fields of UserDto hold most values. The
 * lazy tenant and the four relation lists are read and written through the
 * $$_hibernate_read_/write_ helpers, which defer to an attached PersistentAttributeInterceptor
 * when one is set. Field changes are recorded in a name tracker and collection changes are found
 * by comparing sizes against snapshots, and the dirty-check methods merge both. postLoad copies
 * account contact data and the tenant code and name into inherited fields.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonManagedReference;
import com.fasterxml.jackson.annotation.JsonView;
import com.calnelor.action.trail.core.annotation.Trail;
import com.calnelor.domain.user.UserDto;
import com.calnelor.entity.mapstruct.UserMapper;
import com.calnelor.jpa.listener.UserListener;
import com.calnelor.tenant.security.core.domain.view.UserView;
import com.calnelor.tenant.security.token.domain.view.RedisView;
import com.calnelor.tenant.security.token.domain.view.TokenView;

import io.geewit.core.jackson.view.View;
import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.StringJoiner;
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
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import org.apache.commons.collections4.CollectionUtils;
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

/**
 * 用户实体.
 */
@Schema(name = "用户实体")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@EntityListeners({UserListener.class})
@NamedEntityGraphs(value = {
        @NamedEntityGraph(name = User.NAMED_ENTITY_GRAPH_DEFAULT, attributeNodes = {
                @NamedAttributeNode("tenant"),
                @NamedAttributeNode("account"),
        }),
        @NamedEntityGraph(name = User.NAMED_ENTITY_GRAPH_TENANT, attributeNodes = {
                @NamedAttributeNode("tenant"),
        }),
        @NamedEntityGraph(name = User.NAMED_ENTITY_GRAPH_ACCOUNT, attributeNodes = {
                @NamedAttributeNode("account"),
        }),
})
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "sys_user")
@Trail(statusField = "status")
public class User extends UserDto<OrgStruct, Role, Account> implements Serializable, ManagedEntity, PersistentAttributeInterceptable,
        ExtendedSelfDirtinessTracker {

    // Names of the entity graphs declared in the class annotation: the default graph fetches
    // tenant and account, the tenant graph only tenant, the account graph only account. They must
    // stay compile-time constants because the annotations refer to them.
    public static final String NAMED_ENTITY_GRAPH_DEFAULT = "User.graph";
    public static final String NAMED_ENTITY_GRAPH_TENANT = "User.graph.tenant";
    public static final String NAMED_ENTITY_GRAPH_ACCOUNT = "User.graph.account";

    // Sets of attribute names built with Collectors.toSet, so they hold no order and a repeated
    // name counts once. PAGE_ATTRIBUTES is ATTRIBUTES plus userTags and roles, five names in all.
    public static final Set<String> ATTRIBUTES = Stream.of("root", "account", "tenant").collect(Collectors.toSet());
    public static final Set<String> WITH_TENANT_ATTRIBUTES = Stream.of("root", "tenant").collect(Collectors.toSet());
    public static final Set<String> PAGE_ATTRIBUTES = Stream.concat(ATTRIBUTES.stream(),
            Stream.of("userTags", "roles")).collect(Collectors.toSet());
    public static final Set<String> SIMPLE_ID_ATTRIBUTES = Stream.of("id").collect(Collectors.toSet());
    public static final int STATUS_ENABLE = 1;

    // Holds the lazily loaded tenant association. Code in this class reads it through
    // $$_hibernate_read_tenant so that an attached interceptor can load it on first access.
    @JsonView({View.class, RedisView.class})
    private Tenant tenant;

    // The three relation lists are the inverse side of one-to-many mappings (mappedBy "user"), so
    // the relation entities own the foreign key and changing these lists alone writes no join
    // rows.
    @ArraySchema(schema = @Schema(implementation = RoleUserRel.class))
    private List<RoleUserRel> roleUserRels;
    @ArraySchema(schema = @Schema(implementation = OrgUserRel.class))
    private List<OrgUserRel> orgUserRels;
    @ArraySchema(schema = @Schema(implementation = OrgVirtualNodeUserRel.class))
    private List<OrgVirtualNodeUserRel> orgVirtualNodeUserRels;

    /**
     * 管理后台服务权限包(应用菜单).
     */
    @ArraySchema(schema = @Schema(implementation = ServicePackage.class))
    private Set<ServicePackage> adminPackages;

    /**
     * 租户服务权限包(应用菜单).
     */
    @ArraySchema(schema = @Schema(implementation = ServicePackage.class))
    private Set<ServicePackage> tenantPackages;

    /**
     * 角色资源权限.
     */
    @ArraySchema(schema = @Schema(implementation = Resource.class))
    private Set<Resource> roleResources;
    /**
     * 管理后台全部限定身份资源.
     */
    @ArraySchema(schema = @Schema(implementation = Resource.class))
    private Set<Resource> adminResources;

    /**
     * 租户后台某些应用的限定身份资源.
     */
    @ArraySchema(schema = @Schema(implementation = Resource.class))
    private Set<Resource> tenantResources;

    /**
     * 计算后的最终资源.
     */
    @ArraySchema(schema = @Schema(implementation = Resource.class))
    private Set<Resource> finalResources;
    /**
     * 角色资源权限包Ids.
     */
    private Set<Long> roleResourcesetIds;
    /**
     * 管理后台全部限定身份资源包Ids.
     */
    private Set<Long> adminResourcesetIds;

    /**
     * 用户标签.
     */
    @ArraySchema(schema = @Schema(implementation = UserTag.class))
    private List<UserTag> userTags;

    /**
     * 组织角色.
     */
    @Transient
    private String orgRoles;

    /**
     * 应用资源权限
     * <p>
     * Map的key表示应用Id
     */
    private Map<Long, Set<String>> appResources;

    /**
     * 缓存扩展信息维度.
     */
    private int cachedExtraInfoDimension;

    /**
     * 免数据验证监听类.
     */
    @JsonIgnore
    private Boolean ignoreValidEntityListener;


    // Plain in-memory list with no mapping on its getter beyond @Transient, set only through
    // setBoundTenants.
    private List<Tenant> boundTenants;

    /**
     * 首选租户绑定类型.
     */
    @JsonView({UserView.UserInfo.class, RedisView.class})
    private Integer perferTenantBindingType;
    /**
     * 首选租户Id.
     */
    @JsonView({UserView.UserInfo.class, RedisView.class})
    private Long perferTenantId;

    // JPA needs a no-argument constructor so the provider can create instances while loading rows.
    public User() {

    }

    // Writes only the three ids straight into the inherited fields, leaving every association
    // null. Because it bypasses the setters, nothing is recorded in the change tracker.
    public User(Long id, Long tenantId, Long accountId) {
        super.id = id;
        super.tenantId = tenantId;
        super.accountId = accountId;
    }

    // With @Id placed on a getter, JPA uses property access for the whole entity. Every mapped
    // column must be declared on a getter, and any getter that is not a column must be marked
    // @Transient or the provider would try to map it.
    @JsonView({View.class, RedisView.class})
    @Id
    @Column(name = "user_id", nullable = false)
    public Long getId() {
        return id;
    }

    // tenant_id is also the join column of getTenant, which is marked neither insertable nor
    // updatable. This getter is therefore the only mapped attribute that writes the column, and
    // validation requires a non-null value of at least 1.
    @JsonView({View.class, RedisView.class})
    @Min(1)
    @NotNull
    @Basic
    @Column(name = "tenant_id", nullable = false)
    public Long getTenantId() {
        return tenantId;
    }

    // Same arrangement as tenantId: this attribute writes account_id, and the join column of
    // getAccount is read-only.
    @JsonView({View.class, RedisView.class})
    @Min(1)
    @NotNull
    @Basic
    @Column(name = "account_id", nullable = false)
    public Long getAccountId() {
        return accountId;
    }


    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "user_code")
    public String getUserCode() {
        return userCode;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "user_number")
    public String getUserNumber() {
        return userNumber;
    }

    // Carries no @JsonView, so whether it is written under an active view depends on the mapper's
    // default view inclusion setting.
    @Basic
    @Column(name = "user_name")
    public String getUserName() {
        return userName;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "user_phone")
    public String getUserPhone() {
        return userPhone;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "user_sex")
    public Integer getUserSex() {
        return userSex;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "user_email_addr")
    public String getUserEmailAddr() {
        return userEmailAddr;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "user_id_card")
    public String getUserIdCard() {
        return userIdCard;
    }

    // Stored as a full timestamp, whereas expiredDate below keeps only the date part.
    @JsonView({View.class, RedisView.class})
    @Column(name = "user_period_time")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getUserPeriodTime() {
        return userPeriodTime;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "user_work_tel")
    public String getUserWorkTel() {
        return userWorkTel;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "active_status")
    public Integer getActiveStatus() {
        return activeStatus;
    }

    // The column is not nullable, and the @Trail annotation on the class names this field as its
    // status field.
    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "status", nullable = false)
    public Integer getStatus() {
        return status;
    }

    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "contact_addr")
    public String getContactAddr() {
        return contactAddr;
    }

    @JsonView({View.class, RedisView.class})
    @Override
    @Basic
    @Column(name = "create_user_id")
    public String getCreaterId() {
        return createrId;
    }

    @JsonView({View.class, RedisView.class})
    @Override
    @Basic
    @Column(name = "create_user_name")
    public String getCreaterName() {
        return createrName;
    }

    @JsonView({View.class, RedisView.class})
    @Column(name = "create_time")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getCreateTime() {
        return createTime;
    }

    @JsonView({View.class, RedisView.class})
    @Override
    @Basic
    @Column(name = "update_user_id")
    public String getUpdaterId() {
        return updaterId;
    }

    @JsonView({View.class, RedisView.class})
    @Override
    @Basic
    @Column(name = "update_user_name")
    public String getUpdaterName() {
        return updaterName;
    }

    @JsonView({View.class, RedisView.class})
    @Column(name = "update_time")
    @Temporal(TemporalType.TIMESTAMP)
    public Date getUpdateTime() {
        return updateTime;
    }

    @JsonView({View.class, RedisView.class})
    @Column(name = "expired_date")
    @Temporal(TemporalType.DATE)
    public Date getExpiredDate() {
        return expiredDate;
    }


    @JsonView({View.class, RedisView.class})
    @Basic
    @Column(name = "source_type")
    public Integer getSourceType() {
        return sourceType;
    }


    // Lazy with NO_PROXY, so no proxy object is created and the value is loaded through the
    // interceptor when $$_hibernate_read_tenant runs. The join column is read-only and has no
    // database constraint, so assigning a different Tenant does not change tenant_id; set tenantId
    // for that.
    @JsonView({View.class, RedisView.class})
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "tenant_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public Tenant getTenant() {
        return $$_hibernate_read_tenant();
    }

    // Returns the inherited field as it stands. Account is not among the attributes this class
    // routes through the $$_hibernate_read_ helpers.
    @Override
    @JsonView({View.class, RedisView.class})
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "account_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public Account getAccount() {
        return super.account;
    }


    // Never serialized because of @JsonIgnore. The read helper may still load the collection
    // lazily when the getter is called.
    @JsonIgnore
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "user")
    public List<RoleUserRel> getRoleUserRels() {
        return $$_hibernate_read_roleUserRels();
    }

    @JsonIgnore
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "user")
    public List<OrgUserRel> getOrgUserRels() {
        return $$_hibernate_read_orgUserRels();
    }

    // Serialized only under the UserInfo view. Serializing a managed instance calls this getter,
    // so the interceptor may load the tags at that point.
    @JsonView(UserView.UserInfo.class)
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "user")
    public List<UserTag> getUserTags() {
        return $$_hibernate_read_userTags();
    }

    @JsonIgnore
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "user")
    public List<OrgVirtualNodeUserRel> getOrgVirtualNodeUserRels() {
        return $$_hibernate_read_orgVirtualNodeUserRels();
    }

    // Transient, so it is filled in memory rather than loaded. @JsonManagedReference marks the
    // forward side of a reference pair, so Jackson leaves out the matching back reference on Role
    // and the graph does not recurse.
    @JsonView({View.class, TokenView.class, RedisView.class})
    @JsonManagedReference
    @Transient
    public Set<Role> getRoles() {
        return super.roles;
    }

    @JsonView({UserView.UserInfo.class, RedisView.class})
    @Transient
    public Map<Long, Set<String>> getAppResources() {
        return appResources;
    }

    @JsonView(UserView.UserInfo.class)
    @Transient
    public Set<String> getResourceCodes() {
        return super.resourceCodes;
    }

    @JsonView({UserView.UserInfo.class, RedisView.class})
    @Transient
    public Set<ServicePackage> getAdminPackages() {
        return adminPackages;
    }

    @JsonView({UserView.UserInfo.class, RedisView.class})
    @Transient
    public Set<ServicePackage> getTenantPackages() {
        return tenantPackages;
    }

    @JsonView({UserView.UserInfo.class, RedisView.class})
    @Transient
    public Set<Resource> getRoleResources() {
        return roleResources;
    }

    @JsonView({UserView.UserInfo.class, RedisView.class})
    @Transient
    public Set<Resource> getAdminResources() {
        return adminResources;
    }

    @JsonView({UserView.UserInfo.class, RedisView.class})
    @Transient
    public Set<Resource> getTenantResources() {
        return tenantResources;
    }

    @JsonView({UserView.UserInfo.class, RedisView.class})
    @Transient
    public Set<Resource> getFinalResources() {
        return finalResources;
    }

    @JsonView({UserView.UserInfo.class, RedisView.class})
    @Transient
    public Set<Long> getRoleResourcesetIds() {
        return roleResourcesetIds;
    }

    @JsonView({UserView.UserInfo.class, RedisView.class})
    @Transient
    public Set<Long> getAdminResourcesetIds() {
        return adminResourcesetIds;
    }

    @JsonView({View.class, RedisView.class})
    @Transient
    public String getTenantName() {
        return super.tenantName;
    }


    @JsonView({View.class, RedisView.class})
    @Transient
    public String getTenantCode() {
        return super.tenantCode;
    }

    // Written only under the Redis view, so it travels with the cached copy but not in responses
    // filtered by the UserInfo view.
    @JsonView(RedisView.class)
    @Transient
    public int getCachedExtraInfoDimension() {
        return cachedExtraInfoDimension;
    }

    @JsonView(UserView.UserInfo.class)
    @Transient
    public String getOrgRoles() {
        return this.orgRoles;
    }

    @JsonView({View.class, RedisView.class})
    @Transient
    @Temporal(TemporalType.DATE)
    public Date getLastLoginTime() {
        return this.lastLoginTime;
    }

    // No view is set here, and the backing field is @JsonIgnore.
    @Transient
    public Boolean getIgnoreValidEntityListener() {
        return this.ignoreValidEntityListener;
    }


    @JsonView({UserView.UserInfo.class, RedisView.class})
    @Transient
    public List<Tenant> getBoundTenants() {
        return boundTenants;
    }

    @JsonView({UserView.UserInfo.class, RedisView.class})
    @Transient
    public Integer getPerferTenantBindingType() {
        return perferTenantBindingType;
    }

    @JsonView({UserView.UserInfo.class, RedisView.class})
    @Transient
    public Long getPerferTenantId() {
        return perferTenantId;
    }

    // Fills derived fields after loading. The account goes through the plain field, while the
    // tenant goes through the read helper, which may trigger a lazy load if an interceptor is
    // attached.
    @Transient
    public void postLoad() {
        postLoadAccount(account);
        postLoadTenant($$_hibernate_read_tenant());
    }

    // A null account leaves email, mobile and username unchanged. For a non-null account all three
    // are overwritten, including with null values the account returns.
    @Transient
    public void postLoadAccount(Account account) {
        if (Objects.nonNull(account)) {
            this.email = account.getEmail();
            this.mobile = account.getTelPhone();
            this.username = account.getUsername();
        }
    }

    // Each value is copied only when it is non-null, so existing values survive gaps. For example,
    // a tenant with code "A" and a null name sets tenantCode to "A" and keeps the current
    // tenantName.
    @Transient
    public void postLoadTenant(Tenant tenant) {
        if (Objects.nonNull(tenant)) {
            if (Objects.nonNull(tenant.getTenantCode())) {
                this.tenantCode = tenant.getTenantCode();
            }
            if (Objects.nonNull(tenant.getTenantName())) {
                this.tenantName = tenant.getTenantName();
            }
        }
    }

    // Merges ids instead of replacing them. A null or empty argument is a no-op. The first
    // non-empty call copies into a new HashSet, so later additions do not touch the caller's set,
    // and later calls add into the existing set. For example, {1,2} and then {2,3} gives {1,2,3}.
    public void addAdminResourcesetIds(Set<Long> resourcesetIds) {
        if (Objects.isNull(resourcesetIds) || resourcesetIds.isEmpty()) {
            return;
        }
        if (Objects.isNull(adminResourcesetIds)) {
            adminResourcesetIds = new HashSet<>(resourcesetIds);
        } else {
            adminResourcesetIds.addAll(resourcesetIds);
        }
    }

    @JsonView(UserView.UserInfo.class)
    @Transient
    public boolean isAdmin() {
        // A null isTenantAdmin flag is reported as false.
        return (isTenantAdmin == null) ? false : isTenantAdmin; // 空指针报错
    }

    // Resets the four inherited org collections to null before they are rebuilt.
    @JsonIgnore
    @Transient
    public void initCollections() {
        this.currentOrgs = null;
        this.parentOrgs = null;
        this.parentCompanies = null;
        this.companies = null;
    }

    // Turns each empty org collection into null, so afterwards null means "none" and no empty
    // collection remains. For example, an empty companies list becomes null while a list of two
    // orgs is kept.
    @JsonIgnore
    @Transient
    public void fixCollections() {
        if (CollectionUtils.isEmpty(currentOrgs)) {
            currentOrgs = null;
        }
        if (CollectionUtils.isEmpty(parentOrgs)) {
            parentOrgs = null;
        }
        if (CollectionUtils.isEmpty(parentCompanies)) {
            parentCompanies = null;
        }
        if (CollectionUtils.isEmpty(companies)) {
            companies = null;
        }
    }


    // Identity is based on id alone: a user whose id is null or 0 equals only itself. Otherwise
    // two users are equal when their ids hold the same value, since Objects.equals compares Long
    // values rather than references.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof User)) {
            return false;
        }
        User that = (User) o;
        // The check is made on this instance's id, so a saved user compared with an unsaved copy
        // that has the same id in memory still returns true.
        return (id != null && id != 0) && Objects.equals(id, that.id);
    }

    // Depends only on id, so equal users hash the same. All users without an id share one hash,
    // which is Objects.hash of a single null, that is 31.
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }


    // Reads the fields directly and never calls the lazy read helpers or association getters, so
    // building the text cannot trigger a database load.
    @Override
    public String toString() {
        return new StringJoiner(", ", User.class.getSimpleName() + "[", "]")
                .add("id=" + id)
                .add("accountId=" + accountId)
                .add("accountTelPhone='" + accountTelPhone + "'")
                .add("clientId='" + clientId + "'")
                .add("email='" + email + "'")
                .add("loginId='" + loginId + "'")
                .add("loginName='" + loginName + "'")
                .add("mobile='" + mobile + "'")
                .add("modules='" + modules + "'")
                .add("resourceCodes=" + resourceCodes)
                .add("roles=" + roles)
                .add("tenantCode='" + tenantCode + "'")
                .add("tenantId=" + tenantId)
                .add("tenantIds=" + tenantIds)
                .add("tenantName='" + tenantName + "'")
                .add("token='" + token + "'")
                .add("userCode='" + userCode + "'")
                .add("username='" + username + "'")
                .add("userName='" + userName + "'")
                .add("sourceType='" + sourceType + "'")
                .add("workTel='" + userWorkTel + "'")
                .add("sex='" + userSex + "'")
                .toString();
    }

    // Delegates the whole copy to the mapper instance rather than Object.clone, so which fields
    // are copied and how deep depends on that mapper.
    @Override
    @JsonIgnore
    @Transient
    public User clone() {
        final User cloned = UserMapper.INSTANCE.clone(this);
        return cloned;
    }

    // Goes through the write helper so the change is recorded for dirty checking. It does not
    // change tenantId.
    @JsonView({View.class, RedisView.class})
    public void setTenant(Tenant tenant) {
        $$_hibernate_write_tenant(tenant);
    }

    // The relation setters pass through the interceptor but record no change by name, so
    // collection changes are detected later by the size comparison in the dirty-check methods.
    public void setRoleUserRels(List<RoleUserRel> roleUserRels) {
        $$_hibernate_write_roleUserRels(roleUserRels);
    }

    public void setOrgUserRels(List<OrgUserRel> orgUserRels) {
        $$_hibernate_write_orgUserRels(orgUserRels);
    }

    public void setOrgVirtualNodeUserRels(List<OrgVirtualNodeUserRel> orgVirtualNodeUserRels) {
        $$_hibernate_write_orgVirtualNodeUserRels(orgVirtualNodeUserRels);
    }

    // The permission and resource setters below store values on unmapped properties and record no
    // change.
    public void setAdminPackages(Set<ServicePackage> adminPackages) {
        this.adminPackages = adminPackages;
    }

    public void setTenantPackages(Set<ServicePackage> tenantPackages) {
        this.tenantPackages = tenantPackages;
    }

    public void setRoleResources(Set<Resource> roleResources) {
        this.roleResources = roleResources;
    }

    public void setAdminResources(Set<Resource> adminResources) {
        this.adminResources = adminResources;
    }

    public void setTenantResources(Set<Resource> tenantResources) {
        this.tenantResources = tenantResources;
    }

    public void setFinalResources(Set<Resource> finalResources) {
        this.finalResources = finalResources;
    }

    public void setRoleResourcesetIds(Set<Long> roleResourcesetIds) {
        this.roleResourcesetIds = roleResourcesetIds;
    }

    public void setAdminResourcesetIds(Set<Long> adminResourcesetIds) {
        this.adminResourcesetIds = adminResourcesetIds;
    }

    public void setUserTags(List<UserTag> userTags) {
        $$_hibernate_write_userTags(userTags);
    }

    public void setOrgRoles(String orgRoles) {
        this.orgRoles = orgRoles;
    }

    public void setAppResources(Map<Long, Set<String>> appResources) {
        this.appResources = appResources;
    }

    public void setCachedExtraInfoDimension(int cachedExtraInfoDimension) {
        this.cachedExtraInfoDimension = cachedExtraInfoDimension;
    }

    @JsonIgnore
    public void setIgnoreValidEntityListener(Boolean ignoreValidEntityListener) {
        this.ignoreValidEntityListener = ignoreValidEntityListener;
    }

    public void setBoundTenants(List<Tenant> boundTenants) {
        this.boundTenants = boundTenants;
    }

    @JsonView({UserView.UserInfo.class, RedisView.class})
    public void setPerferTenantBindingType(Integer perferTenantBindingType) {
        this.perferTenantBindingType = perferTenantBindingType;
    }

    @JsonView({UserView.UserInfo.class, RedisView.class})
    public void setPerferTenantId(Long perferTenantId) {
        this.perferTenantId = perferTenantId;
    }

    // Java-transient so it is not serialized. It holds the persistence context's entry for this
    // instance through the ManagedEntity interface.
    @Transient
    private transient EntityEntry $$_hibernate_entityEntryHolder;

    @Override
    public Object $$_hibernate_getEntityInstance() {
        return this;
    }

    @Override
    public EntityEntry $$_hibernate_getEntityEntry() {
        return this.$$_hibernate_entityEntryHolder;
    }

    @Override
    public void $$_hibernate_setEntityEntry(EntityEntry entityEntry) {
        this.$$_hibernate_entityEntryHolder = entityEntry;
    }

    // Together with the next pointer below, this lets the persistence context chain its managed
    // entities into a doubly linked list without a separate map.
    @Transient
    private transient ManagedEntity $$_hibernate_previousManagedEntity;

    @Override
    public ManagedEntity $$_hibernate_getPreviousManagedEntity() {
        return this.$$_hibernate_previousManagedEntity;
    }

    @Override
    public void $$_hibernate_setPreviousManagedEntity(ManagedEntity previous) {
        this.$$_hibernate_previousManagedEntity = previous;
    }

    @Transient
    private transient ManagedEntity $$_hibernate_nextManagedEntity;

    @Override
    public ManagedEntity $$_hibernate_getNextManagedEntity() {
        return this.$$_hibernate_nextManagedEntity;
    }

    @Override
    public void $$_hibernate_setNextManagedEntity(ManagedEntity next) {
        this.$$_hibernate_nextManagedEntity = next;
    }


    // Null when no interceptor is attached, and in that case every read and write helper falls
    // back to plain field access.
    @Transient
    private transient PersistentAttributeInterceptor $$_hibernate_attributeInterceptor;

    @Override
    public PersistentAttributeInterceptor $$_hibernate_getInterceptor() {
        return this.$$_hibernate_attributeInterceptor;
    }

    @Override
    public void $$_hibernate_setInterceptor(PersistentAttributeInterceptor interceptor) {
        this.$$_hibernate_attributeInterceptor = interceptor;
    }

    // Created lazily on first use, so a fresh instance with no changes allocates no tracker.
    @Transient
    private transient DirtyTracker $$_hibernate_tracker;

    // Records an attribute name as changed, creating the tracker on first use.
    public void $$_hibernate_trackChange(String name) {
        if (this.$$_hibernate_tracker == null) {
            this.$$_hibernate_tracker = new SimpleFieldTracker();
        }
        this.$$_hibernate_tracker.add(name);
    }

    // With no collection tracker yet, returns only the recorded field names, or an empty array.
    // Otherwise it first adds the dirty collection names into the field tracker, so they stay
    // recorded there until the attributes are cleared.
    @Override
    public String[] $$_hibernate_getDirtyAttributes() {
        if (this.$$_hibernate_collectionTracker == null) {
            return this.$$_hibernate_tracker == null ? new String[0] : this.$$_hibernate_tracker.get();
        }
        if (this.$$_hibernate_tracker == null) {
            this.$$_hibernate_tracker = new SimpleFieldTracker();
        }
        this.$$_hibernate_getCollectionFieldDirtyNames(this.$$_hibernate_tracker);
        return this.$$_hibernate_tracker.get();
    }

    // True when any field name is recorded or any collection size differs from its snapshot.
    @Override
    public boolean $$_hibernate_hasDirtyAttributes() {
        return (this.$$_hibernate_tracker != null && !this.$$_hibernate_tracker.isEmpty()) ||
                $$_hibernate_areCollectionFieldsDirty();
    }

    // Clears the recorded names and then takes new collection snapshots, so the current sizes
    // become the baseline for the next check.
    @Override
    public void $$_hibernate_clearDirtyAttributes() {
        if (this.$$_hibernate_tracker != null) {
            this.$$_hibernate_tracker.clear();
        }
        $$_hibernate_clearDirtyCollectionNames();
    }

    // Creates the tracker if needed so that suspension is kept even before any change has been
    // recorded.
    @Override
    public void $$_hibernate_suspendDirtyTracking(boolean suspend) {
        if (this.$$_hibernate_tracker == null) {
            this.$$_hibernate_tracker = new SimpleFieldTracker();
        }
        this.$$_hibernate_tracker.suspend(suspend);
    }


    // Stores one size snapshot per collection name, with -1 meaning the collection was null or not
    // yet initialized when the snapshot was taken.
    @Transient
    private transient CollectionTracker $$_hibernate_collectionTracker;

    @Override
    public CollectionTracker $$_hibernate_getCollectionTracker() {
        return $$_hibernate_collectionTracker;
    }

    // Checks the four collections in order and stops at the first dirty one. A collection is dirty
    // when it is null now but its snapshot is not -1, or when it is a plain list or an initialized
    // persistent collection whose size differs from the snapshot. An uninitialized persistent
    // collection is never dirty. For example, a snapshot of 3 and a list now holding 4 is dirty,
    // while swapping one element for another keeps the size and is not flagged.
    @Override
    public boolean $$_hibernate_areCollectionFieldsDirty() {
        boolean $$_isDirty = false;
        if (!$$_isDirty && this.$$_hibernate_collectionTracker != null) {
            final int colSize = this.$$_hibernate_collectionTracker.getSize("roleUserRels");
            if (this.roleUserRels == null && colSize != -1) {
                $$_isDirty = true;
            } else if (this.roleUserRels != null && (!(this.roleUserRels instanceof PersistentCollection) || ((PersistentCollection) this.roleUserRels).wasInitialized())) {
                if (colSize != this.roleUserRels.size()) {
                    $$_isDirty = true;
                }
            }
        }
        if (!$$_isDirty && this.$$_hibernate_collectionTracker != null) {
            final int colSize = this.$$_hibernate_collectionTracker.getSize("orgUserRels");
            if (this.orgUserRels == null && colSize != -1) {
                $$_isDirty = true;
            } else if (this.orgUserRels != null && (!(this.orgUserRels instanceof PersistentCollection) || ((PersistentCollection) this.orgUserRels).wasInitialized())) {
                if (colSize != this.orgUserRels.size()) {
                    $$_isDirty = true;
                }
            }
        }
        if (!$$_isDirty && this.$$_hibernate_collectionTracker != null) {
            final int colSize = this.$$_hibernate_collectionTracker.getSize("orgVirtualNodeUserRels");
            if (this.orgVirtualNodeUserRels == null && colSize != -1) {
                $$_isDirty = true;
            } else if (this.orgVirtualNodeUserRels != null && (!(this.orgVirtualNodeUserRels instanceof PersistentCollection) || ((PersistentCollection) this.orgVirtualNodeUserRels).wasInitialized())) {
                if (colSize != this.orgVirtualNodeUserRels.size()) {
                    $$_isDirty = true;
                }
            }
        }
        if (!$$_isDirty && this.$$_hibernate_collectionTracker != null) {
            final int colSize = this.$$_hibernate_collectionTracker.getSize("userTags");
            if (this.userTags == null && colSize != -1) {
                $$_isDirty = true;
            } else if (this.userTags != null && (!(this.userTags instanceof PersistentCollection) || ((PersistentCollection) this.userTags).wasInitialized())) {
                if (colSize != this.userTags.size()) {
                    $$_isDirty = true;
                }
            }
        }
        return $$_isDirty;
    }

    // Applies the same tests as areCollectionFieldsDirty but without stopping early, adding every
    // dirty collection name to the given tracker.
    @Override
    public void $$_hibernate_getCollectionFieldDirtyNames(DirtyTracker $$_dirtyTracker) {
        if (this.$$_hibernate_collectionTracker != null) {
            final int colSize = this.$$_hibernate_collectionTracker.getSize("roleUserRels");
            if (this.roleUserRels == null && colSize != -1) {
                $$_dirtyTracker.add("roleUserRels");
            } else if (this.roleUserRels != null && (!(this.roleUserRels instanceof PersistentCollection) || ((PersistentCollection) this.roleUserRels).wasInitialized())) {
                if (colSize != this.roleUserRels.size()) {
                    $$_dirtyTracker.add("roleUserRels");
                }
            }
        }
        if (this.$$_hibernate_collectionTracker != null) {
            final int colSize = this.$$_hibernate_collectionTracker.getSize("orgUserRels");
            if (this.orgUserRels == null && colSize != -1) {
                $$_dirtyTracker.add("orgUserRels");
            } else if (this.orgUserRels != null && (!(this.orgUserRels instanceof PersistentCollection) || ((PersistentCollection) this.orgUserRels).wasInitialized())) {
                if (colSize != this.orgUserRels.size()) {
                    $$_dirtyTracker.add("orgUserRels");
                }
            }
        }
        if (this.$$_hibernate_collectionTracker != null) {
            final int colSize = this.$$_hibernate_collectionTracker.getSize("orgVirtualNodeUserRels");
            if (this.orgVirtualNodeUserRels == null && colSize != -1) {
                $$_dirtyTracker.add("orgVirtualNodeUserRels");
            } else if (this.orgVirtualNodeUserRels != null && (!(this.orgVirtualNodeUserRels instanceof PersistentCollection) || ((PersistentCollection) this.orgVirtualNodeUserRels).wasInitialized())) {
                if (colSize != this.orgVirtualNodeUserRels.size()) {
                    $$_dirtyTracker.add("orgVirtualNodeUserRels");
                }
            }
        }
        if (this.$$_hibernate_collectionTracker != null) {
            final int colSize = this.$$_hibernate_collectionTracker.getSize("userTags");
            if (this.userTags == null && colSize != -1) {
                $$_dirtyTracker.add("userTags");
            } else if (this.userTags != null && (!(this.userTags instanceof PersistentCollection) || ((PersistentCollection) this.userTags).wasInitialized())) {
                if (colSize != this.userTags.size()) {
                    $$_dirtyTracker.add("userTags");
                }
            }
        }
    }

    // Creates the collection tracker on first use, then snapshots all collections by passing no
    // interceptor, so the instance's own interceptor decides which collections are skipped.
    @Override
    public void $$_hibernate_clearDirtyCollectionNames() {
        if (this.$$_hibernate_collectionTracker == null) {
            this.$$_hibernate_collectionTracker = new SimpleCollectionTracker();
        }
        $$_hibernate_removeDirtyFields(null);
    }

    // If this instance holds a lazy-loading interceptor, it replaces the argument. A collection
    // that interceptor has not loaded keeps its old snapshot. Otherwise the snapshot is the
    // current size, or -1 for null or uninitialized collections. Fields are read directly, so no
    // lazy load is triggered here.
    @Override
    public void $$_hibernate_removeDirtyFields(LazyAttributeLoadingInterceptor interceptor) {
        if (this.$$_hibernate_attributeInterceptor instanceof LazyAttributeLoadingInterceptor) {
            interceptor = (LazyAttributeLoadingInterceptor) this.$$_hibernate_attributeInterceptor;
        }
        if (interceptor == null || interceptor.isAttributeLoaded("roleUserRels")) {
            if (this.roleUserRels != null) {
                if (!(this.roleUserRels instanceof PersistentCollection) || ((PersistentCollection) this.roleUserRels).wasInitialized()) {
                    this.$$_hibernate_collectionTracker.add("roleUserRels", this.roleUserRels.size());
                } else {
                    this.$$_hibernate_collectionTracker.add("roleUserRels", -1);
                }
            } else {
                this.$$_hibernate_collectionTracker.add("roleUserRels", -1);
            }
        }
        if (interceptor == null || interceptor.isAttributeLoaded("orgUserRels")) {
            if (this.orgUserRels != null) {
                if (!(this.orgUserRels instanceof PersistentCollection) || ((PersistentCollection) this.orgUserRels).wasInitialized()) {
                    this.$$_hibernate_collectionTracker.add("orgUserRels", this.orgUserRels.size());
                } else {
                    this.$$_hibernate_collectionTracker.add("orgUserRels", -1);
                }
            } else {
                this.$$_hibernate_collectionTracker.add("orgUserRels", -1);
            }
        }
        if (interceptor == null || interceptor.isAttributeLoaded("orgVirtualNodeUserRels")) {
            if (this.orgVirtualNodeUserRels != null) {
                if (!(this.orgVirtualNodeUserRels instanceof PersistentCollection) || ((PersistentCollection) this.orgVirtualNodeUserRels).wasInitialized()) {
                    this.$$_hibernate_collectionTracker.add("orgVirtualNodeUserRels", this.orgVirtualNodeUserRels.size());
                } else {
                    this.$$_hibernate_collectionTracker.add("orgVirtualNodeUserRels", -1);
                }
            } else {
                this.$$_hibernate_collectionTracker.add("orgVirtualNodeUserRels", -1);
            }
        }
        if (interceptor == null || interceptor.isAttributeLoaded("userTags")) {
            if (this.userTags != null) {
                if (!(this.userTags instanceof PersistentCollection) || ((PersistentCollection) this.userTags).wasInitialized()) {
                    this.$$_hibernate_collectionTracker.add("userTags", this.userTags.size());
                } else {
                    this.$$_hibernate_collectionTracker.add("userTags", -1);
                }
            } else {
                this.$$_hibernate_collectionTracker.add("userTags", -1);
            }
        }
    }

    // With an interceptor attached, its readObject may load the value, and the result is stored
    // back in the field so later reads see it.
    public Tenant $$_hibernate_read_tenant() {
        if ($$_hibernate_getInterceptor() != null) {
            this.tenant = (Tenant) $$_hibernate_getInterceptor().readObject(this, "tenant", this.tenant);
        }
        return this.tenant;
    }

    // The change is recorded before writing, and only when the helper finds the new tenant
    // different from the current one. With an interceptor, the value it returns from writeObject
    // is what gets stored.
    public void $$_hibernate_write_tenant(Tenant tenant) {
        if (!InlineDirtyCheckerEqualsHelper.areEquals(this, "tenant", tenant, this.tenant)) {
            $$_hibernate_trackChange("tenant");
        }
        if ($$_hibernate_getInterceptor() != null) {
            this.tenant = (Tenant) $$_hibernate_getInterceptor().writeObject(this, "tenant", this.tenant, tenant);
            return;
        }
        this.tenant = tenant;
    }

    public List $$_hibernate_read_roleUserRels() {
        if ($$_hibernate_getInterceptor() != null) {
            this.roleUserRels = (List) $$_hibernate_getInterceptor().readObject(this, "roleUserRels", this.roleUserRels);
        }
        return this.roleUserRels;
    }

    // Unlike the tenant writer, the collection writers record no change name, and they rely on the
    // size snapshots instead.
    public void $$_hibernate_write_roleUserRels(List roleUserRels) {
        if ($$_hibernate_getInterceptor() != null) {
            this.roleUserRels = (List) $$_hibernate_getInterceptor().writeObject(this, "roleUserRels", this.roleUserRels, roleUserRels);
            return;
        }
        this.roleUserRels = roleUserRels;
    }

    public List $$_hibernate_read_orgUserRels() {
        if ($$_hibernate_getInterceptor() != null) {
            this.orgUserRels = (List) $$_hibernate_getInterceptor().readObject(this, "orgUserRels", this.orgUserRels);
        }
        return this.orgUserRels;
    }

    public void $$_hibernate_write_orgUserRels(List orgUserRels) {
        if ($$_hibernate_getInterceptor() != null) {
            this.orgUserRels = (List) $$_hibernate_getInterceptor().writeObject(this, "orgUserRels", this.orgUserRels, orgUserRels);
            return;
        }
        this.orgUserRels = orgUserRels;
    }

    public List $$_hibernate_read_orgVirtualNodeUserRels() {
        if ($$_hibernate_getInterceptor() != null) {
            this.orgVirtualNodeUserRels = (List) $$_hibernate_getInterceptor().readObject(this, "orgVirtualNodeUserRels", this.orgVirtualNodeUserRels);
        }
        return this.orgVirtualNodeUserRels;
    }

    public void $$_hibernate_write_orgVirtualNodeUserRels(List orgVirtualNodeUserRels) {
        if ($$_hibernate_getInterceptor() != null) {
            this.orgVirtualNodeUserRels = (List) $$_hibernate_getInterceptor().writeObject(this, "orgVirtualNodeUserRels", this.orgVirtualNodeUserRels, orgVirtualNodeUserRels);
            return;
        }
        this.orgVirtualNodeUserRels = orgVirtualNodeUserRels;
    }

    public List $$_hibernate_read_userTags() {
        if ($$_hibernate_getInterceptor() != null) {
            this.userTags = (List) $$_hibernate_getInterceptor().readObject(this, "userTags", this.userTags);
        }
        return this.userTags;
    }

    public void $$_hibernate_write_userTags(List userTags) {
        if ($$_hibernate_getInterceptor() != null) {
            this.userTags = (List) $$_hibernate_getInterceptor().writeObject(this, "userTags", this.userTags, userTags);
            return;
        }
        this.userTags = userTags;
    }

    // String constants matching the field names, for code that refers to attributes by name. They
    // must be kept in line when a field is renamed, and the private constructor prevents creating
    // instances.
    public static final class Fields {
        public static final String tenant = "tenant";
        public static final String roleUserRels = "roleUserRels";
        public static final String orgUserRels = "orgUserRels";
        public static final String orgVirtualNodeUserRels = "orgVirtualNodeUserRels";
        public static final String adminPackages = "adminPackages";
        public static final String tenantPackages = "tenantPackages";
        public static final String roleResources = "roleResources";
        public static final String adminResources = "adminResources";
        public static final String tenantResources = "tenantResources";
        public static final String finalResources = "finalResources";
        public static final String roleResourcesetIds = "roleResourcesetIds";
        public static final String adminResourcesetIds = "adminResourcesetIds";
        public static final String userTags = "userTags";
        public static final String orgRoles = "orgRoles";
        public static final String appResources = "appResources";
        public static final String cachedExtraInfoDimension = "cachedExtraInfoDimension";
        public static final String ignoreValidEntityListener = "ignoreValidEntityListener";
        public static final String boundTenants = "boundTenants";
        public static final String perferTenantBindingType = "perferTenantBindingType";
        public static final String perferTenantId = "perferTenantId";

        private Fields() {
        }
    }


}
