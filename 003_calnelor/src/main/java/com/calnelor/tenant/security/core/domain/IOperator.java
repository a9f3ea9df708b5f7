package com.calnelor.tenant.security.core.domain;

import java.util.Date;

/**
 * An entity that records who created it and who changed it last, and when.
 */
public interface IOperator extends ICreater {
    String getUpdaterId();

    void setUpdaterId(String updaterId);

    String getUpdaterName();

    void setUpdaterName(String updaterName);

    void setUpdateTime(Date updateTime);
}
