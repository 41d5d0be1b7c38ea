package app.binding2;

import android.view.View;

import androidx.media3.ui.PlayerView;

public final class PlayerBinding extends VideoPlayerBinding {
    /**
     * No initializer, so this starts at 0, unlike the other bindings here that start at -1.
     */
    public long mDirtyFlags;

    @Override
    public final void m() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        s();
    }

    @Override
    public final boolean l() {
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
    public final boolean q(int i, int i2, Object obj) {
        return false;
    }

    @Override
    public final void h() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
