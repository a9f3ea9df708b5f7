/*
 * Maps rows of sys_org_struct, a tree of organisation nodes, onto OrgDto. Each node is linked to
 * its tenant, company, parent, active children, company numbers and user relations. Scalar columns
 * are written through the overridden getters. Every association joins on those same columns with
 * insertable and updatable false, so changing a link means changing the id value, not the object.
 * The derived company and tenant names and the tax number are transient and are read through lazy
 * associations, so they need an open session or the Org.graph entity graph. OrgListener receives
 * the entity's JPA lifecycle callbacks.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonView;
import com.calnelor.domain.org.OrgDto;
import com.calnelor.jpa.converter.OrgTypeConverter;
import com.calnelor.jpa.listener.OrgListener;
import com.calnelor.tenant.security.core.domain.OrgType;
import com.calnelor.tenant.security.core.domain.view.OrgView;

import io.geewit.core.jackson.view.View;

import java.io.Serializable;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.persistence.Basic;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ConstraintMode;
import javax.persistence.Convert;
import javax.persistence.ElementCollection;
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
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;
import org.hibernate.annotations.Where;

/**
 * Org.graph lets a query fetch company and tenant in the same load instead of leaving them as lazy
 * proxies.
 */
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@NamedEntityGraphs(
        @NamedEntityGraph(
                name = "Org.graph",
                attributeNodes = {
                        @NamedAttributeNode(value = "company"),
                        @NamedAttributeNode(value = "tenant"),
                }
        )
)
@EntityListeners(OrgListener.class)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "sys_org_struct")
public class OrgStruct extends OrgDto<OrgStruct> implements Serializable {

    // The only fields declared here are associations and the transient package list; all scalar
    // state lives in OrgDto.
    @JsonView(OrgView.OrgInfo.class)
    private Company company;

    @JsonView(OrgView.OrgInfo.class)
    private Tenant tenant;

    @JsonView(OrgView.OrgInfo.class)
    private List<ServicePackage> packages;

    // Never written to JSON, so user relations do not appear in any view.
    @JsonIgnore
    private List<OrgUserRel> orgUserRels;

    // There is no @GeneratedValue, so orgId must be assigned before persist; Hibernate rejects a
    // save with a null id.
    @Override
    @Id
    @Column(name = "org_struct_id", nullable = false)
    public Long getOrgId() {
        return orgId;
    }

    // updatable = false keeps tenant_id out of every UPDATE, so a node's tenant cannot change
    // through this entity after insert.
    @Override
    @Basic
    @Column(name = "tenant_id", nullable = false, updatable = false)
    public Long getTenantId() {
        return tenantId;
    }

    @Override
    @Basic
    @Column(name = "company_id")
    public Long getCompanyId() {
        return companyId;
    }

    @Override
    @Basic
    @Column(name = "org_code", nullable = false)
    public String getOrgCode() {
        return orgCode;
    }

    @Override
    @Basic
    @Column(name = "org_name", nullable = false)
    public String getOrgName() {
        return orgName;
    }

    // parent_ids is NOT NULL while parent_id may be null, so even a root node needs some parentIds
    // value to be inserted.
    @Override
    @Basic
    @Column(name = "parent_ids", nullable = false)
    public String getParentIds() {
        return parentIds;
    }

    @Override
    @Basic
    @Column(name = "parent_id")
    public Long getParentId() {
        return parentId;
    }

    // OrgTypeConverter translates between OrgType and the org_type column in both directions.
    @Override
    @Convert(converter = OrgTypeConverter.class)
    @Column(name = "org_type", nullable = false)
    public OrgType getOrgType() {
        return orgType;
    }

    @Override
    @Basic
    @Column(name = "org_desc", nullable = false)
    public String getOrgDesc() {
        return orgDesc;
    }


    // Children lists depend on this column: only rows with status = 1 appear under a parent.
    @Override
    @Basic
    @Column(name = "status", nullable = false)
    public Integer getStatus() {
        return status;
    }


