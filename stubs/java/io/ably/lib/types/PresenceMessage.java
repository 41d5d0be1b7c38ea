// Replacement for the realtime messaging client (io.ably, not served here); see ErrorInfo.
package io.ably.lib.types;

public class PresenceMessage {
    public enum Action { absent, present, enter, leave, update }

    public Action action;
    public String clientId;
    public Object data;
    public long timestamp;

    public PresenceMessage(Action action, String clientId, Object data) {
        this.action = action;
        this.clientId = clientId;
        this.data = data;
        this.timestamp = System.currentTimeMillis();
    }
}
