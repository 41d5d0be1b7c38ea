package com.gallevo.sdk.core;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Counts geofence breaches (the geofence receiver's "geofence_breach_event"), with and without a
 * location, in gallevo_geofence_breach_metrics. toJson reports the counts and clears the file.
 */
public final class GeofenceBreachMetricGenerator extends DetectorBase {
    private static final List<String> ACTIONS = Collections.singletonList("geofence_breach_event");

    private static final String FILE = "gallevo_geofence_breach_metrics";

    private final Context context;

    public GeofenceBreachMetricGenerator(Context context) {
        this.context = context;
    }

    @Override
    public final void handleIntent(Intent intent) {
        if (intent == null || !"geofence_breach_event".equals(intent.getAction())) {
            return;
        }
        String key = intent.getBooleanExtra("geofenceBreachWithLocation", false)
                ? "breachesWithLocation" : "breachesWithoutLocation";
        JSONObject counts = SdkUtils2.readJsonFile(context, FILE);
        if (counts == null) {
            counts = new JSONObject();
        }
        try {
            counts.put(key, counts.optLong(key, 0L) + 1L);
            SdkUtils2.writeToFile(context, FILE, counts.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException | IOException e) {
            SdkUtils.logDebug("GeofenceBreachMetricGenerator", "handleIntent",
                    "Unable to store geofence breach metric: " + e.getMessage());
        }
    }

    @Override
    public final JSONObject toJson() {
        // Read before start deletes the file, so each report holds the counts since the last one.
        JSONObject result = SdkUtils2.readJsonFile(context, FILE);
        start();
        return result;
    }

    @Override
    public final ResourceUsageType getDetectorState() {
        return ResourceUsageType.Geofence;
    }

    @Override
    public final void start() {
        File file = new File(SdkUtils.getSdkDirectory(context), FILE);
        if (file.exists() && !file.delete()) {
            SdkUtils.logDebug("GeofenceBreachMetricGenerator", "deleteMetricFile",
                    "Unable to delete file: " + file.getName());
        }
    }

    @Override
    public final List<String> getEvents() {
        return ACTIONS;
    }
}
