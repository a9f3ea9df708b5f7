/*
 * Maps account_perfer_tenant, one row per account, keyed by the account id itself rather than a
 * generated value; each row records a binding type and a tenant id for that account. Only non-null
 * or changed columns are written.
 */
package com.calnelor.entity;

import com.calnelor.entity.mapstruct.AccountPerferTenantMapper;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 账号首选(默认连接)的租户, 一个账号一条.
 */
@Schema(name = "账号首选租户实体")
@JsonIgnoreProperties(value = {"hibernateLazyInitializer", "handler", "fieldHandler"}, ignoreUnknown = true)
@DynamicInsert
@DynamicUpdate
@Entity
@Table(name = "account_perfer_tenant")
public class AccountPerferTenant implements Serializable {
    /**
     * 账号id
     */
    private Long accountId;
    /**
     * 首选租户绑定类型
     */
    private Integer perferTenantBindingType;
    /**
     * 首选租户id
     */
    private Long perferTenantId;

    // No generator: the caller must set accountId before persisting, and because it is the primary
    // key a second row for the same account cannot coexist.
    @Id
    @Column(name = "account_id", nullable = false)
    public Long getAccountId() {
        return accountId;
    }

    @Basic
    @Column(name = "perfer_tenant_binding_type")
    public Integer getPerferTenantBindingType() {
        return perferTenantBindingType;
    }

    @Basic
    @Column(name = "perfer_tenant_id")
    public Long getPerferTenantId() {
        return perferTenantId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public void setPerferTenantBindingType(Integer perferTenantBindingType) {
        this.perferTenantBindingType = perferTenantBindingType;
    }

    public void setPerferTenantId(Long perferTenantId) {
        this.perferTenantId = perferTenantId;
    }

    // Equal when both carry the same non-null accountId, whatever their tenant fields; with null
    // ids only the same instance is equal, and hashCode gives 0.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AccountPerferTenant)) {
            return false;
        }
        AccountPerferTenant that = (AccountPerferTenant) o;
        return accountId != null && Objects.equals(accountId, that.accountId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(accountId);
    }
}
