// Stand-in for ActiveAndroid, which no registry serves: written from this app's callers only.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the SQLite table that keeps the rows of a Model class. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    /**
     * ActiveAndroid's Table can also name the key column through id(), but this stub always uses
     * Id.
     */
    String name();
}
