package com.calnelor.jpa.listener;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

import java.util.Date;

/**
 * Defaults of an extension row (a key and value attached to a tenant, company or org):
 * enabled status and create time on insert, update time on every save.
 */
public abstract class ExtensionListener<T> {
    private static final int STATUS_ENABLE = 1;

    protected void preInsert(T entity) {
        BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(entity);
        if (wrapper.isWritableProperty("status") && wrapper.getPropertyValue("status") == null) {
            wrapper.setPropertyValue("status", STATUS_ENABLE);
        }
        if (wrapper.isWritableProperty("createTime")) {
            wrapper.setPropertyValue("createTime", new Date());
        }
        preModify(entity);
    }

    protected void preModify(T entity) {
        BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(entity);
        if (wrapper.isWritableProperty("updateTime")) {
            wrapper.setPropertyValue("updateTime", new Date());
        }
    }
}
