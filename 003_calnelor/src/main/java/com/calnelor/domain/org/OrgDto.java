/*
 * Generic organization record exchanged as JSON: identity, tenant and company links, position in
 * the tree (parentId, parentIds, parent, children, parentOrgs), status and audit fields, plus
 * counts and flags filled for display. The type parameter O is the element type of parent,
 * children and parentOrgs, so the caller decides what a tree node looks like. Class-level NON_NULL
 * inclusion drops every unset field from serialized output. The three ignore flags and the derived
 * switch map are never written to JSON, and equality rests on id alone.
 */
package com.calnelor.domain.org;

import com.calnelor.domain.company.Switch;
import com.calnelor.domain.user.UserDto;
import com.calnelor.tenant.security.core.domain.IOperator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

/**
 * 组织信息
 *
 * @param <O> 组织类型 (父组织、子组织)
 */
@Schema(name = "组织信息")
@JsonInclude(JsonInclude.Include.NON_NULL)
@Getter
@Setter
public class OrgDto<O> implements IOperator {

    @Schema(description = "组织id")
    protected Long id;

    @Schema(description = "租户id")
    protected Long tenantId;

    @Schema(description = "公司id")
    protected Long companyId;

    @Schema(description = "组织代码")
    protected String orgCode;

    @Schema(description = "组织名称")
    protected String orgName;

    @Schema(description = "组织描述")
    protected String orgDesc;

    @Schema(description = "父组织id")
    protected Long parentId;

    @Schema(description = "父组织id串")
    protected String parentIds;

    @Schema(description = "组织类型")
    protected String orgType;

    @Schema(description = "组织业务类型")
    protected String orgBizType;

    @Schema(description = "组织类型编码")
    protected String orgTypeCode;

    @Schema(description = "组织类型名称")
    protected String orgTypeName;

    @Schema(description = "状态")
    protected Integer status;

    @Schema(description = "审核状态")
    protected Integer auditStatus;

    @Schema(description = "启用时间")
    protected Date enabledTime;

    @Schema(description = "停用时间")
    protected Date disabledTime;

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

    @Schema(description = "租户名称")
    protected String tenantName;

    @Schema(description = "租户编码")
    protected String tenantCode;

    @Schema(description = "公司代码")
    protected String companyCode;

    @Schema(description = "公司名称")
    protected String companyName;

    @Schema(description = "公司税号")
    protected String taxNum;

    @Schema(description = "公司编号")
    protected Set<String> companyNos;

    @Schema(description = "父组织名称")
    protected String parentName;

    @Schema(description = "父组织代码")
    protected String parentCode;

    @Schema(description = "父组织")
    protected O parent;

    @Schema(description = "子组织")
    protected List<O> children;

    @Schema(description = "上级组织")
    protected List<O> parentOrgs;

    @Schema(description = "组织下的用户")
    protected List<UserDto> orgUsers;

    /**
     * Switch values packed into one Integer, one per bit; getRelatedSwitchesMap derives its
     * per-switch view from this field.
     */
    @Schema(description = "与公司租户关联的授权开关(按位)")
    protected Integer relatedSwitches;

    @Schema(description = "是否主租户下的组织")
    protected Boolean thisIsHost;

    @Schema(description = "标记 (关系类型)")
    protected Integer sign;

    @Schema(description = "透传")
    protected Object transmission;

    @Schema(description = "用户数")
    protected Long userCount;

    @Schema(description = "子组织数")
    protected Long childrenCount;

    @Schema(description = "是否已绑定用户")
    protected Boolean userBound;

    @Schema(description = "是否组织管理员")
    protected Boolean isOrgAdmin;

    @Schema(description = "是否选中")
    protected Boolean checked;

    @JsonIgnore
    protected Boolean ignoreRebuildParentIdsListener;

    @JsonIgnore
    protected Boolean ignoreChangeValidListener;

    @JsonIgnore
    protected Boolean ignoreChangeCacheListener;

    /**
     * 与公司租户关联的各开关是否打开
     */
    @JsonIgnore
    public Map<Switch, Boolean> getRelatedSwitchesMap() {
        // Recomputed through Switch.toMap on every call instead of being stored, so it always
        // reflects the latest value set on relatedSwitches.
        return Switch.toMap(relatedSwitches);
    }

    /**
     * Two instances are equal only when they have the exact same runtime class and share a
     * non-null id; the getClass check rules out subclass matches. A null id makes an object equal
     * to nothing but itself, so two new organizations that both have id null are unequal even if
     * all other fields match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        OrgDto<?> that = (OrgDto<?>) o;
        return id != null && Objects.equals(id, that.id);
    }

    /**
     * Hashes id alone, consistent with equals; every instance without an id hashes to 0, so many
     * unsaved organizations in a HashSet share one bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
