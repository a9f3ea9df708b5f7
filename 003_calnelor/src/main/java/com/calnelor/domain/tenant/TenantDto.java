/*
 * Tenant record with name, code, description, logo, the reason for the last operation, settlement
 * origin, status and its change time, and audit fields. Equality and hashing use tenantId only,
 * under an exact-class check.
 */
package com.calnelor.domain.tenant;

import com.calnelor.tenant.security.core.domain.IOperator;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

/**
 * 租户信息
 */
@Schema(name = "租户信息")
@Getter
@Setter
public class TenantDto implements IOperator {

    @Schema(description = "租户id")
    protected Long tenantId;

    @Schema(description = "租户名称")
    protected String tenantName;

    @Schema(description = "租户编码")
    protected String tenantCode;

    @Schema(description = "租户描述")
    protected String tenantDesc;

    @Schema(description = "租户logo")
    protected String tenantLogo;

    @Schema(description = "操作原因")
    protected String operateReason;

    @Schema(description = "入驻来源")
    protected String settledOrigin;

    @Schema(description = "状态")
    protected Integer status;

    @Schema(description = "状态变更时间")
    protected Date statusTime;

    @Schema(description = "创建人id")
    protected String createrId;

    @Schema(description = "创建人名称")
    protected String createrName;

    @Schema(description = "创建时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    protected Date createTime;

    @Schema(description = "更新人id")
    protected String updaterId;

    @Schema(description = "更新人名称")
    protected String updaterName;

    @Schema(description = "更新时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    protected Date updateTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Because of the getClass comparison, a subclass instance never equals a plain TenantDto,
        // even with the same tenantId. An instance with a null tenantId equals only itself.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TenantDto that = (TenantDto) o;
        return tenantId != null && Objects.equals(tenantId, that.tenantId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(tenantId);
    }
}
