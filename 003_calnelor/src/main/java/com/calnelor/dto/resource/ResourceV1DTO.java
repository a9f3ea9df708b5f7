/*
 * Describes one resource by its id, owning app id, name and code, plus a service-package flag,
 * using hand-written getters and setters and a Lombok toString. It implements Serializable, so any
 * field added later must be serializable too.
 */
package com.calnelor.dto.resource;

import lombok.ToString;

import java.io.Serializable;

@ToString
public class ResourceV1DTO implements Serializable {
    private Long resourceId;
    private Long appId;
    private String resourceName;
    private String resourceCode;
    /**
     * The flag is a boxed Integer rather than a boolean, so an unset value stays null; the codes
     * it may hold are not defined in this class.
     */
    private Integer isServicePackage;

    public Long getResourceId() {
        return resourceId;
    }

    public Long getAppId() {
        return appId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceCode() {
        return resourceCode;
    }

    public Integer getIsServicePackage() {
        return isServicePackage;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    public void setIsServicePackage(Integer isServicePackage) {
        this.isServicePackage = isServicePackage;
    }
}
