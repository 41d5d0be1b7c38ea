// Replacement for the realtime messaging client (io.ably, not served here): an in-process
// service that keeps channels, history and presence in this process. Only the members the app calls.
package io.ably.lib.realtime;

import io.ably.lib.types.ErrorInfo;

public interface CompletionListener {
    void onSuccess();

    void onError(ErrorInfo reason);
}
