/*
 * Serializable holder for a resource set's ID, name, code, status and app, plus one resource's
 * name and code, with Lombok accessors.
 */
package com.calnelor.dto.resource;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class ResourceSetDTO implements Serializable {


    private Long resourceSetId;
    private String resourceSetName;
    private String resourceSetCode;
    private Integer status;
    private Long appId;
    private String resourceName;
    private String resourceCode;


}
