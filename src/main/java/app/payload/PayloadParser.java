/*
 * Parses a payload into a pair and may throw JSONException.
 */
package app.payload;

import kotlin.Pair;

import org.json.JSONException;

public interface PayloadParser {
    Pair parse() throws JSONException;
}
