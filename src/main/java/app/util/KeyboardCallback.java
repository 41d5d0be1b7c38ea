/*
 * Applies one keyboard visibility result to a KeyboardLayoutListener. Mode 1 records the state
 * without notifying anyone. Any other mode records it and notifies the watcher's listener, but
 * only on an actual change.
 */
package app.util;

public final class KeyboardCallback implements KeyboardTarget {
    public final int mode;
    public final KeyboardLayoutListener owner;
    public KeyboardCallback(KeyboardLayoutListener owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onKeyboardVisibilityChanged(boolean visible) {
        if (mode == 1) {
            owner.keyboardShown = visible;
            return;
        }
        // Equal values are skipped, so repeated layout passes don't re-report the same state.
        if (owner.keyboardShown != visible) {
            owner.keyboardShown = visible;
            if (owner.watcher.callback != null) {
                owner.watcher.callback.onVisibilityChanged(visible);
            }
        }
    }
}
