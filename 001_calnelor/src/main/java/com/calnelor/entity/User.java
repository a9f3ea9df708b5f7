/*
 * Maps the sys_user table onto UserDto, typed with OrgStruct and Role, and adds the associations
 * and derived permission data a user carries. Scalar columns are mapped through annotated getters,
 * while tenant and account are lazy many-to-one views over the same tenant_id and account_id
 * columns, and role relations and user apps are lazy read-only lists. Role resources, service
 * packages and package resources are plain transient sets that a caller must fill through their
 * setters; getResourceCodes then combines them into the user's resource codes, and getCompanies
 * filters the user's organisations down to companies.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonView;
import com.calnelor.domain.user.UserDto;
import com.calnelor.jpa.listener.UserListener;
import com.calnelor.tenant.security.core.domain.OrgType;
import com.calnelor.tenant.security.core.domain.view.UserView;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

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
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 平台用户表
 * </p>
 *
 */
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@EntityListeners(UserListener.class)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "sys_user")
public class User extends UserDto<OrgStruct,Role>
        implements Serializable {
    // Shown only in the UserInfo view; the column behind it is written through tenantId, not
    // through this object.
    @ApiModelProperty("租户信息")
    @JsonView(UserView.UserInfo.class)
    private Tenant tenant;
    @ApiModelProperty("账号信息")
    @JsonView(UserView.UserInfo.class)
    private Account account;
    @JsonIgnore
    private List<RoleUserRel> roleUserRels;
    @JsonIgnore
    private List<UserApp> userApps;

    // These three sets have no mapping of their own; their getters are @Transient, so they exist
    // only in memory on the current instance.
    private Set<Resource> roleResources;
    private Set<ServicePackage> packages;
    private Set<Resource> packageResources;

    // Ids for new users come from the generator named here on insert.
    @Id
    @Column(name = "user_id", nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    public Long getId() {
        return id;
    }

    // Validation requires a tenant id of at least 1; this scalar is what actually writes
    // tenant_id, since the tenant association below is read-only.
    @Min(1)
    @NotNull
    @Basic
    @Column(name = "tenant_id", nullable = false)
    public Long getTenantId() {
        return tenantId;
    }

    @Min(1)
    @NotNull
    @Basic
    @Column(name = "account_id", nullable = false)
    public Long getAccountId() {
        return accountId;
    }


    /**
     * 用户编码
     */
    @Basic
    @Column(name = "user_code")
    public String getUserCode() {
        return userCode;
    }

    /**
     * 员工工号
     */
    @Basic
    @Column(name = "user_number")
    public String getUserNumber() {
        return userNumber;
    }

    /**
     * 员工姓名
     */
    @Basic
    @Column(name = "user_name")
    public String getUserName() {
        return userName;
    }

    /**
     * 移动电话
     */
    @Basic
    @Column(name = "user_phone")
    public String getUserPhone() {
        return userPhone;
    }

    /**
     * 性别
     */
    @Basic
    @Column(name = "user_sex")
    public Integer getUserSex() {
        return userSex;
    }

    /**
     * 员工邮箱
     */
    @Basic
    @Column(name = "user_email_addr")
    public String getUserEmailAddr() {
        return userEmailAddr;
    }

    /**
     * 证件号码
     */
    @Basic
    @Column(name = "user_id_card")
    public String getUserIdCard() {
        return userIdCard;
    }

    /**
     * 证件有效期
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "user_period_time", nullable = false)
    public Date getUserPeriodTime() {
        // The column is declared non-null, so a user is expected to carry this value on insert;
        // TIMESTAMP keeps the time of day as well as the date.
        return userPeriodTime;
    }

    /**
     * 用户办公电话
     */
    @Basic
    @Column(name = "user_work_tel")
    public String getUserWorkTel() {
        return userWorkTel;
    }

    /**
     * 账号激活状态
     */
    @Basic
    @Column(name = "active_status")
    public Integer getActiveStatus() {
        return activeStatus;
    }

    /**
     * 状态
     */
    @Basic
    @Column(name = "status", nullable = false)
    public Integer getStatus() {
        return status;
    }

    /**
     * 联系地址
     */
    @Basic
    @Column(name = "contact_addr")
    public String getContactAddr() {
        return contactAddr;
    }

    @Basic
    @Column(name = "business_extension_attribute")
    public String getBusinessExtensionAttribute() {
        return businessExtensionAttribute;
    }

    // If tenant_id points to no row, @NotFound(IGNORE) yields null instead of an exception;
    // insertable and updatable false leave the column to tenantId.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "tenant_id", insertable = false, updatable = false, foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT))
    @NotFound(action = NotFoundAction.IGNORE)
    public Tenant getTenant() {
        return tenant;
    }

    public void setTenant(Tenant tenant) {
        this.tenant = tenant;
    }

    // Same pattern as tenant: account_id is written through accountId, and a missing account row
    // becomes null.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "account_id", insertable = false, updatable = false, foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT))
    @NotFound(action = NotFoundAction.IGNORE)
    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    // Role relation rows are joined on their user_id and are not written through this association.
    @OneToMany(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id", referencedColumnName = "user_id", insertable = false, updatable = false, foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT))
    public List<RoleUserRel> getRoleUserRels() {
        return roleUserRels;
    }

    public void setRoleUserRels(List<RoleUserRel> roleUserRels) {
        this.roleUserRels = roleUserRels;
    }

    @Transient
    @JsonView(UserView.UserInfo.class)
    public Set<String> getResourceCodes() {
        // The result is cached in resourceCodes after the first call, so the role and package
        // resource sets must be set before it is first read, whether by code or by JSON
        // serialisation; later changes to those sets are not reflected.
        if(this.resourceCodes != null) {
            return this.resourceCodes;
        }
        this.resourceCodes = new HashSet<>();
        Set<Resource> roleResources = this.getRoleResources();
        final Set<Resource> packageResources = this.getPackageResources();
        // roleResources must be non-null here; packageResources is only consulted, and so only
        // needs to be non-null, once a service-package resource turns up.
        for(Resource roleResource : roleResources) {
            // Ordinary resources are granted by the role alone; blank or null codes are skipped.
            if(!roleResource.getIsServicePackage()) {
                if(StringUtils.isNotBlank(roleResource.getResourceCode())) {
                    this.resourceCodes.add(roleResource.getResourceCode());
                }
                continue;
            }
            // A service-package resource counts only if the package resources also contain it,
            // compared by equals: with role resources A (plain, code a), B (package, code b) and C
            // (package, code c) and package resources {B}, the result is {a, b}.
            if(CollectionUtils.contains(packageResources.iterator(), roleResource)) {
                if(StringUtils.isNotBlank(roleResource.getResourceCode())) {
                    this.resourceCodes.add(roleResource.getResourceCode());
                }
            }
        }
        return this.resourceCodes;
    }

    @Transient
    @JsonView(UserView.UserInfo.class)
    public Set<Resource> getRoleResources() {
        return this.roleResources;
    }

    public void setRoleResources(Set<Resource> roleResources) {
        this.roleResources = roleResources;
    }

    @Transient
    @JsonView(UserView.UserInfo.class)
    public Set<ServicePackage> getPackages() {
        return this.packages;
    }

    public void setPackages(Set<ServicePackage> packages) {
        this.packages = packages;
    }

    @Transient
    @JsonView(UserView.UserInfo.class)
    public Set<Resource> getPackageResources() {
        return this.packageResources;
    }

    public void setPackageResources(Set<Resource> packageResources) {
        this.packageResources = packageResources;
    }

    /**
     * 所属机构集合
     */
    @Transient
    @JsonView(UserView.UserInfo.class)
    public Set<OrgStruct> getOrgs() {
        return this.orgs;
    }

    public void setOrgs(Set<OrgStruct> orgs) {
        this.orgs = orgs;
    }

    @Transient
    @JsonView(UserView.UserInfo.class)
    public Set<OrgStruct> getCompanies() {
        // Unlike getResourceCodes this recomputes on every call and overwrites the companies
        // field, so a value set through setCompanies is replaced when read.
        Set<OrgStruct> orgs = this.getOrgs();
        // With no orgs the result is null rather than an empty set.
        if(orgs == null) {
            return null;
        }
        // Keeps only organisations whose org type equals OrgType.COMPANY, collected into a new
        // set.
        this.companies =  orgs.stream().filter(org -> OrgType.COMPANY.equals(org.getOrgType())).collect(Collectors.toSet());
        return this.companies;
    }

    public void setCompanies(Set<OrgStruct> companies) {
        this.companies = companies;
    }

    // User apps link to the user through their in_user_id column, not user_id, and are read-only
    // from this side.
    @OneToMany(fetch = FetchType.LAZY)
    @JoinColumn(name = "in_user_id", referencedColumnName = "user_id", insertable = false, updatable = false, foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT))
    public List<UserApp> getUserApps() {
        return this.userApps;
    }

    public void setUserApps(List<UserApp> userApps) {
        this.userApps = userApps;
    }
}
