/*
 * Bundles a view with its bounds and window layout parameters, together with the view's on-screen
 * position. The position is read once in the constructor, so later moves of the view do not update
 * screenX or screenY.
 */
package app.window;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

public final class WindowAnchor {
    public final View anchorView;
    public final Rect bounds;
    public final int screenX;
    public final int screenY;
    public final WindowManager.LayoutParams layoutParams;

    public WindowAnchor(View anchorView, Rect bounds, WindowManager.LayoutParams layoutParams) {
        this.anchorView = anchorView;

        int[] loc = new int[2];
        anchorView.getLocationOnScreen(loc);

        this.screenX = loc[0];
        this.screenY = loc[1];
        this.bounds = bounds;
        this.layoutParams = layoutParams;
    }
}
