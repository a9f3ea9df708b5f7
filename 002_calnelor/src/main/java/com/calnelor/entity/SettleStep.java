/*
 * Maps one row of settle_step, and Jackson leaves null fields out of its JSON. SettleStepListener
 * sets stepStatus to 1 before an insert if it is still null. Dynamic insert and update make
 * Hibernate's SQL name only the columns that insert or change needs. The org and company id fields
 * are held in memory only. build copies a row into a new unsaved entity.
 */
package com.calnelor.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.calnelor.jpa.listener.SettleStepListener;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.annotations.GenericGenerator;

/**
 * 发提单配置
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@DynamicInsert
@DynamicUpdate
@EntityListeners(SettleStepListener.class)
@Entity
@Table(name = "settle_step")
public class SettleStep implements Serializable {
    /**
     * Filled by the generator on the getId mapping when the entity is first saved.
     */
    private Long id;
    private String taxNum;
    private String templateCode;
    private String paramsJson;
    /**
     * Left null by callers to get the listener's default of 1 at insert.
     */
    private Integer stepStatus;
    /**
     * Jackson merges annotations across the field and its accessors, so flowId never appears in
     * JSON even though the column is still stored.
     */
    @JsonIgnore
    private Long flowId;
    private String companyName;
    private Long tenantId;

    private Long orgId;
    private String orgName;

    private Long companyId;


    @Id
    @Column(name = "id",nullable = false)
    @GeneratedValue(strategy = GenerationType.TABLE, generator = "SnowflakeGenerator")
    @GenericGenerator(name = "SnowflakeGenerator", strategy = "io.geewit.data.jpa.essential.id.SnowflakeGenerator")
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "tax_num",nullable = false)
    public String getTaxNum() {
        return taxNum;
    }

    @Column(name = "template_code",nullable = false)
    public String getTemplateCode() {
        return templateCode;
    }

    @Column(name = "params_json",nullable = false)
    public String getParamsJson() {
        return paramsJson;
    }

    @Column(name = "step_status",nullable = false)
    public Integer getStepStatus() {
        return stepStatus;
    }

    @Column(name = "flow_id",nullable = false)
    public Long getFlowId() {
        return flowId;
    }

    @Column(name = "tenant_id",nullable = false)
    public Long getTenantId() {
        return tenantId;
    }

    @Column(name = "company_name",nullable = false)
    public String getCompanyName() { return companyName;}


    public void setTaxNum(String taxNum) {
        this.taxNum = taxNum;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public void setParamsJson(String paramsJson) {
        this.paramsJson = paramsJson;
    }

    public void setStepStatus(Integer stepStatus) {
        this.stepStatus = stepStatus;
    }

    public void setFlowId(Long flowId) {
        this.flowId = flowId;
    }

    public void setCompanyName(String companyName){ this.companyName = companyName;}

    public void setTenantId(Long tenantId){ this.tenantId = tenantId;}

    @Transient
    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    @Transient
    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    @Transient
    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    /**
     * Copies every persistent column except id, giving a new entity with a null id. Saving it
     * therefore inserts a separate row rather than updating the source; for example, copying row 5
     * gives a row with a fresh id. The transient org and company fields are not copied, and a null
     * argument throws NullPointerException.
     */
    public static SettleStep build(SettleStep settleStep){
        SettleStep settle = new SettleStep();

        settle.setCompanyName(settleStep.getCompanyName());
        settle.setFlowId(settleStep.getFlowId());
        settle.setParamsJson(settleStep.getParamsJson());
        settle.setStepStatus(settleStep.getStepStatus());
        settle.setTaxNum(settleStep.getTaxNum());
        settle.setTemplateCode(settleStep.getTemplateCode());
        settle.setTenantId(settleStep.getTenantId());
        return settle;
    }
}
