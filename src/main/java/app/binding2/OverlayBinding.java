package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class OverlayBinding extends ViewDataBinding {
    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    /**
     * Passes everything through unchanged, and each subclass picks the first value.
     */
    public OverlayBinding(int i, View view, Object obj) {
        super(obj, view, i);
    }
}
