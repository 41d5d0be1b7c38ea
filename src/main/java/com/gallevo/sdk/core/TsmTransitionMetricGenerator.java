/*
 * Counts trip state machine transitions and keeps the counts in a JSON file in the SDK directory.
 * The counts live in a two-level map from current state name to previous state name to a counter.
 * The constructor loads the file, handleIntent increments one counter and rewrites the whole file,
 * and toJson hands out the file's contents and then resets everything to empty. start deletes the
 * file but keeps the in-memory counts, so the next save recreates the file from memory.
 */
package com.gallevo.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class TsmTransitionMetricGenerator extends DetectorBase{
    private Context context;
    private static final List<String> eventNames = Collections.singletonList("trip_state_machine_transition_event");
    private HashMap<String, Map<String, NamedNavType>> transitionCounts;

    private static final String TAG = "TSMTransitionMetricGenerator";
    private static final String TSM_TRANSITION_METRIC_FILE = "gallevo_TSMTransitionMetricFile";

    public TsmTransitionMetricGenerator(Context context) {
        this.context = context;
        SdkUtils2.migrateLegacyFile(context, TSM_TRANSITION_METRIC_FILE);
        loadMetrics();
    }

    private void loadMetrics() {
        // The map is created first so it is never null, even when loading returns early.
        transitionCounts = new HashMap<String, Map<String, NamedNavType>>();
        final File sdkFilesDirectory = SdkUtils.getSdkDirectory(context);
        final File metricFile = new File(sdkFilesDirectory, TSM_TRANSITION_METRIC_FILE);
        // When there is no file, an empty JSON object is written so the file exists for later
        // reads.
        if (!metricFile.exists()) {
            transitionCounts = new HashMap<String, Map<String, NamedNavType>>();
            saveMetrics();
            return;
        }

        JSONObject tsmTransitionsJSON = SdkUtils2.readJsonFile(context, TSM_TRANSITION_METRIC_FILE);
        // An unreadable file leaves the map empty, and the next save then overwrites it.
        if (tsmTransitionsJSON == null) {
            return;
        }

        // A JSONException here, such as a value that is not an object, stops the rest of the load;
        // states already put are kept, but the state being read is dropped.
        try {
            // Create Metrics map fields
            Iterator<String> fieldKeysIterator = tsmTransitionsJSON.keys();

            while(fieldKeysIterator.hasNext()) {
                String key = fieldKeysIterator.next();
                Map<String, NamedNavType> tsm_transitions = new HashMap<String, NamedNavType>();
                JSONObject tsmTransitionsMap = tsmTransitionsJSON.getJSONObject(key);
                Iterator<String> transitionsIterator = tsmTransitionsMap.keys();
                while(transitionsIterator.hasNext()) {
                    String transitionKey = transitionsIterator.next();
                    JSONObject allTransitionFieldsJSON = tsmTransitionsMap.getJSONObject(transitionKey);
                    // A missing or non-integer count is logged and left at 0 while the entry is
                    // still kept; for example {"S1":{"S0":{"count":3}}} loads as S1 to S0 with
                    // count 3.
                    NamedNavType transitionField = new NamedNavType(0);
                    transitionField.count = 0;

                    // Extract fields from JSON to recreate old metric
                    try {
                        transitionField.count = allTransitionFieldsJSON.getInt("count");
                    } catch (JSONException e) {
                        SdkUtils.logGallevoDebug("Couldn't extract field from JSON object when creating metric: " + e.getMessage());
                    }

                    tsm_transitions.put(transitionKey, transitionField);
                }
                transitionCounts.put(key, tsm_transitions);
            }
        } catch (JSONException e) {
            SdkUtils.logDebug(TAG, "loadGeneratorFields", "Error occurred extracting gps usage metric field from JSON: " + e.getMessage());
        }
    }

    private void saveMetrics() {
        // The whole JSON is rebuilt from memory and overwrites the file each time, so the file
        // reflects the map as of the last completed save.
        JSONObject tsmTransitionMetricsJSON = new JSONObject();
        for(String currentState : transitionCounts.keySet()) {
            Map<String, NamedNavType> transitionMetrics = transitionCounts.get(currentState);
            JSONObject transitionsJSON = new JSONObject();
            for(String previousState: transitionMetrics.keySet()) {
                NamedNavType transitionMetric = transitionMetrics.get(previousState);
                JSONObject transitionMetricJSON = new JSONObject();
                try {
                    transitionMetricJSON.put("count", transitionMetric.count);
                } catch (JSONException e) {
                    SdkUtils.logDebug("TSMTransitionMetricGenerator$TSMTransitionMetrics", "toJson",
                            "Exception occurred when trying to convert gpsUsage metrics to JSON: " + e.getMessage());
                    transitionMetricJSON = null;
                }
                // If a count cannot be stored, the method returns before writing, leaving the file
                // as it was.
                if (transitionMetricJSON == null) {
                    return;
                }
                try {
                    transitionsJSON.put(previousState, transitionMetricJSON);
                } catch (JSONException e) {
                    SdkUtils.logDebug(TAG, "writeToFile", "Couldn't store metrics for: " + previousState + ": " + e.getMessage());
                }
            }

            try {
                tsmTransitionMetricsJSON.put(currentState, transitionsJSON);
            } catch (JSONException e) {
                SdkUtils.logDebug(TAG, "writeToFile", "Couldn't store metrics for: " + currentState + ": " + e.getMessage());
            }
        }
        try {
            // The bytes use the platform default charset; write errors are logged and the
            // in-memory counts remain.
            SdkUtils2.writeToFile(context, TSM_TRANSITION_METRIC_FILE, tsmTransitionMetricsJSON.toString().getBytes());
        } catch (FileNotFoundException e) {
            SdkUtils.logDebug(TAG, "writeToFile", "Error opening state change metric file: " + e.getMessage());
        } catch (IOException e) {
            SdkUtils.logDebug(TAG, "writeToFile", "Unable to close state change metric output stream: " + e.getMessage());
        }
    }

    /**
     * Counts a trip state machine transition: increments the entry for the event's
     * previous state under its current state and saves the metrics.
     *
     * @param intent The transition event intent
     */
    @Override
    public void handleIntent(final Intent intent) {
        // Only the transition event action is counted; other intents are ignored.
        if (intent.getAction().equals("trip_state_machine_transition_event")) {
            StatePair statePair = intent.getParcelableExtra("trip_state_machine_transition_event");
            // Both map levels are created on demand, so after this block the counter for this pair
            // of current and previous state exists.
            if (!transitionCounts.containsKey(statePair.currentState.name())) {
                Map<String, NamedNavType> transitionMetricMap = new HashMap<String, NamedNavType>();
                transitionMetricMap.put(statePair.previousState.name(), new NamedNavType());
                transitionCounts.put(statePair.currentState.name(), transitionMetricMap);
            } else {
                Map<String, NamedNavType> previousStateMap = transitionCounts.get(statePair.currentState.name());
                if (!previousStateMap.containsKey(statePair.previousState.name())) {
                    previousStateMap.put(statePair.previousState.name(), new NamedNavType());
                }
            }
            // For example, a first transition from S0 to S1 creates the S1 to S0 entry and
            // increments it once, then the whole file is saved; each later S0 to S1 transition
            // adds one more.
            transitionCounts.get(statePair.currentState.name()).get(statePair.previousState.name()).count ++;
            saveMetrics();
        }
    }

    @Override
    public JSONObject toJson() {
        // The file is read before the reset, so each call returns the counts gathered since the
        // previous call; after three counted transitions it returns those counts and leaves an
        // empty object in the file.
        JSONObject toReturn = SdkUtils2.readJsonFile(context, TSM_TRANSITION_METRIC_FILE);
        transitionCounts = new HashMap<String, Map<String, NamedNavType>>();
        saveMetrics();
        return toReturn;
    }

    @Override
    public ResourceUsageType getDetectorState() {
        return ResourceUsageType.TripStateMachineTransition;
    }

    @Override
    public void start() {
        final File sdkFilesDirectory = SdkUtils.getSdkDirectory(context);
        final File metricFile = new File(sdkFilesDirectory, TSM_TRANSITION_METRIC_FILE);
        // File.delete also returns false when the file does not exist, so the warning is logged in
        // that case too; the in-memory counts are not cleared.
        if (!metricFile.delete()) {
            SdkUtils.logMessage(
                    TAG, // TAG
                    "deleteMetricFile", // FUNC_NAME
                    Log.WARN, // LEVEL
                    null, // exception
                    "Unable to delete file: " + metricFile.getName());
        }
    }

    @Override
    public List<String> getEvents() {
        // The single event name matches the action that handleIntent accepts.
        return eventNames;
    }
}
