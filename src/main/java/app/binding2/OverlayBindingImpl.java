/*
 * Binds no data for the overlay. executeBindings() only zeroes mDirtyFlags under the lock, and
 * invalidateAll() sets a bit and asks for a rebind. overlayIds maps four overlay view resource ids
 * to the indexes 1 to 4. The constructor does nothing beyond the superclass call, so mDirtyFlags
 * starts at 0 and hasPendingBindings() stays false until invalidateAll() is called.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.onstar.guardian.R;

public final class OverlayBindingImpl extends OverlayBinding2 {
    /**
     * SparseIntArray keys ints without boxing, and get() on an unmapped id returns 0, which
     * matches none of the indexes 1 to 4.
     */
    public static final SparseIntArray overlayIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        OverlayBindingImpl.overlayIds.put(R.id.text_overlay_header, 1);
        OverlayBindingImpl.overlayIds.put(R.id.text_overlay_description, 2);
        OverlayBindingImpl.overlayIds.put(R.id.image_overlay_primary, 3);
        OverlayBindingImpl.overlayIds.put(R.id.btn_overlay_exit, 4);
    }

    @Override  // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized(this) {
            // Uses 1 here where the other impls use 2. hasPendingBindings() then reports true until executeBindings() runs.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override  // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observed local fields there is no field change to react to.
        return false;
    }

    public OverlayBindingImpl(Object bindingComponent, View root, Button exitButton, ImageView imageView, ConstraintLayout overlayLayout, TextView headerText, TextView descriptionText) {
        super(bindingComponent, root, exitButton, imageView, overlayLayout, headerText, descriptionText);
    }
}
