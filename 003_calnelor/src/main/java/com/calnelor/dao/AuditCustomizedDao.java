/*
 * Declares a paged lookup of stored history for any entity class, given its key type, key property
 * name and key value.
 */
package com.calnelor.dao;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface AuditCustomizedDao {
    <T> Page<T> findHisByKey(Pageable pageable, Class<?> sourceClazz, Class<?> pkType, String primaryKey, Object keyValue);
}
