package com.calnelor.event.dto;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * 组织机构代码变更事件
 */
@Builder
@Setter
@Getter
public class CompanyNoChanged {

  /**
   * 租户ID
   */
  private long tenantId;
  /**
   * 组织机构编码
   */
  private String companyNo;
}
