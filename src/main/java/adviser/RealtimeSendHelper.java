package adviser;

import app.remote.GuardianRemoteRepository;
import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger;

public interface RealtimeSendHelper {
    /**
     * Works only for AblyRealtimeMessenger; any other implementer throws ClassCastException.
     * Publishes with both flags false.
     */
    public static void send(RealtimeSendHelper realtimeSendHelper, AdviserMessage message) {
        ((AblyRealtimeMessenger) realtimeSendHelper).publishAppEvent(message, false, false);
    }

    /** Connects as the given user; an already connected messenger answers connected at once. */
    RealtimeResult connect(GuardianRemoteRepository customerRepository, String userId);

    boolean isInitialized();

    /** Publishes the event on the channels it belongs to (and as a push where it is one). */
    void publishAppEvent(AdviserMessage appEvent, boolean shouldAttemptPush, boolean isSelfEvent);

    /** Publishes with both flags false, as {@link #send(RealtimeSendHelper, AdviserMessage)}. */
    default void send(AdviserMessage message) {
        send(this, message);
    }
}
