/*
 * One key/value extension of a company, whose identity is the pair companyId and extensionKey
 * rather than companyExtensionId.
 */
package com.calnelor.domain.company;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

/**
 * 公司扩展信息
 */
@Schema(name = "公司扩展信息")
@Getter
@Setter
public class CompanyExtensionDto implements Serializable {

    @Schema(description = "公司扩展信息id")
    protected Long companyExtensionId;

    @Schema(description = "公司id")
    protected Long companyId;

    @Schema(description = "扩展key")
    protected String extensionKey;

    @Schema(description = "扩展value")
    protected String extensionValue;

    @Schema(description = "状态")
    protected Integer status;

    @Schema(description = "创建时间")
    protected Date createTime;

    @Schema(description = "更新时间")
    protected Date updateTime;

    /**
     * Uses instanceof, so subclasses can equal this class. Two rows with the same company and key
     * are equal whatever their values or ids, and null fields match each other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CompanyExtensionDto)) {
            return false;
        }
        CompanyExtensionDto that = (CompanyExtensionDto) o;
        return Objects.equals(companyId, that.companyId) && Objects.equals(extensionKey, that.extensionKey);
    }

    /**
     * Hashes the same two fields that equals compares.
     */
    @Override
    public int hashCode() {
        return Objects.hash(companyId, extensionKey);
    }
}
