/*
 * Maps sys_org_companyno, pairing an organization (by org_struct_id) with a company number string.
 * The organization id is written through orgStructId, and org is a read-only lazy view of the same
 * column; OrgCompanyRelListener receives the entity's JPA lifecycle callbacks.
 */
package com.calnelor.entity;

import com.calnelor.jpa.listener.OrgCompanyRelListener;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import io.swagger.v3.oas.annotations.media.Schema;
import java.io.Serializable;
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
import javax.persistence.Table;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.LazyToOne;
import org.hibernate.annotations.LazyToOneOption;

/**
 * 组织公司编号关联
 */
@Schema(name = "组织公司编号关联")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@EntityListeners(OrgCompanyRelListener.class)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "sys_org_companyno")
public class OrgCompanyRel implements Serializable {
    /**
     * 主键id
     */
    private Long id;

    /**
     * 组织id
     */
    private Long orgStructId;

    /**
     * 公司编号
     */
    private String companyNo;

    // Hidden from JSON on the field and the setter, so serialization never touches the lazy
    // organization.
    @JsonIgnore
    private OrgStruct org;

    @Id
    @Column(name = "id", nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    public Long getId() {
        return id;
    }

    // This property is the one that writes org_struct_id; setting only org leaves the column
    // unchanged because the join column is insertable=false and updatable=false.
    @Basic
    @Column(name = "org_struct_id", nullable = false)
    public Long getOrgStructId() {
        return orgStructId;
    }

    // company_no must be non-null on insert.
    @Basic
    @Column(name = "company_no", nullable = false)
    public String getCompanyNo() {
        return companyNo;
    }

    // Lazy without a Hibernate proxy, which Hibernate honors when the entity is bytecode-enhanced;
    // NO_CONSTRAINT stops schema generation from creating a foreign key for this column.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "org_struct_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public OrgStruct getOrg() {
        return org;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrgStructId(Long orgStructId) {
        this.orgStructId = orgStructId;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    @JsonIgnore
    public void setOrg(OrgStruct org) {
        this.org = org;
    }
}
