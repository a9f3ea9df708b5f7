/*
 * Carries filter values for a service-package query: package IDs, name, code, app and status, plus
 * a resource-set name or code. The IDs are kept as the array given to the setter and exposed as a
 * list, and toString reports every field through its getter.
 */
package com.calnelor.bo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class ServicePackageQueryBo {
    private Long[] servicePackageIds;
    private String servicePackageName;
    private String servicePackageCode;
    private Long appId;
    private Integer status;
    private String resourceSetName;
    private String resourceSetCode;

    /**
     * Returns the shared empty list for a null or empty array. Any other array is wrapped by
     * Arrays.asList, a fixed-size view backed by that array, so adding to the result throws and
     * writes to the array stay visible.
     */
    public List<Long> getServicePackageIds() {
        if (ArrayUtils.isEmpty(servicePackageIds)) {
            return Collections.EMPTY_LIST;
        }
        return Arrays.asList(servicePackageIds);
    }

    public void setServicePackageIds(Long[] servicePackageIds) {
        this.servicePackageIds = servicePackageIds;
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

    public void setResourceSetName(String resourceSetName) {
        this.resourceSetName = resourceSetName;
    }

    public void setResourceSetCode(String resourceSetCode) {
        this.resourceSetCode = resourceSetCode;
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

    public String getResourceSetName() {
        return resourceSetName;
    }

    public String getResourceSetCode() {
        return resourceSetCode;
    }

    /**
     * Because the IDs pass through the getter, a null array prints as servicePackageIds=[] and
     * never as null.
     */
    @Override
    public String toString() {
        return "ServicePackageQueryBo(servicePackageIds=" + getServicePackageIds() + ", servicePackageName="
                + getServicePackageName() + ", servicePackageCode=" + getServicePackageCode() + ", appId=" + getAppId()
                + ", status=" + getStatus() + ", resourceSetName=" + getResourceSetName() + ", resourceSetCode="
                + getResourceSetCode() + ")";
    }
}
