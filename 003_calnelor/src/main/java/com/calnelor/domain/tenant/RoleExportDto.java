/*
 * Flat export row linking one role, one resource set, one resource and one service package, each
 * given by id, name and code; a role with several resources needs several rows.
 */
package com.calnelor.domain.tenant;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 角色导出(角色-资源集-资源-服务包)
 */
@Getter
@Setter
@ToString
public class RoleExportDto implements Serializable {
    private Long roleId;
    private String roleName;
    private String roleCode;
    private Long resourcesetId;
    private String resourcesetName;
    private String resourcesetCode;
    private Long resourceId;
    private String resourceName;
    private String resourceCode;
    private Long servicePackageId;
    private String servicePackageName;
    private String servicePackageCode;
}
