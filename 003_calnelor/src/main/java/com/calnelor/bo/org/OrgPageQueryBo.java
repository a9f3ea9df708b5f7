/*
 * Holds the filters for a paged organisation query: node type, a bound-user flag and a
 * root-department flag. Lombok generates the accessors, except the hand-written getter below,
 * which treats an unset flag as false.
 */
package com.calnelor.bo.org;

import com.calnelor.tenant.security.core.domain.OrgType;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.apache.commons.lang3.ObjectUtils;

@Getter
@Setter
@ToString
public class OrgPageQueryBo implements Serializable {
    /**
     * 节点类型
     */

    private OrgType type;

    /**
     * 绑定所需的必备属性，有值，标志可供绑定
     */
    private Boolean withUserBoundFlag;

    /**
     * 是否包含虚拟的根部门
     */
    private Boolean withNoRootOrg;

    /**
     * Replaces the Lombok getter so callers never get null; an unset flag reads as Boolean.FALSE.
     */
    public Boolean getWithNoRootOrg(){
        return ObjectUtils.defaultIfNull(this.withNoRootOrg, Boolean.FALSE);
    }
}
