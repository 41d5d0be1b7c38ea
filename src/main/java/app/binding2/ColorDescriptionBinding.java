/*
 * Binds a layout whose description and color views are only mapped, never written:
 * executeBindings() just clears the dirty flag, and onFieldChange() ignores every change.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.onstar.guardian.R;

public final class ColorDescriptionBinding extends BaseViewBinding {
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    public ColorDescriptionBinding(final View view) {
        // Three slots: the root at 0, and the untagged description and color views at 1 and 2 from
        // sViewsWithIds.
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 3, null, ColorDescriptionBinding.sViewsWithIds));
    }

    // The layout's views are mapped before the superclass is set up.
    private ColorDescriptionBinding(final View view, final Object[] bindings) {
        super(0, view, null);
        // Every bit is set, so the binding counts as pending until invalidateAll() below replaces
        // the value with 1.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout)bindings[0]).setTag((Object)null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.description, 1);
        ColorDescriptionBinding.sViewsWithIds.put(R.id.color, 2);
    }
}
