/*
 * Links a service API URL and request method to app, route and resource ids.
 */
package com.calnelor.dto.resource;

import lombok.Data;

@Data
public class ServiceApiResourceCodeVo {
    private String serviceApiUrl;
    private String requestMethod;
    private Long appId;
    private Long routeId;
    private Long resourceId;
}
