/*
 * Single-method listener notified with the new boolean state on each change.
 */
package app.norlavo;

public interface ChangeListener {
    void onChanged(boolean newState);
}
