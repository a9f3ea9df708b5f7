/*
 * Record linking a tenant to a service package, identified by its own id, with status, an Integer
 * deleted marker, comments and audit fields. It also carries tenant, app and package names and
 * codes for display, list fields that hold several packages' ids, names and codes at once, and a
 * total count.
 */
package com.calnelor.domain.tenant;

import com.calnelor.tenant.security.core.domain.IOperator;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

/**
 * 租户服务包关系
 */
@Schema(name = "租户服务包关系")
@Getter
@Setter
public class TenantServicePackageDto implements IOperator, Serializable {
    @Schema(description = "id")
    protected Long id;
    @Schema(description = "租户id")
    protected Long tenantId;
    @Schema(description = "服务包id")
    protected Long servicePackageId;
    @Schema(description = "状态")
    protected Integer status;
    @Schema(description = "是否删除")
    protected Integer deleted;
    @Schema(description = "备注")
    protected String comments;
    protected String createrId;
    protected String createrName;
    protected Date createTime;
    protected String updaterId;
    protected String updaterName;
    protected Date updateTime;
    @Schema(description = "租户名称")
    protected String tenantName;
    @Schema(description = "租户编码")
    protected String tenantCode;
    @Schema(description = "应用名称")
    protected String appName;
    @Schema(description = "服务包名称")
    protected String servicePackageName;
    @Schema(description = "服务包编码")
    protected String servicePackageCode;
    @Schema(description = "服务包id集合")
    protected List<Long> servicePackageIds;
    @Schema(description = "服务包名称集合")
    protected List<String> servicePackageNames;
    @Schema(description = "服务包编码集合")
    protected List<String> servicePackageCodes;
    @Schema(description = "总数")
    protected Long total;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Equality uses the instanceof check and compares ids only. Two records for the same
        // tenant and package are unequal when their ids differ or are null.
        if (!(o instanceof TenantServicePackageDto)) {
            return false;
        }
        TenantServicePackageDto that = (TenantServicePackageDto) o;
        return id != null && Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
