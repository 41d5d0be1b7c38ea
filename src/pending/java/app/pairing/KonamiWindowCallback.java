/*
 * Wraps an existing Window.Callback and forwards every call to it unchanged. After the wrapped
 * callback has handled a key or touch event, it also does some work of its own. Each touch records
 * the raw screen coordinates on the shared KonamiDetector. Each volume key press is added to the
 * detector's sequence; when the sequence matches KonamiDetector.expectedKeys in full, a pairing
 * task is posted to the EvStateMachine held in the detector's ClientEntry. Failures in this added
 * work are passed to d_2.a, so the value returned to the window is always the wrapped callback's
 * result.
 */
package app.pairing;

import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import app.feedback.ClientEntry;
import com.heapanalytics.android.core.d_2;

public final class KonamiWindowCallback implements Window.Callback {
    public final KonamiDetector konamiDetector;
    public final Window.Callback delegate;

    // Tracks volume key presses and starts pairing once the full sequence has been entered.
    public final void checkKonamiSequence(final KeyEvent keyEvent) {
        // Only ACTION_DOWN (0) counts, so releasing a key adds nothing. Auto-repeats of a held key
        // also arrive as ACTION_DOWN and are counted as presses.
        if (keyEvent.getAction() != 0) {
            return;
        }
        // Only KEYCODE_VOLUME_DOWN (25) and KEYCODE_VOLUME_UP (24) are tracked. Any other key
        // returns early and leaves a partial sequence in place.
        if (keyEvent.getKeyCode() != 25 && keyEvent.getKeyCode() != 24) {
            return;
        }
        final KonamiDetector konamiDetector = this.konamiDetector;
        // The first press of a new attempt schedules resetRunnable 15000 ms later. The rest of the
        // sequence has to be entered within that window.
        if (konamiDetector.keySequence.isEmpty()) {
            konamiDetector.handler.postDelayed(konamiDetector.resetRunnable, 15000L);
        }
        konamiDetector.keySequence.add(keyEvent.getKeyCode());
        int i = 0;
        // The whole recorded prefix is rechecked on every press. A mismatch at any position
        // cancels the timer and clears the list, and the wrong key is dropped rather than starting
        // a new attempt. For example, if expectedKeys starts with 24 and the user presses 25
        // first, the list [25] fails at index 0 and is emptied.
        while (i < konamiDetector.keySequence.size()) {
            if ((int)konamiDetector.keySequence.get(i) != KonamiDetector.expectedKeys[i]) {
                konamiDetector.handler.removeCallbacks(konamiDetector.resetRunnable);
                konamiDetector.keySequence.clear();
                return;
            }
            ++i;
        }
        // After a full pass, i equals the list size. The list is cleared as soon as it matches in
        // full, so it never grows past expectedKeys.length and expectedKeys[i] stays in range.
        if (i < KonamiDetector.expectedKeys.length) {
            return;
        }
        // On a complete match the timer is cancelled and the list is emptied, so the next press
        // begins a fresh attempt.
        konamiDetector.handler.removeCallbacks(konamiDetector.resetRunnable);
        konamiDetector.keySequence.clear();
        final ClientEntry e = konamiDetector.clientEntry;
        // Nothing happens when the detector has no ClientEntry or its entry is disabled. In that
        // case the completed sequence is simply discarded.
        if (e != null && !e.disabled) {
            final EvNetDispatcher evNetDispatcher = (EvNetDispatcher)e.first;
            // The sessionId field is read as an AtomicBoolean. While it is set, the dispatcher
            // counts as shut down and pairing is refused with a warning.
            if (!((AtomicBoolean) evNetDispatcher.sessionId).get()) {
                final EvStateMachine evStateMachine = (EvStateMachine)e.second;
                // The task is posted to the state machine's handler thread with event type 1, so
                // the pairing step runs there and not on the thread delivering key events.
                evStateMachine.post(new PairingEventTask(evStateMachine, evNetDispatcher, 1));
            }
            else {
                Log.w("HeapEVClient", "EV dispatch has shut down. Client will not pair with EV server.");
            }
        }
    }

    public KonamiWindowCallback(final KonamiDetector konamiDetector, final Window.Callback windowCallback) {
        this.konamiDetector = konamiDetector;
        // Every overridden method forwards to the delegate, so a null delegate is rejected here
        // instead of failing on the first window event.
        if (windowCallback != null) {
            this.delegate = windowCallback;
            return;
        }
        throw new NullPointerException("Inner callback cannot be null");
    }

    /**
     * This method and the other overrides below forward unchanged to the delegate and return its
     * result. Only dispatchKeyEvent and dispatchTouchEvent add work.
     */
    @Override
    public final boolean dispatchGenericMotionEvent(final MotionEvent motionEvent) {
        return this.delegate.dispatchGenericMotionEvent(motionEvent);
    }

