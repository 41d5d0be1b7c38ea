// Replacement for androidx.databinding:databinding-runtime's ObservableField (not served here).
package androidx.databinding;

public class ObservableField<T> extends BaseObservable {
    public T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }

    /** The generated bindings' short name for {@link #set}. */
    public void g(T value) {
        set(value);
    }
}
