package com.heapanalytics.__shaded__.com.google.protobuf;

import com.google.crypto.tink.shaded.protobuf.j_2;

import org.json.JSONException;
import org.json.JSONObject;

/** Turns a settings answer (JSON) into the settings object of the reader that implements it. */
public interface JsonSettingsParser {
    Object parseSettings(j_2 currentTimeProvider, JSONObject json) throws JSONException;
}
