package app.binding2;

import androidx.databinding.DataBindingUtil;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class OverlayBinding extends ViewDataBinding {

    /** The binding of a root view inflated from this binding's layout. */
    public static OverlayBinding bind(View view) {
        return DataBindingUtil.bind(view);
    }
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
