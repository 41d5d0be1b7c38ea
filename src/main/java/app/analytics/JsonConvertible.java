/*
 * Contract for objects that expose a payload and populate themselves from a JSONObject.
 */
package app.analytics;

import org.json.JSONObject;

public interface JsonConvertible {
    Object getPayload();

    void fillFromJson(JSONObject json);
}
