/*
 * Callback that hands the caller a ToggleState when an operation completes.
 */
package drive.data;

public interface CompletionCallback {
    void onComplete(ToggleState state);
}
