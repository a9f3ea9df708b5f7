/*
 * Service-package record identified by servicePackageId, with an app link, code, name, type,
 * description, status and audit fields. Besides Lombok's no-argument constructor, two shortcut
 * constructors fill commonly needed subsets of the fields, and equality follows the id.
 */
package com.calnelor.domain.resource;

import com.calnelor.tenant.security.core.domain.IOperator;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 产品服务包
 */
@Schema(name = "产品服务包")
@Getter
@Setter
@NoArgsConstructor
public class ServicePackageDto implements IOperator, Serializable {
    @Schema(description = "服务包id")
    protected Long servicePackageId;
    @Schema(description = "应用id")
    protected Long appId;
    @Schema(description = "应用名称")
    protected String appName;
    @Schema(description = "服务包编码")
    protected String servicePackageCode;
    @Schema(description = "服务包名称")
    protected String servicePackageName;
    @Schema(description = "服务包类型")
    protected Integer type;
    @Schema(description = "服务包描述")
    protected String servicePackageDesc;
    @Schema(description = "状态")
    protected Integer status;
    protected String createrId;
    protected String createrName;
    protected Date createTime;
    protected String updaterId;
    protected String updaterName;
    protected Date updateTime;

    public ServicePackageDto(Long servicePackageId, String servicePackageName, Long appId) {
        this.servicePackageId = servicePackageId;
        this.servicePackageName = servicePackageName;
        this.appId = appId;
    }

    public ServicePackageDto(Long servicePackageId, String servicePackageCode, String servicePackageName, Long appId, Integer type) {
        // Delegates to the three-argument constructor first and then adds the code and type, so
        // the two constructors stay in step on the fields they share.
        this(servicePackageId, servicePackageName, appId);
        this.servicePackageCode = servicePackageCode;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof check lets a subclass instance equal a ServicePackageDto that has the
        // same non-null servicePackageId. RoleDto.servicePackages is typed List<? extends
        // ServicePackageDto>, so it can hold such subclass instances.
        if (!(o instanceof ServicePackageDto)) {
            return false;
        }
        ServicePackageDto that = (ServicePackageDto) o;
        return servicePackageId != null && Objects.equals(servicePackageId, that.servicePackageId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(servicePackageId);
    }
}
