package adviser;

import com.gm.guardian.data.remote.realtime.AblyRealtimeMessenger;

public interface RealtimeSendHelper {
    /**
     * Works only for AblyRealtimeMessenger; any other implementer throws ClassCastException.
     * Publishes with both flags false.
     */
    public static void send(RealtimeSendHelper realtimeSendHelper, AdviserMessage message) {
        ((AblyRealtimeMessenger) realtimeSendHelper).publishAppEvent(message, false, false);
    }
}
