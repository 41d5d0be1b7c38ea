/*
 * Concrete row binding with no expressions: invalidateAll sets one dirty bit and requests a
 * rebind, and executeBindings only clears the flags, so hasPendingBindings is true from an
 * invalidation until that pass.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.onstar.guardian.R;

public final class LocationTypeItemBinding extends LocationTypeBinding2  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Ids map the icon and label to slots 1 and 2 of a mapBindings array.
        sViewsWithIds.put(R.id.image_location_type, 1);
        sViewsWithIds.put(R.id.text_location_type, 2);
    }

    public LocationTypeItemBinding(Object _bindingComponent, View _root, ImageView typeIcon,
        LinearLayout typeContainer, TextView typeLabel) {
        super(_bindingComponent, _root, typeIcon, typeContainer, typeLabel);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no change report marks a flag.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing under the lock is the whole pass; no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
