package com.calnelor.data.query;

import org.springframework.data.domain.Sort;

/**
 * SortQuery interface.
 * User can custom the interface SortQuery yourself
 * The all method is {@link #query(Sort sort)}
 */
public interface SortQuery {
    /**
     * Query the sql to add on original sql after order by
     */
    public String query(final Sort sort);
}
