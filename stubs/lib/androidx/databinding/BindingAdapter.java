/*
 * Stand-in for androidx.databinding.BindingAdapter (databinding-common): marks a method that sets a
 * layout attribute. The committed generated bindings call these methods directly.
 */
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface BindingAdapter {
    String[] value();

    boolean requireAll() default true;
}
