/*
 * Stand-in for androidx.databinding.BindingBuildInfo (databinding-common): marks the class that
 * triggers binding generation. It carries no data.
 */
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface BindingBuildInfo {
}
