/*
 * Receives either a finished result or the throwable that prevented one.
 */
package app.callback;

// Interface
public interface ResultCallback {
    void onSuccess(Object result);
    void onFailure(Throwable throwable);
}
