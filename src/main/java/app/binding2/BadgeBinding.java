/*
 * Binds a badge layout whose root is a frame. The constructor finds its two views, clears the
 * root's tag and attaches itself to the root view, and rebinds only clear the dirty flags because
 * nothing is bound or observed.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.onstar.guardian.R;

public final class BadgeBinding extends BaseViewBinding {
    public static final SparseIntArray BADGE_ID_MAP = new SparseIntArray();
    public long dirtyFlags;

    static {
        // The badge text lands in slot 1; slot 0 is the tagged root.
        BADGE_ID_MAP.put(R.id.badge_text, 1);
    }

    public BadgeBinding(View view) {
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 2, null, BadgeBinding.BADGE_ID_MAP));
    }

    private BadgeBinding(View view, Object[] bindings) {
        super(0, view, null);
        this.dirtyFlags = -1;
        ((FrameLayout)bindings[0]).setTag(null);
        // Stores this binding on the root under the data-binding id, so it can be looked up from
        // the view later.
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object ptr, int fieldId) {
        return false;
    }
}
