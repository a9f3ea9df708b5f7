/*
 * Flat row pairing a service package, a resource set and a resource, with id, name and code for
 * each level plus the app id of the resource; @ToString prints every field.
 */
package com.calnelor.domain.resource;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 服务包 - 资源集 - 资源 (权限树的一行)
 */
@Getter
@Setter
@ToString
public class ServiceResourceSetResourceDTO implements Serializable {
    private Long servicePackageId;
    private String servicePackageName;
    private String servicePackageCode;
    private Long resourcesetId;
    private String resourcesetName;
    private String resourcesetCode;
    private Long resourceId;
    private String resourceName;
    private String resourceCode;
    /**
     * 资源所属应用id
     */
    private Long resourceAppId;
}
