/*
 * Holds a tenant ID and the organisation IDs to query.
 */
package com.calnelor.bo.org;

import java.util.Collections;
import java.util.List;

import lombok.ToString;

@ToString
public class OrgUserStatisticsQueryBo {

    private Long tenantId;

    private List<Long> orgIds;

    /**
     * Only null is replaced by the shared empty list; an empty list that was set is returned as
     * is.
     */
    public List<Long> getOrgIds() {
        if (orgIds == null) {
            return Collections.EMPTY_LIST;
        }
        return orgIds;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
    }

    public void setOrgIds(List<Long> orgIds) {
        this.orgIds = orgIds;
    }

    public Long getTenantId() {
        return tenantId;
    }
}
