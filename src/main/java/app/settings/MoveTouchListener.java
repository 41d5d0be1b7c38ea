/*
 * A touch listener that consumes only move events, so all other events continue to the view's
 * normal handling.
 */
package app.settings;

import android.view.MotionEvent;
import android.view.View;

public final class MoveTouchListener implements View.OnTouchListener {

    // Consumes move gestures (action 2 is ACTION_MOVE).
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return event.getActionMasked() == 2;
    }
}
