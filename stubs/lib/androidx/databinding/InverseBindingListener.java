/*
 * Stand-in for androidx.databinding.InverseBindingListener (databinding-runtime, not served by the
 * registry): called when a bound view's value changed, so the binding writes it back.
 */
package androidx.databinding;

public interface InverseBindingListener {
    void onChange();
}
