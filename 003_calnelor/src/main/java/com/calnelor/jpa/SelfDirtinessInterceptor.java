package com.calnelor.jpa;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.hibernate.EmptyInterceptor;
import org.hibernate.bytecode.enhance.spi.LazyPropertyInitializer;
import org.hibernate.engine.spi.SelfDirtinessTracker;
import org.hibernate.type.Type;

/**
 * The entities carry hand-written enhancement members (SelfDirtinessTracker) but most of their setters do not record
 * changes, so Hibernate would see no dirty property and skip the update: find the dirty properties by their values.
 */
public class SelfDirtinessInterceptor extends EmptyInterceptor {
    @Override
    public int[] findDirty(Object entity, Serializable id, Object[] currentState, Object[] previousState, String[] propertyNames, Type[] types) {
        if (!(entity instanceof SelfDirtinessTracker) || previousState == null) {
            return null;
        }
        Set<String> tracked = Arrays.stream(((SelfDirtinessTracker) entity).$$_hibernate_getDirtyAttributes()).collect(Collectors.toSet());
        return IntStream.range(0, types.length).filter(i -> tracked.contains(propertyNames[i]) || isDirty(types[i], previousState[i], currentState[i])).toArray();
    }

    private static boolean isDirty(Type type, Object previous, Object current) {
        if (type.isCollectionType() || previous == LazyPropertyInitializer.UNFETCHED_PROPERTY || current == LazyPropertyInitializer.UNFETCHED_PROPERTY) {
            return false;
        }
        return type.isAssociationType() ? previous != current : !type.isEqual(previous, current);
    }
}
