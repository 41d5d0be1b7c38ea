/*
 * Describes a payload by a type string and its JSON form.
 */
package app.screenshot;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonPayload {
    String getType();

    JSONObject toJson()  throws JSONException;
}
