/*
 * Carries filter values for a resource-set query: set IDs, name, code and status, plus an app ID
 * and a resource name or code. The ID array is stored as handed in and is only turned into a list
 * when read.
 */
package com.calnelor.bo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class ResourceSetQueryBo {
    private Long[] resourceSetIds;
    private String resourceSetName;
    private String resourceSetCode;
    private Integer status;
    private Long appId;
    private String resourceName;
    private String resourceCode;

    /**
     * A null or zero-length array yields the shared empty list. Any other array is wrapped by
     * Arrays.asList without copying, so the list has a fixed size and later writes to the array
     * show through it.
     */
    public List<Long> getResourceSetIds() {
        if (ArrayUtils.isEmpty(resourceSetIds)) {
            return Collections.EMPTY_LIST;
        }
        return Arrays.asList(resourceSetIds);
    }

    public void setResourceSetIds(Long[] resourceSetIds) {
        this.resourceSetIds = resourceSetIds;
    }

    public void setResourceSetName(String resourceSetName) {
        this.resourceSetName = resourceSetName;
    }

    public void setResourceSetCode(String resourceSetCode) {
        this.resourceSetCode = resourceSetCode;
    }

    public void setStatus(Integer status) {
        this.status = status;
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

    public String getResourceSetName() {
        return resourceSetName;
    }

    public String getResourceSetCode() {
        return resourceSetCode;
    }

    public Integer getStatus() {
        return status;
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

    /**
     * Reads every field through its getter, so unset IDs print as [] rather than null; IDs {3, 5}
     * print as resourceSetIds=[3, 5].
     */
    @Override
    public String toString() {
        return "ResourceSetQueryBo(resourceSetIds=" + getResourceSetIds() + ", resourceSetName=" + getResourceSetName()
                + ", resourceSetCode=" + getResourceSetCode() + ", status=" + getStatus() + ", appId=" + getAppId()
                + ", resourceName=" + getResourceName() + ", resourceCode=" + getResourceCode() + ")";
    }

}
