// Replacement for the realtime messaging client (io.ably, not served here): an in-process
// service that keeps channels, history and presence in this process (ChannelHub). A client is
// connected once made, until close().
package io.ably.lib.realtime;

import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import io.ably.lib.rest.Auth;
import io.ably.lib.types.AblyException;
import io.ably.lib.types.ChannelOptions;
import io.ably.lib.types.ClientOptions;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AblyRealtime {
    public final ClientOptions options;
    public final Connection connection = new Connection();
    public final Channels channels = new Channels();
    public final Auth auth;
    public final Push push = new Push();
    private final LocalDevice device = new LocalDevice();
    Context context;
    volatile boolean closed;

    public AblyRealtime(ClientOptions options) throws AblyException {
        this.options = options;
        this.auth = new Auth(options.authCallback);
        connection.setState(ConnectionState.connecting);
        connection.setState(ConnectionState.connected);
    }

    public void setAndroidContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public LocalDevice device() {
        return device;
    }

    public void close() {
        closed = true;
        connection.setState(ConnectionState.closing);
        connection.setState(ConnectionState.closed);
    }

    public class Channels {
        private final Map<String, Channel> byName = new ConcurrentHashMap<>();

        public Channel get(String name) {
            return byName.computeIfAbsent(name, n -> new Channel(AblyRealtime.this, n));
        }

        public Channel get(String name, ChannelOptions options) {
            return get(name);
        }
    }

    public static class LocalDevice {
        public final String id = UUID.randomUUID().toString();
    }

    /** Push activation: there is no push service, so activation succeeds at once and is announced. */
    public class Push {
        volatile boolean activated;

        public void activate() {
            activated = true;
            announce("io.ably.broadcast.PUSH_ACTIVATE");
        }

        public void deactivate() {
            activated = false;
            announce("io.ably.broadcast.PUSH_DEACTIVATE");
        }

        private void announce(String action) {
            if (context != null) LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
        }
    }
}
