/*
 * Company lookup criteria, checked only when Bean Validation runs on it; Lombok generates
 * accessors and toString.
 */
package com.calnelor.bo.org;

import javax.validation.constraints.NotBlank;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.hibernate.validator.constraints.Range;

@Getter
@Setter
@ToString
public class OrgCompanyQueryBo {

    @NotBlank(message = "公司税号不能为空")
    private String taxNum;

    /**
     * Null ids pass Range; only taxNum is required.
     */
    @Range(min = 0L, message = "公司ID必须大于0")
    private Long companyId;

    @Range(min = 0L, message = "租户ID必须大于0")
    private Long tenantId;

    @Range(min = 0L, message = "组织ID必须大于0")
    private Long orgId;

    private String tenantCode;
}
