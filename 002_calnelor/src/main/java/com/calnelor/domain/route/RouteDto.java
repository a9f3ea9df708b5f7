/*
 * Plain Lombok bean describing a route of an app: ids, name, path, target url, creator details and
 * flags; the static flag is an Integer while billable and checkAuth are Booleans.
 */
package com.calnelor.domain.route;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * 路由
 */
@Getter
@Setter
public class RouteDto {
    protected Long routeId;
    protected Long appId;
    protected String routeName;
    protected String path;
    protected String url;
    /**
     * 是否静态资源
     */
    protected Integer isStatic;
    protected String operator;
    protected String createUserId;
    protected String createUserName;
    protected Date createTime;
    protected String groupType;
    /**
     * 是否计费
     */
    protected Boolean billable;
    /**
     * 是否校验权限
     */
    protected Boolean checkAuth;
}
