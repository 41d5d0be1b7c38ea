/*
 * Callback pair that reports either a success value or a failure.
 */
package callbacks;

public interface ResultCallback2 {
    void onSuccess(Object obj);

    void onError(Throwable t);
}
