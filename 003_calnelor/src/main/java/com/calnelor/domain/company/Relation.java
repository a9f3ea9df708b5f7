/*
 * One tenant linked to a company, with its orgs of type O, identified by tenantId alone.
 */
package com.calnelor.domain.company;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 公司与(非主)租户的关联
 *
 * @param <O> 组织类型
 */
@Schema(name = "公司关联租户")
@Getter
@Setter
@ToString
public class Relation<O> implements Serializable {

    @Schema(description = "关联租户id")
    private Long tenantId;

    @Schema(description = "关联租户名称")
    private String tenantName;

    @Schema(description = "关联租户编码")
    private String tenantCode;

    @Schema(description = "关联租户下的组织")
    private List<O> orgs;

    /**
     * Uses instanceof, so relations of any O type and any subclass compare by tenantId only, and
     * two with a null tenantId are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Relation)) {
            return false;
        }
        return Objects.equals(tenantId, ((Relation<?>) o).tenantId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(tenantId);
    }
}
