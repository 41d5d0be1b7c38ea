/*
 * Single-method callback that signals an operation has finished.
 */
package app.util;

public interface DoneCallback {

    void onDone();
}
