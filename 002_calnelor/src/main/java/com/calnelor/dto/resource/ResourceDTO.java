/*
 * Serializable holder for a resource's ID, app, name and code, plus its parent's code and ID, with
 * Lombok accessors.
 */
package com.calnelor.dto.resource;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class ResourceDTO implements Serializable {


    private Long resourceId;
    private Long appId;
    private String resourceName;
    private String resourceCode;
    private String parentCode;
    private Long parentId;



}
