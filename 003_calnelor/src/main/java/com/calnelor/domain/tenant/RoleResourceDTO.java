/*
 * One role-to-resource row: the role id, one resource set and one resource within it, each with
 * id, code and name, plus the resource type.
 */
package com.calnelor.domain.tenant;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 角色关联的资源集及其资源
 */
@Getter
@Setter
@ToString
public class RoleResourceDTO implements Serializable {
    private Long roleId;
    private Long resourcesetId;
    private String resourcesetCode;
    private String resourcesetName;
    private Long resourceId;
    private String resourceCode;
    private String resourceName;
    /**
     * 资源类型(业务类型)
     */
    private Integer resourceType;
}
