package app.tracking2;

import android.os.Handler;
import android.os.Looper;

import app.ids.IdGenerator;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Timestamp;
import com.heapanalytics.android.internal.EventProtos;

/** Keeps track of the session and provides session info to event messages to be sent */
public final class SessionTracker {

    /**
     * -1 means no session has started; buildSessionInfo returns null until it changes.
     */
    public long sessionId = -1L;
    public final IdGenerator clock;
    public final DispatchTask timeoutRunnable;
    public final Handler handler;
    public final long timeoutMillis;
    public Timestamp lastActivity;

    public SessionTracker(IdGenerator clock, long timeoutMillis) {
        this.timeoutRunnable = new DispatchTask(this, 4);
        this.handler = new Handler(Looper.getMainLooper());
        this.clock = clock;
        // -1 selects the default of 5 * 60 * 1000 = 300000 ms, five minutes. Any other value,
        // including 0, is used as given.
        this.timeoutMillis = timeoutMillis == -1L ? 5 * 60 * 1000 : timeoutMillis;
    }

    /**
     * @return the current session's info, or null if no session has been started.
     */
    public final EventProtos.SessionInfo buildSessionInfo() {
        if (sessionId == -1L) {
            return null;
        }
        EventProtos.SessionInfo.Builder sessionInfo = EventProtos.SessionInfo.newBuilder();
        long id = sessionId;
        sessionInfo.setId(id);
        Timestamp activity = lastActivity;
        sessionInfo.setLastActivity(activity);
        return sessionInfo.build();
    }
}
