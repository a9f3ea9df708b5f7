/*
 * Serializable holder pairing a resource set's ID, name, code, status and app with one resource's
 * ID, name and code, with Lombok accessors.
 */
package com.calnelor.dto.resource;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class ResourceSetResourceDTO implements Serializable {

    private Long resourceSetId;
    private String resourceSetName;
    private String resourceSetCode;
    private Integer status;
    private Long appId;
    private Long resourceId;
    private String resourceName;
    private String resourceCode;

}
