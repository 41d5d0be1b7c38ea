// Replacement for the realtime messaging client (io.ably, not served here); see ErrorInfo.
package io.ably.lib.types;

public interface Callback<T> {
    void onSuccess(T result);

    void onError(ErrorInfo reason);
}
