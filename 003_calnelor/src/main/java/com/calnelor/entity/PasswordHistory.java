/*
 * JPA entity for one stored password of an account in the account_password_history table. Mapping
 * annotations sit on the getters, so Hibernate uses property access. DynamicInsert and
 * DynamicUpdate make it write only non-null columns on insert and only changed columns on update.
 * PasswordHistoryListener receives the JPA lifecycle callbacks. tenantId is transient and hidden
 * from JSON, so it lives in memory only.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calnelor.action.trail.core.annotation.Trail;
import com.calnelor.jpa.listener.PasswordHistoryListener;

import java.io.Serializable;
import java.util.Date;
import java.util.StringJoiner;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * Skips the handler properties Hibernate adds to lazy proxies and tolerates unknown JSON fields on
 * deserialization.
 */
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@EntityListeners(PasswordHistoryListener.class)
@DynamicInsert
@DynamicUpdate
@Entity
@Trail(enable = false)
@Table(name = "account_password_history")
public class PasswordHistory implements Serializable {

    // No generator is declared, so this String id has to be assigned before the row is inserted.
    private String id;

    private Long accountId;

    private String password;

    private Date createTime;

    @JsonIgnore
    private Long tenantId;

    @Id
    @Column(name = "id", unique = true, nullable = false, updatable = false)
    public String getId() {
        return id;
    }

    @Column(name = "account_id", nullable = false, updatable = false)
    public Long getAccountId() {
        return accountId;
    }

    // Like id and account_id, this column is updatable=false, so Hibernate leaves it out of every
    // UPDATE and a stored entry cannot be rewritten.
    @Basic
    @Column(name = "password", nullable = false, updatable = false)
    public String getPassword() {
        return password;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "create_time")
    public Date getCreateTime() {
        return createTime;
    }

    // Because it is @Transient, tenantId is never read from or written to the table.
    @Transient
    public Long getTenantId() {
        return tenantId;
    }

    @Override
    public String toString() {
        // The password and tenantId are left out, so the output looks like PasswordHistory[id=…,
        // accountId=…, createTime=…].
        return new StringJoiner(", ", PasswordHistory.class.getSimpleName() + "[", "]")
                .add("id=" + id)
                .add("accountId=" + accountId)
                .add("createTime=" + createTime)
                .toString();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @JsonIgnore
    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }
}
