/*
 * Holds paging filters for organisations: an OrgType and two Boolean flags.
 */
package com.calnelor.bo.org;

import com.calnelor.tenant.security.core.domain.OrgType;

import java.io.Serializable;

import lombok.ToString;

@ToString
public class OrgPageQueryBo implements Serializable {

    private OrgType type;

    private Boolean withUserBoundFlag;

    private Boolean withNoRootOrg;

    /**
     * An unset flag reads as FALSE here, while getWithUserBoundFlag still returns null when its
     * flag was never set, so callers must handle the two flags differently.
     */
    public Boolean getWithNoRootOrg() {
        if (withNoRootOrg == null) {
            return Boolean.FALSE;
        }
        return withNoRootOrg;
    }

    public void setType(OrgType type) {
        this.type = type;
    }

    public void setWithUserBoundFlag(Boolean withUserBoundFlag) {
        this.withUserBoundFlag = withUserBoundFlag;
    }

    public void setWithNoRootOrg(Boolean withNoRootOrg) {
        this.withNoRootOrg = withNoRootOrg;
    }

    public OrgType getType() {
        return type;
    }

    public Boolean getWithUserBoundFlag() {
        return withUserBoundFlag;
    }
}
