/*
 * Serializable holder for a route ID and its path, with Lombok accessors.
 */
package com.calnelor.dto.resource;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class ServiceApiRouterDTO implements Serializable {

    private Long routeId;
    private String path;
}
