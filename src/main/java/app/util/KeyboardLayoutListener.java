/*
 * Tracks keyboard visibility for a KeyboardWatcher. It queues a background check named
 * "open_keyboard_task" once on construction and again after every global layout pass. Each result
 * comes back through a KeyboardCallback, which updates keyboardShown.
 */
package app.util;

import android.app.Activity;
import android.view.ViewTreeObserver;

import app.executor.Executors2;
import app.tasks3.BackgroundTask;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeyboardWatcher watcher;
    /**
     * Last known keyboard visibility, written by KeyboardCallback results.
     */
    public boolean keyboardShown;

    public KeyboardLayoutListener(KeyboardWatcher watcher) {
        this.watcher = watcher;
        // KeyboardWatcher assigns activityRef before building this listener, but the activity may
        // already be null if it was collected.
        Activity activity = (Activity) watcher.activityRef.get();
        // Mode 1 only seeds keyboardShown, so later layout passes report real changes and not the
        // starting state.
        KeyboardCallback keyboardCallback = new KeyboardCallback(this, 1);
        BackgroundTask backgroundTask = new BackgroundTask(
                6,
                watcher,
                activity,
                keyboardCallback
        );
        Executors2.execute(backgroundTask, "open_keyboard_task");
    }

    @Override
    public final void onGlobalLayout() {
        KeyboardWatcher watcher1 = watcher;
        KeyboardCallback keyboardCallback = new KeyboardCallback(
                this,
                0
        );
        Activity activity = (Activity) watcher1.activityRef.get();
        Executors2.execute(
                new BackgroundTask(
                        6,
                        this.watcher,
                        activity,
                        keyboardCallback
                ),
                "open_keyboard_task"
        );
    }
}
