// Stands in for the platform: marks a class whose fields map to a record.
package net.sysaza.utilities.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NwDataEnabled {
    String table() default "";

    String uniqueKey() default "";
}
