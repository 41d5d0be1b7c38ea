/*
 * Binds a layout made of only a constraint-layout root with nothing bound. It maps one slot,
 * clears the root's tag and attaches itself to the root, and each rebind just clears the dirty
 * flags.
 */
package app.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.onstar.guardian.R;

public final class ConstraintBinding extends BaseScreenBinding {
    public long dirtyFlags;

    public ConstraintBinding(View view) {
        // One slot and no id map, so slot 0 is the root, found by its binding tag.
        this(view, androidx.databinding.ViewDataBinding.mapBindings(null, view, 1, null, null));
    }

    private ConstraintBinding(View view, Object[] bindings) {
        super(0, view, null);
        this.dirtyFlags = -1;
        ((ConstraintLayout)bindings[0]).setTag(null);
        // Lets the view hierarchy return this binding when it is looked up by the data-binding id.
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
            // Any nonzero value makes hasPendingBindings() report pending work. executeBindings() clears it without reading which
            // bits were set.
            this.dirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object ptr, int fieldId) {
        return false;
    }
}
