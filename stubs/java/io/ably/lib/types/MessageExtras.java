// Replacement for the realtime messaging client (io.ably, not served here); see ErrorInfo.
package io.ably.lib.types;

import com.google.gson.JsonObject;

public class MessageExtras {
    private final JsonObject json;

    public MessageExtras(JsonObject json) {
        this.json = json;
    }

    public JsonObject asJsonObject() {
        return json;
    }
}
