/*
 * Stand-in for io.geewit:gw-data-jpa-essential's AbstractEnumValueConverter (no registry serves it):
 * stores an enum by the Integer its value() returns.
 */
package io.geewit.data.jpa.essential.convert;

import org.springframework.core.ResolvableType;

import javax.persistence.AttributeConverter;
import java.lang.reflect.Method;

public abstract class AbstractEnumValueConverter<E extends Enum<E>> implements AttributeConverter<E, Integer> {
    private final Class<?> enumClass = ResolvableType.forClass(getClass()).as(AbstractEnumValueConverter.class).resolveGeneric(0);

    private static Integer valueOf(Enum<?> constant) {
        try {
            Method value = constant.getDeclaringClass().getMethod("value");
            return ((Number) value.invoke(constant)).intValue();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Integer convertToDatabaseColumn(E attribute) {
        return attribute == null ? null : valueOf(attribute);
    }

    @Override
    @SuppressWarnings("unchecked")
    public E convertToEntityAttribute(Integer dbData) {
        if (dbData == null) {
            return null;
        }
        for (Object constant : enumClass.getEnumConstants()) {
            if (dbData.equals(valueOf((Enum<?>) constant))) {
                return (E) constant;
            }
        }
        throw new IllegalArgumentException("no " + enumClass.getSimpleName() + " of value " + dbData);
    }
}
