/*
 * Turns each native-query row into an instance of the result class by renaming snake_case column
 * aliases to camelCase. Aliases that match neither a writable property nor a field are dropped. A
 * value bound for a property with a setter is first converted to that property's numeric type. The
 * filtered names and values then go to Hibernate's AliasToBeanResultTransformer, which builds the
 * bean.
 */
package com.calnelor.data.transform;

import org.hibernate.transform.AliasToBeanResultTransformer;
import org.springframework.beans.BeanUtils;
import org.springframework.util.ReflectionUtils;

import java.beans.PropertyDescriptor;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Puts the snake_case columns of a native query onto the camelCase properties of a bean
 * (user_id to userId), converting numbers to the property's number type; columns the bean has no property for are left out.
 */
public class UnderlineToBeanResultTransformer extends AliasToBeanResultTransformer {
    private final Class<?> resultClass;

    /**
     * The class is kept here as well as in the superclass because the property and field lookups
     * in transformTuple need it.
     */
    public UnderlineToBeanResultTransformer(Class resultClass) {
        super(resultClass);
        this.resultClass = resultClass;
    }

    @Override
    public Object transformTuple(Object[] tuple, String[] aliases) {
        List<String> properties = new ArrayList<>(aliases.length);
        List<Object> values = new ArrayList<>(aliases.length);
        // Names and values are added in step, so position k in both lists always refers to the
        // same column.
        for (int i = 0; i < aliases.length; i++) {
            String property = toCamelCase(aliases[i]);
            PropertyDescriptor descriptor = BeanUtils.getPropertyDescriptor(resultClass, property);
            if (descriptor != null && descriptor.getWriteMethod() != null) {
                values.add(convert(tuple[i], descriptor.getPropertyType()));
            } else if (ReflectionUtils.findField(resultClass, property) != null) {
                values.add(tuple[i]);
            } else {
                // a column the bean has no property for
                continue;
            }
            properties.add(property);
        }
        return super.transformTuple(values.toArray(), properties.toArray(new String[0]));
    }

    /**
     * Drops underscores and upper-cases the letter after each one, except after leading
     * underscores. Only the first character is lowercased and the rest keep their case: user_id
     * gives userId, and _org__code gives orgCode.
     */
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

    /**
     * Non-numbers, and values already of the target type, are returned as they are. A BigInteger 7
     * for an int property gives 7, a BigDecimal 1.5 for a long gives 1, and 0 or 1 for a Boolean
     * gives false or true. BigDecimal is built from toString, so a Double 0.1 becomes exactly 0.1.
     */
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
