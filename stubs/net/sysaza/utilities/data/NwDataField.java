// Stands in for the platform: maps a field to a record key.
package net.sysaza.utilities.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NwDataField {
    String key();

    NwDataFieldType type();

    boolean required() default false;

    boolean intern() default false;
}
