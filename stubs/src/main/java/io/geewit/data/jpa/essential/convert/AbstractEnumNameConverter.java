/*
 * Stand-in for io.geewit:gw-data-jpa-essential's AbstractEnumNameConverter (no registry serves it):
 * stores an enum by its name.
 */
package io.geewit.data.jpa.essential.convert;

import org.springframework.core.ResolvableType;

import javax.persistence.AttributeConverter;

public abstract class AbstractEnumNameConverter<E extends Enum<E>> implements AttributeConverter<E, String> {
    @SuppressWarnings("unchecked")
    private final Class<E> enumClass = (Class<E>) ResolvableType.forClass(getClass()).as(AbstractEnumNameConverter.class).resolveGeneric(0);

    @Override
    public String convertToDatabaseColumn(E attribute) {
        return attribute == null ? null : attribute.name();
    }

    @Override
    public E convertToEntityAttribute(String dbData) {
        return dbData == null ? null : Enum.valueOf(enumClass, dbData);
    }
}
