/*
 * Counts calls to public API methods in a JSON file in the SDK directory. sendEvent broadcasts the
 * method name locally; handleIntent, receiving the single action returned by getEvents, reads the
 * file, increments that method's total and rewrites it. toJson returns the file's contents and
 * then calls start, which deletes the file, so each report covers the calls since the previous
 * one.
 */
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

import app.widget.CommonUtils;

public final class PublicApiMetricGenerator extends DetectorBase {
    private static final List<String> ACTIONS =
            Collections.singletonList("publicApiEvent");

    private static final String PUBLIC_API_METRIC_FILE = "gallevo_public_api_metrics";

    private Context context;

    public PublicApiMetricGenerator(Context context) {
        this.context = context;
        // Runs SdkUtils2's legacy-file migration for the metric file before any reads or writes.
        SdkUtils2.migrateLegacyFile(context, PUBLIC_API_METRIC_FILE);
    }

    public static void sendEvent(Context context, String publicApiName) {
        Intent intent = new Intent("publicApiEvent");
        intent.putExtra("methodName", publicApiName);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public final JSONObject toJson() {
        // The contents are read before start deletes the file; swapping the two lines would drop
        // the counts gathered since the last report.
        JSONObject result = SdkUtils2.readJsonFile(context, PUBLIC_API_METRIC_FILE);
        start();
        return result;
    }

    @Override
    public final ResourceUsageType getDetectorState() {
        return ResourceUsageType.PublicApiInstrumentation;
    }

    @Override
    public final void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        if ("publicApiEvent".equals(intent.getAction())) {
            String methodName = intent.getStringExtra("methodName");
            JSONObject metricsState = SdkUtils2.readJsonFile(context, PUBLIC_API_METRIC_FILE);
            // A null read starts counting from an empty object.
            if (metricsState == null) {
                metricsState = new JSONObject();
            }

            JSONObject methodMetrics = new JSONObject();
            try {
                // Example: stored {"m":{"total":2}} and an event for m give total 3; a method not
                // yet stored gets total 1.
                if (metricsState.has(methodName)) {
                    methodMetrics = metricsState.getJSONObject(methodName);
                    // getInt throws JSONException if the entry lacks a total; the error is then
                    // logged and the file is left as it was.
                    int currentCount = methodMetrics.getInt(TAG_TOTAL_METRIC);
                    methodMetrics.put(TAG_TOTAL_METRIC, ++currentCount);
                } else {
                    methodMetrics.put(TAG_TOTAL_METRIC, 1);
                }
                metricsState.put(methodName, methodMetrics);

                // The whole map is rewritten as UTF-8 JSON on every event.
                SdkUtils2.writeToFile(context, PUBLIC_API_METRIC_FILE, metricsState.toString().getBytes(StandardCharsets.UTF_8));

            } catch (JSONException e) {
                SdkUtils.e(
                        "PublicApiMetricGenerator",
                        "writeToFile",
                        CommonUtils.appendJsonMessage(
                                e,
                                new StringBuilder(
                                        "Unable to add metric fields to the JSON Object: "))
                                .toString());
            } catch (IOException e) {
                SdkUtils.e(
                        "PublicApiMetricGenerator",
                        "writeToFile",
                        "Unable to write metric to file: " + e.getMessage());
            }
        }
    }

    @Override
    public final void start() {
            File file = new File(SdkUtils.getSdkDirectory(context), PUBLIC_API_METRIC_FILE);
            // delete also returns false when the file doesn't exist, for example before any event,
            // which still logs at level 5.
            boolean delete = file.delete();
            if (!delete) {
                SdkUtils.log(
                        "PublicApiMetricGenerator",
                        "deleteMetricFile",
                        5,
                        null,
                        "Unable to delete file: " + file.getName());
            }
    }

    @Override
    public final List<String> getEvents() {
        return ACTIONS;
    }

    private static final String TAG_TOTAL_METRIC = "total";
}
