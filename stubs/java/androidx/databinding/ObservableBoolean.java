// Replacement for androidx.databinding:databinding-runtime's ObservableBoolean (not served here).
package androidx.databinding;

public class ObservableBoolean extends BaseObservable {
    public boolean mValue;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
