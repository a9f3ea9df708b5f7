package com.calnelor.tenant.security.core.domain;

/**
 * The built-in org types. The value is stored in sys_org_struct.org_type (as text);
 * the separator ends an org's own segment of parent_ids.
 */
public enum OrgType {
    /**
     * group: an org without parent
     */
    GROUP(0, "#"),
    /**
     * company: an org bound to a company
     */
    COMPANY(1, "#"),
    /**
     * any other org
     */
    NORMAL(2, "/");

    private final int value;
    private final String separator;

    OrgType(int value, String separator) {
        this.value = value;
        this.separator = separator;
    }

    public int value() {
        return value;
    }

    public String getValueStr() {
        return String.valueOf(value);
    }

    public String separator() {
        return separator;
    }

    public boolean equalsType(String type) {
        return getValueStr().equals(type);
    }
}
