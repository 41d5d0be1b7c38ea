/*
 * Carries network call metrics (call count, average latency and byte count) between their JSON
 * form and typed fields, in both directions.
 */
package com.gallevo.sdk.core;

import org.json.JSONException;
import org.json.JSONObject;

import app.widget.CommonUtils;

public final class NetworkMetrics {
    public int numCalls;
    public long averageLatency;
    public int numBytes;

    public NetworkMetrics(JSONObject json) {
        // Fields are read in order, and a missing or mistyped field stops the rest: without
        // averageLatency, numCalls is set but the other two stay 0, and the error is only logged.
        try {
            numCalls = json.getInt("numCalls");
            averageLatency = json.getLong("averageLatency");
            numBytes = json.getInt("numBytes");
        } catch (JSONException exception) {
            SdkUtils.logError(
                CommonUtils.appendJsonMessage(exception,
                                  NetworkUtils.createLogBuilder("Couldn't extract field from JSON object when creating metric: ")));
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("numCalls", numCalls);
            json.put("averageLatency", averageLatency);
            json.put("numBytes", numBytes);
        } catch (JSONException exception) {
            SdkUtils.logDebug("NetworkMetricGenerator$NetworkMetrics", "toJson",
                CommonUtils.appendJsonMessage(exception, NetworkUtils
                                  .createLogBuilder("Error occurred when creating network metric JSON: ")));
            // Callers get null instead of partial JSON when a put fails.
            return null;
        }
        return json;
    }
}
