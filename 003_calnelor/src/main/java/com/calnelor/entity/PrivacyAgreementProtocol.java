/*
 * Maps one protocol entry of a privacy agreement in sys_privacy_agreement_protocol, with a name, a
 * url and a sort position. The owning agreement is kept only as agreementId, with no mapped
 * association, so finding an agreement's protocols means querying by that id. Lombok supplies the
 * setters and toString, and the hand-written getters carry the mapping.
 */
package com.calnelor.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Setter;
import lombok.ToString;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;

/**
 * 隐私协议-协约
 */
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "sys_privacy_agreement_protocol")
@Setter
@ToString
public class PrivacyAgreementProtocol implements Serializable {
    private Long id;
    /**
     * 隐私协议id
     */
    private Long agreementId;
    /**
     * 协约名称
     */
    private String name;
    /**
     * 协约地址
     */
    private String url;
    /**
     * 排序
     */
    private Integer ordinal;

    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    @Column(name = "id", nullable = false)
    public Long getId() {
        return id;
    }

    /**
     * Declared not null, so every protocol row must name its agreement.
     */
    @Basic
    @Column(name = "agreement_id", nullable = false)
    public Long getAgreementId() {
        return agreementId;
    }

    @Basic
    @Column(name = "name")
    public String getName() {
        return name;
    }

    @Basic
    @Column(name = "url")
    public String getUrl() {
        return url;
    }

    /**
     * Stored exactly as given; nothing in this class sorts entries or assigns numbers, so any
     * ordering by it comes from the query.
     */
    @Basic
    @Column(name = "ordinal")
    public Integer getOrdinal() {
        return ordinal;
    }
}
