/*
 * Key/value extension attached to one organization, with status, timestamps and display names.
 * Equality and hashing use only the pair orgStructId plus extensionKey, so a Set keeps at most one
 * entry per key per organization, whatever their values.
 */
package com.calnelor.domain.org;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

/**
 * 组织扩展信息
 */
@Schema(name = "组织扩展信息")
@Getter
@Setter
public class OrgExtensionDto implements Serializable {

    @Schema(description = "组织id")
    protected Long orgStructId;

    @Schema(description = "租户id")
    protected Long tenantId;

    @Schema(description = "扩展key")
    protected String extensionKey;

    @Schema(description = "扩展value")
    protected String extensionValue;

    @Schema(description = "描述")
    protected String description;

    @Schema(description = "状态")
    protected Integer status;

    @Schema(description = "创建时间")
    protected Date createTime;

    @Schema(description = "更新时间")
    protected Date updateTime;

    @Schema(description = "租户名称")
    protected String tenantName;

    @Schema(description = "租户编码")
    protected String tenantCode;

    @Schema(description = "组织名称")
    protected String orgName;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OrgExtensionDto that = (OrgExtensionDto) o;
        // Unlike the id-based DTOs here, nulls take part in the comparison: two instances with
        // null orgStructId and the same key are equal, because Objects.equals treats two nulls as
        // equal.
        return Objects.equals(orgStructId, that.orgStructId) && Objects.equals(extensionKey, that.extensionKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(orgStructId, extensionKey);
    }
}
