// Replacement for the realtime messaging client (io.ably, not served here); see CompletionListener.
package io.ably.lib.realtime;

import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class Connection {
    public final String id = UUID.randomUUID().toString();
    public ConnectionState state = ConnectionState.initialized;
    private final CopyOnWriteArrayList<ConnectionStateListener> listeners = new CopyOnWriteArrayList<>();

    public void on(ConnectionStateListener listener) {
        listeners.add(listener);
    }

    public void off(ConnectionStateListener listener) {
        listeners.remove(listener);
    }

    void setState(ConnectionState next) {
        ConnectionState previous = state;
        state = next;
        for (ConnectionStateListener l : listeners)
            l.onConnectionStateChanged(new ConnectionStateListener.ConnectionStateChange(previous, next, 0, null));
    }
}
