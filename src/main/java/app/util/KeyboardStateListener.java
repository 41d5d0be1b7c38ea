/*
 * Receives keyboard visibility changes: true when shown, false when hidden.
 */
package app.util;

public interface KeyboardStateListener {
    void onVisibilityChanged(boolean visible);
}
