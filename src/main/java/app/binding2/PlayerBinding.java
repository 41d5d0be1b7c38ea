/*
 * Binding for a layout whose only bound view is a PlayerView and which has no binding expressions.
 * invalidateAll() sets bit 2 and requests a rebind, but executeBindings() only resets the flags
 * and onFieldChange() always returns false, so a rebind pass touches no view.
 */
package app.binding2;

import android.view.View;

import androidx.media3.ui.PlayerView;

public final class PlayerBinding extends VideoPlayerBinding {
    public long mDirtyFlags;

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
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

    public PlayerBinding(Object obj, View view, PlayerView playerView) {
        super(obj, view, playerView);
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
