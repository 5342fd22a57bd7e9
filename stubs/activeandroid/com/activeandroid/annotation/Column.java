// Stand-in for ActiveAndroid, which no registry serves: written from this app's callers only.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the table column that keeps a Model field. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * This is required here, while in ActiveAndroid it defaults to empty and an empty name means
     * the field's own name.
     */
    String name();
}
