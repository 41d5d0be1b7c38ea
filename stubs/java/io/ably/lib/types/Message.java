// Replacement for the realtime messaging client (io.ably, not served here); see ErrorInfo.
package io.ably.lib.types;

public class Message {
    public String id;
    public String name;
    public Object data;
    public String encoding;
    public String clientId;
    public String connectionId;
    public long timestamp;
    public MessageExtras extras;

    public Message() {}

    public Message(String name, Object data) {
        this.name = name;
        this.data = data;
    }

    @Override public String toString() {
        return "Message{id=" + id + ", name=" + name + ", clientId=" + clientId + "}";
    }
}
