package com.calnelor.domain;

/**
 * 带创建人/修改人信息的实体 (创建人id、名称、时间, 修改人id、名称、时间)
 */
public interface IOperator extends com.calnelor.tenant.security.core.domain.IOperator {
}
