/*
 * Stand-in for androidx.databinding.Bindable (databinding-common): the annotation the data-binding
 * compiler reads on observable properties. Nothing reads it at run time here.
 */
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Bindable {
    String[] value() default {};
}
