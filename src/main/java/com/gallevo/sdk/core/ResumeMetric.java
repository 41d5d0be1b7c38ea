/*
 * Holds a resume count and an average missed duration, filled from a JSON object or left at zero.
 */
package com.gallevo.sdk.core;

import logging.LogText;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResumeMetric {
    public int numResumes;
    public long averageMissedDuration;

    public ResumeMetric(JSONObject jsonObject) {
        this.numResumes = 0;
        this.averageMissedDuration = 0L;
        try {
            // Fields are read in order: if numResumes fails, the throw skips averageMissedDuration
            // and both stay 0; if only the second fails, numResumes keeps its value.
            this.numResumes = jsonObject.getInt("numResumes");
            this.averageMissedDuration = jsonObject.getLong("averageMissedDuration");
        } catch (JSONException e) {
            SdkUtils.logDebug(LogText.appendException(e, NetworkUtils.createLogBuilder("Couldn't extract field from JSON object when creating metric: ")));
        }
    }

    public ResumeMetric() {
    }
}
