/*
 * Maps one row of bss_tag_rel, linking a tag by tagId to a record identified by entityId and
 * entityType, as a JPA entity whose mapping annotations sit on the getters, so Hibernate reads and
 * writes its state through the accessors. The plain Long columns are the only writable link
 * values. The tenant, company and tag associations re-read those same columns with insertable and
 * updatable turned off, so changing a link means setting tagId or entityId, not the association
 * objects. Audit fields come from IOperator, and TagRelListener is registered for lifecycle
 * callbacks. DynamicInsert and DynamicUpdate make Hibernate emit only non-null columns on insert
 * and only changed columns on update.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonView;
import com.calnelor.jpa.listener.TagRelListener;
import com.calnelor.tenant.security.core.domain.IOperator;

import io.geewit.core.jackson.view.View;

import java.util.Date;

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
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.LazyToOne;
import org.hibernate.annotations.LazyToOneOption;
import org.springframework.format.annotation.DateTimeFormat;

/**
 * 标签关系表
 */
@Entity
@Table(name = "bss_tag_rel")
@EntityListeners(TagRelListener.class)
@DynamicInsert
@DynamicUpdate
public class TagRel implements IOperator {

    private Long id;
    private Long tagId;
    @JsonIgnore
    private Integer entityType;
    @JsonIgnore
    private Long entityId;
    @JsonIgnore
    private String createrId;
    @JsonIgnore
    private String createrName;
    @JsonIgnore
    private Date createTime;
    @JsonIgnore
    private String updaterId;
    @JsonIgnore
    private String updaterName;
    @JsonIgnore
    private Date updateTime;
    /**
     * Tenant and company both resolve the same entity_id value, and the mapping never consults
     * entityType, so each getter loads whichever row of its own table has that id.
     */
    @JsonIgnore
    private Tenant tenant;
    @JsonIgnore
    private Company company;
    private Tag tag;


    /**
     * JPA needs this no-argument constructor so the provider can create an instance before filling
     * it through the setters.
     */
    public TagRel(){

    }

    @Id
    @Column(name = "id", nullable = false)
    public Long getId() {
        return id;
    }

    @Basic
    @Column(name = "entity_id")
    public Long getEntityId() {
        return entityId;
    }

    @Basic
    @Column(name = "entity_type")
    public Integer getEntityType() {
        return entityType;
    }

    @Basic
    @Column(name = "tag_id")
    public Long getTagId() {
        return tagId;
    }

    @Override
    @Basic
    @Column(name = "creater_id")
    public String getCreaterId() {
        return this.createrId;
    }

    @Override
    @Basic
    @Column(name = "creater_name")
    public String getCreaterName() {
        return this.createrName;
    }

    @JsonView(View.class)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "create_time")
    public Date getCreateTime() {
        return this.createTime;
    }

    @Override
    @Basic
    @Column(name = "updater_id")
    public String getUpdaterId() {
        return this.updaterId;
    }

    @Override
    @Basic
    @Column(name = "updater_name")
    public String getUpdaterName() {
        return this.updaterName;
    }

    @JsonView(View.class)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "update_time")
    public Date getUpdateTime() {
        return this.updateTime;
    }

    /**
     * Read-only view of entity_id: with insertable and updatable false, Hibernate writes the
     * column only from entityId. NO_CONSTRAINT stops schema generation from adding a foreign key,
     * since getCompany reads the same column.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "entity_id", insertable = false, updatable = false, foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT))
    @LazyToOne(value=LazyToOneOption.NO_PROXY)
    public Tenant getTenant() {
        return tenant;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "entity_id", insertable = false, updatable = false, foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT))
    @LazyToOne(value=LazyToOneOption.NO_PROXY)
    public Company getCompany() {
        return company;
    }

    /**
     * Lazy, read-only join on tag_id; NO_PROXY asks Hibernate for the real Tag instance instead of
     * a proxy when it is first accessed.
     */
    @LazyToOne(value=LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "tag_id", insertable = false, updatable = false, foreignKey = @ForeignKey(value = ConstraintMode.NO_CONSTRAINT))
    public Tag getTag() {
        return this.tag;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Only this setter changes the stored tag_id value.
     */
    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    @JsonIgnore
    public void setEntityType(Integer entityType) {
        this.entityType = entityType;
    }

    @JsonIgnore
    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    @Override
    @JsonIgnore
    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    @Override
    @JsonIgnore
    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    @Override
    @JsonIgnore
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    @JsonIgnore
    public void setUpdaterId(String updaterId) {
        this.updaterId = updaterId;
    }

    @Override
    @JsonIgnore
    public void setUpdaterName(String updaterName) {
        this.updaterName = updaterName;
    }

    @Override
    @JsonIgnore
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    @JsonIgnore
    public void setTenant(Tenant tenant) {
        this.tenant = tenant;
    }

    @JsonIgnore
    public void setCompany(Company company) {
        this.company = company;
    }

    /**
     * Changes only the in-memory association; because the tag_id join column is not writable,
     * tagId must be kept consistent separately.
     */
    public void setTag(Tag tag) {
        this.tag = tag;
    }
}
