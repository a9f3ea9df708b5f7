/*
 * Codes for which kind of entity a tag relation points at: a tenant is stored as 1, a company as
 * 2.
 */
package com.calnelor.enums;

/**
 * 标签关联实体类型 (bss_tag_rel.entity_type)
 */
public enum TagEntityTypeEnum {
    /**
     * 租户
     */
    TENANT(1),
    /**
     * 公司
     */
    COMPANY(2);

    private final Integer type;

    TagEntityTypeEnum(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
