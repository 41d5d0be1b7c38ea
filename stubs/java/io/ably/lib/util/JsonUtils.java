// Replacement for the realtime messaging client (io.ably, not served here); see ErrorInfo.
// A builder over gson's JsonObject.
package io.ably.lib.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class JsonUtils {
    public static JsonUtilsObject object() {
        return new JsonUtilsObject();
    }

    public static class JsonUtilsObject {
        private final JsonObject json = new JsonObject();

        public JsonUtilsObject add(String key, Object value) {
            if (value == null) json.add(key, null);
            else if (value instanceof JsonUtilsObject) json.add(key, ((JsonUtilsObject) value).json);
            else if (value instanceof JsonElement) json.add(key, (JsonElement) value);
            else if (value instanceof Number) json.addProperty(key, (Number) value);
            else if (value instanceof Boolean) json.addProperty(key, (Boolean) value);
            else json.addProperty(key, value.toString());
            return this;
        }

        public JsonObject toJson() {
            return json;
        }
    }
}
