/*
 * Serializable holder that pairs a tenant code and name with a company id. It has no JPA mapping,
 * so it is not stored by itself.
 */
package com.calnelor.entity;

import java.io.Serializable;

public class TenantCompany implements Serializable {
    private String tenantCode;
    private String tenantName;
    private Long companyId;

    public void setTenantCode(String tenantCode){
        this.tenantCode = tenantCode;
    }

    public void setTenantName(String tenantName){
        this.tenantName = tenantName;
    }

    public void setCompanyId(Long companyId){
        this.companyId = companyId;
    }

    public String getTenantCode(){
        return tenantCode;
    }

    public String getTenantName(){
        return tenantName;
    }

    public Long getCompanyId(){
        return companyId;
    }

    /**
     * Overrides Object.toString with all three fields; string concatenation prints any null field
     * as "null".
     */
    public String toString(){
        return "TenantCompany(tenantCode=" + this.getTenantCode() + ", tenantName=" + this.getTenantName() + ", companyId=" + this.getCompanyId() + ")";
    }
}
