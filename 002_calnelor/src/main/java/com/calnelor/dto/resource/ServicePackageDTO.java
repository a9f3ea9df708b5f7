/*
 * Holds a service package's ID, name, code, app ID and status; Lombok generates accessors and
 * toString.
 */
package com.calnelor.dto.resource;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class ServicePackageDTO {

    private Long servicePackageId;
    private String servicePackageName;
    private String servicePackageCode;
    private Long appId;
    private Integer status;
}
