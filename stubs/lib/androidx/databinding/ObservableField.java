/*
 * Stand-in for androidx.databinding.ObservableField (databinding-runtime, not served by the
 * registry): a value holder that notifies its callbacks when the value changes.
 */
package androidx.databinding;

public class ObservableField<T> extends BaseObservable {
    private volatile T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    /**
     * Setting an equal reference notifies nobody.
     */
    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
