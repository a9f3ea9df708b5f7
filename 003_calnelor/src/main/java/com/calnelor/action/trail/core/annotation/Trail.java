package com.calnelor.action.trail.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an entity whose changes the action trail records.
 * The fields name the entity's status and, for a relation, its left, middle and right ids.
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Trail {
    boolean enable() default true;

    String statusField() default "";

    String relLeftField() default "";

    String relMiddleField() default "";

    String relRightField() default "";
}
