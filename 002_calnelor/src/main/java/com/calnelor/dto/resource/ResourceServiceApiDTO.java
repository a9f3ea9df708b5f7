/*
 * Serializable holder linking a service API's ID, name, path, URL and request method to its app,
 * resource and route IDs, with Lombok accessors.
 */
package com.calnelor.dto.resource;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class ResourceServiceApiDTO implements Serializable {

    private Long serviceApiId;
    private String serviceApiName;
    private String path;

    private String serviceApiUrl;
    private Long appId;
    private String requestMethod;
    private String resourceCode;
    private Long resourceId;
    private Long routeId;


}
