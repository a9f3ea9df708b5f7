/*
 * Stand-in for io.geewit:gw-core-utils' Reflections (no registry serves it): sets a field, or calls its setter, by name.
 */
package io.geewit.core.utils.reflection;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.util.ReflectionUtils;

import java.lang.reflect.Field;

public final class Reflections {
    private Reflections() {
    }

    public static void setFieldValue(Object target, String fieldName, Object value) {
        Field field = ReflectionUtils.findField(target.getClass(), fieldName);
        if (field == null) {
            throw new IllegalArgumentException("no field " + fieldName + " in " + target.getClass().getName());
        }
        ReflectionUtils.makeAccessible(field);
        ReflectionUtils.setField(field, target, value);
    }

    public static void invokeSetter(Object target, String propertyName, Object value) {
        new BeanWrapperImpl(target).setPropertyValue(propertyName, value);
    }
}