    // This is a read-only view of parent_id: setting parent stores nothing, only parentId does. A
    // parent_id with no matching row yields null instead of an exception, and NO_CONSTRAINT keeps
    // generated schema from adding a foreign key.
    @Override
    @JsonIgnore
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "parent_id", insertable = false, updatable = false, foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT))
    @NotFound(action = NotFoundAction.IGNORE)
    public OrgStruct getParent() {
        return (OrgStruct) parent;
    }


    // This is the inverse side of parent, loaded by parent_id, filtered by the @Where clause and
    // sorted by orgId. Being the non-owning side, changes to this list are never written.
    @JsonIgnore
    @OneToMany(mappedBy = "parent", fetch = FetchType.LAZY)
    @Where(clause = "status = 1")
    @OrderBy("orgId ASC")
    public List<OrgStruct> getChildren() {
        return children;
    }


    // Company numbers come from sys_org_companyno rows keyed by org_struct_id and are held in the
    // Org.companynos second-level cache region with the read-only strategy.
    @JsonView(OrgView.OrgInfo.class)
    @Cache(usage = CacheConcurrencyStrategy.READ_ONLY, region = "Org.companynos")
    @ElementCollection(fetch = FetchType.LAZY)
    @CollectionTable(
            name = "sys_org_companyno",
            joinColumns = @JoinColumn(name = "org_struct_id", foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT)))
    @Column(name = "company_no")
    public List<String> getCompanyNos() {
        return companyNos;
    }

    // Shares tenant_id with getTenantId, which is the writable mapping. A missing tenant row gives
    // null.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "tenant_id", referencedColumnName = "tenant_id", insertable = false, updatable = false, foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT))
    @NotFound(action = NotFoundAction.IGNORE)
    public Tenant getTenant() {
        return tenant;
    }

    public void setTenant(Tenant tenant) {
        this.tenant = tenant;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "company_id", referencedColumnName = "company_id", insertable = false, updatable = false, foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT))
    @NotFound(action = NotFoundAction.IGNORE)
    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    // When companyName is null it is copied once from company and kept. For example, with
    // companyName null and a company named X, the first call stores X, and later calls return X
    // even after setCompany(null).
    @Override
    @JsonView(View.List.class)
    @Transient
    public String getCompanyName() {
        if (super.companyName == null) {
            super.companyName = company != null ? company.getCompanyName() : null;
        }
        return super.companyName;
    }

    // Computed on every call, not cached; returns null when no tenant is linked.
    @Override
    @JsonView(View.List.class)
    @Transient
    public String getTenantName() {
        return tenant != null ? tenant.getTenantName() : null;
    }

    @Override
    @JsonView(View.List.class)
    @Transient
    public String getTenantCode() {
        return tenant != null ? tenant.getTenantCode() : null;
    }


    @Override
    @JsonView(View.List.class)
    @Transient
    public String getTaxNum() {
        return company != null ? company.getTaxNum() : null;
    }

    // Transient, so it is never loaded or stored; it holds only what a caller put in through
    // setPackages.
    @JsonView(View.Info.class)
    @Transient
    public List<ServicePackage> getPackages() {
        return packages;
    }

    public void setPackages(List<ServicePackage> packages) {
        this.packages = packages;
    }

    // Unidirectional one-to-many: OrgUserRel rows whose org_struct_id equals this node's id, read
    // only and cached in Org.orgUserRels.
    @Cache(usage = CacheConcurrencyStrategy.READ_ONLY, region = "Org.orgUserRels")
    @OneToMany(fetch = FetchType.LAZY)
    @JoinColumn(name = "org_struct_id", referencedColumnName = "org_struct_id", insertable = false, updatable = false, foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT))
    public List<OrgUserRel> getOrgUserRels() {
        return orgUserRels;
    }

    public void setOrgUserRels(List<OrgUserRel> orgUserRels) {
        this.orgUserRels = orgUserRels;
    }

    // With property access JPA ignores fields, so this public flag is never persisted, and
    // JsonIgnore keeps it out of JSON.
    @JsonIgnore
    public boolean builtParentIds;

    // Creates the list on first use and appends without checking for duplicates. It does not set
    // the child's parent or parentId, so nothing is stored by this call alone.
    public void addChild(OrgStruct child) {
        if (children == null) {
            children = Stream.of(child).collect(Collectors.toList());
        } else {
            children.add(child);
        }
    }

}
