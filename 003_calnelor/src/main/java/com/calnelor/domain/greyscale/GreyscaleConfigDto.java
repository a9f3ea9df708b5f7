/*
 * Mutable carrier for one greyscale configuration entry: the identifier it applies to (id, code
 * and type), an enabled flag, and creator and updater audit fields. Lombok generates every getter
 * and setter. There is no equals or hashCode, so two instances compare by reference even when
 * every field matches.
 */
package com.calnelor.domain.greyscale;

import com.calnelor.tenant.security.core.domain.IOperator;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * 灰度配置
 */
@Getter
@Setter
public class GreyscaleConfigDto implements IOperator, Serializable {
    protected Long id;
    /**
     * 标识id
     */
    protected Long identifierId;
    /**
     * 标识代码
     */
    protected String identifierCode;
    /**
     * 标识类型
     */
    protected Integer identifierType;
    /**
     * 是否启用
     */
    protected Boolean enabled;
    protected String createrId;
    protected String createrName;
    protected Date createTime;
    protected String updaterId;
    protected String updaterName;
    protected Date updateTime;
}
