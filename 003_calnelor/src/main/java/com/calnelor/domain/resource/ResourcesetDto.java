/*
 * Resource-set record with its own code, name, description and status, plus optional links to an
 * app, a resource, a role, a service package and a related role, some by id only and some also by
 * code or name. It defines no equals or hashCode, so collections of it, such as
 * RoleDto.resourcesets, compare entries by reference.
 */
package com.calnelor.domain.resource;

import com.calnelor.tenant.security.core.domain.IOperator;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * 功能集
 */
@Schema(name = "功能集")
@Getter
@Setter
public class ResourcesetDto implements IOperator, Serializable {
    @Schema(description = "功能集id")
    protected Long resourcesetId;
    @Schema(description = "应用id")
    protected Long appId;
    @Schema(description = "应用名称")
    protected String appName;
    /**
     * This is a single resourceId, not a collection, so one instance describes at most one linked
     * resource.
     */
    @Schema(description = "资源码id")
    protected Long resourceId;
    @Schema(description = "功能集编码")
    protected String resourcesetCode;
    @Schema(description = "功能集名称")
    protected String resourcesetName;
    @Schema(description = "功能集描述")
    protected String resourcesetDesc;
    @Schema(description = "状态")
    protected Integer status;
    @Schema(description = "角色id")
    protected Long roleId;
    @Schema(description = "服务包id")
    protected Long packageId;
    @Schema(description = "服务包编码")
    protected String packageCode;
    @Schema(description = "关联角色id")
    protected Long relatedRoleId;
    @Schema(description = "关联角色编码")
    protected String relatedRoleCode;
    protected String createrId;
    protected String createrName;
    protected Date createTime;
    protected String updaterId;
    protected String updaterName;
    protected Date updateTime;
}
