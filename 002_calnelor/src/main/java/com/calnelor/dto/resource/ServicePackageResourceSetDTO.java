/*
 * Pairs a service package's ID, name, code, app and status with one resource set's ID, name and
 * code; Lombok generates accessors and toString.
 */
package com.calnelor.dto.resource;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class ServicePackageResourceSetDTO {
    private Long servicePackageId;
    private String servicePackageName;
    private String servicePackageCode;
    /**
     * 所属应用ID
     */
    private Long appId;
    private Integer status;
    private Long resourceSetId;
    private String resourceSetName;
    private String resourceSetCode;
}
