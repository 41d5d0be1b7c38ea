package bridge;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.gallevo.sdk.core.DataCleanupTask;
import com.gallevo.sdk.core.LocalBroadcastManager;
import com.gallevo.sdk.core.ReceiverRegistration;

import java.util.ArrayList;

/**
 * Delivers the broadcasts that a LocalBroadcastManager has queued, on its looper. Message 1 means
 * "pending broadcasts are waiting"; each pending entry holds the intent and the registrations it
 * matched.
 */
public final class BroadcastHandler extends Handler {

    public final LocalBroadcastManager manager;

    public final int kind;

    public BroadcastHandler(LocalBroadcastManager manager, Looper looper, int kind) {
        super(looper);
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            super.handleMessage(msg);
            return;
        }
        while (true) {
            Object[] batch;
            synchronized (manager.receivers) {
                int size = manager.pendingBroadcasts.size();
                if (size <= 0) {
                    return;
                }
                batch = manager.pendingBroadcasts.toArray();
                manager.pendingBroadcasts.clear();
            }
            for (Object entry : batch) {
                DataCleanupTask pending = (DataCleanupTask) entry;
                Intent intent = (Intent) pending.primary;
                ArrayList<?> registrations = (ArrayList<?>) pending.secondary;
                for (int i = 0; i < registrations.size(); i++) {
                    ReceiverRegistration registration = (ReceiverRegistration) registrations.get(i);
                    registration.receiver.onReceive(manager.context, intent);
                }
            }
        }
    }
}
