/*
 * Resource-code record: the app it belongs to, code, name, platform, type, an optional parent
 * resource, whether it belongs to a service package, the resource set it is grouped in, and audit
 * fields. Its identity is resourceId.
 */
package com.calnelor.domain.resource;

import com.calnelor.tenant.security.core.domain.IOperator;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

/**
 * 资源码
 */
@Schema(name = "资源码")
@Getter
@Setter
public class ResourceDto implements IOperator, Serializable {
    @Schema(description = "资源码id")
    protected Long resourceId;
    @Schema(description = "应用id")
    protected Long appId;
    @Schema(description = "应用名称")
    protected String appName;
    @Schema(description = "资源码编码")
    protected String resourceCode;
    @Schema(description = "资源码名称")
    protected String resourceName;
    @Schema(description = "资源码平台")
    protected String resourcePlatform;
    @Schema(description = "资源码类型")
    protected Integer resourceType;
    @Schema(description = "上级资源码id")
    protected Long parentId;
    @Schema(description = "上级资源码名称")
    protected String parentName;
    @Schema(description = "状态")
    protected Integer status;
    @Schema(description = "是否服务包资源码")
    protected Boolean isServicePackage;
    @Schema(description = "功能集id")
    protected Long resourcesetId;
    protected String createrId;
    protected String createrName;
    protected Date createTime;
    protected String updaterId;
    protected String updaterName;
    protected Date updateTime;

    /**
     * Uses instanceof instead of getClass, so a subclass instance with the same non-null
     * resourceId equals a plain ResourceDto. A null resourceId matches only the same reference.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResourceDto)) {
            return false;
        }
        ResourceDto that = (ResourceDto) o;
        return resourceId != null && Objects.equals(resourceId, that.resourceId);
    }

    /**
     * Hashes resourceId alone so that equal objects hash alike; all instances with a null id hash
     * to 0.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(resourceId);
    }
}
