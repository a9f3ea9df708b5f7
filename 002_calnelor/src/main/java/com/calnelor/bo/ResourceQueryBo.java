/*
 * Holds optional filters for a resource query, namely resource IDs, an app ID, a name and a code,
 * each set through its setter and read back through its getter.
 */
package com.calnelor.bo;

import java.util.Collection;
import java.util.Collections;

import lombok.ToString;

import org.springframework.util.CollectionUtils;

@ToString
public class ResourceQueryBo {
    private Collection<Long> resourceIds;
    private Long appId;
    private String resourceName;
    private String resourceCode;

    /**
     * Null and an empty collection both come back as the shared empty list, so callers need no
     * null check. A non-empty collection is returned as given.
     */
    public Collection<Long> getResourceIds() {
        if (CollectionUtils.isEmpty(resourceIds)) {
            return Collections.EMPTY_LIST;
        }
        return resourceIds;
    }

    public void setResourceIds(Collection<Long> resourceIds) {
        this.resourceIds = resourceIds;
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

    public Long getAppId() {
        return appId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceCode() {
        return resourceCode;
    }
}
