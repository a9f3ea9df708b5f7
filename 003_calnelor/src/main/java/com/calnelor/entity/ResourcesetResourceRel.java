/*
 * Maps one row of sys_resourceset_resource_rel, which links a resource set to a resource and
 * records who created the link and when. Both ids are fixed at insert: the scalar columns are
 * non-updatable and the lazy associations over the same columns are read-only, so an existing row
 * cannot be moved to another set or resource by editing it. Creator fields are exposed through
 * ICreater, and lifecycle events go to the listener named on the class. Equality uses the id when
 * set and otherwise the id pair.
 */
package com.calnelor.entity;

import com.calnelor.jpa.listener.ResourcesetResourceRelListener;
import com.calnelor.tenant.security.core.domain.ICreater;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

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
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.LazyToOne;
import org.hibernate.annotations.LazyToOneOption;

/**
 * 功能集资源码关系实体
 */
@Schema(name = "功能集资源码关系实体")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@EntityListeners({ResourcesetResourceRelListener.class})
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "sys_resourceset_resource_rel")
public class ResourcesetResourceRel implements ICreater, Serializable {
    private Long id;
    private Long resourcesetId;
    private Long resourceId;
    private String createrId;
    private String createrName;
    // Jackson writes and reads this timestamp as yyyy-MM-dd HH:mm:ss in GMT+8 whatever the server
    // zone is, so an instant at 00:00 UTC appears with hour 08. The setter repeats the same format
    // so input parsing matches output.
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;
    @JsonIgnore
    private Resourceset resourceset;
    @JsonIgnore
    private Resource resource;

    // The generic generator assigns the id on persist. Until then it is null, and equals falls
    // back to the set and resource pair.
    @Id
    @Column(name = "id", nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    public Long getId() {
        return id;
    }

    // Because updatable is false, a changed resourcesetId on a loaded row is left out of every
    // UPDATE, and the stored link keeps its original set.
    @Basic
    @Column(name = "resourceset_id", nullable = false, updatable = false)
    public Long getResourcesetId() {
        return resourcesetId;
    }

    @Basic
    @Column(name = "resource_id", nullable = false, updatable = false)
    public Long getResourceId() {
        return resourceId;
    }

    // The creator getters and setters override ICreater, so code that works against that interface
    // can fill the creator columns without knowing this class.
    @Override
    @Basic
    @Column(name = "create_user_id")
    public String getCreaterId() {
        return createrId;
    }

    @Override
    @Basic
    @Column(name = "create_user_name")
    public String getCreaterName() {
        return createrName;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "create_time")
    public Date getCreateTime() {
        return createTime;
    }

    // This is a lazy, proxy-less link over resourceset_id with insert and update disabled.
    // Assigning only the Resourceset object leaves resourceset_id as it was, so resourcesetId must
    // be set for the link to be stored.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "resourceset_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public Resourceset getResourceset() {
        return resourceset;
    }

    // Same read-only arrangement over resource_id; resourceId is the property that writes the
    // column.
    @LazyToOne(LazyToOneOption.NO_PROXY)
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "resource_id", insertable = false, updatable = false, foreignKey = @ForeignKey(ConstraintMode.NO_CONSTRAINT))
    public Resource getResource() {
        return resource;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setResourcesetId(Long resourcesetId) {
        this.resourcesetId = resourcesetId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    @Override
    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    @Override
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @JsonIgnore
    public void setResourceset(Resourceset resourceset) {
        this.resourceset = resourceset;
    }

    @JsonIgnore
    public void setResource(Resource resource) {
        this.resource = resource;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResourcesetResourceRel)) {
            return false;
        }
        ResourcesetResourceRel that = (ResourcesetResourceRel) o;
        // For example, two unsaved links with resourcesetId 3 and resourceId 9 are equal. An
        // unsaved link never equals a saved one, because that.id must also be null.
        if (id == null) {
            return that.id == null && Objects.equals(resourcesetId, that.resourcesetId) && Objects.equals(resourceId, that.resourceId);
        }
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        // Hashes the id when present and the pair otherwise, so the value changes at the moment
        // the id is assigned.
        return id != null ? Objects.hash(id) : Objects.hash(resourcesetId, resourceId);
    }
}
