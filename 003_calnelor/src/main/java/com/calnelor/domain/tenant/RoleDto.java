/*
 * Role record holding type, tenant, code, name, description, status, expiry and audit fields, plus
 * tags and aggregate data: tenant ids, resource sets, resources, bound-user count and service
 * packages. Sets of nested records depend on those classes' own equality. ResourceDto entries are
 * deduplicated by resourceId, but ResourcesetDto entries are compared by reference. Role equality
 * itself uses id only.
 */
package com.calnelor.domain.tenant;

import com.calnelor.domain.resource.ResourceDto;
import com.calnelor.domain.resource.ResourcesetDto;
import com.calnelor.domain.resource.ServicePackageDto;
import com.calnelor.tenant.security.core.domain.IOperator;
import com.calnelor.tenant.security.core.domain.Tag;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

/**
 * 角色
 */
@Schema(name = "角色")
@Getter
@Setter
public class RoleDto implements IOperator, Serializable {
    @Schema(description = "角色id")
    protected Long id;
    @Schema(description = "角色类型")
    protected Integer type;
    @Schema(description = "租户id")
    protected Long tenantId;
    @Schema(description = "角色编码")
    protected String code;
    @Schema(description = "角色名称")
    protected String name;
    @Schema(description = "角色描述")
    protected String roleDesc;
    @Schema(description = "状态")
    protected Integer status;
    @Schema(description = "过期日期")
    protected Date expiredDate;
    protected String createrId;
    protected String createrName;
    protected Date createTime;
    protected String updaterId;
    protected String updaterName;
    protected Date updateTime;
    @Schema(description = "标签")
    protected Set<Tag> tags;
    @Schema(description = "租户id集合")
    protected Set<Long> tenantIds;
    @Schema(description = "功能集id集合")
    protected Set<Long> resourcesetIds;
    @Schema(description = "功能集")
    protected Set<ResourcesetDto> resourcesets;
    @Schema(description = "功能")
    protected Set<ResourceDto> resources;
    @Schema(description = "绑定用户数")
    protected Long userCnt;
    @Schema(description = "是否默认绑定用户")
    protected Boolean defaultBindUser;
    @Schema(description = "服务包名称")
    protected String servicePackageName;
    @Schema(description = "服务包名称集合")
    protected List<String> servicePackageNames;
    /**
     * The wildcard type allows a list of any ServicePackageDto subclass to be assigned here, but
     * through this field's type nothing except null can be added to the list.
     */
    @Schema(description = "服务包")
    protected List<? extends ServicePackageDto> servicePackages;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof check lets a subclass instance with the same non-null id be equal. A null
        // id matches only the same object, and hashCode then returns 0.
        if (!(o instanceof RoleDto)) {
            return false;
        }
        RoleDto that = (RoleDto) o;
        return id != null && Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
