/*
 * Maps a privacy agreement in sys_privacy_agreement with a name, status, company type and two
 * timestamps. The hand-written getters carry the mapping, so JPA uses property access, while
 * Lombok generates the setters and toString from the fields. PrivacyAgreementProtocol rows refer
 * back to an agreement by agreementId.
 */
package com.calnelor.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;

/**
 * 隐私协议
 */
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "sys_privacy_agreement")
@Setter
@ToString
public class PrivacyAgreement implements Serializable {
    /**
     * The named generator assigns this id at persist, so a new instance holds null until then.
     */
    private Long id;
    /**
     * 协议名称
     */
    private String name;
    /**
     * 状态
     */
    private Integer status;
    /**
     * 公司类型
     */
    private Integer companyType;
    /**
     * Neither timestamp is set anywhere in this class, and there are no tenant or operator fields.
     */
    private Date createTime;
    private Date updateTime;

    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    @Column(name = "id", nullable = false)
    public Long getId() {
        return id;
    }

    @Basic
    @Column(name = "name")
    public String getName() {
        return name;
    }

    @Basic
    @Column(name = "status")
    public Integer getStatus() {
        return status;
    }

    @Basic
    @Column(name = "company_type")
    public Integer getCompanyType() {
        return companyType;
    }

    /**
     * updatable = false leaves create_time out of every UPDATE, so changing it on a loaded entity
     * affects only the in-memory copy.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "create_time", updatable = false)
    public Date getCreateTime() {
        return createTime;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "update_time")
    public Date getUpdateTime() {
        return updateTime;
    }
}
