/*
 * Stores the app credentials and status of one WeChat official account in sys_wechat_info.
 * Hibernate maps it through the annotated getters and Lombok setters, inserting only non-null
 * columns and updating only changed ones.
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
 * 微信公众号信息
 */
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "sys_wechat_info")
@Setter
@ToString(exclude = "appSecret")
public class WechatInfo implements Serializable {
    private Long id;
    private String appId;
    /**
     * Excluded from the Lombok toString, so printing the object leaves out the app secret.
     */
    private String appSecret;
    /**
     * 状态 (1: 启用)
     */
    private Integer status;

    @Id
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    @Column(name = "id", nullable = false)
    public Long getId() {
        return id;
    }

    @Basic
    @Column(name = "app_id")
    public String getAppId() {
        return appId;
    }

    @Basic
    @Column(name = "app_secret")
    public String getAppSecret() {
        return appSecret;
    }

    /**
     * Only 1 is documented, meaning enabled. With dynamic insert, a null status is not written at
     * all.
     */
    @Basic
    @Column(name = "status")
    public Integer getStatus() {
        return status;
    }
}
