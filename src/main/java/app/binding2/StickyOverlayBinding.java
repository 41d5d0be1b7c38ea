package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.onstar.guardian.R;

public final class StickyOverlayBinding extends MotionLayoutBinding {
    public static final SparseIntArray idToFlagMap;
    public long pendingFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        idToFlagMap = sparseIntArray;
        sparseIntArray.put(R.id.view_background, 1);
        idToFlagMap.put(R.id.text_body, 2);
        idToFlagMap.put(R.id.view_background_sticky, 3);
        idToFlagMap.put(R.id.text_body_sticky, 4);
    }

    /**
     * Nothing is bound from data, so this only clears the pending bits. After that, hasPendingBindings() reports
     * false until invalidateAll() runs again.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings() report pending work. 1 is the only value ever set.
            this.pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No fields are observed, so no notification marks anything pending.
        return false;
    }

    public StickyOverlayBinding(Object bindingComponent, View root, MotionLayout motionLayout, TextView bodyText, TextView stickyBodyText, View backgroundView, View stickyBackgroundView) {
        super(bindingComponent, root, motionLayout, bodyText, stickyBodyText, backgroundView, stickyBackgroundView);
    }
}
