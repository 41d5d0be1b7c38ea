/*
 * Collects statistics on in-detection events and keeps them in a JSON file in the SDK directory.
 * Each "in_detection_event" intent updates three entries: a TripStatistics entry for the event's
 * origin, a running "total" entry and a "details" list of per-event records. All three live in one
 * string-keyed map, and the whole map is rewritten to the file after every event. The map is
 * loaded from the file at construction. toJson returns the file's contents and then clears both
 * the map and the file, so each report covers only the events since the previous one.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.widget.CommonUtils;

public final class InDetectionStateMetricGenerator extends DetectorBase {
    /**
     * The one event name this detector subscribes to; handleIntent checks for the same action
     * string.
     */
    private static final List<String> inDetectionEventNames = Collections.singletonList("in_detection_event");
    private Context context;
    /**
     * Holds mixed value types: origin names and "total" map to TripStatistics, while "details"
     * maps to an ArrayList of TripStartMetric. Readers cast by key, so any new key must follow the
     * same split.
     */
    private HashMap metricsByKey;

    public InDetectionStateMetricGenerator(Context context) {
        this.context = context;
        // Runs before loadMetrics, so whatever this call does to the file is already in place when
        // the file is read.
        SdkUtils2.migrateLegacyFile(context, "gallevo_inDetectionStateMetricFile");
        loadMetrics();
    }

    private void loadMetrics() {
        this.metricsByKey = new HashMap();
        // With no file yet, an empty one is written so that later reads find a JSON object.
        if (!new File(SdkUtils.getSdkDirectory(this.context), "gallevo_inDetectionStateMetricFile").exists()) {
            this.metricsByKey = new HashMap();
            writeToFile();
            return;
        }
        JSONObject readJsonFile = SdkUtils2.readJsonFile(this.context, "gallevo_inDetectionStateMetricFile");
        // A null read leaves the map empty rather than failing construction.
        if (readJsonFile == null) {
            return;
        }
        try {
            Iterator keys = readJsonFile.keys();
            boolean hasDetails = false;
            while (keys.hasNext()) {
                String key = (String)keys.next();
                // "details" holds an array rather than an object, so it is only noted here and
                // parsed after the loop.
                if (!key.equals("details")) {
                    this.metricsByKey.put(key, new TripStatistics(readJsonFile.getJSONObject(key)));
                } else {
                    hasDetails = true;
                }
            }
            if (hasDetails) {
                JSONArray jSONArray = readJsonFile.getJSONArray("details");
                ArrayList<TripStartMetric> arrayList = new ArrayList<>();
                for (int i = 0; i < jSONArray.length(); i++) {
                    arrayList.add(new TripStartMetric(jSONArray.getJSONObject(i)));
                }
                this.metricsByKey.put("details", arrayList);
            }
        } catch (JSONException e) {
            // A malformed entry stops parsing; entries read before it stay in the map and the rest
            // are not loaded.
            SdkUtils.logDebug("InDetectionStateMetricGenerator", "loadGeneratorFields", CommonUtils.appendJsonMessage(e, NetworkUtils.createLogBuilder("Error occurred extracting inDetectionState metric field from JSON: ")));
        }
    }

    /**
     * Serializes the map into one JSON object and overwrites the file with its UTF-8 bytes.
     * Statistics entries become objects of their fields, and "details" becomes an array.
     */
    private void writeToFile() {
        JSONObject jSONObject = new JSONObject();
        for (String str : (Set<String>) this.metricsByKey.keySet()) {
            if (!str.equals("details")) {
                TripStatistics statistics = (TripStatistics) this.metricsByKey.get(str);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("tripStartCount", statistics.tripStartCount);
                    jsonObject.put("tripStartAverageDuration", statistics.tripStartAverageDuration);
                    jsonObject.put("tripStartAverageNumGPSPoints", statistics.tripStartAverageNumGPSPoints);
                    jsonObject.put("falseInDetectionCount", statistics.falseInDetectionCount);
                    jsonObject.put("falseInDetectionAverageDuration", statistics.falseInDetectionAverageDuration);
                    jsonObject.put("falseInDetectionAverageNumGPSPoints", statistics.falseInDetectionAverageNumGPSPoints);
                    jsonObject.put("totalCount", statistics.totalCount);
                    jsonObject.put("totalAverageDuration", statistics.totalAverageDuration);
                    jsonObject.put("totalAverageNumGPSPoints", statistics.totalAverageNumGPSPoints);
                    // terminatedCount is always written as 0, whatever the statistics hold.
                    jsonObject.put("terminatedCount", 0);
                } catch (JSONException e) {
                    SdkUtils.logDebug("InDetectionStateMetricGenerator$InDetectionStateMetrics", "toJson", CommonUtils.appendJsonMessage(e, NetworkUtils.createLogBuilder("Exception occurred when trying to convert inDetectionState metrics to JSON: ")));
                    jsonObject = null;
                }
                // If any statistics entry fails to convert, the method returns here without
                // writing, and the file keeps its previous contents.
                if (jsonObject == null) {
                    return;
                }
                try {
                    jSONObject.put(str, jsonObject);
                } catch (JSONException e) {
                    SdkUtils.logDebug("InDetectionStateMetricGenerator", "writeToFile", CommonUtils.appendJsonMessage(e, android.support.v4.media.StringHelpers.q("Couldn't store metrics for: ", str, ": ")));
                }
            } else {
                JSONArray jSONArray = new JSONArray();
                Iterator it = ((ArrayList) this.metricsByKey.get("details")).iterator();
                while (it.hasNext()) {
                    TripStartMetric metric = (TripStartMetric) it.next();
                    JSONObject jsonObject2 = new JSONObject();
                    try {
                        jsonObject2.put("duration", metric.duration);
                        jsonObject2.put("nextState", metric.nextState);
                        jsonObject2.put("nextStateReason", metric.nextStateReason);
                        jsonObject2.put("previousActivityInDriveConfidence", metric.previousActivityInDriveConfidence);
                        jsonObject2.put("currentActivityInDriveConfidence", metric.currentActivityInDriveConfidence);
                        jsonObject2.put("startTimestamp", metric.startTimestamp);
                        jsonObject2.put("tripStartDetectorId", metric.tripStartDetectorId);
                    } catch (JSONException e) {
                        SdkUtils.logDebug("InDetectionStateMetricGenerator$DetailMetrics", "toJson", CommonUtils.appendJsonMessage(e, NetworkUtils.createLogBuilder("Exception occurred when trying to convert inDetectionState metrics to JSON: ")));
                        jsonObject2 = null;
                    }
                    // A detail record that fails to convert is left out of the array; the other
                    // records are kept.
                    if (jsonObject2 != null) {
                        jSONArray.put(jsonObject2);
                    }
                }
                try {
                    jSONObject.put("details", jSONArray);
                } catch (JSONException e2) {
                    SdkUtils.logDebug("InDetectionStateMetricGenerator", "writeToFile", CommonUtils.appendJsonMessage(e2, NetworkUtils.createLogBuilder("Couldn't store metrics for: details: ")));
                }
            }
        }
        try {
            // File errors are logged and swallowed, so the map can hold more than the file until
            // the next write succeeds.
            SdkUtils2.writeToFile(this.context, "gallevo_inDetectionStateMetricFile", jSONObject.toString().getBytes(StandardCharsets.UTF_8));
        } catch (FileNotFoundException e3) {
            StringBuilder sb = NetworkUtils.createLogBuilder("Error opening inDetectionState metric file: ");
            sb.append(e3.getMessage());
            SdkUtils.logDebug("InDetectionStateMetricGenerator", "writeToFile", sb.toString());
        } catch (IOException e4) {
            StringBuilder sb2 = NetworkUtils.createLogBuilder("Unable to close inDetectionState metric output stream: ");
            sb2.append(e4.getMessage());
            SdkUtils.logDebug("InDetectionStateMetricGenerator", "writeToFile", sb2.toString());
        }
    }

    @Override // com.gallevo.sdk.core.DetectorBase
    public final void handleIntent(Intent intent) {
        // Intents with any other action are ignored.
        if (intent.getAction().equals("in_detection_event")) {
            TripDetectionEvent driveStateEvent = (TripDetectionEvent) intent.getParcelableExtra("in_detection_event");
            // An entry is created the first time an origin appears, so each origin name keeps its
            // own running statistics.
            if (!this.metricsByKey.containsKey(driveStateEvent.origin.name())) {
                this.metricsByKey.put(driveStateEvent.origin.name(), new TripStatistics());
            }
            ((TripStatistics) this.metricsByKey.get(driveStateEvent.origin.name())).recordDrive(driveStateEvent);
            if (!this.metricsByKey.containsKey("total")) {
                this.metricsByKey.put("total", new TripStatistics());
            }
            ((TripStatistics) this.metricsByKey.get("total")).recordDrive(driveStateEvent);
            if (!this.metricsByKey.containsKey("details")) {
                this.metricsByKey.put("details", new ArrayList());
            }
            ArrayList details = (ArrayList) this.metricsByKey.get("details");
            String nextState = driveStateEvent.state.name();
            // One detail record is added per event, copied field by field from the event. The list
            // grows until toJson clears it.
            TripStartMetric metric = new TripStartMetric();
            metric.duration = driveStateEvent.timestampMillis;
            metric.nextState = nextState;
            metric.nextStateReason = driveStateEvent.tag;
            metric.previousActivityInDriveConfidence = driveStateEvent.index;
            metric.currentActivityInDriveConfidence = driveStateEvent.flags;
            metric.startTimestamp = driveStateEvent.durationMillis;
            metric.tripStartDetectorId = driveStateEvent.label;
            details.add(metric);
            // Writing after each event keeps the file in step with the map, at the cost of
            // rewriting the whole file every time.
            writeToFile();
        }
    }

    @Override // com.gallevo.sdk.core.DetectorBase
    public final JSONObject toJson() {
        // The file is read before the reset and an empty map is then written over it. The caller
        // gets everything recorded since the last call, and the next call starts from zero. If the
        // read yields null, the caller gets null and the stored data is still cleared.
        JSONObject readJsonFile = SdkUtils2.readJsonFile(this.context, "gallevo_inDetectionStateMetricFile");
        this.metricsByKey = new HashMap();
        writeToFile();
        return readJsonFile;
    }

    @Override // com.gallevo.sdk.core.DetectorBase
    public final ResourceUsageType getDetectorState() {
        return ResourceUsageType.InDetectionState;
    }

    @Override // com.gallevo.sdk.core.DetectorBase
    public final void start() {
        // Deletes the metric file without touching the map, so the next write recreates the file
        // from whatever the map still holds.
        File file = new File(SdkUtils.getSdkDirectory(this.context), "gallevo_inDetectionStateMetricFile");
        // A failed delete, for example when the file does not exist, is only logged at level 5.
        if (!file.delete()) {
            StringBuilder sb = NetworkUtils.createLogBuilder("Unable to delete file: ");
            sb.append(file.getName());
            SdkUtils.logMessage("InDetectionStateMetricGenerator", "deleteMetricFile", 5, (Throwable) null, sb.toString());
        }
    }

    @Override // com.gallevo.sdk.core.DetectorBase
    public final List<String> getEvents() {
        return inDetectionEventNames;
    }
}
