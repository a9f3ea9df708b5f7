package com.calnelor.tenant.security.core.domain;

import java.util.Date;

/**
 * An entity that records who created it and when.
 */
public interface ICreater {
    String getCreaterId();

    void setCreaterId(String createrId);

    String getCreaterName();

    void setCreaterName(String createrName);

    void setCreateTime(Date createTime);
}
