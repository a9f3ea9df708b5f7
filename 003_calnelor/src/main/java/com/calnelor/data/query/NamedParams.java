package com.calnelor.data.query;

import org.apache.commons.lang3.time.DateUtils;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The named parameters of a native query, with the forms the query builders use:
 * like patterns, IN lists and the start / end of a day.
 */
public class NamedParams {
    private final Map<String, Object> parameters = new LinkedHashMap<>();

    public static NamedParams instance() {
        return new NamedParams();
    }

    public NamedParams param(String name, Object value) {
        parameters.put(name, value);
        return this;
    }

    /**
     * A date parameter moved to the start of its day.
     */
    public NamedParams paramDateStart(String name, Object value) {
        if (value instanceof Date) {
            value = DateUtils.truncate((Date) value, Calendar.DATE);
        }
        return param(name, value);
    }

    /**
     * A date parameter moved to the last millisecond of its day.
     */
    public NamedParams paramDateEnd(String name, Object value) {
        if (value instanceof Date) {
            value = new Date(DateUtils.ceiling((Date) value, Calendar.DATE).getTime() - 1);
        }
        return param(name, value);
    }

    /**
     * %value%
     */
    public NamedParams likeParam(String name, Object value) {
        return param(name, "%" + value + "%");
    }

    /**
     * %value: the text ends with value
     */
    public NamedParams likeEndParam(String name, Object value) {
        return param(name, "%" + value);
    }

    /**
     * value%: the text starts with value
     */
    public NamedParams likeStartParam(String name, Object value) {
        return param(name, value + "%");
    }

    /**
     * A collection or an array for an IN list.
     */
    public NamedParams inParam(String name, Object value) {
        if (value instanceof Object[]) {
            value = java.util.Arrays.asList((Object[]) value);
        }
        if (!(value instanceof Collection)) {
            throw new IllegalArgumentException("in parameter " + name + " must be a collection or an array");
        }
        return param(name, value);
    }

    public boolean isEmpty() {
        return parameters.isEmpty();
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }
}
