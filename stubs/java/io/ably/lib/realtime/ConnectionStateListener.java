// Replacement for the realtime messaging client (io.ably, not served here); see CompletionListener.
package io.ably.lib.realtime;

import io.ably.lib.types.ErrorInfo;

public interface ConnectionStateListener {
    void onConnectionStateChanged(ConnectionStateChange state);

    class ConnectionStateChange {
        public final ConnectionState previous;
        public final ConnectionState current;
        public final long retryIn;
        public final ErrorInfo reason;

        public ConnectionStateChange(ConnectionState previous, ConnectionState current, long retryIn, ErrorInfo reason) {
            this.previous = previous;
            this.current = current;
            this.retryIn = retryIn;
            this.reason = reason;
        }
    }
}
