/*
 * Gives criteria queries type-checked handles on Tag properties, filled in by the JPA provider at
 * startup, with string constants that must match both attribute names.
 */
package com.calnelor.entity;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

/**
 * Static metamodel for {@link Tag}.
 */
@StaticMetamodel(Tag.class)
public abstract class Tag_ {

    public static final String ID = "id";
    public static final String TAG_NAME = "tagName";

    public static volatile SingularAttribute<Tag, Long> id;
    public static volatile SingularAttribute<Tag, String> tagName;

}
