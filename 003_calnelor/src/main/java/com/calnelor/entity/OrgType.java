/*
 * Maps one row of the org_type table onto the fields inherited from OrgTypeDto. The annotations on
 * the getters make JPA use property access. The database assigns the id on insert, and the
 * creator, updater and deleted columns are stored alongside name, code and status. A transient
 * flag travels on the instance without being stored or serialized, and clone copies the entity
 * through the MapStruct mapper.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calnelor.action.trail.core.annotation.Trail;
import com.calnelor.domain.org.OrgTypeDto;
import com.calnelor.entity.mapstruct.OrgTypeMapper;
import com.calnelor.jpa.listener.OrgTypeListener;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 企业性质信息表.
 */
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@Trail(
        relMiddleField = "tenantId",
        statusField = "status"
)
@EntityListeners(OrgTypeListener.class)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "org_type")
public class OrgType extends OrgTypeDto implements Serializable {
    // This flag exists only in memory. Its transient getter keeps it out of the table, and
    // JsonIgnore keeps it out of JSON.
    @JsonIgnore
    private Boolean ignoreValidEntityListener;
    public static final long SYSTEM_TENANT_ID = 0l;


    // With IDENTITY the database generates the id during the insert, so the id stays null on a new
    // instance until Hibernate runs that insert.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "org_type_id", unique = true, nullable = false)
    public Integer getOrgTypeId() {
        return orgTypeId;
    }

    /**
     * 租户ID.
     *
     * @return 租户ID
     */
    @Basic
    @Column(name = "tenant_Id", nullable = false)
    public Long getTenantId() {
        return tenantId;
    }

    /**
     * 企业性质名字.
     *
     * @return 企业性质名字
     */
    @Basic
    @Column(name = "name", nullable = false)
    public String getName() {
        return name;
    }

    /**
     * 编码.
     *
     * @return {@link String}
     */
    @Basic
    @Column(name = "code", nullable = false)
    public String getCode() {
        return code;
    }

    /**
     * 状态(0禁用，1启用).
     *
     * @return integer
     */
    @Basic
    @Column(name = "status", nullable = false)
    public Integer getStatus() {
        return status;
    }

    /**
     * 是否删除(1已删除，0未删除).
     *
     * @return boolean
     */
    @Basic
    @Column(name = "deleted", nullable = false)
    public Boolean getDeleted() {
        return deleted;
    }

    /**
     * 创建人ID.
     *
     * @return 创建人ID
     */
    @Override
    @Basic
    @Column(name = "create_user_id")
    public String getCreaterId() {
        return this.createrId;
    }

    /**
     * 创建人name.
     *
     * @return 创建人name
     */
    @Override
    @Basic
    @Column(name = "create_user_name")
    public String getCreaterName() {
        return this.createrName;
    }

    /**
     * 创建时间.
     *
     * @return date
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "create_time")
    public Date getCreateTime() {
        return this.createTime;
    }

    /**
     * 更新人ID.
     *
     * @return 更新人ID
     */
    @Override
    @Basic
    @Column(name = "update_user_id")
    public String getUpdaterId() {
        return this.updaterId;
    }

    /**
     * 更新人name.
     *
     * @return 更新人name
     */
    @Override
    @Basic
    @Column(name = "update_user_name")
    public String getUpdaterName() {
        return this.updaterName;
    }

    /**
     * 更新时间.
     *
     * @return date
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "update_time")
    public Date getUpdateTime() {
        return updateTime;
    }

    // Transient stops JPA from mapping this getter as a column, even though it follows the getter
    // naming pattern.
    @Transient
    public Boolean getIgnoreValidEntityListener() {
        return ignoreValidEntityListener;
    }

    // Builds the copy with OrgTypeMapper.INSTANCE instead of Object.clone, so the copy holds
    // exactly what the mapper's clone mapping transfers. JsonIgnore and Transient keep clone out
    // of JSON output and out of the entity mapping.
    @JsonIgnore
    @Override
    @Transient
    public OrgType clone() {

        OrgType cloned = OrgTypeMapper.INSTANCE.clone(this);
        return cloned;
    }

    @JsonIgnore
    public void setIgnoreValidEntityListener(Boolean ignoreValidEntityListener) {
        this.ignoreValidEntityListener = ignoreValidEntityListener;
    }
}
