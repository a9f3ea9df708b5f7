/*
 * Prepares an OrgStruct before insert or update: a new org gets a Snowflake id, a derived org
 * type, a random eight-letter code and its name as description, and both paths then copy the
 * parent's id and build the parentIds path. The path is built at most once per entity instance,
 * guarded by the entity's builtParentIds flag, so a later update event on the same object keeps
 * the first path.
 */
package com.calnelor.jpa.listener;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.calnelor.entity.OrgStruct;
import com.calnelor.tenant.security.core.domain.OrgType;

import io.geewit.data.jpa.essential.id.SnowflakeGenerator;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Transient;

import org.apache.commons.lang3.RandomStringUtils;

public class OrgListener {
    @PrePersist
    public void prePersist(OrgStruct org) {
        if (org.getOrgId() == null) {
            long id = SnowflakeGenerator.id();
            org.setOrgId(id);
        }
        // Type precedence: a positive companyId wins over root status, and NORMAL only fills a
        // type still null; e.g. parentId 0 with companyId 5 ends as COMPANY.
        if (org.getParentId() == null || org.getParentId() == 0) {
            org.setOrgType(OrgType.GROUP);
        }
        if (org.getCompanyId() != null && org.getCompanyId() > 0) {
            org.setOrgType(OrgType.COMPANY);
        }
        if (org.getOrgType() == null) {
            org.setOrgType(OrgType.NORMAL);
        }
        if (org.getOrgCode() == null) {
            String orgCode = RandomStringUtils.randomAlphabetic(8);
            org.setOrgCode(orgCode);
        }
        if (org.getOrgDesc() == null) {
            org.setOrgDesc(org.getOrgName());
        }
        preSave(org);
    }

    @PreUpdate
    public void preUpdate(OrgStruct org) {
        preSave(org);
    }

    private void preSave(OrgStruct org) {
        if (org.getParent() != null) {
            org.setParentId(org.getParent().getOrgId());
        }
        buildParentIds(org);
    }

    /**
     * Builds the path from the parent's path, the own id and the separator of the org type.
     */
    @JsonIgnore
    @Transient
    public void buildParentIds(OrgStruct org) {
        // Example: a parent path "P", own id 42 and type separator S give "P42S", so each child's
        // path starts with its parent's path.
        if (!org.builtParentIds) {
            StringBuilder builder = new StringBuilder();
            if (org.getParent() != null) {
                builder.append(org.getParent().getParentIds());
            }
            if (org.getOrgId() != null) {
                builder.append(org.getOrgId());
            }
            if (org.getOrgType() != null) {
                builder.append(org.getOrgType().separator());
            }
            org.setParentIds(builder.toString());
            org.builtParentIds = true;
        }
    }
}
