/*
 * Holds the filters for a service-package query, by package IDs, name, code, app, status or the
 * name and code of a linked resource set.
 */
package com.calnelor.bo;

import java.util.Collection;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class ServicePackageQueryBo {
    private Collection<Long> servicePackageIds;
    private String servicePackageName;
    private String servicePackageCode;
    private Long appId;
    private Integer status;
    private String resourceSetName;
    private String resourceSetCode;
}
