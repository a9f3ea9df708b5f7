package com.calnelor.data.transform;

import org.hibernate.transform.AliasToBeanResultTransformer;
import org.springframework.beans.BeanUtils;

import java.beans.PropertyDescriptor;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Puts the snake_case columns of a native query onto the camelCase properties of a bean
 * (user_id to userId), converting numbers to the property's number type.
 */
public class UnderlineToBeanResultTransformer extends AliasToBeanResultTransformer {
    private final Class<?> resultClass;

    public UnderlineToBeanResultTransformer(Class resultClass) {
        super(resultClass);
        this.resultClass = resultClass;
    }

    @Override
    public Object transformTuple(Object[] tuple, String[] aliases) {
        String[] properties = new String[aliases.length];
        Object[] values = new Object[tuple.length];
        for (int i = 0; i < aliases.length; i++) {
            properties[i] = toCamelCase(aliases[i]);
            PropertyDescriptor descriptor = BeanUtils.getPropertyDescriptor(resultClass, properties[i]);
            values[i] = descriptor == null ? tuple[i] : convert(tuple[i], descriptor.getPropertyType());
        }
        return super.transformTuple(values, properties);
    }

    private static String toCamelCase(String alias) {
        StringBuilder builder = new StringBuilder(alias.length());
        boolean upper = false;
        for (char c : alias.toCharArray()) {
            if (c == '_') {
                upper = builder.length() > 0;
            } else if (upper) {
                builder.append(Character.toUpperCase(c));
                upper = false;
            } else {
                builder.append(builder.length() == 0 ? Character.toLowerCase(c) : c);
            }
        }
        return builder.toString();
    }

    private static Object convert(Object value, Class<?> type) {
        if (!(value instanceof Number) || type.isInstance(value)) {
            return value;
        }
        Number number = (Number) value;
        if (type == Long.class || type == long.class) {
            return number.longValue();
        } else if (type == Integer.class || type == int.class) {
            return number.intValue();
        } else if (type == Short.class || type == short.class) {
            return number.shortValue();
        } else if (type == Byte.class || type == byte.class) {
            return number.byteValue();
        } else if (type == Double.class || type == double.class) {
            return number.doubleValue();
        } else if (type == Float.class || type == float.class) {
            return number.floatValue();
        } else if (type == BigDecimal.class) {
            return new BigDecimal(number.toString());
        } else if (type == BigInteger.class) {
            return BigInteger.valueOf(number.longValue());
        } else if (type == Boolean.class || type == boolean.class) {
            return number.intValue() != 0;
        }
        return value;
    }
}
