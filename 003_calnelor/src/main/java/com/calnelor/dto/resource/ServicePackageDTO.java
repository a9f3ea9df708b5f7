/*
 * Describes a service package by id, name, code, owning app id, status and type, with a plain
 * setter and getter for each field and a Lombok toString. Unlike the resource classes in the same
 * package, it does not implement Serializable.
 */
package com.calnelor.dto.resource;

import lombok.ToString;

@ToString
public class ServicePackageDTO {
    private Long servicePackageId;
    private String servicePackageName;
    private String servicePackageCode;
    private Long appId;
    /**
     * Status and type are boxed Integers whose codes are not defined here, so a field that is
     * never set reads back as null rather than 0.
     */
    private Integer status;
    private Integer type;

    public void setServicePackageId(Long servicePackageId) {
        this.servicePackageId = servicePackageId;
    }

    public void setServicePackageName(String servicePackageName) {
        this.servicePackageName = servicePackageName;
    }

    public void setServicePackageCode(String servicePackageCode) {
        this.servicePackageCode = servicePackageCode;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getServicePackageId() {
        return servicePackageId;
    }

    public String getServicePackageName() {
        return servicePackageName;
    }

    public String getServicePackageCode() {
        return servicePackageCode;
    }

    public Long getAppId() {
        return appId;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getType() {
        return type;
    }
}
