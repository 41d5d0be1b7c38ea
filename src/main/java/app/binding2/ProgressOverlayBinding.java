/*
 * Concrete binding for a progress overlay whose root is a ConstraintLayout with one progress bar.
 * No expressions are bound, so the dirty flag only records that invalidateAll() ran, and a pass
 * clears it.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.onstar.guardian.R;

public final class ProgressOverlayBinding extends OverlayBinding {
    /**
     * Holds one id, the progress bar, at slot 1; slot 0 is the root.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // This is always false, so only invalidateAll() marks this binding dirty.
        return false;
    }

    static {
        viewIdMap.put(R.id.progressBarOverlay, 1);
    }

    public ProgressOverlayBinding(View view) {
        super(0, view, null);
        // This starts with every bit set, and invalidateAll() narrows it to 2.
        this.dirtyFlags = -1;
        // Two slots are mapped: 0 for the root and 1 for the progress bar.
        Object[] bindings = ViewDataBinding.mapBindings(null, view, 2, null, viewIdMap);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // This lets DataBindingUtil find the binding again from the view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        // Bit 2 keeps hasPendingBindings() true until executeBindings() clears it, and executeBindings() binds nothing.
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }
}