    @Override
    public final boolean dispatchKeyEvent(final KeyEvent keyEvent) {
        // The delegate handles the event first, so sequence detection cannot change how the app
        // reacts to the key.
        final boolean dispatchKeyEvent = this.delegate.dispatchKeyEvent(keyEvent);
        try {
            this.checkKonamiSequence(keyEvent);
            return dispatchKeyEvent;
        }
        catch (ThreadDeath threadDeath) {
            // ThreadDeath is rethrown so that stopping the thread still works. Every other
            // Throwable from detection is passed to d_2.a and swallowed.
            throw threadDeath;
        }
        catch (Throwable t) {
            d_2.a(t);
            return dispatchKeyEvent;
        }
    }

    @Override
    public final boolean dispatchKeyShortcutEvent(final KeyEvent keyEvent) {
        return this.delegate.dispatchKeyShortcutEvent(keyEvent);
    }

    @Override
    public final boolean dispatchPopulateAccessibilityEvent(final AccessibilityEvent accessibilityEvent) {
        return this.delegate.dispatchPopulateAccessibilityEvent(accessibilityEvent);
    }

    @Override
    public final boolean dispatchTouchEvent(final MotionEvent motionEvent) {
        final KonamiDetector konamiDetector = this.konamiDetector;
        // The touch is delegated before its raw screen coordinates are stored on the detector. The
        // stored position therefore always reflects the most recent touch, whatever the delegate
        // returned.
        final boolean dispatchTouchEvent = this.delegate.dispatchTouchEvent(motionEvent);
        try {
            konamiDetector.lastTouchX = motionEvent.getRawX();
            konamiDetector.lastTouchY = motionEvent.getRawY();
            return dispatchTouchEvent;
        }
        catch (ThreadDeath threadDeath) {
            throw threadDeath;
        }
        catch (Throwable t) {
            d_2.a(t);
            return dispatchTouchEvent;
        }
    }

    @Override
    public final boolean dispatchTrackballEvent(final MotionEvent motionEvent) {
        return this.delegate.dispatchTrackballEvent(motionEvent);
    }

    @Override
    public final void onActionModeFinished(final ActionMode actionMode) {
        this.delegate.onActionModeFinished(actionMode);
    }

    @Override
    public final void onActionModeStarted(final ActionMode actionMode) {
        this.delegate.onActionModeStarted(actionMode);
    }

    @Override
    public final void onAttachedToWindow() {
        this.delegate.onAttachedToWindow();
    }

    @Override
    public final void onContentChanged() {
        this.delegate.onContentChanged();
    }

    @Override
    public final boolean onCreatePanelMenu(final int n, final Menu menu) {
        return this.delegate.onCreatePanelMenu(n, menu);
    }

    @Override
    public final View onCreatePanelView(final int n) {
        return this.delegate.onCreatePanelView(n);
    }

    @Override
    public final void onDetachedFromWindow() {
        this.delegate.onDetachedFromWindow();
    }

    @Override
    public final boolean onMenuItemSelected(final int n, final MenuItem menuItem) {
        return this.delegate.onMenuItemSelected(n, menuItem);
    }

    @Override
    public final boolean onMenuOpened(final int n, final Menu menu) {
        return this.delegate.onMenuOpened(n, menu);
    }

    @Override
    public final void onPanelClosed(final int n, final Menu menu) {
        this.delegate.onPanelClosed(n, menu);
    }

    @Override
    public final void onPointerCaptureChanged(final boolean b) {
        this.delegate.onPointerCaptureChanged(b);
    }

    @Override
    public final boolean onPreparePanel(final int n, final View view, final Menu menu) {
        return this.delegate.onPreparePanel(n, view, menu);
    }

    @Override
    public final void onProvideKeyboardShortcuts(final List list, final Menu menu, final int n) {
        this.delegate.onProvideKeyboardShortcuts(list, menu, n);
    }

    @Override
    public final boolean onSearchRequested() {
        return this.delegate.onSearchRequested();
    }

    @Override
    public final boolean onSearchRequested(final SearchEvent searchEvent) {
        return this.delegate.onSearchRequested(searchEvent);
    }

    @Override
    public final void onWindowAttributesChanged(final WindowManager.LayoutParams layoutParams) {
        this.delegate.onWindowAttributesChanged(layoutParams);
    }

    @Override
    public final void onWindowFocusChanged(final boolean b) {
        this.delegate.onWindowFocusChanged(b);
    }

    @Override
    public final ActionMode onWindowStartingActionMode(final ActionMode.Callback actionModeCallback) {
        return this.delegate.onWindowStartingActionMode(actionModeCallback);
    }

    @Override
    public final ActionMode onWindowStartingActionMode(final ActionMode.Callback actionModeCallback, final int n) {
        return this.delegate.onWindowStartingActionMode(actionModeCallback, n);
    }
}
