package dk;

import com.google.crypto.tink.shaded.protobuf.j_2;

import org.json.JSONException;
import org.json.JSONObject;

import metadata.SettingsData;

/** Reads the crash reporter's settings answer (JSON). */
public interface SettingsParser {
    SettingsData parseSettings(j_2 currentTimeProvider, JSONObject json) throws JSONException;
}
