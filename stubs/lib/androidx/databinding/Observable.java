/*
 * Stand-in for androidx.databinding.Observable (databinding-common): an object whose properties
 * report their changes to registered callbacks.
 */
package androidx.databinding;

public interface Observable {

    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    abstract class OnPropertyChangedCallback {
        /**
         * propertyId 0 means that every property of the sender changed.
         */
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }
}
