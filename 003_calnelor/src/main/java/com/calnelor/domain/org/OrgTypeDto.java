/*
 * Mutable record of one organization type (enterprise nature) within a tenant: name, code, status
 * flag, soft-delete flag and audit fields. Its identity is orgTypeId, which is an Integer here
 * rather than the Long ids used by the other records.
 */
package com.calnelor.domain.org;

import com.calnelor.tenant.security.core.domain.IOperator;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

/**
 * 企业性质 (组织类型)
 */
@Schema(name = "企业性质")
@Getter
@Setter
public class OrgTypeDto implements IOperator {

    @Schema(description = "企业性质id")
    protected Integer orgTypeId;

    @Schema(description = "租户id")
    protected Long tenantId;

    @Schema(description = "企业性质名字")
    protected String name;

    @Schema(description = "编码")
    protected String code;

    @Schema(description = "状态(0禁用，1启用)")
    protected Integer status;

    @Schema(description = "是否删除")
    protected Boolean deleted;

    @Schema(description = "创建人id")
    protected String createrId;

    @Schema(description = "创建人名称")
    protected String createrName;

    @Schema(description = "创建时间")
    protected Date createTime;

    @Schema(description = "更新人id")
    protected String updaterId;

    @Schema(description = "更新人名称")
    protected String updaterName;

    @Schema(description = "更新时间")
    protected Date updateTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OrgTypeDto that = (OrgTypeDto) o;
        // Equal only for the exact same class with a shared non-null orgTypeId. An unsaved
        // instance with a null id equals only itself, while hashCode still returns 0 for it.
        return orgTypeId != null && Objects.equals(orgTypeId, that.orgTypeId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(orgTypeId);
    }
}
